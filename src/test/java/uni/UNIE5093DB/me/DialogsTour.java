package uni.UNIE5093DB.me;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.setting.AboutUsActivity;
import cn.brimetec.chat.app.setting.SettingActivity;
import cn.brimetec.chat.app.setting.account.CancelNoticeActivity;
import cn.brimetec.chat.app.setting.permission.InfoPermissionActivity;
import cn.brimetec.chat.app.setting.youngsters.OpenYoungstersModelActivity;
import cn.brimetec.chat.kit.favorite.FavDetailActivity;
import cn.brimetec.chat.kit.favorite.MyFavoriteActivity;
import uni.UNIE5093DB.R;
import uni.UNIE5093DB.start.ScreenDriver;

/**
 * The start command's look at dialogs and pages: a conversation's menu, the detail of the
 * favourite saved in ChatFlows' tour, the contacts' new-group dialog, then in the Me tab
 * settings' exit notice, the youngsters agreement, the permission list, the cancel-account
 * confirmation and about us with its customer-service options; each dialog is shown and
 * cancelled.
 */
public class DialogsTour {

    /** Starts on the main screen (the one shown now: a restart may have replaced the first). */
    public static void tour(ScreenDriver d) {
        MainActivity main = d.untilScreen(MainActivity.class, 5_000);
        main.selectTab(0);
        d.pass(500);
        RecyclerView list = d.view(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).isLongClickable()) {
                list.getChildAt(i).performLongClick();
                break;
            }
        }
        d.screenshot("chat-conversation-menu");
        d.dialog().cancel();
        d.launch(new Intent(d.app(), MyFavoriteActivity.class));
        d.until("favourites listed", 10_000, () -> d.visibleTexts().contains("Lunch at noon?"));
        MeFlows.clickRow(d, "Lunch at noon?");
        d.untilScreen(FavDetailActivity.class, 5_000);
        d.screenshot("chat-favourite-detail");
        MeFlows.back(d);
        MeFlows.back(d);
        main.selectTab(1);
        d.pass(500);
        MeFlows.clickRow(d, d.string(R.string.mc));
        d.pass(1000);
        MeFlows.clickRow(d, d.string(R.string.create_new_group));
        d.until("the group name dialog", 10_000, () -> d.dialog() != null);
        d.screenshot("contacts-new-group");
        d.click(R.id.btn_cancel);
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
        MeFlows.clickRow(d, d.string(R.string.text_account_safety));
        MeFlows.clickRow(d, d.string(R.string.text_delete_account));
        d.untilScreen(CancelNoticeActivity.class, 5_000);
        d.until("the notice's countdown", 15_000, () -> d.view(R.id.saveBtn).isEnabled());
        d.click(R.id.saveBtn);
        d.screenshot("me-cancel-account-confirm");
        d.click(R.id.btn_cancel); // cancelling closes the notice too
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
