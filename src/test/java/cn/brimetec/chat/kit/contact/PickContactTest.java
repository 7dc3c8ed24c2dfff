package cn.brimetec.chat.kit.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import backend.RestServer;
import backend.State;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.brimetec.chat.kit.conversation.CreateConversationActivity;
import cn.brimetec.chat.kit.organization.pick.PickOrganizationMemberActivity;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import uni.UNIE5093DB.start.ScreenDriver;

/**
 * The contact picker lists the friends; two picked and confirmed make a group of three, one picked
 * both in the list and in the company opens a single chat.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class PickContactTest {

    @BeforeClass
    public static void startStandIns() {
        RestServer.shared();
    }

    @Test
    public void twoPickedFriendsMakeAGroup() {
        State.User me = ContactsSession.register("Gao Yan", "110105198905051233", "13800000005");
        State.User kong = ContactsSession.register("Kong Rui", "110105198906061235", "13800000006");
        State.User pan = ContactsSession.register("Pan Xin", "110105198907071237", "13800000007");
        ContactsSession.befriend(me, kong);
        ContactsSession.befriend(me, pan);
        // this device (logged in anew) hears again that Kong Rui accepted
        ChatManager.Instance().receiveFriendAccepted(kong.uid);
        ScreenDriver d = new ScreenDriver(new File(System.getProperty("screens.dir", "target/screens"), "contacts"));
        d.launch(new Intent(d.app(), CreateConversationActivity.class));
        d.pass(1000);
        d.screenshot("pick-contacts");
        assertTrue(d.visibleTexts().containsAll(java.util.Arrays.asList(kong.name(), pan.name())));
        RecyclerView list = d.view(R.id.contact_list_recycler_view);
        int friends = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.checkbox) != null) {
                list.getChildAt(i).performClick();
                friends++;
            }
        }
        assertEquals(2, friends);
        d.pass(300);
        d.screenshot("pick-contacts-picked");
        d.click(R.id.confirmButton);
        Conversation group = d.untilScreen(ConversationActivity.class, 10_000).getIntent().getParcelableExtra("conversation");
        d.screenshot("pick-group-created");
        assertEquals(Conversation.ConversationType.Group, group.type);
        assertEquals(3, ChatManager.Instance().getGroupMembers(group.target, false).size());
    }

    /** A friend checked in the list and again among the company's members: a single chat opens. */
    @Test
    public void friendPickedTwiceOpensASingleChat() {
        State.User me = ContactsSession.register("He Ming", "110105198808081237", "13800000011");
        State.User tao = ContactsSession.register("Tao Yu", "110105198707071232", "13800000012");
        for (State.User colleague : java.util.Arrays.asList(tao, me)) {
            ContactsSession.login(colleague);
            ContactsSession.await(new UserViewModel().updateCompany("Lanxi Trading"));
        }
        ContactsSession.befriend(me, tao);
        ScreenDriver d = new ScreenDriver(new File(System.getProperty("screens.dir", "target/screens"), "contacts"));
        d.launch(new Intent(d.app(), CreateConversationActivity.class));
        d.pass(1000);
        ContactsFlows.clickRow(d, tao.name());
        d.click(R.id.organizationTextView);
        Activity company = d.untilScreen(PickOrganizationMemberActivity.class, 5_000);
        d.pass(1000);
        d.click(R.id.organizationArrow);
        d.pass(1000);
        ContactsFlows.clickRow(d, tao.name());
        shadowOf(company).clickMenuItem(R.id.confirm);
        d.untilScreen(CreateConversationActivity.class, 5_000);
        d.click(R.id.confirmButton);
        Conversation chat = d.untilScreen(ConversationActivity.class, 10_000).getIntent().getParcelableExtra("conversation");
        assertEquals(Conversation.ConversationType.Single, chat.type);
    }
}
