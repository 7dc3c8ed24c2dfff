package callback;

import androidx.annotation.NonNull;

import com.brivania.rxretrofit.exception.ApiException2;

import io.reactivex.disposables.Disposable;

/**
 * 数据回调
 *
 * @param <T> 请求结果
 */
public interface HttpObserver<T> {

    /**
     * 订阅时回调
     *
     * @param d 用于取消订阅
     */
    void onSubscribe(Disposable d);

    /**
     * 成功对结果的回调
     *
     * @param t 结果
     */
    void onNext(@NonNull T t);

    /**
     * 出错时回调
     *
     * @param e 错误
     */
    void onError(@NonNull ApiException2 e);

    /**
     * 请求完成时回调
     */
    void onComplete();

    /**
     * 取消时回调
     */
    void onCancel();
}
