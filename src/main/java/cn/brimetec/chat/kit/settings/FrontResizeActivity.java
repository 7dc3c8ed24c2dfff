/*
 * Font size screen: a FontResizeView slider resizes two sample texts and keeps a scale relative to
 * a base size of 15. initViews reads the stored scale from config_setting. The right button saves
 * a changed scale and restarts the app, or just closes when the scale is unchanged.
 */
package cn.brimetec.chat.kit.settings;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.utils.LogUtil;
import cn.brimetec.chat.kit.utils.SystemUtils;
import cn.brimetec.chat.kit.utils.fontsize.FontResizeView;

/**
 * Document：字体大小
 */
public class FrontResizeActivity extends BaseActivity {
    private float savedFontScale = 1.0f;
    private float fontScale;
    private float baseFontSize = 15f;

    private TextView sampleText;
    private TextView sampleTextLarge;
    private FontResizeView fontResizeView;

    @Override
    protected void onRightButtonClick() {
        // Any float difference from the stored scale counts as a change; an equal value only
        // closes the screen.
        if (savedFontScale != fontScale) {
            getSharedPreferences("config_setting", Context.MODE_PRIVATE).edit()
                    .putFloat("fontSize_setting", fontScale).commit();
            // commit() writes synchronously, so the new value is stored before restartApp runs.
            SystemUtils.restartApp(this);
        } else finish();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        fontResizeView.setOnFontChangeListener(new FontResizeView.OnFontChangeListener() {
            @Override
            public void onFontChanged(float currentFontSize) {
                // The scale is the slider size divided by the base of 15, so a size of 18 gives
                // 1.2. The sample views get the raw size, which setTextSize treats as sp.
                fontScale = currentFontSize / baseFontSize;
                sampleText.setTextSize(currentFontSize);
                sampleTextLarge.setTextSize(currentFontSize);

                LogUtil.warnWithTag("DisplayUtils2", currentFontSize + "---------------------------" + fontScale);
            }
        });

    }

    @Override
    protected void initViews() {
        sampleText = findViewById(R.id.sample_text_view);
        sampleTextLarge = findViewById(R.id.sample_large_text_view);
        fontResizeView = findViewById(R.id.font_resize_view);
        titleView.setText(R.string.font_size);
        rightButton.setVisibility(View.VISIBLE);

        savedFontScale = getSharedPreferences("config_setting", Context.MODE_PRIVATE)
                .getFloat("fontSize_setting", 1.0f);
        // Until the slider moves, the shown scale is the stored one, so the right button only
        // saves a real change.
        fontScale = savedFontScale;

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_front_resize;
    }
}
