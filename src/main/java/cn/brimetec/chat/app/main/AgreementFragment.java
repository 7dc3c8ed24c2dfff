/*
 * Runs the first splash step. It reads a stored consent flag and, if consent is missing, shows an
 * agreement dialog. Once consent exists or is given, it waits and then posts result 1 to the
 * OperateViewModel it shares with the host activity. The dialog callback either closes the
 * activity, records consent and moves on, or opens one of two policy pages in a web view. The
 * dialog reference is kept so the dialog can be dismissed when the view goes away.
 */
package cn.brimetec.chat.app.main;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.app.MyApp;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.SharedPrefsUtils;

import com.lqr.task.TaskExecutor;

import app.databinding.SplashFragmentBinding;

import uni.UNIE5093DB.R;

public class AgreementFragment extends BaseFragment {
    private SplashFragmentBinding binding;
    private OperateViewModel viewModel;
    private Dialog privacyDialog;

    /**
     * Dialog callback. Type 0 declines and finishes the activity. Type 1 stores consent before
     * calling initCrash, so later launches skip the dialog. Any other type treats data as the
     * tapped link text.
     */
    private void onAgreementAction(View v, int type, int dialogId, Object data) {
        if (type == 0) {
            finishActivity();
        } else if (type == 1) {
            SharedPrefsUtils.putBoolean2(getContext(), "config_setting", "agree_info_guid", true);
            MyApp.getInstance().initCrash();
            scheduleNavigate();
        } else {
            // Only an exact match with the privacy-agreement string opens the privacy page; every
            // other text opens the service agreement.
            boolean agreement = getString(R.string.text_user_private_agreement).equals((String) data);
            if (agreement) {
                WfcWebViewActivity.start(getContext(),
                        getString(R.string.text_user_private_agreement_text), "https://app.service.example/html/app/隐私政策.html");
            } else {
                WfcWebViewActivity.start(getContext(),
                        getString(R.string.text_user_service_agreement_text), "https://app.service.example/html/app/平台服务协议.html");
            }
        }
    }

    private void scheduleNavigate() {
        TaskExecutor.getInstance().postDelayed(this::notifyNext, 2000);
    }

    private void checkAgreement(boolean state) {
        // The check runs 100 ms after initData, so the view may already be gone. In that case both
        // the dialog and the navigation are skipped.
        if (isViewDestroyed()) return;
        if (!state) {
            privacyDialog = DialogHelper.showEmergencyNoticeDialog(getContext(), this::onAgreementAction);
        } else {
            scheduleNavigate();
        }
    }

    private void notifyNext() {
        viewModel.setResult(1, null);
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater,
                              @Nullable ViewGroup container) {
        binding = SplashFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void initView(View view) {
        viewModel = new ViewModelProvider(getHostActivity())
                .get(OperateViewModel.class);
    }

    @Override
    protected void initData() {
        boolean state = SharedPrefsUtils.getBoolean2(getContext(), "config_setting", "agree_info_guid", false);
        TaskExecutor.getInstance().postDelayed(() -> checkAgreement(state), 100);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (privacyDialog != null) {
            privacyDialog.dismiss();
            privacyDialog = null;
        }
    }
}
