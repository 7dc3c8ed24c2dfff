/*
 * Shows the guide image for screenshots and screen recording, and records in the "config_setting"
 * preferences that the guide has been shown.
 */
package cn.brimetec.chat.app.application;

import android.content.Context;
import android.content.SharedPreferences;

import cn.brimetec.chat.kit.BaseActivity;

import com.lqr.largeimage.LargeImageView;

import uni.UNIE5093DB.R;

/**
 * 截屏录屏使用指引
 */
public class SnRecordDisplayActivity extends BaseActivity {
    LargeImageView guideImageView;

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        guideImageView.setImage(R.mipmap.ic_screen_record_guid);
        SharedPreferences sp = getSharedPreferences("config_setting", Context.MODE_PRIVATE);
        // The "screen_record_guid" flag is written every time this screen opens; apply saves it in
        // the background without blocking the UI.
        sp.edit()
            .putBoolean("screen_record_guid", true)
            .apply();
    }

    @Override
    protected void initViews() {
        guideImageView = findViewById(R.id.largeImageView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_screen_record_display;
    }
}
