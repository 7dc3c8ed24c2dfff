package cn.brimetec.chat.kit.contact;

import static cn.brimetec.chat.kit.contact.ContactsSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.RestServer;
import backend.State;
import cn.brimetec.chat.kit.contact.model.ContactItem;
import cn.brimetec.chat.kit.contact.search.AccurateUserSearchProvider;
import cn.wildfirechat.model.FriendRequest;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * A user finds a second registered user by phone number, sends a friend request, the other
 * accepts it on their device, and each then has the other in their contact list.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest {

    @BeforeClass
    public static void startStandIns() {
        RestServer.shared();
    }

    @Test
    public void requestAcceptedMakesBothContacts() {
        State.User alice = ContactsSession.register("Alice", "110105199001011239", "13800000001");
        State.User bob = ContactsSession.register("Bob", "110105199202021234", "13800000002");

        // Alice finds Bob by his phone number and asks him to be her friend
        ContactsSession.login(alice);
        List<UserInfo> users = ContactsSession.offMainThread(() -> new AccurateUserSearchProvider().searchUsers(bob.phone()));
        assertEquals(1, users.size());
        assertEquals(bob.uid, users.get(0).uid);
        ContactViewModel2 aliceContacts = new ContactViewModel2();
        assertEquals(ContactViewModel2.RESULT_OK, (int) await(aliceContacts.addFriendRequest(bob.uid, "Hi, I am Alice")));
        FriendRequest sent = ChatManager.Instance().getFriendRequest(false).get(0);

        // the request reaches Bob's device; he accepts it
        ContactsSession.login(bob);
        ChatManager.Instance().receiveFriendRequest(fromAlice(alice, sent));
        ContactViewModel2 bobContacts = new ContactViewModel2();
        assertEquals(alice.uid, bobContacts.getFriendRequests().get(0).target);
        assertEquals(ContactViewModel2.RESULT_OK, (int) await(bobContacts.acceptFriendRequest(alice.uid)));
        assertEquals(200, await(bobContacts.getRequestStatus(alice.uid)).getCode());
        bobContacts.reloadContacts();
        assertTrue(uids(bobContacts.getContactsLiveData().getValue()).contains(alice.uid));

        // the answer reaches Alice's device
        ContactsSession.login(alice);
        ChatManager.Instance().receiveFriendAccepted(bob.uid);
        aliceContacts.reloadContacts();
        assertTrue(uids(aliceContacts.getContactsLiveData().getValue()).contains(bob.uid));
    }

    private static FriendRequest fromAlice(State.User alice, FriendRequest sent) {
        FriendRequest received = new FriendRequest(sent);
        received.target = alice.uid;
        return received;
    }

    private static List<String> uids(List<ContactItem> contacts) {
        List<String> uids = new ArrayList<>();
        for (ContactItem contact : contacts) {
            uids.add(contact.getUserInfo().uid);
        }
        return uids;
    }
}
