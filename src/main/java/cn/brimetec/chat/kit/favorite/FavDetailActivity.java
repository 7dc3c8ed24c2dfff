/*
 * Shows one saved favorite in detail. The item arrives as JSON in the "data" extra and is parsed
 * into a FavoriteItem; the screen closes unless parsing succeeds and the type is 1 or 2. Type 1
 * inflates a text layout and renders the message text with tappable links, while type 2 inflates a
 * different layout with nothing bound to it. Tapping a phone link opens a call-or-copy dialog.
 * Calling without the permission goes through a permission request screen, using the launcher
 * registered in the constructor, whose result handler dials the number read back from the returned
 * intent.
 */
package cn.brimetec.chat.kit.favorite;

import androidx.activity.result.contract.ActivityResultContracts;
import app.listener.ClickListeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.utils.ClipboardUtils;
import cn.brimetec.chat.kit.utils.DateUtils;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.JsonUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.SystemUtils;
import cn.brimetec.chat.kit.utils.ToastUtils;
import cn.wildfirechat.message.Message2;
import cn.wildfirechat.message.TextMessageContent;
import com.lqr.emoji.EmojiUtils;
import com.lqr.permission.PermissionHelper;
import com.lqr.permission.PermissionType;

import java.util.ArrayList;
import java.util.List;

public class FavDetailActivity extends BaseActivity {

    /**
     * Registered in the constructor because the Activity Result API requires registration before
     * the activity reaches STARTED; it is unregistered and set to null in onDestroy.
     */
    private androidx.activity.result.ActivityResultLauncher<Intent> launcher;

    @Override
	protected void initView() {
        titleTextView.setText(R.string.fav_detail_title);
        backView.setVisibility(View.VISIBLE);
    }

    @Override
	protected boolean isLightStatusBar() {
        return true;
    }

    @Override
	protected int contentLayout() {
        return R.layout.activity_fav_detail;
    }

    @Override
	protected void initData() {
        String item = getIntent().getStringExtra("data");
        FavoriteItem favoriteItem;
        // A missing or empty extra leaves favoriteItem null, so the activity finishes without
        // showing anything.
        if (!TextUtils.isEmpty(item)) {
            favoriteItem = JsonUtils.instance().fromJson(item, FavoriteItem.class);
        } else {
            favoriteItem = null;
        }
        if (favoriteItem == null) {
            finish();
        } else if (favoriteItem.getFavType() == 1 || favoriteItem.getFavType() == 2) {
            String source = favoriteItem.getOrigin();
            if (!TextUtils.isEmpty(source)) {
                // Long origins are cut to 10 characters: a 15-character origin shows its first 10
                // characters followed by "...", while a 10-character origin stays whole.
                if (source.length() > 10) {
                    source = source.substring(0, 10) + "...";
                }
                String formatTime = DateUtils.formatTime(1, favoriteItem.getTimestamp());
                // formatTime may be null; the hyphen-to-slash replace is then skipped and the null
                // goes straight to trimOrEmpty.
                if (formatTime != null) {
                    formatTime = formatTime.replaceAll("-", "/");
                }
                // The subtitle is only built and shown when the origin is non-empty; otherwise it
                // keeps its layout state.
                source = "来自 " + source + " " + StringUtils.trimOrEmpty(formatTime);
                subtitleTextView.setText(source);
                subtitleTextView.setVisibility(View.VISIBLE);
            }
            Message2 message = favoriteItem.toMessage();
            // A ViewStub can be inflated only once, so each branch below sets its layout and
            // inflates the stub a single time.
            ViewStub stub = findViewById(R.id.fav_content_stub);
            if (favoriteItem.getFavType() == 1) {
                stub.setLayoutResource(R.layout.fav_detail_text);
                TextView textView = stub.inflate().findViewById(R.id.fav_text_view);
                // Type-1 items are expected to produce TextMessageContent from toMessage(); any
                // other content class throws ClassCastException here.
                TextMessageContent messageContent = (TextMessageContent) message.content;
                setupLinks(textView, StringUtils.trimOrEmpty(messageContent.getContent()));
            } else if (favoriteItem.getFavType() == 2) {
                stub.setLayoutResource(R.layout.fav_detail_other);
                stub.inflate();
            }
        } else {
            finish();
        }
    }

    /**
     * Collects URLs first and then phone numbers into one list of link strings. If the list has
     * any entries, the emoji-parsed text is made clickable at each of them in the link color; if
     * not, the text is shown as plain emoji text.
     */
    private void setupLinks(TextView textView, String text) {
        List<String> urls = StringUtils.extractUrls(text);
        List<String> linkTexts = null;
        if (urls != null && !urls.isEmpty()) {
            linkTexts = new ArrayList<>();
            linkTexts.addAll(urls);
            urls.clear();
        }
        List<String> mobileNumbers = StringUtils.extractPhoneNumbers(text);
        if (mobileNumbers != null && !mobileNumbers.isEmpty()) {
            if (linkTexts == null) {
                linkTexts = new ArrayList<>();
            }
            linkTexts.addAll(mobileNumbers);
            mobileNumbers.clear();
        }

        if (linkTexts != null && !linkTexts.isEmpty()) {
            StringUtils.setClickableLinks(textView, ContextCompat.getColor(this, R.color.link_text), EmojiUtils.parseEmoji(this, text, 0), linkTexts.toArray(new String[]{}), new StringUtils.LinkClickListener() {
                @Override
                public void onLinkClick(View widget, int spanId, int position, String tag) {
                    // Only clicks reported with span id 99 are handled. The tag is tested as a
                    // phone number before it is tested as a URL, so a string passing both tests
                    // opens the call dialog.
                    if (spanId == 99) {
                        if (StringUtils.isPhoneNumber(tag)) {
                            showCallDialog(tag);
                        } else if (StringUtils.isUrl(tag)) {
                            WfcWebViewActivity.loadUrl(FavDetailActivity.this, "", tag, true);
                        }
                    }
                }
            });
            linkTexts.clear();
        } else {
            EmojiUtils.showEmojiText(this, textView, text, 0);
        }
    }

    /**
     * Option position 1 calls the number and position 2 copies it; any other position does
     * nothing.
     */
    private void showCallDialog(final String mobile) {
        DialogHelper.showTwoOptionDialog(this, true, getString(R.string.phone_dialog_title, mobile), getString(R.string.phone_dialog_call), getString(R.string.phone_dialog_copy), null, false, false, new ClickListeners.ViewClickListener() {
            @Override
            public void onViewClick(View view, int position, int itemId, Object tag) {
                if (position == 1) {
                    if (PermissionHelper.hasPermission(FavDetailActivity.this, PermissionType.CallPhone)) {
                        SystemUtils.callPhone(FavDetailActivity.this, mobile);
                    } else {
                        // Without the call permission, the number rides in the request intent so
                        // that the result handler, which reads "mobile" from the returned data,
                        // can dial after a grant.
                        Intent intent = PermissionHelper.createRequestIntent(FavDetailActivity.this, PermissionType.CallPhone.name());
                        intent.putExtra("mobile", mobile);
                        launcher.launch(intent);
                    }
                } else if (position == 2) {
                    // The toast appears only when the copy helper reports success.
                    if (ClipboardUtils.copyToClipboard(FavDetailActivity.this, mobile)) {
                        ToastUtils.showResource(FavDetailActivity.this, R.string.copy_success);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        launcher.unregister();
        launcher = null;
    }

    public FavDetailActivity() {
        super();

        // Returns early when there is no result data or no "PermissionType" extra. valueOf throws
        // IllegalArgumentException for a name that is not a PermissionType constant. A call is
        // placed only for RESULT_OK, type CallPhone and a non-empty "mobile" extra; a denial is
        // ignored.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Intent data = result.getData();
            if (data == null) {
                return;
            }
            String permissionTypeStr = data.getStringExtra("PermissionType");
            if (TextUtils.isEmpty(permissionTypeStr)) {
                return;
            }
            PermissionType permissionType = PermissionType.valueOf(permissionTypeStr);
            if (result.getResultCode() == RESULT_OK) {
                if (permissionType == PermissionType.CallPhone) {
                    String mobile = data.getStringExtra("mobile");
                    if (TextUtils.isEmpty(mobile)) {
                        return;
                    }
                    SystemUtils.callPhone(FavDetailActivity.this, mobile);
                }
            } else if (permissionType == PermissionType.CallPhone) {
                // 授权失败时不做处理
            }
        });
    }
}
