package cn.brimetec.chat.kit.contact;

import static cn.brimetec.chat.kit.contact.ContactsSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import backend.RestServer;
import backend.State;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.contact.model.ContactGroup;
import cn.brimetec.chat.kit.contact.model.ContactGroupItem;
import cn.brimetec.chat.kit.contact.model.GroupInfo2;

/** A user creates a contact group and puts a friend in it; the group list shows the friend in it. */
@RunWith(RobolectricTestRunner.class)
public class ContactGroupTest {

    @BeforeClass
    public static void startStandIns() {
        RestServer.shared();
    }

    @Test
    public void createdGroupHoldsTheFriend() {
        State.User carol = ContactsSession.register("Carol", "110105198803031230", "13800000003");
        State.User dave = ContactsSession.register("Dave", "110105198704041238", "13800000004");
        ContactsSession.befriend(carol, dave);

        ContactViewModel groups = new ContactViewModel();
        GroupInfo2 family = new GroupInfo2("", "Family", 1, null);
        family.type = 1;
        assertEquals(200, await(groups.createGroup(family)).getCode());

        HttpResult<List<ContactGroupItem>> items = await(groups.getGroupedContacts(null));
        assertEquals(1, items.getData().size());
        GroupInfo2 created = items.getData().get(0).getGroupInfo();
        assertEquals("Family", created.groupName);

        GroupInfo2 members = new GroupInfo2(created.id, created.groupName, created.sort, Collections.singletonList(dave.uid));
        assertEquals(200, await(groups.setGroupMembers(members)).getCode());

        ContactGroup group = await(groups.getGroupContacts()).getData().get(0);
        assertNotNull(group.members);
        assertEquals(1, group.members.size());
        assertEquals(dave.uid, group.members.get(0).getUserInfo().uid);
    }
}
