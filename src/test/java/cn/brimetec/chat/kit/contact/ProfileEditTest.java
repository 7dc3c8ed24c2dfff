package cn.brimetec.chat.kit.contact;

import static cn.brimetec.chat.kit.contact.ContactsSession.await;
import static cn.brimetec.chat.kit.contact.ContactsSession.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.RestServer;
import backend.State;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.AddressEntity;
import cn.brimetec.chat.kit.user.SetNickNameActivity;
import cn.brimetec.chat.kit.user.address.AddressActivity;
import cn.brimetec.chat.kit.user.address.AddressViewModel;
import cn.brimetec.chat.kit.utils.JsonUtils;
import cn.wildfirechat.remote.ChatManager;

/** A user changes the own nickname and the house number of a saved delivery address. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    @BeforeClass
    public static void startStandIns() {
        RestServer.shared();
    }

    @Test
    public void nicknameAndAddressEdited() {
        State.User grace = ContactsSession.register("Grace", "110105198707071237", "13800000007");
        ContactsSession.login(grace);

        SetNickNameActivity nickName = Robolectric.buildActivity(SetNickNameActivity.class).setup().get();
        ((EditText) nickName.findViewById(R.id.nick_name_edit_text)).setText("Gracie");
        nickName.findViewById(R.id.nick_name_confirm_button).performClick();
        idle();
        assertEquals("Gracie", ChatManager.Instance().getUserInfo(grace.uid, false).displayName);
        assertTrue(nickName.isFinishing());

        AddressViewModel addresses = new AddressViewModel();
        AddressEntity saved = new AddressEntity();
        saved.setAddress("1 Park Road");
        saved.setHouseNo("1-101");
        saved.setLabel(1);
        saved.setContactName("Grace");
        saved.setContactSex(2);
        saved.setContactMobile(grace.phone());
        await(addresses.createAddress(saved));
        saved = await(addresses.fetchAddresses()).getData().get(0);

        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class)
                .putExtra("addressData", JsonUtils.getInstance().toJson(saved));
        AddressActivity editor = Robolectric.buildActivity(AddressActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.houseNoEdit)).setText("8-808");
        editor.findViewById(R.id.submitButton).performClick();
        ContactsSession.until(editor::isFinishing);
        assertEquals("8-808", await(new AddressViewModel().fetchAddresses()).getData().get(0).getHouseNo());
    }
}
