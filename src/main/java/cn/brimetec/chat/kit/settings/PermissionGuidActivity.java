/*
 * Screen that sets its title and header color, then places a PermissionGuidFragment in its
 * fragment container. The layout from getLayoutId must contain both the header view and
 * fragment_container.
 */
package cn.brimetec.chat.kit.settings;

import android.view.View;

import androidx.core.content.ContextCompat;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity;

public class PermissionGuidActivity extends BaseActivity {

    private View headerView;

    @Override
    protected void initView() {
        this.titleView.setText(R.string.permission_guide_title);
        this.headerView = this.findViewById(R.id.header);
        this.headerView.setBackgroundColor(ContextCompat.getColor(this, R.color.header_background));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_guide;
    }

    @Override
    protected void initFragment() {
        // replace removes any fragment already in the container before adding the new one.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, PermissionGuidFragment.newInstance()).commit();
    }
}
