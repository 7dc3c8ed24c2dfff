/*
 * Screen with the toolbar enabled that shows EmergencyContactFragment, created with a null
 * argument, in contactContainerFrameLayout.
 */
package cn.brimetec.chat.kit.contact.emergency;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;

public class EmergencyContactListActivity extends BaseActivity {
    @Override
    protected int contentLayout() {
        return R.layout.activity_emergency_contact_list;
    }

    @Override
    protected void initData() {
        EmergencyContactFragment fragment = EmergencyContactFragment.newInstance(null);
        // replace removes any fragment already in the container before adding this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.contactContainerFrameLayout, fragment).commit();
    }

    @Override
    protected void bindViews() {
        toolbarTitleView.setText(R.string.emergency_contact_title);
    }

    @Override
    protected boolean enableToolbar() {
        return true;
    }
}
