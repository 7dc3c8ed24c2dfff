/*
 * Connects profile screens to the server and to the shared UserSession. Each public network method
 * builds a parameter map, calls the matching ApiFacade method, and returns a fresh LiveData that
 * its callback fills with one HttpResult. For profile edits, a reply with code 200 triggers a
 * private helper. The helper reads the session's UserInfoResult, changes one field and writes it
 * back through saveUserInfoLocal, so the cached profile follows the server. Transport failures
 * become a built HttpResult with code 1008 and the exception message, so observers handle one
 * shape on every path. The instance also listens to UserSession from construction until onCleared,
 * republishing pushed profiles through getUserInfoLiveData.
 */
package cn.brimetec.chat.kit.user;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.api.ApiFacade;
import app.core.AppConfig;
import app.core.UserSession;
import app.listener.UserInfoResultListener;

import cn.brimetec.chat.kit.bean.FaceVerifyResult;
import cn.brimetec.chat.kit.bean.FileEntity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.PortraitEntity;
import cn.brimetec.chat.kit.bean.UserInfoResult;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import http.HttpCallback;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserViewModel extends ViewModel implements UserInfoResultListener {

    //单个用户
    private MutableLiveData<UserInfoResult> userInfoLiveData = new MutableLiveData<>();


    /**
     * This registration must stay paired with removeUserResultListener in onCleared. Each instance
     * adds itself exactly once, here.
     */
    public UserViewModel() {
        //注册
        UserSession.getInstance().addUserResultListener(this);
    }


    /**
     * Runs after a successful rename. It stores "0" in the rename flag and clears the id before
     * saving. It does nothing while the session holds no profile.
     */
    private void disableNameUpdate() {
        UserInfoResult userInfoResult = getLocalUserInfo();
        if (userInfoResult != null) {
            userInfoResult.setIsCanUpdateName("0");
            userInfoResult.setId(null);
            saveUserInfoLocal(userInfoResult);
        }
    }

    /**
     * Same read-modify-write as disableNameUpdate, including clearing the id. With no cached
     * profile it is a no-op, so the server change only shows locally once fetchCurrentUserInfo
     * saves a profile.
     */
    private void updateCompanyLocal(String company) {
        UserInfoResult userInfoResult = getLocalUserInfo();
        if (userInfoResult != null) {
            userInfoResult.setCompany(company);
            userInfoResult.setId(null);
            saveUserInfoLocal(userInfoResult);
        }
    }

    /**
     * This helper and the field helpers below follow one pattern: read the session profile, set a
     * single field, and save through saveUserInfoLocal. Each skips silently when no profile is
     * cached; updateSignContractLocal is the one exception.
     */
    private void updateCurrentAddressLocal(String currentAddress) {
        UserInfoResult userInfoResult = getLocalUserInfo();
        if (userInfoResult != null) {
            userInfoResult.setCurrentAddress(currentAddress);
            saveUserInfoLocal(userInfoResult);
        }
    }

    private void updateEmailLocal(String email) {
        UserInfoResult userInfoResult = getLocalUserInfo();
        if (userInfoResult != null) {
            userInfoResult.setEmail(email);
            saveUserInfoLocal(userInfoResult);
        }
    }

    /**
     * Called only from verifyIdCardNumber, when the caller asked for a local update and the reply
     * was 200. It stores "1" as the id-card flag.
     */
    private void markIdCardVerified() {
        UserInfoResult userInfoResult = getLocalUserInfo();
        if (userInfoResult != null) {
            userInfoResult.setIsHaveIdCard("1");
            saveUserInfoLocal(userInfoResult);
        }
    }


    private void updateIntroduceLocal(String introduce) {
        UserInfoResult userInfoResult = getLocalUserInfo();
        if (userInfoResult != null) {
            userInfoResult.setIntroduce(introduce);
            saveUserInfoLocal(userInfoResult);
        }
    }

    /**
     * Used by verifyFace. The value saved is the phone the caller passed in, not anything read
     * from the reply.
     */
    private void updatePhoneLocal(String phone) {
        UserInfoResult userInfoResult = getLocalUserInfo();
        if (userInfoResult != null) {
            userInfoResult.setPhone(phone);
            saveUserInfoLocal(userInfoResult);
        }
    }

    private void updateQqLocal(String qq) {
        UserInfoResult userInfoResult = getLocalUserInfo();
        if (userInfoResult != null) {
            userInfoResult.setQq(qq);
            saveUserInfoLocal(userInfoResult);
        }
    }

    /**
     * Unlike the other helpers, this one never skips. With no cached profile it saves a new
     * UserInfoResult carrying just the contract flag set here.
     */
    private void updateSignContractLocal(String isSIgnContract) {
        UserInfoResult userInfoResult = getLocalUserInfo();
        if (userInfoResult == null) {
            userInfoResult = new UserInfoResult();
        }
        userInfoResult.setIsSignContract(isSIgnContract);
        saveUserInfoLocal(userInfoResult);
    }

    /**
     * This is the write path for the field helpers and for fetchCurrentUserInfo. A null result,
     * such as a 200 reply with no data, is dropped instead of reaching updateUserResult.
     */
    private void saveUserInfoLocal(UserInfoResult userInfoResult) {
        if (userInfoResult != null) {
            UserSession.getInstance().updateUserResult(userInfoResult);
        }
    }

    private void updateWechatLocal(String wechatId) {
        UserInfoResult userInfoResult = getLocalUserInfo();
        if (userInfoResult != null) {
            userInfoResult.setWechat(wechatId);
            saveUserInfoLocal(userInfoResult);
        }
    }

    private void updateBackgroundLocal(String ossFileUrlBoot) {
        UserInfoResult userInfoResult = getLocalUserInfo();
        if (userInfoResult != null) {
            userInfoResult.setBackground(ossFileUrlBoot);
            saveUserInfoLocal(userInfoResult);
        }
    }

    /**
     * Has no server call. It saves through updateUserInfo, which calls setUserInfoResult instead
     * of updateUserResult. It does nothing when no profile is cached.
     */
    public void updateChatBackground(String chatBackground) {
        UserInfoResult userInfoResult = getLocalUserInfo();
        if (userInfoResult != null) {
            userInfoResult.setChatBackground(chatBackground);
            updateUserInfo(userInfoResult);
        }
    }

    /**
     * The single-field update calls below work the same way. The server is told first, and the
     * cached profile changes only when the reply code is 200. Any other code leaves local data as
     * it was, while the reply still reaches the observer.
     */
    public LiveData<HttpResult> updateCompany(final String company) {
        MutableLiveData<HttpResult> userResult = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("company", company);
        ApiFacade.updateCompany(params, new HttpCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult data) {
                //更新本地数据
                if (data.getCode() == 200) {
                    updateCompanyLocal(company);
                }
                // Set after the local update, so an observer that reads getLocalUserInfo when this
                // value arrives already sees the new company.
                userResult.setValue(data);
            }

            @Override
            public void onFailure(Throwable ex) {
                // Every failure path in this class uses 1008, so an observer cannot tell a
                // transport failure from a server reply that itself carried 1008. The message may
                // be null if the exception has none.
                HttpResult httpResult = new HttpResult();
                httpResult.setCode(1008);
                httpResult.setMsg(ex.getMessage());
                userResult.setValue(httpResult);
            }
        });
        return userResult;
    }

    /**
     * Same flow as updateCompany, with the value sent under the key currentAddress. The id is left
     * untouched in the local save.
     */
    public LiveData<HttpResult> updateCurrentAddress(final String currentAddress) {
        MutableLiveData<HttpResult> userResult = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("currentAddress", currentAddress);
        ApiFacade.updateCurrentAddress(params, new HttpCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult data) {
                //更新本地数据
                if (data.getCode() == 200) {
                    updateCurrentAddressLocal(currentAddress);
                }
                userResult.setValue(data);
            }

            @Override
            public void onFailure(Throwable ex) {
                HttpResult httpResult = new HttpResult();
                httpResult.setCode(1008);
                httpResult.setMsg(ex.getMessage());
                userResult.setValue(httpResult);
            }
        });
        return userResult;
    }

    /**
     * Same flow as updateCompany, with the address sent under the key email.
     */
    public LiveData<HttpResult> updateEmail(final String email) {
        MutableLiveData<HttpResult> userResult = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        ApiFacade.updateEmail(params, new HttpCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult data) {
                //更新本地数据
                if (data.getCode() == 200) {
                    updateEmailLocal(email);
                }
                userResult.setValue(data);
            }

            @Override
            public void onFailure(Throwable ex) {
                HttpResult httpResult = new HttpResult();
                httpResult.setCode(1008);
                httpResult.setMsg(ex.getMessage());
                userResult.setValue(httpResult);
            }
        });
        return userResult;
    }

    /**
     * Same flow as updateCompany, keyed introduce. A 200 reply copies the submitted text into the
     * cached profile.
     */
    public LiveData<HttpResult> updateIntroduce(final String introduce) {
        MutableLiveData<HttpResult> userResult = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("introduce", introduce);
        ApiFacade.updateIntroduce(params, new HttpCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult data) {
                //更新本地数据
                if (data.getCode() == 200) {
                    updateIntroduceLocal(introduce);
                }
                userResult.setValue(data);
            }

            @Override
            public void onFailure(Throwable ex) {
                HttpResult httpResult = new HttpResult();
                httpResult.setCode(1008);
                httpResult.setMsg(ex.getMessage());
                userResult.setValue(httpResult);
            }
        });
        return userResult;
    }

    /**
     * The face data is optional. When metaInfo is null, name and idNo are left out even if given,
     * so only uid, mobile and code are sent. For example, verifyFace("A", "X", null, "u1", "p",
     * "c") sends three keys; with a non-null metaInfo it sends six.
     */
    public LiveData<HttpResult<FaceVerifyResult>> verifyFace(String name, String idNumber, String metaInfo, String uid, String phone, String code) {
        MutableLiveData<HttpResult<FaceVerifyResult>> userResult = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        if (metaInfo != null) {
            params.put("name", name);
            params.put("idNo", idNumber);
            params.put("metaInfo", metaInfo);
        }
        params.put("uid", uid);
        params.put("mobile", phone);
        params.put("code", code);
        ApiFacade.verifyFace(params, new HttpCallback<HttpResult<FaceVerifyResult>>() {
            @Override
            public void onSuccess(HttpResult<FaceVerifyResult> data) {
                //更新本地数据
                if (data.getCode() == 200) {
                    // A 200 reply stores the submitted phone locally. The FaceVerifyResult payload
                    // reaches the observer untouched.
                    updatePhoneLocal(phone);
                }
                userResult.setValue(data);
            }

            @Override
            public void onFailure(Throwable ex) {
                // This failure result carries no data, so observers must check the code before
                // reading the FaceVerifyResult.
                HttpResult httpResult = new HttpResult();
                httpResult.setCode(1008);
                httpResult.setMsg(ex.getMessage());
                userResult.setValue(httpResult);
            }
        });
        return userResult;
    }

    /**
     * Same flow as updateCompany, keyed qq.
     */
    public LiveData<HttpResult> updateQq(final String qq) {
        MutableLiveData<HttpResult> userResult = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("qq", qq);
        ApiFacade.updateQq(params, new HttpCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult data) {
                //更新本地数据
                if (data.getCode() == 200) {
                    updateQqLocal(qq);
                }
                userResult.setValue(data);
            }

            @Override
            public void onFailure(Throwable ex) {
                HttpResult httpResult = new HttpResult();
                httpResult.setCode(1008);
                httpResult.setMsg(ex.getMessage());
                userResult.setValue(httpResult);
            }
        });
        return userResult;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Undoes the constructor's registration, so the session stops calling onUserInfoResult on
        // this instance once its scope ends.
        UserSession.getInstance().removeUserResultListener(this);
    }

    /**
     * Public counterpart of saveUserInfoLocal that goes through setUserInfoResult. A null argument
     * is ignored.
     */
    public void updateUserInfo(UserInfoResult userInfoResult) {
        if (userInfoResult != null) {
            UserSession.getInstance().setUserInfoResult(userInfoResult);
        }
    }

    /**
     * Same flow as updateCompany, keyed wechat. The parameter is effectively final, so the
     * callback can read it.
     */
    public LiveData<HttpResult> updateWechat(String wechat) {
        MutableLiveData<HttpResult> userResult = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("wechat", wechat);
        ApiFacade.updateWechat(params, new HttpCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult data) {
                //更新本地数据
                if (data.getCode() == 200) {
                    updateWechatLocal(wechat);
                }
                userResult.setValue(data);
            }

            @Override
            public void onFailure(Throwable ex) {
                HttpResult httpResult = new HttpResult();
                httpResult.setCode(1008);
                httpResult.setMsg(ex.getMessage());
                userResult.setValue(httpResult);
            }
        });
        return userResult;
    }

    /**
     * Returned as MutableLiveData, so callers can set values too. The session listener is the
     * other writer.
     */
    public MutableLiveData<UserInfoResult> getUserInfoLiveData() {
        return userInfoLiveData;
    }

    /**
     * The reply is forwarded without touching local state. Both target and uid go to the server as
     * given.
     */
    public LiveData<HttpResult> blockUser(String target, String uid) {
        MutableLiveData<HttpResult> userResult = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("target", target);
        params.put("uid", uid);
        ApiFacade.blockUser(params, new HttpCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult data) {
                userResult.setValue(data);
            }

            @Override
            public void onFailure(Throwable ex) {
                HttpResult httpResult = new HttpResult();
                httpResult.setCode(1008);
                httpResult.setMsg(ex.getMessage());
                userResult.setValue(httpResult);
            }
        });
        return userResult;
    }

    /**
     * Sends name and idNo. Unlike verifyIdCardNumber, a 200 reply here does not set the local
     * id-card flag.
     */
    public LiveData<HttpResult> verifyIdCard(String name, String idCardNumber) {
        MutableLiveData<HttpResult> userResult = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("idNo", idCardNumber);
        ApiFacade.verifyIdCard(params, new HttpCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult data) {
                userResult.setValue(data);
            }

            @Override
            public void onFailure(Throwable ex) {
                HttpResult httpResult = new HttpResult();
                httpResult.setCode(1008);
                httpResult.setMsg(ex.getMessage());
                userResult.setValue(httpResult);
            }
        });
        return userResult;
    }

    /**
     * updateLocal lets a caller check a number without changing the cached profile. The flag is
     * set only when updateLocal is true and the code is 200. For example, (false, n) with a 200
     * reply leaves the local flag unchanged.
     */
    public LiveData<HttpResult> verifyIdCardNumber(final boolean updateLocal, String idCardNumber) {
        MutableLiveData<HttpResult> userResult = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("idNo", idCardNumber);
        ApiFacade.verifyIdCardNumber(params, new HttpCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult data) {
                //更新本地数据
                if (data.getCode() == 200 && updateLocal) {
                    markIdCardVerified();
                }
                userResult.setValue(data);
            }

            @Override
            public void onFailure(Throwable ex) {
                HttpResult httpResult = new HttpResult();
                httpResult.setCode(1008);
                httpResult.setMsg(ex.getMessage());
                userResult.setValue(httpResult);
            }
        });
        return userResult;
    }

    /**
     * The uid is passed directly, not in a map. No session or local profile state is cleared here,
     * whatever the reply.
     */
    public LiveData<HttpResult> deleteAccount(String uid) {
        MutableLiveData<HttpResult> userResult = new MutableLiveData<>();
        ApiFacade.deleteAccount(uid, new HttpCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult data) {
                userResult.setValue(data);
            }

            @Override
            public void onFailure(Throwable ex) {
                HttpResult httpResult = new HttpResult();
                httpResult.setCode(1008);
                httpResult.setMsg(ex.getMessage());
                userResult.setValue(httpResult);
            }
        });
        return userResult;
    }

    /**
     * Returns the raw reply without saving it. fetchCurrentUserInfo is the variant that writes to
     * the session.
     */
    public LiveData<HttpResult> fetchUserInfo(String uid) {
        MutableLiveData<HttpResult> userResult = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        ApiFacade.fetchUserInfo(params, new HttpCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult data) {
                userResult.setValue(data);
            }

            @Override
            public void onFailure(Throwable ex) {
                HttpResult httpResult = new HttpResult();
                httpResult.setCode(1008);
                httpResult.setMsg(ex.getMessage());
                userResult.setValue(httpResult);
            }
        });
        return userResult;
    }

    /**
     * 获取所有用户
     */
    public List<UserInfo> getAllUserInfos() {
        // Delegates to UserSession.getFriendList2 with no network call.
        return UserSession.getInstance().getFriendList2();
    }


    public UserInfo cacheUserInfo(UserInfo userInfo) {
        // Returns whatever UserSession.matchUser gives for the argument, without any network call.
        return UserSession.getInstance().matchUser(userInfo);
    }

    //获取本地用户信息
    public UserInfoResult getLocalUserInfo() {
        // Every local helper reads through this method. Callers treat a null return as "no profile
        // yet", which is why each of them checks for it.
        return UserSession.getInstance().getUserInfoResult();
    }

    //获取当前用户信息
    public LiveData<HttpResult<UserInfoResult>> fetchCurrentUserInfo() {
        //当前用户
        MutableLiveData<HttpResult<UserInfoResult>> userInfoResultLiveData = new MutableLiveData<>();
        ApiFacade.fetchCurrentUserInfo(new HttpCallback<HttpResult<UserInfoResult>>() {
            @Override
            public void onSuccess(HttpResult<UserInfoResult> data) {
                // On 200 the payload is saved to the session before the observer is notified. A
                // screen reading getLocalUserInfo on this value then sees the new profile.
                if (data.getCode() == 200) {
                    UserInfoResult result = data.getData();
                    saveUserInfoLocal(result);
                }
                userInfoResultLiveData.setValue(data);
            }

            @Override
            public void onFailure(Throwable ex) {
                HttpResult httpResult = new HttpResult();
                httpResult.setCode(1008);
                httpResult.setMsg(ex.getMessage());
                userInfoResultLiveData.setValue(httpResult);
            }
        });
        return userInfoResultLiveData;
    }


    public LiveData<HttpResult<UserInfoResult>> fetchUserInfoWithRefresh(boolean refresh, String uid) {
        MutableLiveData<HttpResult<UserInfoResult>> userInfoResultLiveData = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        // The refresh flag is passed through to ApiFacade unchanged. The reply is not saved
        // locally, even with code 200.
        ApiFacade.fetchUserInfoWithRefresh(refresh, params, new HttpCallback<HttpResult<UserInfoResult>>() {
            @Override
            public void onSuccess(HttpResult<UserInfoResult> data) {
                userInfoResultLiveData.setValue(data);
            }

            @Override
            public void onFailure(Throwable ex) {
                HttpResult httpResult = new HttpResult();
                httpResult.setCode(1008);
                httpResult.setMsg(ex.getMessage());
                userInfoResultLiveData.setValue(httpResult);
            }
        });
        return userInfoResultLiveData;
    }

    public boolean isType12(int userFlag) {
        // This and the following flag checks delegate the int unchanged to UserSession and add no
        // logic of their own.
        return UserSession.getInstance().isType12(userFlag);
    }

    public boolean isType11(int userFlag) {
        return UserSession.getInstance().isType11(userFlag);
    }

    //是否是客服
    public boolean isKefuUser(String uid) {
        // Answers from the cached profile only. No profile, a null list or an empty list all give
        // false, so the answer can change after fetchCurrentUserInfo saves a new profile.
        UserInfoResult userInfoResult = getLocalUserInfo();
        if (userInfoResult == null) {
            return false;
        }
        List<String> kefuUidList = userInfoResult.getKefuUidList();
        if (kefuUidList != null && !kefuUidList.isEmpty()) {
            return kefuUidList.contains(uid);
        } else {
            return false;
        }
    }

    public boolean isFileTransferChannel(String friendUid) {
        // equals is called on the configured value, so a null friendUid yields false instead of
        // throwing.
        return AppConfig.fileTransferChannel.equals(friendUid);
    }

    public boolean isMuted(int muted) {
        // The int is handed unchanged to UserSession.isFriendRoleType.
        return UserSession.getInstance().isFriendRoleType(muted);
    }


    @Override
    public void onUserInfoResult(UserInfoResult result) {
        // Runs whenever UserSession reports a profile while this instance is registered. setValue,
        // unlike postValue, is only allowed on the main thread.
        userInfoLiveData.setValue(result);
    }


    //是好友
    public boolean isFriendInfo(UserInfo userInfo) {
        return UserSession.getInstance().isFriend(userInfo);
    }

    public boolean isBlockedFlag(int userFlag) {
        // The blocked check delegates to UserSession.isType13 with the flag unchanged.
        return UserSession.getInstance().isType13(userFlag);
    }

    public boolean isAdminAccount(String uid) {
        // Same null-tolerant equals order as isFileTransferChannel, here against
        // AppConfig.adminAccount.
        return AppConfig.adminAccount.equals(uid);
    }

    //获取头像库
    public LiveData<HttpResult<List<PortraitEntity>>> fetchPortraits() {
        MutableLiveData<HttpResult<List<PortraitEntity>>> result = new MutableLiveData<>();
        // The portrait list reply goes to the observer as is. Nothing is cached in the session.
        ApiFacade.fetchPortraits(new HttpCallback<HttpResult<List<PortraitEntity>>>() {
            @Override
            public void onSuccess(HttpResult<List<PortraitEntity>> data) {
                result.setValue(data);
            }

            @Override
            public void onFailure(Throwable ex) {
                HttpResult httpResult = new HttpResult();
                httpResult.setCode(1008);
                httpResult.setMsg(ex.getMessage());
                result.setValue(httpResult);
            }
        });
        return result;
    }

    public void markContractSigned(Context context) {
        // Records the signed contract in two places: the isSignContract key in the "config"
        // SharedPreferences, and the session profile. apply() writes to disk asynchronously, so
        // the value is visible to readers at once but is written to disk later.
        context.getSharedPreferences("config", Context.MODE_PRIVATE)
                .edit()
                .putString("isSignContract", "1")
                .apply();
        // This goes through updateSignContractLocal, so even with no cached profile the session
        // receives a profile holding the flag.
        updateSignContractLocal("1");
    }

    public LiveData<HttpResult> sendVerificationCode(String phone) {
        MutableLiveData<HttpResult> userResult = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        // The number is sent under the key phone. The reply is forwarded without any local change.
        params.put("phone", phone);
        ApiFacade.sendVerificationCode(params, new HttpCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult data) {
                userResult.setValue(data);
            }

            @Override
            public void onFailure(Throwable ex) {
                HttpResult httpResult = new HttpResult();
                httpResult.setCode(1008);
                httpResult.setMsg(ex.getMessage());
                userResult.setValue(httpResult);
            }
        });
        return userResult;
    }

    public LiveData<HttpResult> updateUserName(String uid, String name, String code) {
        MutableLiveData<HttpResult> userResult = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("name", name);
        params.put("code", code);
        ApiFacade.updateUserName(params, new HttpCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult data) {
                // On 200, the "0" rename flag is stored first. Then a UserInfo is read through
                // ChatManager, its name is replaced with the submitted one, and it is passed back
                // to ChatManager in a one-element list.
                if (data.getCode() == 200) {
                    disableNameUpdate();
                    UserInfo myInfo = ChatManager.Q0().h5(ChatManager.Q0().f5(), false);
                    myInfo.name = name;
                    ChatManager.Q0().x8(Collections.singletonList(myInfo));
                }
                userResult.setValue(data);
            }

            @Override
            public void onFailure(Throwable ex) {
                HttpResult httpResult = new HttpResult();
                httpResult.setCode(1008);
                httpResult.setMsg(ex.getMessage());
                userResult.setValue(httpResult);
            }
        });
        return userResult;
    }

    public LiveData<HttpResult> uploadBackground(String path) {
        MutableLiveData<HttpResult> userResult = new MutableLiveData<>();
        // Two chained calls feed one LiveData. First the file is uploaded under
        // "background-image". Then the returned URL is sent to updateBackground. The local profile
        // changes only when both replies are 200.
        ApiFacade.uploadFile("background-image", new File(path), new HttpCallback<HttpResult<FileEntity>>() {
            @Override
            public void onSuccess(HttpResult<FileEntity> data) {
                if (data.getCode() == 200) {
                    // The URL from the upload reply becomes the background parameter. The same
                    // string is saved locally after the second call succeeds.
                    String ossFileUrlBoot = data.getData().getOssFileUrlBoot();
                    Map<String, Object> params = new HashMap<>();
                    params.put("background", ossFileUrlBoot);
                    ApiFacade.updateBackground(params, new HttpCallback<HttpResult>() {
                        @Override
                        public void onSuccess(HttpResult data) {
                            if (data.getCode() == 200) {
                                updateBackgroundLocal(ossFileUrlBoot);
                            }
                            // This is the single value for the successful-upload path, carrying
                            // the second call's reply or its 1008 failure.
                            userResult.setValue(data);
                        }

                        @Override
                        public void onFailure(Throwable ex) {
                            HttpResult httpResult = new HttpResult();
                            httpResult.setCode(1008);
                            httpResult.setMsg(ex.getMessage());
                            userResult.setValue(httpResult);
                        }
                    });
                } else {
                    // An upload reply other than 200 is forwarded with its code forced to 1008 and
                    // its message kept. Observers see the same failure code as in onFailure, and
                    // updateBackground is not called.
                    data.setCode(1008);
                    data.setMsg(data.getMsg());
                    userResult.setValue(data);
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                // A transport failure during the upload also ends the chain here, so the returned
                // LiveData gets a value on every path.
                HttpResult httpResult = new HttpResult();
                httpResult.setCode(1008);
                httpResult.setMsg(ex.getMessage());
                userResult.setValue(httpResult);
            }
        });
        return userResult;
    }
}
