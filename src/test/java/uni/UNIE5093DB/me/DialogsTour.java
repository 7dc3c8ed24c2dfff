package uni.UNIE5093DB.me;

import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.setting.AboutUsActivity;
import cn.brimetec.chat.app.setting.SettingActivity;
import cn.brimetec.chat.app.setting.permission.InfoPermissionActivity;
import cn.brimetec.chat.app.setting.youngsters.OpenYoungstersModelActivity;
import uni.UNIE5093DB.R;
import uni.UNIE5093DB.start.ScreenDriver;

/**
 * The start command's look at dialogs and pages of the Me tab: settings' exit notice, the
 * youngsters agreement, the permission list and about us with its customer-service options;
 * each dialog is shown and cancelled.
 */
public class DialogsTour {

    public static void tour(ScreenDriver d, MainActivity main) {
        MeFlows.meTab(d, main);
        MeFlows.clickRow(d, d.string(R.string.setting));
        d.untilScreen(SettingActivity.class, 5_000);
        MeFlows.clickRow(d, d.string(R.string.exit));
        d.screenshot("me-exit-notice");
        d.click(R.id.tv_left);
        MeFlows.clickRow(d, d.string(R.string.text_youngsters_model));
        d.untilScreen(OpenYoungstersModelActivity.class, 5_000);
        d.click(R.id.nextTextView);
        d.screenshot("me-youngsters-agreement");
        d.click(R.id.tv_left);
        MeFlows.back(d);
        MeFlows.clickRow(d, d.string(R.string.text_personal_info_and_permission));
        d.untilScreen(InfoPermissionActivity.class, 5_000);
        d.pass(500);
        d.screenshot("me-info-permission");
        MeFlows.back(d);
        MeFlows.clickRow(d, d.string(R.string.text_about_us));
        d.untilScreen(AboutUsActivity.class, 5_000);
        d.pass(500);
        d.screenshot("me-about-us");
        d.click(R.id.customServiceOptionItemView);
        d.screenshot("me-about-us-service");
        d.click(R.id.tv_left);
        MeFlows.back(d);
        MeFlows.back(d);
    }
}
