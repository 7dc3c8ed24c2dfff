/*
 * Shows when the user may next change their name, taken from the locally cached UserInfoResult
 * rather than a fresh fetch. CheckAccountActivity puts it in place of the account info screen.
 */
package cn.brimetec.chat.kit.user.name;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.UserInfoResult;
import cn.brimetec.chat.kit.user.UserViewModel;

import com.lqr.picker.utils.StringHelper;

public class UpdateNameTipFragment extends BaseFragment {
    private TextView tipText;

    public static UpdateNameTipFragment newInstance() {
        Bundle args = new Bundle();

        UpdateNameTipFragment fragment = new UpdateNameTipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.N5;
    }

    @Override
    protected void initData() {
        UserViewModel vm = new ViewModelProvider(this).get(UserViewModel.class);
        UserInfoResult result = vm.getLocalUserInfo();
        // The time string passes through StringHelper.trimOrEmpty before it is formatted into
        // R.string.B8; tipText must already be bound by initView.
        tipText.setText(getString(R.string.B8, StringHelper.trimOrEmpty(result.getNextUpdateNameTime())));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(View view) {
        tipText = (TextView) view.findViewById(R.id.Kk);
    }
}
