/*
 * Sends a friend request to the user passed in the userInfo intent extra, with an editable
 * greeting. setupFragment closes the screen at once if the extra is missing; otherwise it shows
 * the profile and fills the greeting from four presets, the first including the current user's
 * display name. Tapping a preset replaces the text, and a text watcher keeps the length counter
 * current. The send button posts the request through ContactViewModel2 and maps the returned code
 * to a message, a result and whether the screen closes.
 */
package cn.brimetec.chat.kit.contact.newfriend;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.contact.ContactViewModel2;
import cn.brimetec.chat.kit.user.UserViewModel2;
import cn.brimetec.chat.kit.utils.LogUtil;
import cn.brimetec.chat.kit.utils.ScreenUtils;
import cn.brimetec.chat.kit.widget.SimpleTextWatcher;
import cn.wildfirechat.model.UserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * 邀请好友 Activity
 */
public class InviteFriendActivity extends BaseActivity {

    private ContactViewModel2 friendViewModel;

    private View rootView;
    private ImageView avatarView;
    private TextView nameView;
    private TextView accountView;
    private EditText messageEdit;
    private TextView countView;
    private TextView greetingView;
    private TextView sendButton;
    private UserInfo userInfo;
    private String defaultMessage = "可以加你好友吗？";
    private int cornerRadius;

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.invite_friend_activity;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        rootView = findViewById(R.id.rootLayout);
        this.avatarView = findViewById(R.id.portraitImageView);
        this.nameView = findViewById(R.id.nameTextView);
        this.accountView = findViewById(R.id.accountTextView);
        this.messageEdit = findViewById(R.id.introEditText);
        this.countView = findViewById(R.id.countTextView);
        this.greetingView = findViewById(R.id.greetingTextView1);
        this.sendButton = findViewById(R.id.confirmTextView);

        titleView.setText("好友申请");
        // Shows 0/200 until the text watcher reports the first change.
        updateCounter(0);

        sendButton.setText("确认添加");

        // showUserInfo uses this radius, so it must be set before any profile is shown.
        cornerRadius = ScreenUtils.getDimensionPixels(this, R.dimen.portrait_corner_radius);
    }

    @Override
    protected void setupFragment() {
        userInfo = (UserInfo) getIntent().getParcelableExtra("userInfo");
        if(userInfo == null) {
            finish();
            return;
        }
        friendViewModel = new ViewModelProvider(this).get(ContactViewModel2.class);
        UserViewModel2 userViewModel = new ViewModelProvider(this).get(UserViewModel2.class);
        // Refreshes the profile when a record for the same uid is emitted; the first match in the
        // list wins.
        userViewModel.getUserListLiveData().observe(this, userInfos -> {
            for (UserInfo u : userInfos) {
                if(u != null && userInfo.uid.equals(u.uid)) {
                    showUserInfo(u);
                    break;
                }
            }
        });

        // Shows the current record right away; showUserInfo ignores null.
        showUserInfo(userViewModel.getUserInfo(userInfo.uid, true));
        UserInfo myInfo = userViewModel.getUserInfo(userViewModel.getCurrentUserId(), false);

        // Without the current user's info, the first preset is just the greeting with nothing
        // after it.
        String myName = myInfo == null ? "" : "我是"+myInfo.displayName;

        String[] messages = {"你好！"+myName, "嗨，想和您交个朋友，可以加您为好友吗？", "你好，可以加您为好友吗？", "请问您可以加我为好友吗？"};
        // 默认文案
        messageEdit.setText(messages[0]);
        greetingView.setText(messages[0]);
        // Each preset overwrites the edit text, which in turn updates the counter through the
        // watcher.
        findViewById(R.id.greetingTextView1).setOnClickListener(v -> messageEdit.setText(messages[0]));
        findViewById(R.id.greetingTextView2).setOnClickListener(v -> messageEdit.setText(messages[1]));
        findViewById(R.id.greetingTextView3).setOnClickListener(v -> messageEdit.setText(messages[2]));
        findViewById(R.id.greetingTextView4).setOnClickListener(v -> messageEdit.setText(messages[3]));
    }

    @Override
    protected void bindListeners() {
        sendButton.setOnClickListener(view -> {
            sendFriendRequest();
        });

        messageEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateCounter(s.length());
            }
        });

    }

    /**
     * Example: 12 characters shows 12/200.
     */
    private void updateCounter(int len) {
        countView.setText(new StringBuilder()
                .append(len)
                .append("/")
                .append(MAX_LENGTH)
                .toString());
    }

    private static final int MAX_LENGTH = 200;


    private void sendFriendRequest() {
        // Disabled first so repeated taps don't send twice; it is re-enabled only on the generic
        // failure branch.
        sendButton.setEnabled(false);

        // A blacklisted target closes the screen with a prompt to remove them from the blacklist,
        // and nothing is sent.
        if(friendViewModel.isBlacklisted(userInfo.uid)) {
            showMessage("请将对方从黑名单中移出");
            finish();
            return;
        }


        String requestMessage = messageEdit.getText().toString();
        // An empty edit box falls back to defaultMessage.
        if (TextUtils.isEmpty(requestMessage)) {
            requestMessage = defaultMessage;
        }
        showLoading();
        // Gets the same ContactViewModel2 instance as friendViewModel, since both come from this
        // activity's provider.
        new ViewModelProvider(this).get(ContactViewModel2.class)
                .addFriendRequest(userInfo.uid, requestMessage)
                .observe(this, result -> {
                    hideLoading();
                    LogUtil.warnWithTag("HttpRequest", "Request to add friend.error code:" + result);
                    // Codes 99 and 16 both show "request sent" and return RESULT_OK. Code 246 says
                    // the other side has blocked you and closes without a result. Code 23 says you
                    // are already friends and returns RESULT_OK.
                    if(result == 99){
                        showMessage("好友申请已发送");
                        setResult(RESULT_OK);
                        finish();
                    }else if (result==16) {
                        showMessage("好友申请已发送");
                        setResult(RESULT_OK);
                        finish();
                    } else if (result == 246) {
                        showMessage("你已被对方拉黑");
                        finish();
                    } else if (result == 23) {
                        showMessage("你们已经是好友了");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // Any other code keeps the screen open and re-enables the button so the
                        // user can retry.
                        showError("添加好友失败");
                        sendButton.setEnabled(true);
                    }
                });
    }

    private void showUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        String portrait = userInfo.portrait;
        // An empty portrait URL shows the default avatar directly; otherwise Glide center-crops
        // the image, rounds its corners, and shows the default avatar while loading.
        if (!TextUtils.isEmpty(portrait)) {
            Glide
                    .with(this)
                    .load(portrait)
                    .transform(new CenterCrop(), new RoundedCorners(cornerRadius))
                    .placeholder(R.mipmap.avatar_default)
                    .into(avatarView);
        } else {
            avatarView.setImageResource(R.mipmap.avatar_default);
        }

        nameView.setText(userInfo.displayName);

        // The account line formats the user's name through the wechat_prefix string resource.
        accountView.setText(getString(R.string.wechat_prefix, userInfo.name));
    }
}
