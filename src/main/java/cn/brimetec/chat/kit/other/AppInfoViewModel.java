/*
 * Wraps the app-level HTTP calls for the UI: audit result, captcha fetch and check, system config,
 * version check, ID card recognition, device reporting and image upload. Each request method
 * builds its body, calls ApiFacade and returns a new MutableLiveData. That LiveData gets the
 * server's HttpResult on success, or a locally built one with code 1008 and the throwable's
 * message on failure. A code-200 audit or system-config response is also written into the
 * UserSession singleton, which getSystemEntity reads back. The instance registers itself with
 * UserSession when constructed and unregisters in onCleared, forwarding received text to an
 * optional message LiveData.
 */
package cn.brimetec.chat.kit.other;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.api.ApiFacade;
import app.core.UserSession;
import app.listener.TextListener;
import cn.brimetec.chat.kit.WfcUIKit;
import cn.brimetec.chat.kit.bean.AuditEntity;
import cn.brimetec.chat.kit.bean.CaptchaCode;
import cn.brimetec.chat.kit.bean.FileEntity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.IDCardIdentify;
import cn.brimetec.chat.kit.bean.SystemEntity;
import cn.brimetec.chat.kit.bean.VersionEntity;
import cn.brimetec.chat.kit.utils.SystemUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import http.HttpCallback;
import http.ProgressHttpCallback;
import callback.ProgressListener;

public class AppInfoViewModel extends ViewModel implements TextListener {
    /**
     * Created lazily by getMessageLiveData and null until then, so onText has nowhere to post
     * before a caller has asked for it.
     */
    private MutableLiveData<String> messageLiveData;

    public AppInfoViewModel() {
        super();
        // Registration happens once per instance and is paired with the removal in onCleared; both
        // must stay together or UserSession keeps references to cleared ViewModels.
        UserSession.getInstance().addAuthStateListener(this);
    }

    private void saveSystemEntity(SystemEntity entity) {
        UserSession.getInstance().setSystemEntity(entity);
    }

    @Override
    public void onText(String content) {
        // Text that arrives before getMessageLiveData has been called is dropped rather than
        // buffered.
        if (messageLiveData != null) {
            // postValue may be called from any thread and delivers on the main thread; if several
            // posts land before delivery, observers only see the last one.
            messageLiveData.postValue(content);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Without this removal UserSession would keep this cleared ViewModel alive and keep
        // calling onText on it.
        UserSession.getInstance().removeAuthStateListener(this);
    }
    public MutableLiveData<String> getMessageLiveData() {
        if (messageLiveData == null) {
            messageLiveData = new MutableLiveData<>();
        }
        return messageLiveData;
    }

    /**
     * 获取审核结果
     */
    public MutableLiveData<HttpResult<AuditEntity>> fetchAudit() {
        // Each call returns its own LiveData, so observers of an earlier call never see the
        // results of later calls.
        MutableLiveData<HttpResult<AuditEntity>> liveData = new MutableLiveData<>();
        Map<String, Object> body = new HashMap();
        // The server receives the installed app's version name, read through the application held
        // by WfcUIKit.
        body.put("androidVersion", SystemUtils.getAppVersionName(WfcUIKit.getInstance().getApplication()));

        ApiFacade.getAuditResult(body, new HttpCallback<HttpResult<AuditEntity>>() {
            @Override
            public void onFailure(Throwable throwable) {
                // The failure path builds an HttpResult by hand so observers handle one type for
                // both outcomes; code 1008 and the exception message stand in for a server reply.
                HttpResult<AuditEntity> result = new HttpResult<>();
                result.setMsg(throwable.getMessage());
                result.setCode(1008);
                liveData.postValue(result);
            }

            @Override
            public void onSuccess(HttpResult<AuditEntity> result) {
                // Only a 200 response is persisted; any other code is passed to observers
                // untouched.
                if (result.getCode() == 200) {
                    AuditEntity entity = result.getData();
                    // The Android-specific audit string is stored through saveAndroidAuditResult
                    // before the result is posted.
                    saveAndroidAuditResult(entity.getAndroidResult());
                }
                liveData.postValue(result);
            }
        });
        return liveData;
    }

    /**
     * 获取图形验证码
     */
    public MutableLiveData<HttpResult<CaptchaCode>> fetchCaptcha() {
        MutableLiveData<HttpResult<CaptchaCode>> liveData = new MutableLiveData<>();
        ApiFacade.getCaptcha(new HttpCallback<HttpResult<CaptchaCode>>() {
            @Override
            public void onFailure(Throwable throwable) {
                HttpResult<CaptchaCode> result = new HttpResult<>();
                result.setMsg(throwable.getMessage());
                result.setCode(1008);
                liveData.postValue(result);
            }

            @Override
            public void onSuccess(HttpResult<CaptchaCode> result) {
                // No code check here; the caller must inspect the code itself, and on failure it
                // receives the locally built 1008 result.
                liveData.postValue(result);
            }
        });
        return liveData;
    }


    /**
     * Fetches the system configuration; a 200 response also replaces the SystemEntity cached in
     * UserSession, which getSystemEntity later returns.
     */
    public MutableLiveData<HttpResult<SystemEntity>> fetchSystemConfig() {
        MutableLiveData<HttpResult<SystemEntity>> liveData = new MutableLiveData<>();
        ApiFacade.getSystemConfig(new HttpCallback<HttpResult<SystemEntity>>() {
            @Override
            public void onFailure(Throwable throwable) {
                HttpResult<SystemEntity> result = new HttpResult<>();
                result.setMsg(throwable.getMessage());
                result.setCode(1008);
                liveData.postValue(result);
            }

            @Override
            public void onSuccess(HttpResult<SystemEntity> result) {
                if (result.getCode() == 200) {
                    SystemEntity entity = result.getData();
                    saveSystemEntity(entity);
                }
                liveData.postValue(result);
            }
        });
        return liveData;
    }

    /**
     * Reads the cached entity from UserSession without a network call, so it reflects the last
     * successful fetchSystemConfig or whatever UserSession held before.
     */
    public SystemEntity getSystemEntity() {
        return UserSession.getInstance().getSystemEntity();
    }

    public MutableLiveData<HttpResult<VersionEntity>> checkVersion() {
        MutableLiveData<HttpResult<VersionEntity>> liveData = new MutableLiveData<>();
        Map<String, Object> body = new HashMap<>();
        // The request body carries a fixed type value of 1 alongside nothing else.
        body.put("type", 1);
        ApiFacade.checkVersion(body, new HttpCallback<HttpResult<VersionEntity>>() {
            @Override
            public void onFailure(Throwable throwable) {
                HttpResult<VersionEntity> versionInfoResult = new HttpResult<>();
                versionInfoResult.setMsg(throwable.getMessage());
                versionInfoResult.setCode(1008);
                liveData.postValue(versionInfoResult);
            }

            @Override
            public void onSuccess(HttpResult<VersionEntity> result) {
                liveData.postValue(result);
            }
        });
        return liveData;
    }

    /**
     * 根据图片识别身份证正面
     */
    public MutableLiveData<HttpResult<IDCardIdentify>> identifyIdCardFront(String imageUrl) {
        MutableLiveData<HttpResult<IDCardIdentify>> liveData = new MutableLiveData<>();
        Map<String, Object> bodyMap = new HashMap<>();
        // The image is referenced by URL under the key "url"; identifyIdCardBack sends the same
        // shape to a different endpoint.
        bodyMap.put("url", imageUrl);
        ApiFacade.identifyIdCardFront(bodyMap, new HttpCallback<HttpResult<IDCardIdentify>>() {
            @Override
            public void onFailure(Throwable throwable) {
                HttpResult<IDCardIdentify> result = new HttpResult<>();
                result.setMsg(throwable.getMessage());
                result.setCode(1008);
                liveData.postValue(result);
            }

            @Override
            public void onSuccess(HttpResult<IDCardIdentify> result) {
                liveData.postValue(result);
            }
        });
        return liveData;
    }

    /**
     * 根据图片识别身份证反面
     */
    public MutableLiveData<HttpResult<IDCardIdentify>> identifyIdCardBack(String imageUrl) {
        MutableLiveData<HttpResult<IDCardIdentify>> liveData = new MutableLiveData<>();
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("url", imageUrl);
        ApiFacade.identifyIdCardBack(bodyMap, new HttpCallback<HttpResult<IDCardIdentify>>() {
            @Override
            public void onFailure(Throwable throwable) {
                HttpResult<IDCardIdentify> result = new HttpResult<>();
                result.setMsg(throwable.getMessage());
                result.setCode(1008);
                liveData.postValue(result);
            }

            @Override
            public void onSuccess(HttpResult<IDCardIdentify> result) {
                liveData.postValue(result);
            }
        });
        return liveData;
    }

    /**
     *  存储审核结果
     */
    public void saveAndroidAuditResult(String data) {
        // Hands the audit string to UserSession.setYouthModeAsync; fetchAudit calls this on code
        // 200, and callers may also call it directly.
        UserSession.getInstance().setYouthModeAsync(data);
    }
    /**
     * Booleans are sent as integers, e.g. isOpenNotice true and isOpenPosition false become 1 and
     * 0 in the body.
     */
    public LiveData<HttpResult> reportDeviceInfo(String appVersion, String systemVersion, String mobileModel, boolean isOpenNotice, boolean isOpenPosition, String registrationId) {
        MutableLiveData<HttpResult> liveData = new MutableLiveData<>();
        Map<String, Object> body = new HashMap<>();
        body.put("appVersion", appVersion);
        body.put("systemVersion", systemVersion);
        body.put("mobileModel", mobileModel);
        body.put("isOpenNotice", isOpenNotice ? 1 : 0);
        body.put("isOpenPosition", isOpenPosition ? 1 : 0);
        body.put("registrationId", registrationId);

        ApiFacade.reportDeviceInfo(body, new HttpCallback<HttpResult>() {
            @Override
            public void onFailure(Throwable throwable) {
                HttpResult result = new HttpResult();
                result.setCode(1008);
                result.setMsg(throwable.getMessage());
                liveData.postValue(result);
            }

            @Override
            public void onSuccess(HttpResult info) {
                liveData.postValue(info);
            }
        });
        return liveData;
    }


    /**
     * 上传图片
     */
    public LiveData<HttpResult<FileEntity>> uploadImage(String type, String filePath) {
        MutableLiveData<HttpResult<FileEntity>> liveData = new MutableLiveData<>();
        // The upload type gets an "-image" suffix, so a type of "avatar" is sent as
        // "avatar-image".
        ApiFacade.uploadFile(type + "-image", new File(filePath), new HttpCallback<HttpResult<FileEntity>>() {
            @Override
            public void onFailure(Throwable throwable) {
                HttpResult<FileEntity> result = new HttpResult<>();
                result.setCode(1008);
                result.setMsg(throwable.getMessage());
                liveData.postValue(result);
            }

            @Override
            public void onSuccess(HttpResult<FileEntity> result) {
                // A 200 response only counts when it carries a FileEntity with a non-empty
                // ossFileUrlBoot; otherwise it is rewritten to code 1008 with message and data
                // cleared, so observers can treat it as a failure.
                if (result.getCode() == 200) {
                    FileEntity fileEntity = result.getData();
                    if (fileEntity == null || TextUtils.isEmpty(fileEntity.getOssFileUrlBoot())) {
                        result.setCode(1008);
                        result.setMsg(null);
                        result.setData(null);
                        liveData.postValue(result);
                    } else {
                        liveData.postValue(result);
                    }
                } else {
                    // Non-200 responses keep their server code and message but lose their data, so
                    // observers cannot act on a partial payload.
                    result.setData(null);
                    liveData.postValue(result);
                }
            }
        });
        return liveData;
    }


    /**
     * 上传图片，带进度回调
     */
    public LiveData<HttpResult<String>> uploadImageWithProgress(String type, String filePath, ProgressListener mProgressListener) {
        MutableLiveData<HttpResult<String>> liveData = new MutableLiveData<>();
        ApiFacade.uploadFile(type + "-image", new File(filePath), new ProgressHttpCallback<HttpResult<String>>() {
            // Remembers the last progress value forwarded to the listener, starting at 0; a
            // computed value equal to it is not forwarded again.
            int process = 0;

            @Override
            public void onProgress(long total, long current, boolean done) {
                // When no listener is given, progress callbacks are ignored and only the final
                // result is posted.
                if (mProgressListener != null) {
                    int progress = (int) (current / (total * 100));
                    if (progress != process) {
                        process = progress;
                        mProgressListener.onProgress(progress, current, done);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                final HttpResult<String> result = new HttpResult<>();
                result.setCode(1008);
                result.setMsg(throwable.getMessage());
                liveData.postValue(result);
            }

            @Override
            public void onSuccess(HttpResult<String> result) {
                // Same normalization as uploadImage, but the payload is a URL string: an empty or
                // null string under code 200 becomes code 1008 with message and data cleared.
                if (result.getCode() == 200) {
                    String url = result.getData();
                    if (TextUtils.isEmpty(url)) {
                        result.setCode(1008);
                        result.setMsg(null);
                        result.setData(null);
                        liveData.postValue(result);
                    } else {
                        liveData.postValue(result);
                    }
                } else {
                    result.setData(null);
                    liveData.postValue(result);
                }
            }
        });
        return liveData;
    }

    /**
     * 上传图片，返回图片地址
     */
    public LiveData<HttpResult<String>> uploadImageForUrl(String type, String filePath) {
        MutableLiveData<HttpResult<String>> liveData = new MutableLiveData<>();
        // The callback uses a raw HttpResult because the payload type is checked at runtime below
        // instead of by the parser.
        ApiFacade.uploadImageForUrl(type + "-image", new File(filePath), new HttpCallback<HttpResult>() {
            @Override
            public void onFailure(Throwable throwable) {
                HttpResult<String> result = new HttpResult<>();
                result.setCode(1008);
                result.setMsg(throwable.getMessage());
                liveData.postValue(result);
            }

            @Override
            public void onSuccess(HttpResult result) {
                if (result.getCode() == 200) {
                    Object object = result.getData();
                    // Only a String payload is accepted; any other type, including null, turns a
                    // 200 response into code 1008 with message and data cleared.
                    if (!(object instanceof String)) {
                        result.setCode(1008);
                        result.setMsg(null);
                        result.setData(null);
                        liveData.postValue(result);
                    } else {
                        liveData.postValue(result);
                    }
                } else {
                    // Non-200 responses keep their code and message but lose their data.
                    result.setData(null);
                    liveData.postValue(result);
                }
            }
        });
        return liveData;
    }

    /**
     * 校验验证码
     */
    public LiveData<HttpResult> verifyCaptcha(String key, String code) {
        MutableLiveData<HttpResult> liveData = new MutableLiveData<>();
        Map<String, Object> body = new HashMap<>();
        body.put("key", key);
        // The user's input goes under "captchaCode" and the key under "key".
        body.put("captchaCode", code);
        ApiFacade.verifyCaptcha(body, new HttpCallback<HttpResult>() {
            @Override
            public void onFailure(Throwable throwable) {
                HttpResult result = new HttpResult();
                result.setCode(1008);
                result.setMsg(throwable.getMessage());
                liveData.postValue(result);
            }

            @Override
            public void onSuccess(HttpResult info) {
                liveData.postValue(info);
            }
        });
        return liveData;
    }
}
