/*
 * Shows a three-page onboarding guide from local images in a ViewPager2 backed by BannerAdapter,
 * with looping left off. Reaching the third page records that the first-install guide was seen.
 * Tapping the third image opens SplashActivity and closes this screen. If the adapter reports an
 * image size, the pager's constraint ratio is set to match.
 */
package cn.brimetec.chat.app.main;

import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.bean.GeneralEntity;
import cn.brimetec.chat.kit.utils.SharedPrefsUtils;

import com.lqr.picker.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import uni.UNIE5093DB.R;

public class GuidActivity extends BaseActivity {
    private ViewPager2 viewPager;
    private BannerAdapter adapter;

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    protected boolean showToolbar() {
        return false;
    }

    /**
     * Turns a reported size such as 1080 x 540 into the ratio 1080:540; the pager must sit in a
     * ConstraintLayout for this cast to hold.
     */
    private void setBannerRatio(int width, int height) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
                viewPager.getLayoutParams();
        params.dimensionRatio = width + ":" + height;
    }

    private void onBannerItemClick(int type, View view,
                                   int position, GeneralEntity entity) {
        // Because initLoop is never called, loop stays off, and position 2 is the third and last
        // guide image.
        if (position == 2) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this, false);
        viewPager = findViewById(R.id.id_guid_at_vp);
        adapter = new BannerAdapter(this);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guid;
    }

    @Override
    protected void initData() {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Stores firstInstall as false as soon as the last page is selected, whether or
                // not the user taps it.
                if (position == 2) {
                    SharedPrefsUtils.putBoolean2(GuidActivity.this, "config_setting", "firstInstall", false);
                }
            }
        });

        // The array order sets the page order, so the checks for position 2 refer to guid_3.
        int[] res = new int[]{R.mipmap.guid_1, R.mipmap.guid_2, R.mipmap.guid_3};
        List<GeneralEntity> banners = new ArrayList<>();
        for (int i = 0; i < res.length; i++) {
            GeneralEntity entity = new GeneralEntity();
            entity.setImageRes(res[i]);
            banners.add(entity);
        }

        adapter.setData(banners);
    }

    @Override
    protected void initListener() {
        adapter.setOnImageSizeListener((width, height) -> setBannerRatio(width, height));
        adapter.setOnItemClickListener((type, view, position, entity) ->
                onBannerItemClick(type, view, position, entity));
    }
}
