/*
 * Shows a full-screen notice with a title, a message and a confirm button, all filled from string
 * resources, and closes itself when the cancel area or the confirm button is tapped.
 * startRecordNotify opens it from any Context. The binding is set in onCreateContentView and read
 * in afterViews, so afterViews relies on the content view having been created first.
 */
package cn.brimetec.chat.kit.conversation;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import databinding.AvCallRecordNotifyBinding;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity;

import com.lqr.picker.statusbar.StatusBarUtil;

public class AVCallRecordNotifyActivity extends BaseActivity {

    /**
     * Holds the inflated layout; it stays null until onCreateContentView runs.
     */
    private AvCallRecordNotifyBinding binding;

    private void onCancelClick(View view) {
        finish();
    }

    // Swallows clicks on the content so they don't reach the views behind it
    private static void onIgnoreClick(View view) {
    }

    private void onConfirmClick(View view) {
        finish();
    }

    public static void startRecordNotify(Context context) {
        Intent intent = new Intent(context, AVCallRecordNotifyActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context that
        // is not an Activity, such as an application or service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    protected boolean useStatusBarColor() {
        return false;
    }

    @Override
    protected void afterViews() {
        StatusBarUtil.setLightMode(this, true);
        // The width and height are written into the window's current layout parameters so the
        // notice covers the whole screen in both directions.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        binding.titleTextView.setText(R.string.av_call_record_notify_title);
        // A minimum of one line keeps the message area at least one text line tall, even when the
        // text is short.
        binding.contentTextView.setMinLines(1);
        binding.contentTextView.setText(R.string.av_call_record_notify_content);
        binding.confirmButton.setText(R.string.av_call_record_notify_confirm);

        binding.cancelView.setOnClickListener(this::onCancelClick);
        binding.contentLayout.setOnClickListener(AVCallRecordNotifyActivity::onIgnoreClick);
        binding.confirmButton.setOnClickListener(this::onConfirmClick);
    }

    @Override
    protected View onCreateContentView() {
        binding = AvCallRecordNotifyBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
