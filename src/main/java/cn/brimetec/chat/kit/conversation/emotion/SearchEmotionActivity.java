/*
 * Searches stickers by keyword and sends the tapped one to the conversation given in the launching
 * Intent, then closes. afterViews finds the views, initData builds the adapter and attaches it to
 * the RecyclerView that afterViews found, and bindEvents wires the listeners. Each search goes
 * through ApiFacade. Its transform turns the raw SearchEmotionResult into a flat list of entities.
 * currentQuery lets callbacks that arrive late drop results for a query that has since changed.
 */
package cn.brimetec.chat.kit.conversation.emotion;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiFacade;

import cn.brimetec.chat.kit.AdapterListeners;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.bean.EmotionEntity;
import cn.brimetec.chat.kit.bean.SearchEmotionResult;
import cn.brimetec.chat.kit.viewmodel.MessageViewModel;
import cn.brimetec.chat.kit.widget.SearchView;
import cn.wildfirechat.model.Conversation;

import com.lqr.picker.statusbar.StatusBarUtil;

import io.reactivex.functions.Function;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import http.HttpCallback;

public class SearchEmotionActivity extends BaseActivity {
    private SearchView searchView;
    private View emptyView;
    private RecyclerView recyclerView;
    private TextView cancelText;
    private View backButton;
    /**
     * Target of the sticker message. It is read from the "conversation" extra and is required.
     */
    private Conversation conversation;

    private MessageViewModel emotionViewModel;
    private EmotionAdapter adapter;
    /**
     * Latest query text. Each async callback compares its own key against this field before it
     * touches the list.
     */
    private String currentQuery;

    private void onBackClick(View view) {
        finish();
    }

    private void onCancelClick(View view) {
        finish();
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    protected void initData() {
        conversation = getIntent().getParcelableExtra("conversation");
        // Without a conversation there is nowhere to send a sticker, so the screen closes before
        // any setup.
        if (conversation == null) {
            finish();
            return;
        }

        emotionViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        adapter = new EmotionAdapter(this);
        // recyclerView must already have been found in afterViews, or this call has no view to
        // use.
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener<EmotionEntity>() {
            @Override
            public void onItemClick(int type, View v, int position, EmotionEntity entity) {
                // Sends the tapped thumbnail URL and its width and height as a sticker message,
                // then closes the search.
                emotionViewModel.sendStickerMessage(conversation, entity.getThumbSrc(), entity.getThumbWidth(), entity.getThumbHeight());
                finish();
            }
        });
    }

    @Override
    protected void bindEvents() {
        backButton.setOnClickListener(this::onBackClick);
        cancelText.setOnClickListener(this::onCancelClick);

        // Every query the SearchView reports goes to searchEmotions.
        searchView.setOnQueryTextListener(this::searchEmotions);
    }

    @Override
    protected boolean useStatusBarColor() {
        return false;
    }

    @Override
    protected void afterViews() {
        StatusBarUtil.setLightMode(this, true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        searchView = findViewById(R.id.searchView);
        emptyView = findViewById(R.id.emptyView);
        recyclerView = findViewById(R.id.recyclerView);
        cancelText = findViewById(R.id.cancelTextView);
        backButton = findViewById(R.id.backView);
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_search_emotion;
    }

    @Override
    public boolean isTranslucent() {
        return true;
    }

    /**
     * Stores the key as currentQuery before the request starts, so that responses to older keys
     * can recognise they are stale. An empty key clears the list and shows the empty view without
     * calling the API.
     */
    void searchEmotions(String key) {
        currentQuery = key;
        if (TextUtils.isEmpty(key)) {
            showResults(false);
            return;
        }

        ApiFacade.searchEmotion(key, new HttpCallback<List<EmotionEntity>>() {
            @Override
            public void onSuccess(List<EmotionEntity> item) {
                // Example: typing "ca" and then "cat" starts two requests. If the "ca" response
                // arrives last, "ca" differs from currentQuery "cat", and that response is
                // dropped.
                if (!TextUtils.equals(key, currentQuery)) {
                    return;
                }
                // showResults(true) clears the adapter first, so new results replace the old ones
                // instead of piling up.
                if (!item.isEmpty()) {
                    showResults(true);
                    adapter.addData(item);
                } else {
                    showResults(false);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!TextUtils.equals(key, currentQuery)) {
                    return;
                }
                // A failed request for the current key shows the empty view and an empty list.
                showResults(false);
            }

            @Override
            public Observable transform(Observable obs) {
                Observable map = obs.map(new Function<SearchEmotionResult, List<EmotionEntity>>() {
                    @Override
                    public List<EmotionEntity> apply(SearchEmotionResult result) throws Exception {
                        List<EmotionEntity> entities = new ArrayList<>();
                        SearchEmotionResult.DataBean data = result.getData();
                        // When data is null the list comes back empty, and onSuccess then shows
                        // the empty view.
                        if (data != null) {
                            // 设置NormalEmotion开始
                            List<SearchEmotionResult.DataBean.EmotionsBean> emotions = data.getEmotions();
                            if (emotions != null && !emotions.isEmpty()) {
                                for (int i = 0; i < emotions.size(); i++) {
                                    SearchEmotionResult.DataBean.EmotionsBean emotionsBean = emotions.get(i);
                                    // Entries that are null or have no thumbSrc are skipped, so
                                    // every entity built has a thumbnail to load.
                                    if (emotionsBean != null && !TextUtils.isEmpty(emotionsBean.getThumbSrc())) {
                                        EmotionEntity emotionEntity = new EmotionEntity(emotionsBean.getThumbSrc(), emotionsBean.getIdx(), emotionsBean.getSource());
                                        entities.add(emotionEntity);
                                    }
                                }
                            }
                            // 设置NormalEmotion结束

                            // 设置CustomEmotion开始
                            List<List<SearchEmotionResult.DataBean.GroupListBean>> groupLists = data.getGroupList();
                            // Each inner group list is flattened in order. These custom entries
                            // come after all the normal emotions.
                            for (int i = 0; i < groupLists.size(); i++) {
                                List<SearchEmotionResult.DataBean.GroupListBean> groupListBeans = groupLists.get(i);
                                if (groupListBeans != null && !groupListBeans.isEmpty()) {
                                    for (SearchEmotionResult.DataBean.GroupListBean groupListBean : groupListBeans) {
                                        if (groupListBean != null && !TextUtils.isEmpty(groupListBean.getThumbSrc())) {
                                            EmotionEntity emotionEntity = new EmotionEntity(groupListBean.getThumbSrc(), groupListBean.getGroupId(), groupListBean.getPicUrl());
                                            // Width and height are copied only when both are
                                            // present. Otherwise the entity keeps whatever its
                                            // constructor set.
                                            if (groupListBean.getThumbWidth() != null && groupListBean.getThumbHeight() != null) {
                                                emotionEntity.setThumbWidth(groupListBean.getThumbWidth());
                                                emotionEntity.setThumbHeight(groupListBean.getThumbHeight());
                                            }
                                            entities.add(emotionEntity);
                                        }
                                    }
                                }
                            }
                            // 设置CustomEmotion结束
                        }
                        // The order is normal emotions first, then group entries in list order;
                        // the adapter shows them in that order.
                        return entities;
                    }
                });
                return map;
            }
        });
    }

    private void clearEmotions() {
        // Clears only when there are items.
        if (adapter.getItemCount() > 0) {
            adapter.clear();
        }
    }

    /**
     * Always empties the list first. With true, the caller adds items afterwards. With false, only
     * the empty view stays visible.
     */
    private void showResults(boolean haveResult) {
        clearEmotions();
        if (haveResult) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
