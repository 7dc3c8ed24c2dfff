/*
 * Offers a grid of portrait choices and hands the chosen one back to the caller through setResult.
 * It asks UserViewModel for server portraits and shuffles them into PortraitAdapter; an empty list
 * or a failed call with a code other than 401 falls back to eight bundled drawables. Tapping an
 * item or pressing confirm puts either a portrait URL or a drawable id into the launching intent
 * and finishes with RESULT_OK. The custom button opens ImageCheckActivity through an
 * activity-result launcher and relays its RESULT_OK data straight back to this activity's caller.
 */
package cn.brimetec.chat.kit.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.core.LoginNavigator;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.AdapterListeners;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.PortraitEntity;
import cn.brimetec.chat.kit.user.adapter.PortraitAdapter;

import com.lqr.picker.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DefaultPortraitActivity extends BaseActivity {

    private RecyclerView portraitList;
    private TextView confirmView;
    private View cancelView;
    private View customView;

    private PortraitAdapter portraitAdapter;
    private UserViewModel viewModel;
    /**
     * Read from the launching intent and only passed on to ImageCheckActivity.
     */
    private String imageUrl;
    /**
     * Registered during field initialisation, as the activity-result API needs registration before
     * the activity starts; a result other than RESULT_OK leaves this screen open.
     */
    private ActivityResultLauncher<Intent> imageCheckLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                setResult(RESULT_OK, result.getData());
                finish();
            }
        }
    });

    /**
     * Confirm is enabled only once some list is in the adapter; server entities keep whatever
     * selected state they arrive with.
     */
    private void handlePortraitsResult(HttpResult result) {
        if (result.getCode() == 200) {
            List<PortraitEntity> portraits = (List<PortraitEntity>) result.getData();
            if (portraits != null && !portraits.isEmpty()) {
                // Shuffles the list in place, so the adapter receives a random order on each load.
                Collections.shuffle(portraits);
                portraitAdapter.setData(portraits);
                confirmView.setEnabled(true);
            } else {
                loadDefaultPortraits();
            }
            return;
        }

        // A 401 hands off to LoginNavigator and leaves the list empty and confirm disabled; every
        // other code uses the bundled portraits.
        if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(this);
            return;
        }

        loadDefaultPortraits();
    }

    private void onCancelClick(View view) {
        finish();
    }

    private void onCustomClick(View view) {
        openImageCheck();
    }

    /**
     * Expects the adapter to report a selected item; a non-empty URL takes priority over the
     * drawable id, and the intent that started this activity is reused as the result data.
     */
    private void onConfirmClick(View view) {
        PortraitEntity selectedPortrait = portraitAdapter.getSelectedItem();
        Intent intent = getIntent();
        if (!TextUtils.isEmpty(selectedPortrait.getUrl())) {
            intent.putExtra("portraitUrl", selectedPortrait.getUrl());
        } else {
            intent.putExtra("selectedPortrait", selectedPortrait.getIconRes()); // 存储默认头像资源ID
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds one entity per bundled drawable with its index as id before shuffling, e.g.
     * default_portrait_3 gets id 2, so ids stay tied to drawables after reordering; the first
     * entry after the shuffle is preselected so onConfirmClick has a selection.
     */
    private void loadDefaultPortraits() {
        int[] defaultPortraitRes = new int[]{R.drawable.default_portrait_1, R.drawable.default_portrait_2, R.drawable.default_portrait_3, R.drawable.default_portrait_4, R.drawable.default_portrait_5, R.drawable.default_portrait_6, R.drawable.default_portrait_7, R.drawable.default_portrait_8};

        List<PortraitEntity> portraits = new ArrayList<>();
        for (int i = 0; i < defaultPortraitRes.length; i++) {
            PortraitEntity portraitEntity = new PortraitEntity();
            portraitEntity.setIconRes(defaultPortraitRes[i]);
            portraitEntity.setId(i);
            portraits.add(portraitEntity);
        }

        Collections.shuffle(portraits);
        portraits.get(0).setSelected(true);
        portraitAdapter.setData(portraits);
        confirmView.setEnabled(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_default_portrait;
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return false;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this, true);
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        portraitList = (RecyclerView) findViewById(R.id.portrait_list);
        confirmView = (TextView) findViewById(R.id.portrait_confirm);
        cancelView = findViewById(R.id.portrait_cancel);
        customView = findViewById(R.id.portrait_custom);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        imageUrl = intent.getStringExtra("imageUrl");
        // Stays disabled until handlePortraitsResult or loadDefaultPortraits fills the adapter.
        confirmView.setEnabled(false);
        portraitAdapter = new PortraitAdapter(this);
        portraitList.setAdapter(portraitAdapter);
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        viewModel.fetchPortraits().observe(this, result -> handlePortraitsResult(result));
        // Unlike onConfirmClick, a tap also puts useDefault=true into the result intent, and like
        // it prefers the URL over the drawable id.
        portraitAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener<PortraitEntity>() {
            @Override
            public void onItemClick(int position, View itemView, int viewType, PortraitEntity portraitEntity) {
                Intent intent = getIntent();

                intent.putExtra("useDefault", true);
                if (!TextUtils.isEmpty(portraitEntity.getUrl())) {
                    intent.putExtra("portraitUrl", portraitEntity.getUrl());
                } else {
                    intent.putExtra("selectedPortrait", portraitEntity.getIconRes()); // 存储默认头像资源ID
                }

                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initListener() {
        cancelView.setOnClickListener(view -> onCancelClick(view));
        customView.setOnClickListener(view -> onCustomClick(view));
        confirmView.setOnClickListener(view -> onConfirmClick(view));
    }

    /**
     * The answer comes back through imageCheckLauncher rather than onActivityResult.
     */
    private void openImageCheck() {
        Intent intent = new Intent(this, ImageCheckActivity.class);
        intent.putExtra("imageUrl", imageUrl);
        imageCheckLauncher.launch(intent);
    }

    /**
     * Unregisters the launcher and drops the reference once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        imageCheckLauncher.unregister();
        imageCheckLauncher = null;
    }
}
