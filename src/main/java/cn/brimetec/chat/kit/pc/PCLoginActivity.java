/*
 * Lets the signed-in user approve or cancel a pending login from a desktop or web client. The
 * launching Intent supplies a login token, a pre-confirmed flag and a platform code. Unless the
 * request is pre-confirmed, the server is queried first, and confirm is enabled only when the
 * session status is 1. Confirm posts the token, user id and IM token with quick_login set, and it
 * closes the screen on status 2. Cancel asks the server to drop the token and then closes. A 401
 * code from any of the three calls goes to LoginNavigator.onPermissionDenied instead of finishing.
 */
package cn.brimetec.chat.kit.pc;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.api.ApiFacade;
import app.core.AppConfig;
import app.core.LoginNavigator;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.PCEntity;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.brimetec.chat.kit.user.UserViewModel2;
import cn.wildfirechat.client.l1_2;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.a8_2;

import http.HttpCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * PC端、网页端登录确认。
 */
public class PCLoginActivity extends BaseActivity {

    @Override
    protected boolean showBackButton() {
        return true;
    }

    TextView titleView;
    Button cancelButton;
    TextView confirmButton;

    ImageView muteIcon;
    ImageView iconView;

    private String token;
    /**
     * True when the Intent says the login is already confirmed, so no status check is made and a
     * missing token is tolerated.
     */
    private boolean confirmPcLogin = false;
    private boolean muted = false;
    /**
     * Platform of the requesting client, decoded from the Intent's int extra; its m() text is
     * shown in the title.
     */
    private l1_2 platformType;

    private UserViewModel2 viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.pc_login_activity;
    }

    /**
     * Reads titleView and confirmButton, which are assigned in initView, so initView must have run
     * before this.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        token = intent.getStringExtra("token");
        confirmPcLogin = intent.getBooleanExtra("isConfirmPcLogin", false);
        // With no platform extra, the code of l1_2.PlatformType_WEB is used, so the title falls
        // back to that platform.
        platformType = l1_2.n(intent.getIntExtra("platform", l1_2.PlatformType_WEB.w()));

        // Nothing can be checked without a token, so a non-confirmed request that has no token
        // closes the screen at once.
        if (!confirmPcLogin && TextUtils.isEmpty(token)) {
            finish();
            return;
        }
        titleView.setText("登录" + platformType.m());
        // The view model must exist before checkLoginStatus and confirmLogin, because both read
        // the current user id from it.
        viewModel = new ViewModelProvider(this).get(UserViewModel2.class);

        // The confirm button is enabled either here, for a pre-confirmed request, or in
        // checkLoginStatus once the server reports status 1.
        if (confirmPcLogin) {
            confirmButton.setEnabled(true);
        } else {
            checkLoginStatus(token);
        }
    }

    @Override
    protected void initView() {
        titleTextView.setText("登录确认");
        headerView.setVisibility(View.VISIBLE);
        confirmButton = (TextView) findViewById(R.id.confirmButton);
        titleView = (TextView) findViewById(R.id.platformTextView);
        muteIcon = (ImageView) findViewById(R.id.muteImageView);
        iconView = (ImageView) findViewById(R.id.iconImageView);
        cancelButton = (Button) findViewById(R.id.cancelButton);
    }

    @Override
    protected void initListener() {
        confirmButton.setOnClickListener(this::onConfirmClick);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    private void onConfirmClick(View view) {
        confirmLogin();
    }

    private void onCancelClick(View view) {
        cancelPcLogin();
    }

    private void toggleMute() {
        ChatManager.Q0().d8(!muted, new a8_2() {
            @Override
            public void onSuccess() {
                if (!isFinishing()) {
                    muted = !muted;
                    muteIcon.setImageResource(muted ? R.drawable.ic_muted : R.drawable.ic_unmuted);
                }
            }

            @Override
            public void a(int errorCode) {
                showToastRes(R.string.operation_failed);
            }
        });
    }

    // 查询登录会话状态，状态为1时才允许确认登录
    private void checkLoginStatus(String token) {
        // The loading indicator is cleared in onFinish whatever the outcome. Every failure path
        // shows a message and closes the screen, except 401.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", viewModel.getCurrentUserId());
        params.put("token", token);
        ApiFacade.checkPcLogin(params, new HttpCallback<HttpResult<PCEntity>>() {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // A transport error shows the exception's message, or the generic login-failed
                // text when the message is empty.
                if (!TextUtils.isEmpty(e.getMessage())) {
                    showMessage(e.getMessage());
                } else {
                    showMessage("登录失败");
                }
                finish();
            }

            @Override
            public void onSuccess(HttpResult<PCEntity> feedback) {
                // Code 200 with status 1 means the session is still waiting for approval. Any
                // other status, for example one already used or expired, is treated as a failure
                // and closes the screen.
                if (feedback.getCode() == 200) {
                    if (feedback.getData().getStatus() == 1) {
                        confirmButton.setEnabled(true);
                    } else {
                        showMessage("登录失败");
                        finish();
                    }
                } else if (feedback.getCode() == 401) {
                    // On 401 the screen is left open and LoginNavigator decides what to do next.
                    LoginNavigator.onPermissionDenied(PCLoginActivity.this);
                } else if (!TextUtils.isEmpty(feedback.getMsg())) {
                    showMessage(feedback.getMsg());
                    finish();
                } else {
                    showMessage("登录失败");
                    finish();
                }
            }
        });
    }

    private void cancelPcLogin() {
        // Sends only the token. On code 200 the screen simply closes; other codes show the server
        // message or a generic operation-failed text, then close, except 401.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        // Raw HttpResult is used because only the code and message are read, not any data.
        ApiFacade.cancelPcLogin(params, new HttpCallback<HttpResult>() {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                if (!TextUtils.isEmpty(e.getMessage())) {
                    showMessage(e.getMessage());
                } else {
                    showMessage("操作失败");
                }
                finish();
            }

            @Override
            public void onSuccess(HttpResult feedback) {
                if (feedback.getCode() == 200) {
                    finish();
                } else if (feedback.getCode() == 401) {
                    LoginNavigator.onPermissionDenied(PCLoginActivity.this);
                } else if (!TextUtils.isEmpty(feedback.getMsg())) {
                    showMessage(feedback.getMsg());
                    finish();
                } else {
                    showMessage("操作失败");
                    finish();
                }
            }
        });

    }

    private void confirmLogin() {
        // Confirms with the token taken from the Intent and the signed-in user's id.
        quickLogin(token, viewModel.getCurrentUserId());
    }

    private void openConversation() {
        Intent intent = ConversationActivity.buildConversationIntent(this, Conversation.ConversationType.Single, AppConfig.fileTransferChannel, 0);
        startActivity(intent);
        finish();
    }

    // 确认登录，返回状态为2表示登录成功
    private void quickLogin(String token, String userId) {
        // Failures here use toasts and leave the screen open, so the user can press confirm again.
        // Only status 2 on code 200 counts as success and closes the screen.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("token", token);
        // The value of ChatManager.Q0().Y4() is sent as im_token with the request.
        params.put("im_token", ChatManager.Q0().Y4());
        params.put("quick_login", 1);
        ApiFacade.confirmPcLogin(params, new HttpCallback<HttpResult<PCEntity>>() {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                if (!TextUtils.isEmpty(e.getMessage())) {
                    showToast(e.getMessage());
                } else {
                    showToast("登录失败");
                }
            }

            @Override
            public void onSuccess(HttpResult<PCEntity> feedback) {
                if (feedback.getCode() == 200) {
                    if (feedback.getData().getStatus() == 2) {
                        showMessage("登录成功");
                        finish();
                    } else {
                        showToast("登录失败");
                    }
                } else if (feedback.getCode() == 401) {
                    LoginNavigator.onPermissionDenied(PCLoginActivity.this);
                } else if (!TextUtils.isEmpty(feedback.getMsg())) {
                    showToast(feedback.getMsg());
                } else {
                    showToast("登录失败");
                }
            }
        });
    }
}
