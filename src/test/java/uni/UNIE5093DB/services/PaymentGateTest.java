package uni.UNIE5093DB.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiFacade;
import backend.RestServer;
import cn.brimetec.chat.app.application.TwoFactorActivity;
import cn.brimetec.chat.kit.bean.HttpResult;
import http.HttpCallback;
import uni.UNIE5093DB.R;
import uni.UNIE5093DB.start.ScreenDriver;

/**
 * The two-factor check takes only a mobile number (1, then 3-9, then nine digits) and is paid for
 * first: the order is made, the payment does not go through, so the check is never asked for, and
 * the backend refuses it for the unpaid order.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentGateTest {

    @BeforeClass
    public static void startStandIns() {
        RestServer.shared();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void unpaidTwoFactorCheckStops() {
        ScreenDriver d = new ScreenDriver(new File("target/test-screens/payment-gate")).quiet();
        ServicesFlows.loggedIn(d, "Zhou Kai", "33010619930505123", "13500135001");

        d.launch(new Intent(d.app(), TwoFactorActivity.class).putExtra("applicationData",
                "{\"id\":5,\"applicationName\":\"二要素核验\",\"fee\":300,\"feeWay\":1}"));
        d.type(R.id.nameEditText, "周凯");
        String ordersBefore = String.valueOf(RestServer.shared().state().extra.get("services.orders"));
        for (String wrong : new String[]{"1391111000a", "12012345678"}) {
            ShadowToast.reset();
            d.type(R.id.phoneEditText, wrong);
            d.click(R.id.nextTextView);
            assertEquals(d.string(R.string.text_phone_illegal), ShadowToast.getTextOfLatestToast());
        }
        // the refused numbers made no order (other tests of the run may have made theirs)
        assertEquals(ordersBefore, String.valueOf(RestServer.shared().state().extra.get("services.orders")));
        d.type(R.id.phoneEditText, "13500135001");
        d.click(R.id.nextTextView);
        d.until("the payment to end", 60_000, () -> d.view(R.id.nextTextView).isEnabled());
        assertTrue(d.top() instanceof TwoFactorActivity);

        // The newest order (last) is this one; other tests of the run may have made theirs.
        List<Map<String, Object>> orders = (List<Map<String, Object>>) RestServer.shared().state().extra.get("services.orders");
        Map<String, Object> order = orders.get(orders.size() - 1);
        assertEquals(5, ((Number) order.get("applicationId")).intValue());
        assertEquals("WAIT_BUYER_PAY", order.get("tradeStatus"));
        assertFalse((Boolean) order.get("used"));

        Map<String, Object> check = new HashMap<>();
        check.put("payNo", order.get("orderNo"));
        check.put("name", "周凯");
        check.put("mobile", "13500135001");
        AtomicReference<HttpResult<Object>> answer = new AtomicReference<>();
        ApiFacade.verifyTwoFactors(check, new HttpCallback<HttpResult<Object>>() {
            @Override
            public void onSuccess(HttpResult<Object> result) {
                answer.set(result);
            }
        });
        d.until("the check's answer", 10_000, () -> answer.get() != null);
        assertEquals(400, answer.get().getCode());
        assertEquals("the order is not paid", answer.get().getMsg());
    }
}
