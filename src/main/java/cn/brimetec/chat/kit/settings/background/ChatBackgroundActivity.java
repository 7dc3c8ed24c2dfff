/*
 * Hosts the chat-background picker. It copies the launch intent's busyType, targetId and
 * chatBackground extras into a ChatBackgroundFragment placed in the layout container, and sends
 * the title bar's right button to that fragment's applyBackground. A non-zero busyType means the
 * background is set for one target, so the screen closes when no target is given.
 */
package cn.brimetec.chat.kit.settings.background;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.brimetec.chat.kit.R.string;
import cn.brimetec.chat.kit.R.color;
import cn.brimetec.chat.kit.R.id;
import cn.brimetec.chat.kit.R.layout;
import cn.brimetec.chat.kit.BaseActivity;

public class ChatBackgroundActivity extends BaseActivity {
    private ChatBackgroundFragment fragment;
    private View pageView;

    /**
     * The checked background is applied from the title's right button; the fragment's list and
     * view model exist only once it has been added.
     */
    @Override
    protected void onTitleRightClick() {
        // Clicks that arrive while the fragment field is still null are ignored.
        if (fragment != null) {
            fragment.applyBackground();
        }
    }

    @Override
    protected boolean showTitleRightButton() {
        return true;
    }

    @Override
    protected void initFragment() {
        Intent intent = getIntent();
        // An absent extra gives 0. The fragment saves the user's own background for 0 and a
        // per-target background for any other value.
        int busyType = intent.getIntExtra("busyType", 0);
        Bundle bundle = new Bundle();
        bundle.putInt("busyType", busyType);
        if (busyType != 0) {
            String targetId = intent.getStringExtra("targetId");
            if (TextUtils.isEmpty(targetId)) {
                // A per-target background needs a target, so the screen finishes before any
                // fragment is created.
                finish();
                return;
            }
            bundle.putString("targetId", targetId);
        }
        String chatBackground = intent.getStringExtra("chatBackground");
        // The extra is copied only when present, so the fragment reads null when none was passed.
        if (chatBackground != null) {
            bundle.putString("chatBackground", chatBackground);
        }
        fragment = ChatBackgroundFragment.newInstance(bundle);
        getSupportFragmentManager().beginTransaction().replace(id.B6, fragment).commit();
    }

    @Override
    protected void initView() {
        titleView.setText(string.f9);
        rightButton.setText(string.text_save);
        progressView.setVisibility(View.VISIBLE);

        pageView = findViewById(id.Jo);
        pageView.setBackgroundResource(color.M3);
    }

    @Override
    protected int getLayoutId() {
        return layout.A7;
    }
}
