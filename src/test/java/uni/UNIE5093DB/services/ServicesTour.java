package uni.UNIE5093DB.services;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Shadows;


import cn.brimetec.chat.app.application.CameraActivity;
import cn.brimetec.chat.app.application.PictureUseActivity;
import cn.brimetec.chat.app.application.ShootEvidenceActivity;
import cn.brimetec.chat.app.application.VideoEvidenceActivity;
import cn.brimetec.chat.app.application.VideoUseActivity;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.application.ApplicationActivity;
import cn.brimetec.chat.app.application.AudioEvidenceActivity;
import cn.brimetec.chat.app.application.AudioRecordActivity;
import cn.brimetec.chat.app.application.AudioUseActivity;
import cn.brimetec.chat.app.application.InterestRateCalActivity;
import cn.brimetec.chat.app.application.LoanCalDetailActivity;
import cn.brimetec.chat.app.application.LoanCalFragment;
import cn.brimetec.chat.app.service.ServiceActivity;
import cn.brimetec.chat.kit.callrecord.AVCallRecordActivity;
import cn.brimetec.chat.kit.evidence.EvidenceBankActivity;
import cn.brimetec.chat.kit.evidence.ObtainEvidenceDetailActivity;
import uni.UNIE5093DB.R;
import uni.UNIE5093DB.start.ScreenDriver;

/**
 * The services jobs as a logged-in user does them, for the start command: the debts, the loan
 * calculator and its detail; from the applications tab a photo, a video and an audio recording
 * taken, uploaded as evidence and fixed at the device's position up to the unpaid payment, the
 * evidence bank; and a call recording renamed and deleted. Each screen is saved.
 */
public final class ServicesTour {
    private ServicesTour() {
    }

    /** Applications → 录屏取证 → next: the recording guide opens on the first visit. */
    public static void screenRecordGuide(ScreenDriver d) {
        d.launch(new Intent(d.app(), ApplicationActivity.class));
        d.until("the services list", 10_000, () -> d.visibleTexts().contains("录屏取证"));
        ServicesFlows.tapText(d, "录屏取证");
        d.untilScreen(cn.brimetec.chat.app.application.ScreenEvidenceActivity.class, 5_000);
        d.click(R.id.nextTextView);
        d.untilScreen(cn.brimetec.chat.app.application.SnRecordDisplayActivity.class, 5_000);
        d.pass(500);
        d.screenshot("screen-record-guide");
    }

    public static void run(ScreenDriver d) {
        Shadows.shadowOf(d.app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        d.launch(new Intent(d.app(), ServiceActivity.class));
        d.pass(2_000);
        d.screenshot("services-debts");
        d.click(R.id.eyesIv);
        d.screenshot("services-amounts-shown");
        d.top().finish();
        d.pass(200);

        FragmentActivity calculator = (FragmentActivity) d.launch(new Intent(d.app(), InterestRateCalActivity.class)
                .putExtra("applicationData", "{\"id\":7,\"applicationName\":\"calculator\"}"));
        d.click(R.id.loanCalImageView);
        for (Fragment f : calculator.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoanCalFragment) {
                View form = f.requireView();
                ((EditText) form.findViewById(R.id.amountEditText)).setText("10000");
                ((EditText) form.findViewById(R.id.rateEditText)).setText("12");
                d.pass(100);
                d.screenshot("loan-calculator");
                form.findViewById(R.id.nextTextView).performClick();
            }
        }
        d.untilScreen(LoanCalDetailActivity.class, 5_000);
        d.screenshot("loan-calculator-detail");
        d.top().finish();
        d.pass(200);
        d.top().finish();
        d.pass(200);

        // The evidence jobs from the applications tab: the device has a back camera and a position.
        Shadows.shadowOf(d.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ServicesFlows.backCamera();
        PlacesShadow.add(39.9087, 116.3975, "北京市", "北京市", "北京市东城区东长安街1号");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9088);
        here.setLongitude(116.3974);
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) d.app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        ((MainActivity) d.top()).selectTab(2);
        d.until("the services list", 10_000, () -> d.visibleTexts().contains("录音取证"));
        d.screenshot("applications");

        ServicesFlows.tapText(d, "拍照取证");
        d.untilScreen(ShootEvidenceActivity.class, 5_000);
        d.screenshot("photo-evidence");
        d.click(R.id.nextTextView);
        ServicesFlows.giveSurfaces(d.untilScreen(CameraActivity.class, 5_000).getWindow().getDecorView());
        d.pass(500);
        d.screenshot("camera-photo");
        d.click(R.id.shootImageView);
        d.until("the photo's preview", 5_000, () -> d.view(R.id.useTextView).isShown());
        d.pass(500);
        d.screenshot("camera-photo-taken");
        d.click(R.id.useTextView);
        d.untilScreen(PictureUseActivity.class, 5_000);
        d.pass(500);
        d.screenshot("photo-use");
        fix(d, "photo");

        ServicesFlows.tapText(d, "录像取证");
        d.untilScreen(VideoEvidenceActivity.class, 5_000);
        d.screenshot("video-evidence");
        d.click(R.id.nextTextView);
        ServicesFlows.giveSurfaces(d.untilScreen(CameraActivity.class, 5_000).getWindow().getDecorView());
        d.pass(500);
        d.click(R.id.shootImageView);
        long started = System.currentTimeMillis();
        d.until("2 s of video", 10_000, () -> System.currentTimeMillis() - started >= 2_000);
        d.screenshot("camera-video-recording");
        d.click(R.id.shootImageView);
        d.until("the video's preview", 5_000, () -> d.view(R.id.useTextView).isShown());
        d.screenshot("camera-video-taken");
        d.click(R.id.useTextView);
        d.untilScreen(VideoUseActivity.class, 5_000);
        d.screenshot("video-use");
        fix(d, "video");

        ServicesFlows.tapText(d, "录音取证");
        d.untilScreen(AudioEvidenceActivity.class, 5_000);
        d.screenshot("audio-evidence");
        d.click(R.id.nextTextView);
        d.untilScreen(AudioRecordActivity.class, 5_000);
        d.click(R.id.shootImageView);
        long recording = System.currentTimeMillis();
        d.until("3 s of audio", 10_000, () -> System.currentTimeMillis() - recording >= 3_000);
        d.screenshot("audio-recording");
        d.click(R.id.shootImageView);
        d.untilScreen(AudioUseActivity.class, 5_000);
        d.screenshot("audio-use");
        fix(d, "audio");
        ServicesFlows.tapText(d, "录音取证");
        d.untilScreen(AudioEvidenceActivity.class, 5_000);
        ServicesFlows.tapText(d, d.string(R.string.text_evidence_bank));
        d.untilScreen(EvidenceBankActivity.class, 5_000);
        d.pass(1_000);
        d.screenshot("evidence-bank");
        d.top().finish();
        d.pass(200);
        d.top().finish();
        d.pass(200);

        ServicesFlows.callEnded("tour", 42_000);
        d.pass(1_000);
        d.launch(new Intent(d.app(), AVCallRecordActivity.class));
        d.pass(1_000);
        d.screenshot("call-records");
        String name = d.visibleTexts().stream().filter(t -> t.startsWith("通话录音")).findFirst().orElse(null);
        if (name != null) {
            ServicesFlows.tapText(d, d.string(R.string.call_record_edit));
            ServicesFlows.tapText(d, name);
            ServicesFlows.tapText(d, d.string(R.string.call_record_rename));
            d.screenshot("call-record-rename");
            ServicesFlows.firstEdit(d.dialog().getWindow().getDecorView()).setText("Meeting with Wu");
            ServicesFlows.tapText(d, d.string(R.string.dialog_confirm));
            d.pass(1_000);
            d.screenshot("call-record-renamed");
            ServicesFlows.tapText(d, d.string(R.string.call_record_edit));
            ServicesFlows.tapText(d, "Meeting with Wu");
            ServicesFlows.tapText(d, d.string(R.string.call_record_delete));
            ServicesFlows.tapText(d, d.string(R.string.call_record_delete));
            d.pass(1_000);
            d.screenshot("call-record-deleted");
        }
    }

    /** Applications tab → the fee schedule (a web entry) → the web screen. */
    public static void webApplication(ScreenDriver d, cn.brimetec.chat.app.main.MainActivity main) {
        main.selectTab(2);
        d.until("the web entry", 10_000, () -> d.visibleTexts().contains("收费标准"));
        d.screenshot("applications-web-entry");
        ServicesFlows.tapText(d, "收费标准");
        d.untilScreen(cn.brimetec.chat.kit.WebViewActivity.class, 5_000);
        d.screenshot("web-application");
    }

    /** Uploads the capture, fixes it at the device's position and tries to pay: the payment stays unpaid. */
    private static void fix(ScreenDriver d, String what) {
        d.click(R.id.chainUpTextView);
        ObtainEvidenceDetailActivity detail = d.untilScreen(ObtainEvidenceDetailActivity.class, 10_000);
        d.until("the place", 5_000, () -> ((TextView) d.view(R.id.tv_file_place)).getText().length() > 0);
        d.screenshot(what + "-evidence-fixing");
        d.click(R.id.btn_pay);
        d.until("the payment to end", 60_000, () -> d.top() == detail && d.view(R.id.btn_pay).isEnabled());
        d.screenshot(what + "-evidence-unpaid");
        detail.finish();
        d.pass(500);
        d.top().finish();
        d.pass(500);
    }
}
