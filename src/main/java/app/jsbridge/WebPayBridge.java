/*
 * Passes payment requests and app lock checks from a WebView page to the app, and sends the lock
 * state back. The page calls onPay or verifyAppLock, each queues a task on TaskExecutor, and that
 * task forwards the data to the registered Callback with code 0 or 1. sendAppLockResult goes the
 * other way: it runs verifyAppLockResult in the page with the two flags as JSON. Requests arriving
 * before setCallback, or while the callback is null, are dropped.
 */
package app.jsbridge;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.brimetec.chat.kit.utils.JsonUtils;
import com.lqr.task.TaskExecutor;

import java.util.HashMap;
import java.util.Map;

public class WebPayBridge {

	private Callback callback;

	private String appName;
	private String token;

	public WebPayBridge(String appName, String token) {
		this.appName = appName;
		this.token = token;
	}

	private void postPayResult(Map<String, String> data) {
		// The field is read once into a local, so the null check and the dispatch use the same
		// object even if setCallback replaces it in between.
		Callback current = callback;
		if (current != null) {
			current.dispatch(0, "onPay", data);
		}
	}

	private void postAppLockCheck(String type) {
		Callback current = callback;
		if (current != null) {
			current.dispatch(1, "checkAppLock", type);
		}
	}

	public void release() {
	}

	public void sendAppLockResult(WebView webView, boolean isLockSet, boolean isLockOpen) {
		Map<String, Integer> data = new HashMap<>();
		data.put("isLockSet", isLockSet ? 1 : 0);
		data.put("isLockOpen", isLockOpen ? 1 : 0);
		// The JSON text is wrapped in single quotes, so the page function receives a string it
		// must parse rather than an object. Each flag is sent as 1 or 0. Passing null discards the
		// script's return value.
		webView.evaluateJavascript("verifyAppLockResult('" + JsonUtils.getInstance().toJson(data) + "')", null);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@JavascriptInterface
	public void onPay(String method, String orderInfo) {
		Map<String, String> data = new HashMap<>();
		data.put("method", method);
		data.put("orderInfo", orderInfo);
		TaskExecutor.getInstance().execute(() -> postPayResult(data));
	}

	@JavascriptInterface
	public void verifyAppLock(String type) {
		TaskExecutor.getInstance().execute(() -> postAppLockCheck(type));
	}

	// what: 0 for a payment request, 1 for an app lock check
	public interface Callback {
		void dispatch(int what, String name, Object data);
	}
}
