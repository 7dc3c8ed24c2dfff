package cn.brimetec.chat.kit.contact;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import java.util.Map;

import app.core.UserSession;
import backend.RestServer;
import backend.State;
import cn.wildfirechat.model.FriendRequest;
import cn.wildfirechat.remote.ChatManager;

/** Test steps shared by the contacts tests: a registered user logged in on this device. */
public final class ContactsSession {
    private ContactsSession() {
    }

    /** A user registered on the server, as the register screens leave one. */
    public static State.User register(String name, String idNo, String phone) {
        return RestServer.shared().state().createUser(name, idNo, phone);
    }

    /** This device logs in as the user: server session, app session and chat client. */
    public static void login(State.User user) {
        Map<String, Object> result = RestServer.shared().state().login(user);
        UserSession.getInstance().saveLoginInfo((String) result.get("access_token"), user.imToken, "1", "1");
        ChatManager.Instance().connect(user.uid, user.imToken);
        idle();
    }

    /**
     * The two become friends the way the app does it: the request of a reaches b's device, b
     * accepts it and tells the server; the answer reaches a's device. Ends logged in as a.
     */
    static void befriend(State.User a, State.User b) {
        login(a);
        ContactViewModel2 contacts = new ContactViewModel2();
        await(contacts.addFriendRequest(b.uid, "hello"));
        login(b);
        FriendRequest request = new FriendRequest();
        request.target = a.uid;
        request.reason = "hello";
        ChatManager.Instance().receiveFriendRequest(request);
        ContactViewModel2 other = new ContactViewModel2();
        await(other.acceptFriendRequest(a.uid));
        await(other.getRequestStatus(a.uid));
        login(a);
        ChatManager.Instance().receiveFriendAccepted(b.uid);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a blocking call on another thread while the main looper delivers its answers. */
    static <T> T offMainThread(java.util.concurrent.Callable<T> call) {
        java.util.concurrent.FutureTask<T> task = new java.util.concurrent.FutureTask<>(call);
        new Thread(task).start();
        until(task::isDone);
        try {
            return task.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (the server answers on its threads). */
    static void until(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        org.junit.Assert.assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Runs the main looper until the LiveData has a value (the server answers on its threads). */
    static <T> T await(LiveData<T> liveData) {
        long end = System.currentTimeMillis() + 10_000;
        while (liveData.getValue() == null && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull("no answer", liveData.getValue());
        return liveData.getValue();
    }
}
