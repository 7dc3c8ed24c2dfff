package cn.brimetec.chat.kit.favorite;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.api.ApiFacade;
import cn.brimetec.chat.kit.bean.FavListResult;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.favorite.viewholder.FavViewHolder;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import http.HttpCallback;

/**
 * Searches the user's favourites on the server: those of the current type (-100 any) whose text,
 * title or origin holds the keyword. Rows are the favourites list's rows.
 */
public class FavoriteSearchFragment extends cn.brimetec.chat.kit.search.SearchFragment<FavoriteItem, RecyclerView.ViewHolder> {
    private int favType = -100;

    public void setFavType(int favType) {
        this.favType = favType;
    }

    @Override
    public List<FavoriteItem> search(String keyword) {
        CountDownLatch latch = new CountDownLatch(1);
        List<FavoriteItem> result = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", ChatManager.getInstance().getUserId());
        params.put("keyword", keyword);
        params.put("id", 0);
        params.put("count", 100);
        if (favType != -100) {
            params.put("type", favType);
        }
        ApiFacade.getFavorites(params, new HttpCallback<HttpResult<FavListResult>>() {
            @Override
            public void onSuccess(HttpResult<FavListResult> response) {
                if (response.getCode() == 200 && response.getData() != null && response.getData().getItems() != null) {
                    for (FavListResult.FavBean item : response.getData().getItems()) {
                        Conversation conversation = new Conversation(Conversation.ConversationType.type(item.getConvType()), item.getConvTarget(), item.getConvLine());
                        result.add(new FavoriteItem(item.getId(), item.getMessageUid(), item.getType(), item.getTimestamp(), conversation,
                                item.getOrigin(), item.getSender(), item.getTitle(), item.getUrl(), item.getThumbUrl(), item.getData()));
                    }
                }
                latch.countDown();
            }

            @Override
            public void onFailure(Throwable throwable) {
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result;
    }

    @Override
    public int getViewType(FavoriteItem item) {
        return item.getType();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(Fragment fragment, @NonNull ViewGroup parent, int viewType) {
        return new FavoriteAdapter(fragment).onCreateViewHolder(parent, viewType);
    }

    @Override
    public void bindViewHolder(Fragment fragment, RecyclerView.ViewHolder holder, FavoriteItem item) {
        ((FavViewHolder) holder).bind(fragment, item);
    }
}
