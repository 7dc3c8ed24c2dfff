/*
 * Extends HttpObserver with a callback receiving the result as String.
 */
package callback;

/**
 * 处理直接返回String结果的请求
 * <p> 省略结果obj过程直接将结果保存成String返回
 */
public interface StringHttpObserver<T> extends HttpObserver<T> {

    void onSuccess(String string);

}
