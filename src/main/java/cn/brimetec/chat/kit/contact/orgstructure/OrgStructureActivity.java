/*
 * Shows the organisation structure screen: it sets the title, reveals a search icon that opens
 * `SearchCompanyUserActivity`, and places an `OrgStructureFragment` in the container. The fragment
 * gets pick set to false and Transparent set to true, plus the caller's filter uid list when the
 * intent carries one.
 */
package cn.brimetec.chat.kit.contact.orgstructure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.contact.search.SearchCompanyUserActivity;

import java.util.ArrayList;

public class OrgStructureActivity extends BaseActivity {
    /**
     * The same key is used to read the intent extra and to write the fragment argument. The
     * fragment reads the literal "filterUserList", which matches it.
     */
    public static String filterUserListKey = "filterUserList";
    private ImageView searchButton;

    private void onSearchClick(View view) {
        openSearch();
    }

    private void openSearch() {
        Intent intent = new Intent(this, SearchCompanyUserActivity.class);
        startActivity(intent);
    }

    @Override
    protected void setupFragment() {
        // Null when the starting intent has no such extra.
        ArrayList<String> filterUserList = getIntent().getStringArrayListExtra(filterUserListKey);

        Bundle bundle = new Bundle();
        bundle.putBoolean("pick", false);
        bundle.putBoolean("Transparent", true);
        if (filterUserList != null) {
            bundle.putStringArrayList(filterUserListKey, filterUserList);
        }
        OrgStructureFragment fragment = OrgStructureFragment.newInstance(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container_frame_layout, fragment).commit();
    }

    @Override
    protected void setupListeners() {
        // `searchButton` is assigned in `initViews`, so this relies on `initViews` having run
        // first.
        searchButton.setOnClickListener(this::onSearchClick);
    }

    @Override
    protected void initViews() {
        titleTextView.setText(R.string.org_structure);
        searchButton = findViewById(R.id.search_image_view);
        searchButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.org_structure_activity;
    }
}
