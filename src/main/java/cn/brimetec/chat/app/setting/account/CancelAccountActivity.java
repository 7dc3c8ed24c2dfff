/*
 * Shows the account-deletion request screen and lets the Next button through only when the safety,
 * order and group rows are all unselected and the notice box is checked. initView finds the views
 * and fills the tips, then initData creates the view models and marks the safety row selected when
 * the session is not authed. The box is ticked by tapping its row or by CancelNoticeActivity
 * returning RESULT_OK through agreeLauncher, and each change re-runs canApplyCancel. Next opens a
 * confirm dialog, and its code 1 sends the request, whose reply handleCancelResult routes by code.
 */
package cn.brimetec.chat.app.setting.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import app.core.LoginNavigator;
import app.core.UserSession;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.user.UserViewModel2;
import cn.brimetec.chat.kit.utils.DialogHelper;

import uni.UNIE5093DB.R;

/**
 * 申请注销账户
 */
public class CancelAccountActivity extends BaseActivity {

    private TextView tipOneTextView;
    private TextView tipTwoTextView;
    /**
     * A selected state on the safety, order or group row marks a blocking condition, and
     * canApplyCancel reads it straight from these views.
     */
    private TextView safetyStateTextView;
    private TextView safetyTipTextView;
    private TextView orderStateTextView;
    private TextView groupStateTextView;

    private CheckBox cancelNoticeCheckBox;
    private View cancelNoticeCheckLayout;

    private View cancelNoticeTextView;

    private TextView nextTextView;

    private UserViewModel2 accountViewModel;
    private UserViewModel userViewModel;

    private void showConfirmDialog() {
        // The app name fills the placeholder in the confirm text; the dialog reports its choice to
        // onConfirmDialogResult.
        DialogHelper.showSingleButtonDialog(this, getString(R.string.text_delete_account_confirm_content, getString(R.string.app_name)),
                this::onConfirmDialogResult);
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, as the activity
     * result API requires. Only RESULT_OK ticks the box; any other result leaves it as it was.
     */
    private ActivityResultLauncher<Intent> agreeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                cancelNoticeCheckBox.setChecked(true);
                // The box changed, so the Next state is recomputed rather than kept from before.
                nextTextView.setEnabled(canApplyCancel());

            }
        }
    });

    private void openCancelNotice() {
        Intent intent = new Intent(this, CancelNoticeActivity.class);
        agreeLauncher.launch(intent);
    }

    private void toggleAgreeChecked() {
        // Flips the box and re-gates Next at once, so the button always matches the box after a
        // tap.
        cancelNoticeCheckBox.setChecked(!cancelNoticeCheckBox.isChecked());
        nextTextView.setEnabled(canApplyCancel());
    }

    private void applyCancelAccount() {
        // The loading indicator stays up until handleCancelResult hides it.
        showLoading();
        // The request goes through userViewModel with the current user id from accountViewModel,
        // and the result is observed with this activity as lifecycle owner.
        userViewModel.fetchUserInfo(accountViewModel.getCurrentUserId())
                .observe(this, this::handleCancelResult);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_canccel_account;
    }

    @Override
    protected boolean isFullScreenLayout() {
        return true;
    }

    @Override
    protected void initData() {
        // Both view models are scoped to this activity and must exist before the first apply.
        accountViewModel = new ViewModelProvider(this).get(UserViewModel2.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // An unauthed session selects the safety row, which picks the out-of-safety texts below
        // and blocks Next.
        safetyStateTextView.setSelected(!UserSession.getInstance().isAuthed());
        if (safetyStateTextView.isSelected()) {
            safetyStateTextView.setText(R.string.text_account_out_safety);
            safetyTipTextView.setText(R.string.text_account_out_safety_tip);
        } else {
            safetyStateTextView.setText(R.string.text_account_in_safety);
            safetyTipTextView.setText(R.string.text_account_in_safety_tip);
        }
        // Has to follow the safety step above, because canApplyCancel reads the selected state set
        // there.
        nextTextView.setEnabled(canApplyCancel());
    }

    /**
     * Worked case: authed session, order and group rows unselected and box checked gives true;
     * unchecking the box, or a selected safety row, gives false.
     */
    private boolean canApplyCancel() {
        return !safetyStateTextView.isSelected()
                && !orderStateTextView.isSelected()
                && !groupStateTextView.isSelected()
                && cancelNoticeCheckBox.isChecked();
    }

    @Override
    protected void bindListeners() {
        cancelNoticeCheckLayout.setOnClickListener(this::onAgreeLayoutClick);
        cancelNoticeTextView.setOnClickListener(this::onCancelNoticeClick);
        nextTextView.setOnClickListener(this::onNextClick);
    }

    @Override
    protected void initView() {
        // initData and bindListeners use the views found here, so this must run before them.
        tipOneTextView = findViewById(R.id.tipOneTextView);
        tipTwoTextView = findViewById(R.id.tipTwoTextView);
        safetyStateTextView = findViewById(R.id.safetyStateTextView);
        safetyTipTextView = findViewById(R.id.safetyTipTextView);
        orderStateTextView = findViewById(R.id.orderStateTextView);
        groupStateTextView = findViewById(R.id.groupStateTextView);

        cancelNoticeCheckBox = findViewById(R.id.cancelNoticeCheckBox);
        nextTextView = findViewById(R.id.nextTextView);

        cancelNoticeCheckLayout = findViewById(R.id.cancelNoticeCheckLinearLayout);
        cancelNoticeTextView = findViewById(R.id.cancelNoticeTv);

        // titleTextView and backArrowView come from BaseActivity.
        titleTextView.setText(R.string.text_delete_account);
        backArrowView.setVisibility(View.VISIBLE);
        tipOneTextView.setText(getString(R.string.text_apply_cancel_account_tip_1, getString(R.string.app_name)));
        tipTwoTextView.setText(getString(R.string.text_apply_cancel_account_tip_2, getString(R.string.app_name)));
    }

    private void onConfirmDialogResult(View v, int code, int position, Object o) {
        // Code 1 sends the request; any other code closes this screen instead of leaving it open.
        if (code == 1) {
            applyCancelAccount();
        } else {
            finish();
        }
    }

    private void onAgreeLayoutClick(View v) {
        toggleAgreeChecked();
    }

    private void onCancelNoticeClick(View v) {
        openCancelNotice();
    }

    private void onNextClick(View v) {
        showConfirmDialog();
    }

    private void handleCancelResult(HttpResult result) {
        hideLoading();
        // 200 sends the user to login, 401 goes to the permission-denied handler, and otherwise
        // the server message is toasted, or a generic failure text when that message is empty.
        if (result.getCode() == 200) {
            LoginNavigator.redirectToLogin(this, null, null, false, false);
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(this);
        } else if (!TextUtils.isEmpty(result.getMsg())) {
            showToast(result.getMsg());
        } else {
            showToastRes(R.string.text_operate_failed);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The launcher is unregistered and cleared when the activity is destroyed.
        agreeLauncher.unregister();
        agreeLauncher = null;
    }
}
