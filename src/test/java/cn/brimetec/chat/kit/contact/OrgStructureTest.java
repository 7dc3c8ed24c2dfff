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
import cn.brimetec.chat.kit.contact.orgstructure.OrgStructureViewModel;
import cn.brimetec.chat.kit.user.UserViewModel;
import tree.DepartmentNode;

/** Two users who give the same company see it, with both as members, in the org structure. */
@RunWith(RobolectricTestRunner.class)
public class OrgStructureTest {

    @BeforeClass
    public static void startStandIns() {
        RestServer.shared();
    }

    @Test
    public void colleaguesFormTheCompany() {
        State.User ivy = ContactsSession.register("Ivy", "110105198909091233", "13800000009");
        State.User jack = ContactsSession.register("Jack", "110105199010101231", "13800000010");
        ContactsSession.login(jack);
        assertEquals(200, await(new UserViewModel().updateCompany("Acme")).getCode());
        ContactsSession.login(ivy);
        assertEquals(200, await(new UserViewModel().updateCompany("Acme")).getCode());

        List<DepartmentNode> roots = await(new OrgStructureViewModel().getDepartments()).getData();
        assertEquals(1, roots.size());
        assertEquals("Acme", roots.get(0).getName());
        List<String> members = new ArrayList<>();
        for (DepartmentNode node : roots.get(0).getChildren()) {
            members.add(node.getUid());
        }
        assertTrue(members.contains(ivy.uid));
        assertTrue(members.contains(jack.uid));
    }
}
