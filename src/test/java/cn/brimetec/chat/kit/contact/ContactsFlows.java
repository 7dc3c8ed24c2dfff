package cn.brimetec.chat.kit.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import backend.State;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.contact.search.SearchAccurateUserActivity;
import cn.brimetec.chat.kit.user.SetNickNameActivity;
import cn.brimetec.chat.kit.user.address.AddressListActivity;
import cn.brimetec.chat.kit.user.address.AddressViewModel;
import cn.wildfirechat.model.FriendRequest;
import cn.wildfirechat.remote.ChatManager;
import uni.UNIE5093DB.start.ScreenDriver;

/**
 * What a user does in the contacts tab, on the app's screens: a second registered user finds the
 * user by phone number and sends a friend request; the user accepts it, sees the friend in
 * contacts and in a conversation, makes a contact group and puts the friend in it; the friend's
 * device hears of it. Names come from the server's records. Each step saves its screen. Then the user changes the own nickname and adds and edits a delivery address. Where a message goes from one device to the other (the request, the answer)
 * the chat client of the receiving device is handed it, as the chat server would.
 */
public class ContactsFlows {

    /** The tour of the user mia with a second registered user noah. Ends as mia. */
    public static void tour(ScreenDriver d, State.User mia, State.User noah) {
        ContactsSession.login(noah);
        MainActivity main = (MainActivity) d.launch(new Intent(d.app(), MainActivity.class));
        main.selectTab(1);
        d.pass(1000);
        d.screenshot("contacts-tab");
        d.launch(new Intent(d.app(), SearchAccurateUserActivity.class));
        d.typeInto(R.id.search_view, mia.phone());
        d.pass(2000);
        d.screenshot("search-user");
        clickRow(d, mia.name());
        d.pass(1500);
        RecyclerView profile = d.top().findViewById(R.id.recycler_view);
        profile.scrollToPosition(profile.getAdapter().getItemCount() - 1);
        d.pass(300);
        d.screenshot("profile");
        clickRow(d, "添加到通讯录");
        d.pass(1000);
        d.screenshot("invite");
        d.click(R.id.confirmTextView);
        d.pass(1000);
        FriendRequest sent = ChatManager.Instance().getFriendRequest(false).get(0);
        assertEquals(mia.uid, sent.target);

        // the request reaches Mia's device
        ContactsSession.login(mia);
        FriendRequest received = new FriendRequest(sent);
        received.target = noah.uid;
        ChatManager.Instance().receiveFriendRequest(received);
        main = (MainActivity) d.launch(new Intent(d.app(), MainActivity.class));
        main.selectTab(1);
        d.pass(1000);
        d.screenshot("contacts-tab-unread");
        clickRow(d, "新的朋友");
        d.pass(1000);
        d.screenshot("friend-requests");
        d.click(R.id.accept_button);
        d.pass(1500);
        d.screenshot("accepted");
        assertTrue(ChatManager.Instance().isMyFriend(noah.uid));

        main = (MainActivity) d.launch(new Intent(d.app(), MainActivity.class));
        main.selectTab(1);
        d.pass(1000);
        d.screenshot("contacts-after-accept");
        clickRow(d, noah.name());
        d.pass(1500);
        profile = d.top().findViewById(R.id.recycler_view);
        profile.scrollToPosition(profile.getAdapter().getItemCount() - 1);
        d.pass(300);
        clickRow(d, "发消息");
        d.untilScreen(cn.brimetec.chat.kit.conversation.ConversationActivity.class, 5_000);
        d.pass(500);
        d.screenshot("chat-with-friend");
        assertTrue(d.visibleTexts().contains(noah.name()));
        while (d.top() != main) {
            d.top().finish();
            d.pass(300);
        }
        TabLayout tabs = d.top().findViewById(R.id.lt);
        tabs.getTabAt(1).select();
        d.pass(1000);
        clickRow(d, d.string(R.string.create_new_group));
        ((EditText) d.dialog().findViewById(R.id.edit_content)).setText("Family");
        d.dialog().findViewById(R.id.btn_ok).performClick();
        d.pass(1500);
        View family = ScreenDriver.findText(d.top().getWindow().getDecorView(), "Family");
        ((View) family.getParent()).findViewById(R.id.groupMoreImageView).performClick();
        d.pass(300);
        d.dialog().findViewById(R.id.tv_option_one).performClick();
        d.pass(1000);
        d.screenshot("group-members");
        clickRow(d, noah.name());
        d.click(R.id.confirmButton);
        d.pass(1500);
        clickRow(d, "Family");
        d.pass(500);
        d.screenshot("group-with-friend");
        assertTrue(d.visibleTexts().contains(noah.name()));

        // Noah's device hears that Mia accepted
        ContactsSession.login(noah);
        ChatManager.Instance().receiveFriendAccepted(mia.uid);
        main = (MainActivity) d.launch(new Intent(d.app(), MainActivity.class));
        main.selectTab(1);
        d.pass(1000);
        d.screenshot("contacts-requester");
        assertTrue(d.visibleTexts().contains(mia.name()));

        // back on Mia's device: the own nickname and a delivery address
        ContactsSession.login(mia);
        String nickName = mia.name() + " Li";
        d.launch(new Intent(d.app(), SetNickNameActivity.class));
        d.type(R.id.nick_name_edit_text, nickName);
        d.screenshot("nickname");
        d.click(R.id.nick_name_confirm_button);
        d.pass(500);
        assertEquals(nickName, ChatManager.Instance().getUserInfo(mia.uid, false).displayName);
        d.launch(new Intent(d.app(), AddressListActivity.class));
        d.pass(1000);
        titleBarButton(d.top(), "addButton").performClick();
        d.pass(500);
        d.type(R.id.addressEdit, "88 Jianguo Road");
        d.type(R.id.houseNoEdit, "2-301");
        d.check(R.id.radioHome, true);
        d.type(R.id.contactNameEdit, mia.name());
        d.check(R.id.radioFemale, true);
        d.type(R.id.mobileEdit, mia.phone());
        d.screenshot("address-new");
        d.click(R.id.submitButton);
        d.pass(1500);
        d.screenshot("addresses");
        d.click(R.id.iconView);
        d.pass(500);
        d.type(R.id.houseNoEdit, "2-302");
        d.click(R.id.submitButton);
        d.pass(1500);
        d.screenshot("address-edited");
        assertEquals("2-302", ContactsSession.await(new AddressViewModel().fetchAddresses()).getData().get(0).getHouseNo());
    }

    /**
     * From the contacts tab the user opens the friend's profile, its menu (friend settings) and
     * turns on the blacklist switch; the confirm dialog shows and is confirmed.
     */
    public static void blacklist(ScreenDriver d, String friendName) {
        openProfile(d, friendName);
        titleBarButton(d.top(), "menuButton").performClick();
        d.untilScreen(cn.brimetec.chat.kit.user.friend.FriendSettingActivity.class, 5_000);
        d.pass(1000);
        View row = ScreenDriver.findText(d.top().getWindow().getDecorView(), d.string(R.string.add_to_blacklist));
        while (row.findViewById(R.id.switchButton) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.switchButton).performClick();
        d.pass(300);
        d.screenshot("blacklist-confirm");
        d.clickText(d.string(R.string.confirm));
        d.pass(500);
    }

    /**
     * The friend's portrait picture (a PNG on the file server, as the chat server's user record
     * names it) is tapped on the profile and opens in the media preview.
     */
    public static void portraitPreview(ScreenDriver d, backend.RestServer server, String friendUid, String friendName) {
        // the friend's own portrait, as the server keeps it; the profile fetches it on opening
        server.state().userById(friendUid).profile.put("portrait",
                backend.ServicesEndpoints.fileStore(server.state()).put(friendUid + "/portrait.png", ScreenDriver.solidPng(0x3F7CF6), "image/png", "portrait.png"));
        openProfile(d, friendName);
        d.click(R.id.portrait_img_view);
        d.untilScreen(cn.brimetec.chat.kit.mm.MMPreviewActivity.class, 5_000);
        d.pass(1500);
        d.screenshot("friend-portrait-preview");
    }

    /** The friend's profile, opened from the contacts tab. */
    static void openProfile(ScreenDriver d, String friendName) {
        MainActivity main = (MainActivity) d.launch(new Intent(d.app(), MainActivity.class));
        main.selectTab(1);
        d.pass(1000);
        for (androidx.fragment.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            View v = tab instanceof ContactTabsFragment ? ScreenDriver.findText(tab.getView(), friendName) : null;
            while (v != null && !v.hasOnClickListeners()) {
                v = (View) v.getParent();
            }
            if (v != null) {
                v.performClick();
            }
        }
        d.untilScreen(cn.brimetec.chat.kit.user.friend.UserInfoActivity.class, 5_000);
        d.pass(1000);
    }

    /** A button of the title bar that has no id (BaseActivity field). */
    private static View titleBarButton(android.app.Activity activity, String field) {
        try {
            java.lang.reflect.Field f = cn.brimetec.chat.kit.BaseActivity.class.getDeclaredField(field);
            f.setAccessible(true);
            return (View) f.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the row showing the text (its clickable ancestor). */
    public static void clickRow(ScreenDriver d, String text) {
        View v = ScreenDriver.findText(d.top().getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" on screen: " + d.visibleTexts());
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        d.pass(100);
    }
}
