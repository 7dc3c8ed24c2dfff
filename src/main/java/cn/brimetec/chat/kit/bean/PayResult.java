package cn.brimetec.chat.kit.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * What the payment SDK's payV2 returns: resultStatus ("9000" is paid), result (the signed answer
 * as JSON) and memo. orderNo is the merchant order number (out_trade_no) read from result.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String orderNo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if (TextUtils.equals(entry.getKey(), "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "result")) {
                result = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "memo")) {
                memo = entry.getValue();
            }
        }
        orderNo = readOrderNo(result);
    }

    private static String readOrderNo(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            JSONObject response = new JSONObject(result).optJSONObject("alipay_trade_app_pay_response");
            return response == null ? null : response.optString("out_trade_no", null);
        } catch (JSONException e) {
            return null;
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
