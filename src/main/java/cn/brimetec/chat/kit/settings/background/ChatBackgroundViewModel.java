/*
 * Wraps the chat-background HTTP calls, handing each ApiFacade callback's result to a new LiveData
 * through postValue, which may be called from any thread. A transport failure becomes an
 * HttpResult with code 1008 and the exception's message, so observers get one result type for both
 * outcomes. Saving a local file takes two requests: uploadFile returns a hosted URL, which then
 * goes to the same save request used for a URL chosen from the list. A successful save notifies
 * UserSession's profile listeners. The view model is itself one of those listeners and relays each
 * onName value into backgroundLiveData until onCleared unregisters it.
 */
package cn.brimetec.chat.kit.settings.background;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiFacade;
import app.core.UserSession;
import app.listener.NameListener;

import cn.brimetec.chat.kit.bean.ChatBackgroundEntity;
import cn.brimetec.chat.kit.bean.FileEntity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.UserInfoResult;
import cn.wildfirechat.remote.ChatManager;

import http.HttpCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatBackgroundViewModel extends ViewModel implements NameListener {
    /**
     * Receives the values that UserSession passes to onName; exposed through
     * getBackgroundLiveData.
     */
    private MutableLiveData<String> backgroundLiveData;

    public ChatBackgroundViewModel() {
        super();
        backgroundLiveData = new MutableLiveData<>();
        // Registration here is paired with removal in onCleared, so the session does not keep the
        // view model after it is cleared.
        UserSession.getInstance().addProfileListener(this);
    }

    private void saveLocalBackground(String newBackground) {
        UserSession.getInstance().notifyProfileAsync(newBackground);
    }

    /**
     * Only a 200 response updates the cached UserInfoResult and notifies listeners. The result is
     * posted in every case so that the fragment can report failures.
     */
    private void uploadBackgroundUrl(MutableLiveData<HttpResult> liveData, String newBackground) {
        Map<String, Object> params = new HashMap<>();
        params.put("background", newBackground);
        ApiFacade.saveChatBackground(params, new HttpCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                if (result.getCode() == 200) {
                    updateUserInfoBackground(newBackground);
                    saveLocalBackground(newBackground);
                }
                liveData.postValue(result);
            }

            @Override
            public void onFailure(Throwable exception) {
                HttpResult result = new HttpResult();
                result.setCode(1008);
                result.setMsg(exception.getMessage());
                liveData.postValue(result);
            }
        });

    }

    /**
     * Sends the current user's id, the target and the URL. On 200 it notifies profile listeners
     * but leaves the cached UserInfoResult unchanged.
     */
    private void setTargetBackground(MutableLiveData<HttpResult> liveData, String userId, String newBackground) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", ChatManager.Instance().getUserId());
        params.put("targetId", userId);
        params.put("background", newBackground);
        ApiFacade.saveTargetChatBackground(params, new HttpCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                if (result.getCode() == 200) {
                    saveLocalBackground(newBackground);
                }
                liveData.postValue(result);
            }

            @Override
            public void onFailure(Throwable exception) {
                HttpResult result = new HttpResult();
                result.setCode(1008);
                result.setMsg(exception.getMessage());
                liveData.postValue(result);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        UserSession.getInstance().removeProfileListener(this);
    }

    /**
     * Returns the per-target background request's result in the same way, with failures posted as
     * code 1008.
     */
    public LiveData<HttpResult<String>> fetchTargetBackground(String uid) {
        MutableLiveData<HttpResult<String>> liveData = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", ChatManager.Instance().getUserId());
        params.put("targetId", uid);
        ApiFacade.getTargetChatBackground(params, new HttpCallback<HttpResult<String>>() {
            @Override
            public void onFailure(Throwable exception) {
                HttpResult result = new HttpResult();
                result.setCode(1008);
                result.setMsg(exception.getMessage());
                liveData.postValue(result);
            }

            @Override
            public void onSuccess(HttpResult<String> result) {
                liveData.postValue(result);
            }
        });

        return liveData;
    }

    public LiveData<HttpResult<List<ChatBackgroundEntity>>> fetchBackgroundList() {
        MutableLiveData<HttpResult<List<ChatBackgroundEntity>>> liveData = new MutableLiveData<>();
        ApiFacade.getChatBackgroundList(new HttpCallback<HttpResult<List<ChatBackgroundEntity>>>() {
            @Override
            public void onFailure(Throwable exception) {
                HttpResult result = new HttpResult();
                result.setCode(1008);
                result.setMsg(exception.getMessage());
                liveData.postValue(result);
            }

            @Override
            public void onSuccess(HttpResult<List<ChatBackgroundEntity>> result) {
                liveData.postValue(result);
            }
        });

        return liveData;
    }

    public MutableLiveData<String> getBackgroundLiveData() {
        return backgroundLiveData;
    }

    /**
     * Reads the user-wide background from the session's cached profile.
     */
    public String getLocalBackground() {
        return UserSession.getInstance().getUserInfoResult().getChatBackground();
    }

    public LiveData<HttpResult> uploadBackground(boolean isFile, String background) {
        MutableLiveData<HttpResult> liveData = new MutableLiveData<>();
        if (!isFile) { // 选择的发布网络图片
            uploadBackgroundUrl(liveData, background);
            return liveData;
        }
        // A non-200 upload response is posted with code 1008, keeping the server's message, and no
        // save request follows.
        ApiFacade.uploadFile("conversation-background-image", new File(background), new HttpCallback<HttpResult<FileEntity>>() {
            @Override
            public void onFailure(Throwable exception) {
                HttpResult result = new HttpResult();
                result.setCode(1008);
                result.setMsg(exception.getMessage());
                liveData.postValue(result);
            }

            @Override
            public void onSuccess(HttpResult<FileEntity> result) {
                if (result.getCode() == 200) {
                    FileEntity entity = result.getData();
                    // The hosted URL replaces the local path, so the value saved and cached is the
                    // server's address.
                    String background = entity.getOssFileUrlBoot();
                    uploadBackgroundUrl(liveData, background);
                } else {
                    result.setCode(1008);
                    result.setMsg(result.getMsg());
                    liveData.postValue(result);
                }
            }
        });

        return liveData;
    }

    public LiveData<HttpResult> setBackgroundFor(boolean isFile, String background, String targetId) {
        MutableLiveData<HttpResult> liveData = new MutableLiveData<>();
        if (!isFile) { // 选择的发布网络图片
            setTargetBackground(liveData, targetId, background);
            return liveData;
        }
        ApiFacade.uploadFile("conversation-background-image", new File(background), new HttpCallback<HttpResult<FileEntity>>() {
            @Override
            public void onFailure(Throwable exception) {
                HttpResult result = new HttpResult();
                result.setCode(1008);
                result.setMsg(exception.getMessage());
                liveData.postValue(result);
            }

            @Override
            public void onSuccess(HttpResult<FileEntity> result) {
                if (result.getCode() == 200) {
                    FileEntity entity = result.getData();
                    String background = entity.getOssFileUrlBoot();
                    setTargetBackground(liveData, targetId, background);
                } else {
                    result.setCode(1008);
                    result.setMsg(result.getMsg());
                    liveData.postValue(result);
                }
            }
        });

        return liveData;
    }

    public void updateUserInfoBackground(String backgroundUrl) {
        UserInfoResult userInfoResult = UserSession.getInstance().getUserInfoResult();
        // Without a cached profile there is nothing to update, and the call does nothing.
        if (userInfoResult != null) {
            userInfoResult.setChatBackground(backgroundUrl);
            UserSession.getInstance().setUserInfoResult(userInfoResult);
        }
    }

    @Override
    public void onName(String name) {
        // postValue lets the session call this from any thread.
        backgroundLiveData.postValue(name);
    }
}
