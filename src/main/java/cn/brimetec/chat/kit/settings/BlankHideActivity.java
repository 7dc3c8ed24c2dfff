/*
 * A full screen activity with no title bar whose content is the activity_blank_hide layout, all
 * set through the three BaseActivity overrides.
 */
package cn.brimetec.chat.kit.settings;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity;

public class BlankHideActivity extends BaseActivity {
    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blank_hide;
    }
}
