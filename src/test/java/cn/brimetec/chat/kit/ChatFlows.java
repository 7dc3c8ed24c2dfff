package cn.brimetec.chat.kit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.Map;

import backend.RestServer;
import backend.State;
import cn.brimetec.chat.kit.bean.LoginResult;
import cn.brimetec.chat.kit.other.LoginViewModel;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import uni.UNIE5093DB.start.ScreenDriver;

/** What a user does on the chat screens, step by step; each step saves its screen. */
public class ChatFlows {

    /**
     * A registered user logs in: the server's login answer goes through the app's own
     * LoginViewModel.saveLoginInfo, which connects the chat client and keeps the session.
     * Answers the user's chat id.
     */
    public static String login(RestServer server, Context context, String name, String idNo, String phone) {
        State.User user = server.state().createUser(name, idNo, phone);
        Map<String, Object> answer = server.state().login(user);
        LoginResult result = new Gson().fromJson(new Gson().toJson(answer), LoginResult.class);
        new LoginViewModel().saveLoginInfo(context, result);
        return user.uid;
    }

    /**
     * Another registered user (the server holds the name) sends a text that reaches this device.
     * Answers that user's chat id.
     */
    public static String peerSends(String peerName, String text) {
        String peerUid = RestServer.shared().state().createUser(peerName, null, null).uid;
        Message message = new Message();
        message.conversation = new Conversation(Conversation.ConversationType.Single, peerUid);
        message.sender = peerUid;
        message.content = new TextMessageContent(text);
        ChatManager.getInstance().receiveMessage(message);
        return peerUid;
    }

    /**
     * The friend sends two pictures (PNGs of one colour each, on the server's file store); the user
     * adds the first to the favourites from the conversation on top.
     */
    public static void favouritePicture(ScreenDriver d, String peerUid) {
        for (int rgb : new int[]{0x3F7CF6, 0xF6A23F}) {
            cn.wildfirechat.message.ImageMessageContent image = new cn.wildfirechat.message.ImageMessageContent();
            image.remoteUrl = backend.ServicesEndpoints.fileStore(RestServer.shared().state())
                    .put(peerUid + "/" + rgb + ".png", ScreenDriver.solidPng(rgb), "image/png", rgb + ".png");
            janus.webrtc.client.call.CallFlows.peerSends(peerUid, image);
        }
        d.pass(300);
        d.screenshot("chat-pictures");
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        messageAction(d, "[\u56fe\u7247]", d.string(R.string.message_action_favorite));
        d.until("picture favourite saved", 10_000, () -> org.robolectric.shadows.ShadowToast.shownToastCount() > toasts
                && d.string(R.string.favorite_success).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** My favourites on top → Media tab → taps the picture: the media preview shows it. */
    public static void previewFavouritePicture(ScreenDriver d) {
        d.click(R.id.tab_image);
        d.until("picture listed", 10_000, () -> d.top().findViewById(R.id.imageView) != null
                && ((android.widget.ImageView) d.view(R.id.imageView)).getDrawable() != null);
        d.screenshot("chat-favourite-media");
        d.click(R.id.contentContainer);
        d.untilScreen(cn.brimetec.chat.kit.mm.MMPreviewActivity.class, 5_000);
        android.widget.ImageView picture = d.view(R.id.previewImage);
        d.until("the picture", 10_000, () -> picture.getDrawable() != null && picture.getHeight() > 0);
        d.pass(500);
        d.screenshot("chat-favourite-picture-preview");
    }

    /** The list row (of the RecyclerView on screen) that shows the text. */
    public static View row(ScreenDriver d, int recyclerViewId, String text) {
        RecyclerView list = d.view(recyclerViewId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (holds(child, text)) {
                return child;
            }
        }
        throw new AssertionError("no row with \"" + text + "\": " + d.visibleTexts());
    }

    /** The text view on screen that shows exactly the text. */
    public static TextView textView(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean holds(View v, String text) {
        return textView(v, text) != null;
    }

    /** Sends a text from the conversation screen on top. */
    public static void sendText(ScreenDriver d, String text) {
        d.type(R.id.inputEditText, text);
        d.click(R.id.sendButton);
        d.until("sent \"" + text + "\"", 5_000, () -> d.visibleTexts().contains(text));
    }

    /**
     * From the main screen's conversation tab: a friend's text arrives, the user opens the
     * conversation, answers twice, adds the friend's text and one of two pictures the friend sends
     * to the favourites, goes back to the list, then looks at My favourites, opens the picture from
     * its Media tab, and looks at the own QR card. Each screen is saved.
     */
    public static void tour(ScreenDriver d, String myUid, String myName) {
        String question = "Lunch at noon?";
        String peer = peerSends("Zhao Min", question);
        d.pass(300);
        d.screenshot("chat-list");
        row(d, R.id.recyclerView, "Zhao Min").performClick();
        d.untilScreen(cn.brimetec.chat.kit.conversation.ConversationActivity.class, 5_000);
        sendText(d, "Sure");
        sendText(d, "See you at the canteen");
        d.screenshot("chat-conversation");
        messageAction(d, question, d.string(R.string.message_action_favorite));
        d.until("favourite saved", 10_000, () -> d.string(R.string.favorite_success).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        favouritePicture(d, peer);
        d.top().finish();
        d.pass(300);
        d.screenshot("chat-list-after");
        d.launch(new android.content.Intent(d.app(), cn.brimetec.chat.kit.favorite.MyFavoriteActivity.class));
        d.until("favourite listed", 10_000, () -> d.visibleTexts().contains(question));
        d.screenshot("chat-favourites");
        previewFavouritePicture(d);
        d.top().finish();
        d.pass(100);
        d.top().finish();
        d.pass(100);
        d.launch(cn.brimetec.chat.kit.qrcode.QRCodeActivity.newIntent(d.app(), myName, null,
                ChatConstants.QR_CODE_PREFIX_USER + myUid, myName, d.string(R.string.qrcode_user_tip)));
        d.pass(300);
        d.screenshot("chat-qrcode");
        d.click(R.id.saveTextView);
        d.until("card saved", 10_000, () -> d.view(R.id.saveTextView).isEnabled());
        d.top().finish();
        d.pass(100);
    }

    /** Long-presses the message with the text and picks the menu entry. */
    public static void messageAction(ScreenDriver d, String text, String action) {
        TextView message = textView(d.top().getWindow().getDecorView(), text);
        if (message == null) {
            throw new AssertionError("no message \"" + text + "\": " + d.visibleTexts());
        }
        message.performLongClick();
        d.pass(100);
        AlertDialog menu = (AlertDialog) d.dialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (action.equals(items.getItemAtPosition(i).toString())) {
                items.performItemClick(items.getChildAt(i), i, i);
                d.pass(100);
                return;
            }
        }
        throw new AssertionError("no menu entry " + action);
    }
}
