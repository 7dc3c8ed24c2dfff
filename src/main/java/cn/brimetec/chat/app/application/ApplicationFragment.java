/*
 * Shows the application list as category sections. A fixed local list of six entries is shown
 * first, then replaced once by the server list grouped by type. findViews binds the views and
 * initViews creates the adapter. initData fills the adapter and creates the view model that
 * loadApplications needs, so it must run before the first onResume. The loaded and loading flags
 * are shared by the resume path and the click path: a click before a successful load starts a
 * visible load instead of opening anything. Clicks pass through AuthGuard and go, by entry id, to
 * a screen that receives the entry as JSON.
 */
package cn.brimetec.chat.app.application;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AuthGuard;
import app.core.LoginNavigator;

import cn.brimetec.chat.app.application.adapter.ApplicationFtAdapter;
import cn.brimetec.chat.kit.AdapterListeners;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.WebViewActivity;
import cn.brimetec.chat.kit.bean.ApplicationEntity;
import cn.brimetec.chat.kit.chatrecord.ChatRecordViewModel;
import cn.brimetec.chat.kit.utils.JsonUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.ApplicationCategory;

import uni.UNIE5093DB.R;

public class ApplicationFragment extends BaseFragment {

    TextView searchView;
    XRecyclerView recyclerView;
    private ApplicationFtAdapter adapter;
    private ChatRecordViewModel viewModel;

    /**
     * Set only when the server answers 200. From then on loadApplications returns at once, so this
     * fragment instance never fetches the list again.
     */
    private boolean loaded;
    /**
     * True while a request is pending, so a resume and a click cannot start two requests at once.
     */
    private boolean loading;

    private static void onSearchClicked(View view) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_application;
    }

    /**
     * Builds two empty sections: index 0 gets categoryType and sort 1, and index 1 gets 2.
     * initData relies on this order when it files the fixed entries.
     */
    private List<ApplicationCategory> createCategories() {
        int[] names = new int[]{
                R.string.text_factor_verify,
                R.string.text_func_obtain};
        List<ApplicationCategory> categories = new ArrayList<>(2);
        for (int i = 0; i < 2; i++) {
            ApplicationCategory category = new ApplicationCategory();
            category.setCategoryType(i + 1);
            category.setSort(i + 1);
            category.setCategoryName(getString(names[i]));
            category.setApplications(new ArrayList<>());
            categories.add(category);
        }
        return categories;
    }

    @Override
    protected void initData() {
        List<ApplicationCategory> categories = createCategories();
        // appNames[i] pairs with ids[i], so the order matters. The screen record entry gets id 3,
        // video 4, audio 2 and shot 1, and the two verify entries get 5 and 6, matching the switch
        // cases in bindListeners.
        int[] appNames = new int[]{
                R.string.text_screen_record_to_evidence,
                R.string.text_video_to_evidence,
                R.string.text_audio_to_evidence,
                R.string.text_shot_to_evidence,
                R.string.text_two_factor_to_verify,
                R.string.text_three_factor_to_verify,
        };
        int[] ids = new int[]{3, 4, 2, 1, 5, 6};
        for (int i = 0; i < 6; i++) {
            ApplicationEntity entity = new ApplicationEntity();
            entity.setApplicationName(getString(appNames[i]));
            entity.setId(ids[i]);
            // sort is the position in this array, from 0 to 5.
            entity.setSort(i);
            // The first four entries get type 1 and go to the second section (index 1), while
            // entries 4 and 5 get type 2 and go to the first. The size checks only matter if the
            // category list is shorter.
            if (i < 4) {
                entity.setType(1);
                if (categories.size() > 1) {
                    categories.get(1).getApplications().add(entity);
                }
            } else if (i < 6) {
                entity.setType(2);
                if (categories.size() > 0) {
                    categories.get(0).getApplications().add(entity);
                }
            }
        }
        // adapter is created in initViews, so initViews must have run before this.
        adapter.addData(categories);

        viewModel = new ViewModelProvider(this).get(ChatRecordViewModel.class);
    }

    @Override
    protected void bindListeners() {
        searchView.setOnClickListener(view -> onSearchClicked(view));
        // If the server list is not in yet, the click becomes a load with a spinner and is then
        // dropped; the user has to tap again once the load is done.
        adapter.setItemClickListener((AdapterListeners.OnItemClickListener<ApplicationEntity>) (position, view, viewType, entity) -> {
            if (!loaded) {
                loadApplications(true);
                return;
            }
            // Nothing opens when the auth check fails.
            if (AuthGuard.checkAuthPassed(getContext())) {
                switch (entity.getId()) {
                    case 1: {
                        Intent intent = new Intent(getHostActivity(), ShootEvidenceActivity.class);
                        intent.putExtra("applicationData", JsonUtils.getInstance().toJson(entity));
                        startActivity(intent);
                        break;
                    }
                    case 2: {
                        Intent intent = new Intent(getHostActivity(), AudioEvidenceActivity.class);
                        intent.putExtra("applicationData", JsonUtils.getInstance().toJson(entity));
                        startActivity(intent);
                        break;
                    }
                    case 3: {
                        Intent intent = new Intent(getHostActivity(), ScreenEvidenceActivity.class);
                        intent.putExtra("applicationData", JsonUtils.getInstance().toJson(entity));
                        startActivity(intent);
                        break;
                    }
                    case 4: {
                        Intent intent = new Intent(getHostActivity(), VideoEvidenceActivity.class);
                        intent.putExtra("applicationData", JsonUtils.getInstance().toJson(entity));
                        startActivity(intent);
                        break;
                    }
                    case 5: {
                        Intent intent = new Intent(getHostActivity(), TwoFactorActivity.class);
                        intent.putExtra("applicationData", JsonUtils.getInstance().toJson(entity));
                        startActivity(intent);
                        break;
                    }
                    case 6: {
                        Intent intent = new Intent(getHostActivity(), ThreeFactorActivity.class);
                        intent.putExtra("applicationData", JsonUtils.getInstance().toJson(entity));
                        startActivity(intent);
                        break;
                    }
                    // Ids outside 1 to 6 can only come from the server list. Such an entry opens
                    // in a web view only when isWeb is 1; otherwise the click does nothing.
                    default: {
                        if (entity.getIsWeb() == 1) {
                            WebViewActivity.launchWithUrlAndTheme(getContext(), entity.getApplicationName(), entity.getWebUrl(), false);
                        }
                    }

                }
            }
        });
    }

    @Override
    protected void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Both pull-to-refresh and load-more are off, so loadApplications is the only way the list
        // changes.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        adapter = new ApplicationFtAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void findViews(View v) {
        searchView = (TextView) v.findViewById(R.id.searchTextView);
        recyclerView = (XRecyclerView) v.findViewById(R.id.recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Silent load: it shows no spinner and no error toast, but a 401 still goes to the login
        // flow.
        loadApplications(false);
    }

    /**
     * The parameter shadows the field. The parameter says whether the user asked, which turns on
     * the spinner and error toasts. this.loading is the in-flight guard.
     */
    private void loadApplications(boolean loading) {
        if (loaded) {
            return;
        }
        if (this.loading) {
            return;
        }
        this.loading = true;
        if (loading) {
            showLoading();
        }
        viewModel.loadApplications().observe(ApplicationFragment.this, r -> {
            // Cleared on every reply, so a failed load can be retried by the next resume or click.
            ApplicationFragment.this.loading = false;
            if (loading) {
                hideLoading();
            }
            if (r.getCode() == 200) {
                // Groups entries by type. A new section takes its type as both categoryType and
                // sort, and its name from the first entry; a later entry fills the name only if it
                // is still empty. Example: types 2, 1, 2 give two sections, type 1 with one entry
                // and type 2 with two, each keeping server order.
                Map<Integer, ApplicationCategory> resultMap = new HashMap<>();
                List<ApplicationEntity> entities = r.getData();
                for (int i = 0; i < entities.size(); i++) {
                    ApplicationEntity entity = entities.get(i);
                    ApplicationCategory category;
                    if (resultMap.containsKey(entity.getType())) {
                        category = resultMap.get(entity.getType());
                        if (TextUtils.isEmpty(category.getCategoryName())) {
                            category.setCategoryName(entity.getTypeName());
                        }

                    } else {
                        category = new ApplicationCategory();
                        category.setCategoryType(entity.getType());
                        category.setSort(entity.getType());
                        category.setCategoryName(entity.getTypeName());
                        category.setApplications(new ArrayList<>());

                        resultMap.put(entity.getType(), category);

                    }
                    category.getApplications().add(entity);
                }
                // The server list is emptied once its entries sit in the sections.
                entities.clear();
                List<ApplicationCategory> categories = new ArrayList<>();
                categories.addAll(resultMap.values());
                // HashMap order is not stable, so the sections are ordered by
                // ApplicationCategory's own comparison.
                Collections.sort(categories);
                // The server sections replace the fixed local ones; they are not merged.
                adapter.clearData();
                adapter.addData(categories);
                loaded = true;
            } else if (r.getCode() == 401) {
                LoginNavigator.onPermissionDenied(getHostActivity());
            } else {
                // Failures other than 401 are shown only for a user-started load; silent loads
                // fail quietly.
                if (loading) {
                    if (!TextUtils.isEmpty(r.getMsg())) {
                        showToast(r.getMsg());
                    } else {
                        showToastRes(R.string.text_load_fail);
                    }
                }
            }
        });
    }
}
