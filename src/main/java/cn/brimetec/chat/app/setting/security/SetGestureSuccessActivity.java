/*
 * Full-screen confirmation shown after a gesture lock is set; its button finishes the activity and
 * back keeps the default behaviour, so both return to the screen that opened it.
 */
package cn.brimetec.chat.app.setting.security;

import android.view.View;
import android.widget.TextView;

import cn.brimetec.chat.kit.BaseActivity;

import uni.UNIE5093DB.R;

/*
* 图形锁设置成功页面
* */
public class SetGestureSuccessActivity extends BaseActivity {
    private TextView saveButton;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_gesture_success;
    }

    @Override
    protected void initView() {
        saveButton = findViewById(R.id.saveBtn);
    }

    @Override
    protected void initListener() {
        saveButton.setOnClickListener(this::onSaveClick);
    }

    @Override
    protected boolean isFullScreenLayout() {
        return true;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    private void onSaveClick(View view) {
        finish();
    }
}
