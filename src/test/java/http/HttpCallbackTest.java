package http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brivania.rxretrofit.exception.ApiException2;
import com.brivania.rxretrofit.observer.ProgressDialogObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.request.HttpRequest;
import cn.brimetec.chat.kit.bean.HttpResult;
import io.reactivex.Observable;

/**
 * A REST answer reaches the screen's callback through the request's observer: an answer ends in
 * onSuccess then onFinish, a transport failure in onFailure (wrapped as ApiException2) then
 * onFinish, never both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpCallbackTest {

    private static class Recorder extends HttpCallback<HttpResult<String>> {
        final List<String> events = new ArrayList<>();
        HttpResult<String> result;
        Throwable failure;

        @Override
        public void onSuccess(HttpResult<String> httpResult) {
            events.add("success");
            result = httpResult;
        }

        @Override
        public void onFailure(Throwable throwable) {
            events.add("failure");
            failure = throwable;
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }
    }

    @Test
    public void answerGoesToOnSuccessThenOnFinish() {
        Recorder callback = new Recorder();
        HttpResult<String> answer = new HttpResult<>(200, "ok");
        answer.setData("u1");
        Observable.just(answer).subscribe(new ProgressDialogObserver<>(new HttpRequest<>(callback)));

        assertEquals(List.of("success", "finish"), callback.events);
        assertEquals(200, callback.result.getCode());
        assertEquals("u1", callback.result.getData());
        assertNull(callback.failure);
    }

    @Test
    public void transportFailureGoesToOnFailureThenOnFinish() {
        Recorder callback = new Recorder();
        Observable.<HttpResult<String>>error(new IOException("connection refused"))
                .subscribe(new ProgressDialogObserver<>(new HttpRequest<>(callback)));

        assertEquals(List.of("failure", "finish"), callback.events);
        assertTrue(callback.failure instanceof ApiException2);
        assertNull(callback.result);
    }
}
