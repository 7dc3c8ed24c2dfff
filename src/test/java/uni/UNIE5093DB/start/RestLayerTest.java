package uni.UNIE5093DB.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.brivania.rxretrofit.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

import app.core.AppConfig;
import backend.RestServer;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.other.LoginViewModel;

/**
 * The REST layer (ApiFacade → ApiClient → ClientHelper → ProgressDialogObserver → callback):
 * the server's envelope reaches the view model; a refusal keeps its code and message; a backend
 * that can't be reached becomes code 1008.
 */
@RunWith(RobolectricTestRunner.class)
public class RestLayerTest {

    private static HttpResult await(LiveData<? extends HttpResult> data) {
        long end = System.currentTimeMillis() + 10_000;
        while (data.getValue() == null && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return data.getValue();
    }

    @Test
    public void envelopeAndRefusalReachTheViewModel() {
        RestServer server = RestServer.shared();
        LoginViewModel model = new LoginViewModel();

        assertEquals(200, await(model.sendSmsCode(null, "13500135001")).getCode());
        assertNotNull(server.lastSmsCode("13500135001"));

        HttpResult refused = await(model.verifyRealName("Nobody", StartFlows.idNumber("11010519700101000")));
        assertEquals(400, refused.getCode());
        assertNotNull(refused.getMsg());
    }

    @Test
    public void unreachableBackendGives1008() {
        AppContextHolder.init(RuntimeEnvironment.getApplication(), false, "http://127.0.0.1:1/api/",
                AppConfig.databaseName, AppConfig.dbVersion);
        try {
            HttpResult result = await(new LoginViewModel().sendSmsCode(null, "13500135002"));
            assertEquals(1008, result.getCode());
            assertNull(RestServer.shared().lastSmsCode("13500135002"));
        } finally {
            AppContextHolder.init(RuntimeEnvironment.getApplication(), false, AppConfig.apiBaseUrl,
                    AppConfig.databaseName, AppConfig.dbVersion);
        }
    }
}
