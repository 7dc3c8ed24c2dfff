package cn.brimetec.chat.kit.settings;

import android.view.View;

import androidx.core.content.ContextCompat;

import cn.brimetec.chat.kit.AppResources;
import cn.brimetec.chat.kit.BaseActivity;

/**
 * Hosts PermissionGuidFragment in fragment_container of the activity_permission_guide layout. The
 * header background colour is set in code in initView.
 */
public class PermissionGuidActivity extends BaseActivity {

    private View headerView;

    @Override
    protected void initView() {
        this.titleView.setText(AppResources.StringRes.permission_guide_title);
        this.headerView = this.findViewById(AppResources.id.header);
        this.headerView.setBackgroundColor(ContextCompat.getColor(this, AppResources.color.header_background));
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.activity_permission_guide;
    }

    @Override
    protected void initFragment() {
        this.getSupportFragmentManager().r().y(AppResources.id.fragment_container, PermissionGuidFragment.newInstance()).m();
    }
}
