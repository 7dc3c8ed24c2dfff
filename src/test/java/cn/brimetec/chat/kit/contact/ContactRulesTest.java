package cn.brimetec.chat.kit.contact;

import static cn.brimetec.chat.kit.contact.ContactsSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.RestServer;
import backend.State;
import cn.brimetec.chat.kit.bean.AddressEntity;
import cn.brimetec.chat.kit.contact.emergency.EmergencyContactViewModel;
import cn.brimetec.chat.kit.user.address.AddressViewModel;

/** An emergency contact needs an 11-digit mobile number; at most five delivery addresses. */
@RunWith(RobolectricTestRunner.class)
public class ContactRulesTest {

    @BeforeClass
    public static void startStandIns() {
        RestServer.shared();
    }

    @Test
    public void emergencyContactNeedsElevenDigits() {
        State.User erin = ContactsSession.register("Erin", "110105198505051235", "13800000005");
        ContactsSession.login(erin);
        EmergencyContactViewModel contacts = new EmergencyContactViewModel();
        assertNotEquals(200, await(contacts.saveContact("Mum", "1380000000", "母亲")).getCode());
        assertEquals(200, await(contacts.saveContact("Mum", "13800000050", "母亲")).getCode());
        assertEquals(1, await(contacts.fetchContacts(1)).getData().getRecords().size());
    }

    @Test
    public void atMostFiveAddresses() {
        State.User frank = ContactsSession.register("Frank", "110105198606061236", "13800000006");
        ContactsSession.login(frank);
        AddressViewModel addresses = new AddressViewModel();
        for (int i = 1; i <= 5; i++) {
            assertEquals(200, await(addresses.createAddress(address("Road " + i))).getCode());
        }
        assertNotEquals(200, await(addresses.createAddress(address("Road 6"))).getCode());
        assertEquals(5, await(addresses.fetchAddresses()).getData().size());
    }

    private static AddressEntity address(String street) {
        AddressEntity address = new AddressEntity();
        address.setAddress(street);
        address.setHouseNo("1-101");
        address.setLabel(1);
        address.setContactName("Frank");
        address.setContactSex(1);
        address.setContactMobile("13800000006");
        return address;
    }
}
