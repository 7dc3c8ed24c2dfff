/*
 * Hosts a UCropFragment under a custom title bar. The input and output Uris come from the
 * launching intent's extras under uCrop's keys. The confirm button asks the fragment to crop and
 * save, and the fragment's finish callback returns its result data with RESULT_OK.
 */
package com.lqr.picker;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lqr.picker.statusbar.StatusBarUtil;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropFragment;
import com.yalantis.ucrop.UCropFragmentCallback;

import res.R;

public class UCropActivity extends AppCompatActivity implements UCropFragmentCallback {

    private UCropFragment cropFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ucrop);
        int statusBarColorResId = R.color.crop_status_bar;
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, statusBarColorResId));
        ImageView backImage = findViewById(R.id.crop_back);
        backImage.setOnClickListener(this::onClick);
        TextView cropTitle = findViewById(R.id.crop_title);
        cropTitle.setText(R.string.crop_title);
        TextView confirmButton = findViewById(R.id.crop_confirm);
        confirmButton.setOnClickListener(this::onClick);
        confirmButton.setEnabled(true);
        Bundle bundle = getIntent().getExtras();
        Uri sourceUri = bundle.getParcelable("com.yalantis.ucrop.InputUri");
        Uri outputUri = bundle.getParcelable("com.yalantis.ucrop.OutputUri");
        // The whole extras bundle is also passed to getFragment, so any other crop options in it
        // reach the fragment.
        cropFragment = UCrop.of(sourceUri, outputUri).getFragment(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.crop_container, cropFragment, "UCropFragment")
                .commit();
    }

    /**
     * Loader state reported by the fragment is ignored.
     */
    @Override
    public void loadingProgress(boolean showLoader) {

    }

    @Override
    public void onCropFinish(UCropFragment.UCropResult result) {
        // RESULT_OK is set on every finish callback; what the crop produced travels in the result
        // data.
        setResult(RESULT_OK, result.mResultData);
        finish();
    }

    /**
     * 用于绑定按钮的点击事件
     */
    void onClick(View v) {
        if (v.getId() == R.id.crop_back) {
            onBackPressed();
        } else if (v.getId() == R.id.crop_confirm) {
            // Crops only when the fragment is attached; the result then arrives through
            // onCropFinish.
            if (cropFragment != null && cropFragment.isAdded()) {
                cropFragment.cropAndSaveImage();
            }
        }
    }
}
