/*
 * Shows a full-screen ViewPager2 of PreviewItem pages passed in through an Intent that newIntent
 * builds under "data" and "position". onCreate must run initViews, then initListeners, then
 * initData, because the adapter has to exist before its callback is set and its data is loaded.
 * The page callback keeps currentPosition up to date for the back key, which the adapter handles.
 * The adapter's onExit callback finishes the activity, and onDestroy unregisters the page callback
 * and releases the adapter.
 */
package com.lqr.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.lqr.picker.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import res.R;

public class PreviewActivity extends AppCompatActivity {
    private ViewPager2 viewPager;
    private PreviewAdapter adapter;
    private View container;

    private int currentPosition;

    /**
     * Only onPageSelected does any work: it tracks the page that is showing.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            currentPosition = position;
        }
    };

    private void initData() {
        Intent intent = getIntent();
        List<PreviewItem> previewItems = intent.getParcelableArrayListExtra("data");

        // With no list or an empty list there is nothing to show, so the activity closes at once.
        if (previewItems == null || previewItems.isEmpty()) {
            finish();
            return;
        }

        currentPosition = intent.getIntExtra("position", 0);

        // Out-of-range starts fall back to the first page; for example, position 5 with 3 items
        // becomes 0.
        if (currentPosition < 0 || currentPosition > previewItems.size() - 1) {
            currentPosition = 0;
        }

        // Only items before the start page that have no thumbnail are flagged; the start page and
        // the pages after it are left as they are.
        for (int i = 0; i < previewItems.size(); i++) {
            if (i < currentPosition) {
                PreviewItem previewItem = previewItems.get(i);

                if (previewItem.getThumbnail() == null) {
                    previewItem.setThumbnailMissing(true);
                }
            }
        }

        adapter.setData(previewItems);

        // Jumps to the start page without animation; page 0 is already the default.
        if (currentPosition != 0) {
            viewPager.setCurrentItem(currentPosition, false);
        }
    }

    private void initListeners() {
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // Of this callback's four methods, only onExit acts, by closing the activity.
        adapter.setCallback(new PreviewAdapter.PreviewCallback() {
            @Override
            public void onAlphaChanged(float alpha) {

            }

            @Override
            public void onDragStart() {

            }

            @Override
            public void onExit() {
                finish();
            }

            @Override
            public void onDragCancel() {

            }
        });
    }

    private void initViews() {
        container = findViewById(R.id.container);
        viewPager = findViewById(R.id.view_pager);
        adapter = new PreviewAdapter(this);
        viewPager.setAdapter(adapter);
    }

    /**
     * The extra keys here must match the ones read in initData.
     */
    public static Intent newIntent(Context context, ArrayList<PreviewItem> previewItems, int currentPosition) {
        Intent i = new Intent(context, PreviewActivity.class);
        i.putParcelableArrayListExtra("data", previewItems);
        i.putExtra("position", currentPosition);
        return i;
    }

    private void setWindowAlpha(float alpha) {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onBackPressed() {
        // Back never reaches super here, so the adapter handles back for the page currently
        // showing.
        adapter.handleBackPressed(viewPager, currentPosition);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        StatusBarUtil.setTransparentStatusBar(this, null, false);
        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The viewPager field is assigned in initViews before initData can finish early, so it is
        // set when this runs.
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        pageChangeCallback = null;
        adapter.release();
    }
}
