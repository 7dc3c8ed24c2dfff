/*
 * Fragment that only inflates fragment_empty_user. It binds no views, loads no data and sets no
 * listeners.
 */
package cn.brimetec.chat.kit.user.viewholder;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.R;

public class EmptyUserFragment extends BaseFragment {

    /**
     * Factory that attaches an empty arguments bundle, so getArguments() returns non-null on the
     * new instance.
     */
    public static EmptyUserFragment newInstance() {
        Bundle arguments = new Bundle();
        EmptyUserFragment fragment = new EmptyUserFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_empty_user;
    }

    @Override
    protected void initView(@NonNull View view) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
