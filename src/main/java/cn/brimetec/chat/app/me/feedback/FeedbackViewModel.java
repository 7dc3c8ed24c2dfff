/*
 * Wraps two ApiFacade requests in LiveData: a plain fetch of dictionary entries, and a feedback
 * post built from level, content, phone and image URLs. Each call returns a new MutableLiveData
 * that receives the server result. On failure it instead receives a wrapper with code 1008 and the
 * exception message. postValue lets the callbacks deliver from any thread.
 */
package cn.brimetec.chat.app.me.feedback;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.brimetec.chat.kit.bean.DictEntity;
import cn.brimetec.chat.kit.bean.FileEntity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.ImageEntity;

import com.lqr.picker.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiFacade;

import http.HttpCallback;

/**
 * 意见反馈
 */
public class FeedbackViewModel extends ViewModel {

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public LiveData<HttpResult<List<DictEntity>>> getDictList() {
        // A raw type is used so the failure wrapper, built as a raw HttpResult, can be posted to
        // the same LiveData.
        MutableLiveData liveData = new MutableLiveData();
        ApiFacade.fetchPlainV(new HttpCallback<HttpResult<List<DictEntity>>>() {
            @Override
            public void onFailure(Throwable cause) {
                HttpResult wrapper = new HttpResult();
                wrapper.setCode(1008);
                wrapper.setMsg(cause.getMessage());
                liveData.postValue(wrapper);
            }

            @Override
            public void onSuccess(HttpResult<List<DictEntity>> result) {
                liveData.postValue(result);
            }
        });
        return liveData;
    }

    /**
     * 提交意见反馈
     */
    public LiveData<HttpResult<List<DictEntity>>> postFeedback(String busType, String content, String mobile, List<ImageEntity> pictures) {
        MutableLiveData liveData = new MutableLiveData();

        Map<String, Object> map = new HashMap<>();
        map.put("level", busType);
        map.put("content", content);
        map.put("mobile", mobile);

        // The URLs are joined with commas, and images without a FileEntity are skipped. For
        // example, three images where only the first and third have files yield "url1,url3".
        String urls = "";
        if (pictures != null && !pictures.isEmpty()) {
            int total = pictures.size();
            for (int i = 0; i < pictures.size(); i++) {
                ImageEntity image = pictures.get(i);
                FileEntity file = image.getEntity();
                if (file != null) {
                    if (!TextUtils.isEmpty(urls)) {
                        urls += ",";
                    }
                    urls = urls + file.getOssFileUrlBoot();
                }
            }
        }
        // The img key is added only when at least one URL was collected.
        if (!TextUtils.isEmpty(urls)) {
            LogUtils.d("HttpRequest", "图片地址:" + urls);
            map.put("img", urls);
        }
        // fetchMapW sends the map. Failures are turned into code 1008 the same way as in
        // getDictList.
        ApiFacade.fetchMapW(map, new HttpCallback<HttpResult<List<DictEntity>>>() {
            @Override
            public void onFailure(Throwable cause) {
                HttpResult wrapper = new HttpResult();
                wrapper.setCode(1008);
                wrapper.setMsg(cause.getMessage());
                liveData.postValue(wrapper);
            }

            @Override
            public void onSuccess(HttpResult<List<DictEntity>> result) {
                liveData.postValue(result);
            }
        });
        return liveData;
    }

}
