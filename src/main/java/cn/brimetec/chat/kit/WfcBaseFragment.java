package cn.brimetec.chat.kit;

/**
 * Fragment base of the settings screens; it shares BaseFragment's view and init hooks.
 */
public abstract class WfcBaseFragment extends BaseFragment {
}
