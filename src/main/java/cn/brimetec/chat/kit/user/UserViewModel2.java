/*
 * Wraps the ChatManager singleton for user-profile screens. Plain lookups of user info, display
 * names, aliases and settings pass straight through and return at once, while each profile edit
 * returns a new LiveData that its callback fills. Portraits change by one of two paths: an
 * ApiFacade file upload followed by a server call that records the URL, or a ChatManager media
 * upload followed by modifyMyInfo. The instance registers itself as a user-info listener when
 * built and unregisters in onCleared. Updates reach observers only through the list LiveData that
 * getUserListLiveData creates lazily.
 */
package cn.brimetec.chat.kit.user;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.brimetec.chat.kit.bean.FileEntity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.common.OperationResult;
import cn.brimetec.chat.kit.third.utils.FileUtils;
import cn.wildfirechat.message.MessageContentMediaType;
import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.ModifyMyInfoType;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.OnUserInfoUpdateListener;
import cn.wildfirechat.remote.OperationCallback;
import cn.wildfirechat.remote.UploadMediaCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiFacade;

import http.HttpCallback;

/**
 * Implements the listener so that user-info changes reported by ChatManager can be pushed to
 * observers of userListLiveData.
 */
public class UserViewModel2 extends ViewModel implements OnUserInfoUpdateListener {
    /**
     * Stays null until getUserListLiveData is first called, and while it is null onUserInfoUpdate
     * drops every update.
     */
    private MutableLiveData<List<UserInfo>> userListLiveData;

    /**
     * Registers this instance with ChatManager for the ViewModel's whole lifetime; the matching
     * removal is in onCleared.
     */
    public UserViewModel2() {
        ChatManager.getInstance().addUserInfoUpdateListener(this);
    }
    /**
     * Static so it can be called without a ViewModel instance; it forwards groupId to
     * ChatManager.getUserInfos, whereas the instance method getUserInfos always passes null for
     * it.
     */
    public static List<UserInfo> loadUserInfos(List<String> userIds,String groupId) {
        return ChatManager.getInstance().getUserInfos(userIds, groupId);
    }

    /**
     * Runs on the work handler, so it publishes with postValue, which unlike setValue may be
     * called off the main thread and hands the value to the main thread.
     */
    private static void postUserInfo(String uid, boolean refresh, MutableLiveData userInfoLiveData) {
        UserInfo userInfo = ChatManager.getInstance().getUserInfo(uid, refresh);
        userInfoLiveData.postValue(userInfo);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unregisters the listener added in the constructor so that ChatManager stops calling
        // onUserInfoUpdate on this cleared instance.
        ChatManager.getInstance().removeUserInfoUpdateListener(this);
    }

    public String getDisplayName(UserInfo userInfo) {
        return ChatManager.getInstance().getUserDisplayName(userInfo);
    }

    public String getCurrentUserId() {
        return ChatManager.getInstance().getUserId();
    }

    public UserInfo getUserInfoInGroup(String userId, String groupId, boolean refresh) {
        return ChatManager.getInstance().getUserInfo(userId, groupId, refresh);
    }

    public UserInfo getUserInfo(String userId, boolean refresh) {
        return ChatManager.getInstance().getUserInfo(userId, refresh);
    }

    public LiveData<UserInfo> getUserInfoLiveData(String userId, boolean refresh) {
        MutableLiveData<UserInfo> userInfoLiveData = new MutableLiveData<>();
        // Returns an empty LiveData at once; the lookup is posted to ChatManager's work handler
        // instead of running on the caller's thread, and each call's new LiveData receives exactly
        // one value.
        ChatManager.getInstance().getWorkHandler().post(() -> postUserInfo(userId, refresh, userInfoLiveData));
        return userInfoLiveData;
    }

    public List<UserInfo> getUserInfos(List<String> userIds) {
        return ChatManager.getInstance().getUserInfos(userIds, null);
    }

    public String getAlias(int isFriend, String userId) {
        return ChatManager.getInstance().getUserSetting(isFriend, userId);
    }

    /**
     * The returned LiveData is set once from the callback: success gives OperationResult(true, 0),
     * failure gives false with the error code. setValue needs the main thread, so this relies on
     * ChatManager calling back there.
     */
    public MutableLiveData<OperationResult<Boolean>> modifyMyInfo(List<ModifyMyInfoEntry> values) {
        MutableLiveData<OperationResult<Boolean>> result = new MutableLiveData<>();
        ChatManager.getInstance().modifyMyInfo(values, new OperationCallback() {
            @Override
            public void onSuccess() {
                result.setValue(new OperationResult<>(true, 0));
            }

            @Override
            public void onFail(int errorCode) {
                result.setValue(new OperationResult<>(false, errorCode));
            }
        });
        return result;
    }

    /**
     * Unlike modifyMyInfo, both outcomes use the single-argument OperationResult constructor, with
     * 0 on success and the error code on failure, so observers tell them apart by that code.
     */
    public MutableLiveData<OperationResult<Integer>> modifyUserSetting(int userSettingScope, String userSettingKey, String setting) {
        MutableLiveData<OperationResult<Integer>> result = new MutableLiveData<>();
        ChatManager.getInstance().setUserSetting(userSettingScope, userSettingKey, setting, new OperationCallback() {
            @Override
            public void onSuccess() {
                result.setValue(new OperationResult<>(0));
            }

            @Override
            public void onFail(int errorCode) {
                result.setValue(new OperationResult<>(errorCode));
            }
        });
        return result;
    }

    /**
     * Makes two network calls in sequence: the file at path is uploaded with the tag
     * "picture-portrait", then the returned OSS URL is sent to modifyPortrait. Each branch sets
     * the LiveData once. Exceptions and a missing URL become code 1008, while a non-200 upload
     * reply keeps its own code.
     */
    public LiveData<HttpResult> uploadPortrait(String path) {
        MutableLiveData<HttpResult> result = new MutableLiveData<>();
        ApiFacade.uploadFile("picture-portrait", new File(path), new HttpCallback<HttpResult<FileEntity>>() {
            @Override
            public void onSuccess(HttpResult<FileEntity> entityHttpResult) {
                if (entityHttpResult.getCode() == 200) {
                    FileEntity fileEntity = entityHttpResult.getData();
                    // A 200 reply with no file entity or an empty URL cannot go on to the second
                    // call, so it is rewritten in place to code 1008 with message and data
                    // cleared.
                    if (fileEntity == null || TextUtils.isEmpty(fileEntity.getOssFileUrlBoot())) {
                        entityHttpResult.setCode(1008);
                        entityHttpResult.setMsg(null);
                        entityHttpResult.setData(null);
                        result.setValue(entityHttpResult);
                        return;
                    }

                    Map<String, Object> params = new HashMap<>();
                    params.put("url", fileEntity.getOssFileUrlBoot());
                    // The LiveData stays unset until this nested call answers, so observers get
                    // one value that covers both calls.
                    ApiFacade.modifyPortrait(params, new HttpCallback<HttpResult>() {

                        @Override
                        public void onFailure(Throwable e) {
                            HttpResult httpResult = new HttpResult<>();
                            httpResult.setCode(1008);
                            httpResult.setMsg(e.getMessage());
                            result.setValue(httpResult);
                        }

                        @Override
                        public void onSuccess(HttpResult httpResult) {
                            // The result is published before the change is announced. On code 200
                            // the current user's info is read without refresh and passed to
                            // notifyUserInfoUpdate as a one-element list.
                            result.setValue(httpResult);
                            if (httpResult.getCode() == 200) {
                                UserInfo userInfo = getUserInfo(getCurrentUserId(), false);
                                ChatManager.getInstance().notifyUserInfoUpdate(Collections.singletonList(userInfo));
                            }
                        }
                    });
                } else {
                    // A non-200 upload reply keeps its own code and message; only its data is
                    // dropped.
                    entityHttpResult.setData(null);
                    result.setValue(entityHttpResult);
                }
            }

            // A transport failure brings no HttpResult, so one is built with code 1008 and the
            // exception message.
            @Override
            public void onFailure(Throwable e) {
                HttpResult httpResult = new HttpResult<>();
                httpResult.setCode(1008);
                httpResult.setMsg(e.getMessage());
                result.setValue(httpResult);
            }
        });

        return result;
    }

    /**
     * Follows the same two-call flow and error handling as uploadPortrait, except that the URL is
     * sent to savePortrait instead of modifyPortrait.
     */
    public LiveData<HttpResult> uploadPortraitBackup(String path) {
        MutableLiveData<HttpResult> result = new MutableLiveData<>();
        ApiFacade.uploadFile("picture-portrait", new File(path), new HttpCallback<HttpResult<FileEntity>>() {
            @Override
            public void onSuccess(HttpResult<FileEntity> entityHttpResult) {
                if (entityHttpResult.getCode() == 200) {
                    FileEntity fileEntity = entityHttpResult.getData();
                    if (fileEntity == null || TextUtils.isEmpty(fileEntity.getOssFileUrlBoot())) {
                        entityHttpResult.setCode(1008);
                        entityHttpResult.setMsg(null);
                        entityHttpResult.setData(null);
                        result.setValue(entityHttpResult);
                        return;
                    }

                    Map<String, Object> params = new HashMap<>();
                    params.put("url", fileEntity.getOssFileUrlBoot());
                    ApiFacade.savePortrait(params, new HttpCallback<HttpResult>() {
                        @Override
                        public void onFailure(Throwable e) {
                            HttpResult httpResult = new HttpResult<>();
                            httpResult.setCode(1008);
                            httpResult.setMsg(e.getMessage());
                            result.setValue(httpResult);
                        }

                        @Override
                        public void onSuccess(HttpResult httpResult) {
                            result.setValue(httpResult);
                            if (httpResult.getCode() == 200) {
                                UserInfo userInfo = getUserInfo(getCurrentUserId(), false);
                                ChatManager.getInstance().notifyUserInfoUpdate(Collections.singletonList(userInfo));
                            }
                        }
                    });
                } else {
                    entityHttpResult.setData(null);
                    result.setValue(entityHttpResult);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                HttpResult httpResult = new HttpResult<>();
                httpResult.setCode(1008);
                httpResult.setMsg(e.getMessage());
                result.setValue(httpResult);
            }
        });

        return result;
    }

    /**
     * Skips the upload and sends an existing URL straight to savePortrait, with the same 1008
     * handling and the same update notification on code 200.
     */
    public LiveData<HttpResult> setPortraitUrl(String url) {
        MutableLiveData<HttpResult> result = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        ApiFacade.savePortrait(params, new HttpCallback<HttpResult>() {
            @Override
            public void onFailure(Throwable e) {
                HttpResult httpResult = new HttpResult<>();
                httpResult.setCode(1008);
                httpResult.setMsg(e.getMessage());
                result.setValue(httpResult);
            }

            @Override
            public void onSuccess(HttpResult httpResult) {
                result.setValue(httpResult);
                if (httpResult.getCode() == 200) {
                    UserInfo userInfo = getUserInfo(getCurrentUserId(), false);
                    ChatManager.getInstance().notifyUserInfoUpdate(Collections.singletonList(userInfo));
                }
            }
        });

        return result;
    }

    /**
     * Goes through ChatManager instead of ApiFacade: the file is uploaded as PORTRAIT media, then
     * the returned URL is applied through modifyMyInfo with a Modify_Portrait entry. Success sets
     * OperationResult(true, 0), and a failure in either step sets the single-argument form with
     * the error code.
     */
    public MutableLiveData<OperationResult<Boolean>> updatePortrait(String path) {
        MutableLiveData<OperationResult<Boolean>> result = new MutableLiveData<>();
        String suffix = FileUtils.getSuffix(path);
        // Example: when FileUtils.getSuffix returns null for a path, nothing is uploaded and the
        // returned LiveData never receives a value.
        if (suffix != null) {
            ChatManager.getInstance().uploadMediaFile(path, MessageContentMediaType.PORTRAIT.getValue(), new UploadMediaCallback() {
                @Override
                public void onSuccess(String url) {
                    List<ModifyMyInfoEntry> values = new ArrayList<>();
                    values.add(new ModifyMyInfoEntry(ModifyMyInfoType.Modify_Portrait, url));

                    ChatManager.getInstance().modifyMyInfo(values, new OperationCallback() {
                        @Override
                        public void onSuccess() {
                            result.setValue(new OperationResult<>(true, 0));
                        }

                        @Override
                        public void onFail(int errorCode) {
                            result.setValue(new OperationResult<>(errorCode));
                        }
                    });
                }

                // Upload progress is ignored, so observers learn only the final outcome.
                @Override
                public void onProgress(long current, long total) {

                }

                @Override
                public void onFail(int errorCode) {
                    result.setValue(new OperationResult<>(errorCode));
                }
            });
        }
        return result;
    }

    /**
     * Created on the first call and reused after that, so all callers share one list LiveData.
     * Creating it is what lets onUserInfoUpdate start delivering values.
     */
    public MutableLiveData<List<UserInfo>> getUserListLiveData() {
        if (userListLiveData == null) {
            userListLiveData = new MutableLiveData<>();
        }
        return userListLiveData;
    }

    @Override
    public void onUserInfoUpdate(List<UserInfo> userInfoList) {
        // Updates are dropped until the list LiveData exists, and null or empty lists are ignored,
        // so observers never receive an empty list. Because setValue follows, this callback must
        // run on the main thread.
        if (userListLiveData == null || userInfoList == null || userInfoList.isEmpty()) {
            return;
        }

        userListLiveData.setValue(userInfoList);
    }
}
