package cn.brimetec.chat.kit.qrcode;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import backend.RestServer;
import cn.brimetec.chat.kit.ChatConstants;
import cn.brimetec.chat.kit.ChatFlows;
import cn.brimetec.chat.kit.R;
import cn.wildfirechat.remote.ChatManager;
import qrcode.QRCodeUtils;
import uni.UNIE5093DB.start.ScreenDriver;

/** The user's QR card shows a code that reads back as the user's QR text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class QRCodeTest {

    @BeforeClass
    public static void startStandIns() {
        RestServer.shared();
    }

    @After
    public void logout() {
        ChatManager.Q0().u3(false, true);
    }

    @Test
    public void qrCardReadsBackAsTheUsersCode() {
        ScreenDriver d = new ScreenDriver(new File(System.getProperty("screens.dir", "target/screens"), "chat"));
        String uid = ChatFlows.login(RestServer.shared(), d.app(), "Li Lei", "110105199001011239", "13900139002");
        String value = ChatConstants.QR_CODE_PREFIX_USER + uid;
        d.launch(QRCodeActivity.newIntent(d.app(), "My QR code", null, value, "Li Lei", "Scan to add me"));
        d.pass(300);
        d.screenshot("qrcode");

        ImageView qrCode = d.view(R.id.qrCodeImageView);
        Bitmap bitmap = ((BitmapDrawable) qrCode.getDrawable()).getBitmap();
        assertEquals(value, QRCodeUtils.decode(bitmap));
    }
}
