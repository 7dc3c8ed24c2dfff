package cn.brimetec.chat.kit.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.RestServer;
import backend.State;
import cn.brimetec.chat.kit.ChatConstants;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.contact.ContactsFlows;
import cn.brimetec.chat.kit.contact.ContactsSession;
import cn.brimetec.chat.kit.contact.newfriend.FriendRequestListActivity;
import cn.brimetec.chat.kit.contact.addfriend.AddFriendActivity;
import cn.brimetec.chat.kit.user.friend.UserInfoActivity;
import cn.wildfirechat.model.FriendRequest;
import cn.wildfirechat.remote.ChatManager;
import qrcode.QRCodeUtils;
import uni.UNIE5093DB.start.ScreenDriver;

/**
 * The user's QR card shows a code that reads back as the user's QR text; saved as a picture, it
 * lets a second user find the first from the album and send a friend request that the first
 * user receives. Other scanned texts open as a page.
 */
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
    public void savedCardScannedFromTheAlbumLeadsToAFriendRequest() {
        ScreenDriver d = new ScreenDriver(new File(System.getProperty("screens.dir", "target/screens"), "chat"));
        State.User liLei = ContactsSession.register("Li Lei", "110105199001011239", "13900139002");
        State.User hanMei = ContactsSession.register("Han Mei", "110105199202021234", "13900139003");
        ContactsSession.login(liLei);
        String uid = liLei.uid;
        String value = ChatConstants.QR_CODE_PREFIX_USER + uid;
        d.launch(QRCodeActivity.newIntent(d.app(), "My QR code", null, value, "Li Lei", "Scan to add me"));
        d.pass(300);
        d.screenshot("qrcode");

        ImageView qrCode = d.view(R.id.qrCodeImageView);
        Bitmap bitmap = ((BitmapDrawable) qrCode.getDrawable()).getBitmap();
        assertEquals(value, QRCodeUtils.decode(bitmap));

        // the card is saved as a picture
        d.click(R.id.saveTextView);
        d.until("card saved", 10_000, () -> d.view(R.id.saveTextView).isEnabled());
        Uri picture;
        try (Cursor c = d.app().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, null)) {
            assertTrue(c.moveToLast());
            picture = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0));
        }
        d.top().finish();

        // a second user scans it from the album (Add friend -> Scan) and asks to be friends
        ContactsSession.login(hanMei);
        scanFromAlbum(d, picture);
        d.untilScreen(UserInfoActivity.class, 10_000);
        RecyclerView profile = d.top().findViewById(R.id.recycler_view);
        profile.scrollToPosition(profile.getAdapter().getItemCount() - 1);
        d.pass(300);
        d.screenshot("qrcode-scanned-profile");
        ContactsFlows.clickRow(d, "添加到通讯录");
        d.pass(1000);
        d.click(R.id.confirmTextView);
        d.pass(1000);
        FriendRequest sent = ChatManager.Instance().getFriendRequest(false).get(0);
        assertEquals(uid, sent.target);

        // the request reaches Li Lei's device and shows in the new friends list
        ContactsSession.login(liLei);
        FriendRequest received = new FriendRequest(sent);
        received.target = hanMei.uid;
        ChatManager.Instance().receiveFriendRequest(received);
        d.launch(new Intent(d.app(), FriendRequestListActivity.class));
        d.pass(1000);
        d.screenshot("qrcode-request-received");
        assertTrue(d.visibleTexts().contains("Han Mei"));
    }

    /** A scanned company link that names the company but not its id opens as a web page. */
    @Test
    public void tenantLinkWithoutIdOpensAsAPage() throws IOException {
        ScreenDriver d = new ScreenDriver(new File(System.getProperty("screens.dir", "target/screens"), "chat"));
        ContactsSession.login(ContactsSession.register("Lu Wei", "110105199303031239", "13900139004"));
        File picture = new File(d.app().getCacheDir(), "tenant-qr.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            QRCodeUtils.createQRCode("https://brimetec.cn/join?tenantName=Acme", 400, null).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        scanFromAlbum(d, Uri.fromFile(picture));
        d.untilScreen(WfcWebViewActivity.class, 10_000);
    }

    /** Add friend -> Scan -> album: the system picker (none here) hands back the picture. */
    private static void scanFromAlbum(ScreenDriver d, Uri picture) {
        shadowOf(d.app()).grantPermissions(Manifest.permission.CAMERA);
        d.launch(new Intent(d.app(), AddFriendActivity.class));
        d.click(R.id.scanContainer);
        Activity scan = d.untilScreen(ScanQRCodeActivity.class, 5_000);
        d.click(R.id.albumButton);
        Intent album = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        shadowOf(scan).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picture));
    }
}
