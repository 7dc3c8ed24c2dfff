package uni.UNIE5093DB.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.RestServer;
import cn.brimetec.chat.app.service.ServiceActivity;
import uni.UNIE5093DB.R;
import uni.UNIE5093DB.start.ScreenDriver;

/** The service screen lists the logged-in user's debt cases from the backend, with their totals. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTabTest {

    @BeforeClass
    public static void startStandIns() {
        RestServer.shared();
    }

    @Test
    public void serviceTabShowsTheUsersDebts() {
        ScreenDriver d = new ScreenDriver(new File("target/test-screens/service-tab")).quiet();
        ServicesFlows.loggedIn(d, "Zhao Min", "44030519880808123", "13700137001");

        // The service screen (opened after the app-lock check) holds the service tab's fragment.
        d.launch(new Intent(d.app(), ServiceActivity.class));
        RecyclerView list = d.view(R.id.contentRv);
        // The header above the user's three cases.
        d.until("the debt cases", 10_000, () -> list.getAdapter().getItemCount() >= 4);
        String[] creditors = {"星河消费金融有限公司", "远山小额贷款有限公司", "青禾信用卡中心"};
        for (int i = 0; i < creditors.length; i++) {
            list.scrollToPosition(i + 1);
            d.pass(100);
            assertTrue(d.visibleTexts().contains(creditors[i]));
        }
        list.scrollToPosition(0);
        d.pass(100);

        // Amounts start hidden; the eye shows the totals over the three cases.
        d.click(R.id.eyesIv);
        assertEquals(d.string(R.string.text_debt_num, "3"), ((TextView) d.view(R.id.debtNumTv)).getText().toString());
    }
}
