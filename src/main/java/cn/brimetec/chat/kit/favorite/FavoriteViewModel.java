/*
 * Sends favorite add, delete and list requests through ApiFacade and hands each answer back as
 * LiveData for a caller to observe. Each method builds a new MutableLiveData, starts the request
 * with an HttpCallback and returns the LiveData at once. The callback later posts either the
 * server's result or a built result with code 1008 and the exception message. Nothing is shared
 * between calls, so each observer sees only its own request. Loading also reshapes the server's
 * list into FavoriteItem objects, with each Conversation rebuilt.
 */
package cn.brimetec.chat.kit.favorite;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.api.ApiFacade;

import cn.brimetec.chat.kit.bean.FavCount;
import cn.brimetec.chat.kit.bean.FavDataInfo;
import cn.brimetec.chat.kit.bean.FavListResult;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.utils.JsonUtils;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

import io.reactivex.functions.Function;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import http.HttpCallback;

public class FavoriteViewModel extends ViewModel {

    /**
     * Builds the request body from the item plus the current user's id from ChatManager. The
     * conversation is split into its type value, target and line, so getConversation() must not be
     * null. The returned LiveData holds no value until the request finishes.
     */
    public MutableLiveData<HttpResult<FavCount>> addFavorite(FavoriteItem favoriteItem) {
        MutableLiveData<HttpResult<FavCount>> liveData = new MutableLiveData<>();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", ChatManager.getInstance().getUserId());
        map.put("messageUid", favoriteItem.getMessageUid());
        map.put("type", favoriteItem.getType());
        map.put("convType", favoriteItem.getConversation().type.getValue());
        map.put("convTarget", favoriteItem.getConversation().target);
        map.put("convLine", favoriteItem.getConversation().line);
        map.put("origin", favoriteItem.getOrigin());
        map.put("sender", favoriteItem.getSender());
        map.put("title", favoriteItem.getTitle());
        map.put("url", favoriteItem.getUrl());
        map.put("thumbUrl", favoriteItem.getThumbUrl());
        map.put("data", favoriteItem.getData());

        ApiFacade.addFavorite(map, new HttpCallback<HttpResult<FavCount>>() {
            @Override
            public void onError(Throwable throwable) {
                // A failure is posted as an ordinary result rather than thrown: code 1008 with the
                // throwable's message, so observers check the code in both cases.
                HttpResult<FavCount> result = new HttpResult<>();
                result.setCode(1008);
                result.setMsg(throwable.getMessage());
                liveData.postValue(result);
            }

            @Override
            public void onSuccess(HttpResult<FavCount> favCountHttpResult) {
                // postValue may be called from any thread, and observers get the value on the main
                // thread.
                liveData.postValue(favCountHttpResult);
            }
        });

        return liveData;
    }

    /**
     * Deletes by server id. The raw HttpResult carries only a code and a message, and errors
     * follow the same 1008 convention as addFavorite.
     */
    public MutableLiveData<HttpResult> removeFavorite(int id) {
        MutableLiveData<HttpResult> liveData = new MutableLiveData<>();
        ApiFacade.deleteFavorite(id, new HttpCallback<HttpResult>() {
            @Override
            public void onError(Throwable throwable) {
                HttpResult httpResult = new HttpResult<>();
                httpResult.setCode(1008);
                httpResult.setMsg(throwable.getMessage());
                liveData.postValue(httpResult);
            }

            @Override
            public void onSuccess(HttpResult httpResult) {
                liveData.postValue(httpResult);
            }
        });
        return liveData;
    }


    /**
     * body is passed on unchanged, so any paging or filter keys come from the caller. transform
     * maps the raw FavListResult response to the list type that onSuccess is typed for.
     */
    public MutableLiveData<HttpResult<List<FavoriteItem>>> loadFavorites(Map<String, Object> body) {
        MutableLiveData<HttpResult<List<FavoriteItem>>> liveData = new MutableLiveData<>();
        ApiFacade.getFavorites(body, new HttpCallback<HttpResult<List<FavoriteItem>>>() {
            @Override
            public void onError(Throwable throwable) {
                HttpResult<List<FavoriteItem>> result = new HttpResult<>();
                result.setCode(1008);
                result.setMsg(throwable.getMessage());
                liveData.postValue(result);
            }

            @Override
            public void onSuccess(HttpResult<List<FavoriteItem>> listHttpResult) {
                liveData.postValue(listHttpResult);
            }

            @Override
            public Observable transform(Observable observable) {
                // Code and message are copied in every case, but data is filled only when the code
                // is 200. For example, code 500 gives a result with the server's message and no
                // list set.
                return observable.map(new Function<HttpResult<FavListResult>, HttpResult<List<FavoriteItem>>>() {
                    @Override
                    public HttpResult<List<FavoriteItem>> apply(HttpResult<FavListResult> favListResultHttpResult) {
                        HttpResult<List<FavoriteItem>> result = new HttpResult<List<FavoriteItem>>();
                        result.setCode(favListResultHttpResult.getCode());
                        result.setMsg(favListResultHttpResult.getMsg());
                        if (favListResultHttpResult.getCode() == 200) {
                            List<FavoriteItem> list = new ArrayList<>();
                            List<FavListResult.FavBean> items = favListResultHttpResult.getData().getItems();
                            // A null or empty item array yields an empty list, not null, so a 200
                            // answer always carries a list.
                            if (items != null && !items.isEmpty()) {
                                for (int i = 0; i < items.size(); i++) {
                                    FavListResult.FavBean item = items.get(i);
                                    // Rebuilds the Conversation from the flat convType, convTarget
                                    // and convLine fields, the reverse of how addFavorite flattens
                                    // it.
                                    Conversation conversation = new Conversation(Conversation.ConversationType.type(item.getConvType()), item.getConvTarget(), item.getConvLine());
                                    FavoriteItem favoriteItem = new FavoriteItem(item.getId(), item.getMessageUid(), item.getType(), item.getTimestamp(), conversation, item.getOrigin(), item.getSender(), item.getTitle(), item.getUrl(), item.getThumbUrl(), item.getData());
                                    if (item.getDataInfo() != null) {
                                        // dataInfo is a JSON string parsed with the shared Gson,
                                        // and only its ms value is kept on the item. An item
                                        // without dataInfo keeps FavoriteItem's own ms.
                                        FavDataInfo dataInfo = JsonUtils.getGson().fromJson(item.getDataInfo(), FavDataInfo.class);
                                        if (dataInfo != null) {
                                            favoriteItem.setMs(dataInfo.getMs());
                                        }
                                    }
                                    list.add(favoriteItem);
                                }
                            }
                            result.setData(list);
                        }
                        return result;
                    }
                });
            }
        });
        return liveData;
    }
}
