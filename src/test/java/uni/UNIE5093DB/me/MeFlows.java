package uni.UNIE5093DB.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import javax.imageio.ImageIO;
import cn.brimetec.chat.app.setting.account.AccountSafetyActivity;
import cn.brimetec.chat.app.setting.account.BindPhoneActivity;
import cn.brimetec.chat.kit.contact.emergency.EmergencyContactActivity;
import cn.brimetec.chat.kit.contact.emergency.EmergencyContactListActivity;
import cn.brimetec.chat.kit.user.ImageCheckActivity;
import cn.brimetec.chat.kit.user.self.IdentityAuthActivity;
import cn.brimetec.chat.kit.user.self.IdentityInfoActivity;
import cn.brimetec.chat.kit.user.self.MyInfoActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import backend.RestServer;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.main.SplashActivity;
import cn.brimetec.chat.app.me.feedback.FeedbackActivity;
import cn.brimetec.chat.app.me.feedback.adapter.FeedbackImageAdapter;
import cn.brimetec.chat.app.setting.SettingActivity;
import cn.brimetec.chat.app.setting.security.AppLockActivity;
import cn.brimetec.chat.app.setting.security.SetGestureLockActivity;
import cn.brimetec.chat.app.setting.security.VerifyLockActivity;
import cn.brimetec.chat.app.setting.youngsters.DigitIdentityActivity;
import cn.brimetec.chat.app.setting.youngsters.DigitPwdActivity;
import cn.brimetec.chat.app.setting.youngsters.OpenYoungstersModelActivity;
import cn.brimetec.chat.app.setting.youngsters.YoungstersModelActivity;
import cn.brimetec.chat.kit.settings.background.ChatBackgroundActivity;
import uni.UNIE5093DB.R;
import uni.UNIE5093DB.start.ScreenDriver;
import uni.UNIE5093DB.start.StartFlows;

/**
 * What a user does on the Me tab and the screens it leads to, on the app's own screens: feedback,
 * chat background, youngsters mode on and off, a gesture lock that holds the next start.
 */
public class MeFlows {

    /** The Me tab tour of the start command (user logged in, on the main screen). */
    public static void tour(ScreenDriver d, MainActivity main, String name, String idNo, String phone) {
        // the tours before may have opened the main screen anew
        main = home(d);
        meTab(d, main);
        d.screenshot("me-tab");
        sendFeedback(d, "Please add a dark theme", phone);
        d.screenshot("me-feedback-sent");
        back(d);
        changeChatBackground(d, 1);
        youngstersOn(d, name, idNo, "2580");
        d.screenshot("me-youngsters-on");
        back(d);
        d.screenshot("me-settings-youngsters-on");
        youngstersOff(d, "2580");
        d.screenshot("me-youngsters-off");
        back(d);
        back(d);
        accountSafety(d, main);
        emergencyContacts(d, new String[]{"\u738b\u6885", "13912345678", "\u6bcd\u4eb2"}, new String[]{"\u738b\u521a", "13712345678", "\u4eb2\u4eba"});
        back(d);
        bindPhone(d, RestServer.shared(), "13900001111");
        d.screenshot("me-bind-phone");
        main = home(d);
        portrait(d, main);
        d.screenshot("me-portrait");
        main = home(d);
        setGestureLock(d, "01258");
        d.screenshot("me-app-lock");
        restart(d);
        d.screenshot("me-restart-lock");
        draw(d, "0124");
        d.screenshot("me-lock-wrong-pattern");
        d.pass(600);
        draw(d, "01258");
        d.untilScreen(MainActivity.class, 5_000);
        d.screenshot("me-unlocked");
    }

    /** Fresh install (in a new process): consent, register, log in; ends on the main screen. */
    public static MainActivity loggedIn(ScreenDriver d, RestServer server, String name, String idNo, String phone) {
        StartFlows.freshProcess();
        Shadows.shadowOf(d.app()).grantPermissions(Manifest.permission.CAMERA);
        StartFlows.consentToLogin(d);
        StartFlows.register(d, server, name, idNo, phone);
        return StartFlows.login(d, server, phone);
    }

    /** Shows the Me tab of the main screen. */
    public static void meTab(ScreenDriver d, MainActivity main) {
        main.selectTab(4);
        d.pass(500);
    }

    /** Me tab → feedback: picks the third rating, writes the text and phone, submits. */
    public static void sendFeedback(ScreenDriver d, String text, String phone) {
        openFeedback(d);
        submitFeedback(d, text, phone);
    }

    public static void openFeedback(ScreenDriver d) {
        clickRow(d, d.string(R.string.text_feedback));
        d.untilScreen(FeedbackActivity.class, 5_000);
    }

    /**
     * Feedback form: the add slot (first row) → "take photo"; waits until the form has the
     * picture and the upload has been answered (accepted or refused).
     */
    public static void addFeedbackPicture(ScreenDriver d, byte[] picture) {
        RecyclerView form = d.view(R.id.recyclerView);
        form.scrollToPosition(form.getAdapter().getItemCount() - 1);
        d.pass(200);
        RecyclerView pictures = d.view(R.id.imageRv);
        FeedbackImageAdapter adapter = (FeedbackImageAdapter) pictures.getAdapter();
        int before = adapter.getImages().size();
        pictures.getChildAt(0).findViewById(R.id.picImageView).performClick();
        d.pass(100);
        takePhoto(d, d.string(R.string.text_take_camera), picture);
        d.until("the picture's upload answered", 10_000, () -> adapter.getImages().size() > before
                && adapter.getImages().stream().allMatch(image -> image.getUploadState() > 1));
    }

    /** Feedback form (open): picks the third rating, writes the text and phone, submits. */
    public static void submitFeedback(ScreenDriver d, String text, String phone) {
        RecyclerView levels = d.view(R.id.typeRv);
        levels.getChildAt(2).performClick();
        d.type(R.id.suggestionEt, text);
        RecyclerView form = d.view(R.id.recyclerView);
        form.scrollToPosition(form.getAdapter().getItemCount() - 1);
        d.pass(200);
        d.type(R.id.phoneEt, phone);
        d.click(R.id.nextTv);
        d.until("feedback answer", 10_000, () -> d.dialog() != null);
    }

    /** The chat background screen: picks the default background at the position and saves it. */
    public static void changeChatBackground(ScreenDriver d, int position) {
        d.launch(new Intent(d.app(), ChatBackgroundActivity.class));
        d.untilScreen(ChatBackgroundActivity.class, 5_000);
        RecyclerView grid = d.view(R.id.T6);
        d.until("default backgrounds", 10_000, () -> grid.getChildCount() > position);
        grid.getChildAt(position).findViewById(R.id.em).performClick();
        d.pass(100);
        d.screenshot("me-chat-background");
        d.clickText(d.string(R.string.text_save));
        d.until("background saved", 10_000, () -> !(d.top() instanceof ChatBackgroundActivity));
    }

    /** Me tab → settings → youngsters mode: agreement, password twice, identity; ends on its page. */
    public static void youngstersOn(ScreenDriver d, String name, String idNo, String password) {
        clickRow(d, d.string(R.string.setting));
        d.untilScreen(SettingActivity.class, 5_000);
        clickRow(d, d.string(R.string.text_youngsters_model));
        d.untilScreen(OpenYoungstersModelActivity.class, 5_000);
        d.check(R.id.checkView, true);
        d.click(R.id.nextTextView);
        Activity setStep = d.untilScreen(DigitPwdActivity.class, 5_000);
        d.typeInto(R.id.codeView, password);
        d.until("confirm step", 5_000, () -> d.top() instanceof DigitPwdActivity && d.top() != setStep);
        d.pass(600);
        d.typeInto(R.id.codeView, password);
        d.untilScreen(DigitIdentityActivity.class, 5_000);
        d.type(R.id.realNameEt, name);
        d.type(R.id.idCardEt, idNo);
        d.screenshot("me-youngsters-identity");
        d.click(R.id.saveBtn);
        d.untilScreen(YoungstersModelActivity.class, 10_000);
    }

    /** Me tab → settings → account safety (ends there). */
    public static void accountSafety(ScreenDriver d, MainActivity main) {
        meTab(d, main);
        clickRow(d, d.string(R.string.setting));
        d.untilScreen(SettingActivity.class, 5_000);
        clickRow(d, d.string(R.string.text_account_safety));
        d.untilScreen(AccountSafetyActivity.class, 5_000);
    }

    /**
     * Account safety → emergency contact: each contact (name, phone, relation) is added with the
     * add button, its relation picked from the relation picker; ends on the list.
     */
    public static void emergencyContacts(ScreenDriver d, String[]... contacts) {
        clickRow(d, d.string(R.string.text_emergency_contact));
        d.untilScreen(EmergencyContactListActivity.class, 5_000);
        d.pass(1000);
        for (String[] contact : contacts) {
            d.click(R.id.s1);
            d.untilScreen(EmergencyContactActivity.class, 5_000);
            d.type(R.id.nameEdit, contact[0]);
            d.type(R.id.phoneEdit, contact[1]);
            d.click(R.id.relationItem);
            d.clickText(contact[2]);
            d.screenshot("me-relation-picker");
            d.view(R.id.tv_right).performClick();
            d.pass(100);
            d.screenshot("me-emergency-contact-new");
            d.click(R.id.saveButton);
            d.untilScreen(EmergencyContactListActivity.class, 10_000);
            d.pass(1000);
        }
        d.screenshot("me-emergency-contacts");
    }

    /** Account safety → change phone: the new number and the SMS code typed (not sent). */
    public static void bindPhone(ScreenDriver d, RestServer server, String newPhone) {
        clickRow(d, d.string(R.string.text_change_phone));
        d.untilScreen(BindPhoneActivity.class, 5_000);
        d.type(R.id.id_bind_phone_at_phone_et, newPhone);
        d.click(R.id.id_bind_phone_at_request_auth_code_tv);
        d.until("the SMS code", 10_000, () -> server.lastSmsCode(newPhone) != null);
        d.type(R.id.id_bind_phone_at_auth_code_et, server.lastSmsCode(newPhone));
    }

    /** Me tab → my info → portrait: the picture with its title and change action. */
    public static void portrait(ScreenDriver d, MainActivity main) {
        meTab(d, main);
        d.click(R.id.infoEntranceView);
        d.untilScreen(MyInfoActivity.class, 5_000);
        d.pass(1000);
        d.click(R.id.bottomLayout);
        d.untilScreen(ImageCheckActivity.class, 5_000);
        d.pass(500);
    }

    /**
     * Me tab → my info → identity info → the "not verified" row: the front and back of the card
     * are taken with the camera and read by the backend; ends on the filled form.
     */
    public static void identityCard(ScreenDriver d, MainActivity main, String name, String idNo) {
        meTab(d, main);
        d.click(R.id.infoEntranceView);
        d.untilScreen(MyInfoActivity.class, 5_000);
        d.pass(1000);
        clickRow(d, d.string(R.string.identity_info));
        d.untilScreen(IdentityInfoActivity.class, 5_000);
        d.pass(1000);
        clickRow(d, d.string(R.string.not_verified));
        d.untilScreen(IdentityAuthActivity.class, 5_000);
        d.pass(500);
        d.screenshot("me-identity-verify");
        Map<String, String> front = new LinkedHashMap<>();
        front.put("name", name);
        front.put("idNo", idNo);
        front.put("cardAddress", "\u5317\u4eac\u5e02\u671d\u9633\u533a\u5efa\u56fd\u8def88\u53f7");
        takeCardPhoto(d, R.id.layout_id_front, front);
        d.until("the front read", 15_000, () -> idNo.contentEquals(((TextView) d.view(R.id.et_id_number)).getText()));
        Map<String, String> back = new LinkedHashMap<>();
        back.put("cardSignDate", "20200101");
        back.put("cardLoseDate", "20400101");
        takeCardPhoto(d, R.id.layout_id_back, back);
        d.until("the back read", 15_000, () -> "2040.01.01".contentEquals(((TextView) d.view(R.id.tv_lose_date)).getText()));
        d.pass(300);
        d.screenshot("me-identity-card-read");
    }

    /**
     * Taps the card side, picks "take photo"; the device's camera app takes the card: its picture
     * (a PNG with the card's text fields) goes to the output the screen asked for.
     */
    static void takeCardPhoto(ScreenDriver d, int side, Map<String, String> fields) {
        d.click(side);
        try {
            takePhoto(d, d.string(R.string.take_photo), cardPicture(fields));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks the option that opens the device's camera app, which writes the picture to the output asked for. */
    static void takePhoto(ScreenDriver d, String option, byte[] picture) {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        Shadows.shadowOf(d.app().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        d.clickText(option);
        Intent capture = null;
        for (Intent i; (i = Shadows.shadowOf(d.app()).getNextStartedActivity()) != null; ) {
            capture = MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction()) ? i : capture;
        }
        try (OutputStream out = d.app().getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(picture);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        Shadows.shadowOf(d.top()).receiveResult(capture, Activity.RESULT_OK, null);
        d.pass(500);
    }

    /** A PNG carrying the fields as its text entries (tEXt chunks before the end chunk). */
    static byte[] cardPicture(Map<String, String> fields) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB), "png", png);
        byte[] plain = png.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(plain, 0, plain.length - 12);
        DataOutputStream chunks = new DataOutputStream(out);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            byte[] data = (field.getKey() + "\0" + field.getValue()).getBytes(StandardCharsets.UTF_8);
            byte[] type = "tEXt".getBytes(StandardCharsets.US_ASCII);
            CRC32 crc = new CRC32();
            crc.update(type);
            crc.update(data);
            chunks.writeInt(data.length);
            chunks.write(type);
            chunks.write(data);
            chunks.writeInt((int) crc.getValue());
        }
        out.write(plain, plain.length - 12, 12);
        return out.toByteArray();
    }

    /** Back until a main screen shows; that one. */
    public static MainActivity home(ScreenDriver d) {
        for (int i = 0; i < 20 && !(d.top() instanceof MainActivity); i++) {
            back(d);
        }
        return (MainActivity) d.top();
    }

    /**
     * On another device a user with no ID card on record verifies it from My info (see
     * identityCard) and submits the number the backend read.
     */
    public static void identityTour(ScreenDriver d, RestServer server) {
        String idNo = StartFlows.idNumber("11010519950505123");
        StartFlows.freshProcess();
        cn.brimetec.chat.kit.ChatFlows.login(server, d.app(), "\u8d75\u654f", idNo, "13800138072");
        server.state().userByPhone("13800138072").profile.put("isHaveIdCard", "0");
        MainActivity main = (MainActivity) d.launch(new Intent(d.app(), MainActivity.class));
        identityCard(d, main, "\u8d75\u654f", idNo);
        d.click(R.id.btn_submit);
        d.until("verified", 10_000, () -> !(d.top() instanceof IdentityAuthActivity));
        d.screenshot("me-identity-verified");
    }

    /** Back to the previous screen. */
    public static void back(ScreenDriver d) {
        d.top().onBackPressed();
        d.pass(300);
    }

    /** Settings → youngsters mode (on): the password, then the close button and its dialog. */
    public static void youngstersOff(ScreenDriver d, String password) {
        d.untilScreen(SettingActivity.class, 5_000);
        clickRow(d, d.string(R.string.text_youngsters_model));
        d.untilScreen(DigitPwdActivity.class, 5_000);
        d.typeInto(R.id.codeView, password);
        d.untilScreen(YoungstersModelActivity.class, 5_000);
        d.click(R.id.nextTextView);
        d.clickText(d.string(R.string.text_close));
        d.untilScreen(OpenYoungstersModelActivity.class, 5_000);
    }

    /** Me tab → app lock → launch protection → gesture on: the pattern drawn twice. */
    public static void setGestureLock(ScreenDriver d, String pattern) {
        clickRow(d, d.string(R.string.text_application_lock));
        d.untilScreen(AppLockActivity.class, 5_000);
        d.click(R.id.lunchProtectRootLl);
        d.view(R.id.gestureSwitchButton).performClick();
        d.untilScreen(SetGestureLockActivity.class, 5_000);
        draw(d, pattern);
        draw(d, pattern);
        d.untilScreen(AppLockActivity.class, 5_000);
    }

    /** The app starts again: the application from its stored state, then the launcher. */
    public static void restart(ScreenDriver d) {
        RuntimeEnvironment.getApplication().onCreate();
        d.launch(new Intent(d.app(), SplashActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        d.untilScreen(VerifyLockActivity.class, 15_000);
    }

    /** Clicks the list row showing the text: the nearest clickable view around that text. */
    public static void clickRow(ScreenDriver d, String text) {
        View label = ScreenDriver.findText(d.top().getWindow().getDecorView(), text);
        if (label == null) {
            throw new AssertionError("no \"" + text + "\" on screen: " + d.visibleTexts());
        }
        View row = label;
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
        d.pass(300);
    }

    /** Draws the pattern (node indexes 0-8, row by row) on the gesture pad with one finger. */
    public static void draw(ScreenDriver d, String pattern) {
        View pad = d.view(R.id.gestureLockView);
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < pattern.length(); i++) {
            int node = pattern.charAt(i) - '0';
            float x = cell * (node % 3) + cell / 2f;
            float y = cell * (node / 3) + cell / 2f;
            MotionEvent event = MotionEvent.obtain(down, down + 20L * i,
                    i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0);
            pad.dispatchTouchEvent(event);
            event.recycle();
        }
        int last = pattern.charAt(pattern.length() - 1) - '0';
        MotionEvent up = MotionEvent.obtain(down, down + 20L * pattern.length(), MotionEvent.ACTION_UP,
                cell * (last % 3) + cell / 2f, cell * (last / 3) + cell / 2f, 0);
        pad.dispatchTouchEvent(up);
        up.recycle();
        d.pass(100);
    }
}
