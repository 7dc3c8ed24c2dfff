/*
 * Turns the two address-book API calls into LiveData and holds their data. Each call returns a new
 * LiveData that receives one HttpResult, and network errors become a result with code 1008 and the
 * error message. matchContacts reshapes the server's contact list into ContactWrapper rows, while
 * fetchAddressBook also stores a non-empty list in addressBookData. Matched rows are kept in the
 * AddFriendCache instance rather than in this model's own fields.
 */
package cn.brimetec.chat.kit.contact.addfriend;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import cn.brimetec.chat.kit.bean.AddressBookContact;
import cn.brimetec.chat.kit.bean.Contact;
import cn.brimetec.chat.kit.bean.HttpResult;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiFacade;

import addressbook.ContactWrapper;

import http.HttpCallback;

public class AddFriendViewModel extends ViewModel {
    /**
     * Last non-empty address book from fetchAddressBook; null until one arrives.
     */
    private MutableLiveData<List<AddressBookContact>> addressBookData = new MutableLiveData<>();

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    /**
     * The phone contacts are sent under the "mobileList" key. setValue is LiveData's main-thread
     * setter, so these callbacks must arrive on the main thread.
     */
    public LiveData<HttpResult<List<ContactWrapper>>> matchContacts(List<Contact> contacts) {
        MutableLiveData<HttpResult<List<ContactWrapper>>> liveData = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("mobileList", contacts);

        ApiFacade.matchMobileList(params, new HttpCallback<HttpResult<List<ContactWrapper>>>() {
            @Override
            public void onError(Throwable e) {
                HttpResult<List<ContactWrapper>> result = new HttpResult<>();
                result.setCode(1008);
                result.setMsg(e.getMessage());
                liveData.setValue(result);
            }

            @Override
            public Observable transform(Observable observable) {
                return observable.map(new Function<HttpResult<List<AddressBookContact>>, HttpResult<List<ContactWrapper>>>() {
                    @Override
                    public HttpResult<List<ContactWrapper>> apply(HttpResult<List<AddressBookContact>> contactResult) throws Exception {
                        HttpResult<List<ContactWrapper>> result = new HttpResult<>();
                        if (contactResult.getCode() == 200) {
                            result.setData(ContactWrapper.fromContacts(contactResult.getData()));
                        }
                        result.setCode(contactResult.getCode());
                        result.setMsg(contactResult.getMsg());
                        result.setSuccess(contactResult.isSuccess());
                        return result;
                    }
                });
            }

            @Override
            public void onSuccess(HttpResult<List<ContactWrapper>> result) {
                liveData.setValue(result);
            }
        });
        return liveData;
    }

    public LiveData<HttpResult<List<AddressBookContact>>> fetchAddressBook() {
        MutableLiveData<HttpResult<List<AddressBookContact>>> liveData = new MutableLiveData<>();
        ApiFacade.getAddressBookList(new HttpCallback<HttpResult<List<AddressBookContact>>>() {
            @Override
            public void onError(Throwable e) {
                HttpResult<List<AddressBookContact>> result = new HttpResult<>();
                result.setCode(1008);
                result.setMsg(e.getMessage());
                liveData.setValue(result);
            }

            @Override
            public void onSuccess(HttpResult<List<AddressBookContact>> result) {
                // The result is published before the list is stored. An empty or failed answer
                // leaves any earlier address book in place.
                liveData.setValue(result);
                if (result.getCode() == 200) {
                    List<AddressBookContact> contacts = result.getData();
                    if (contacts != null && !contacts.isEmpty()) {
                        setAddressBook(contacts);
                    }
                }
            }
        });
        return liveData;
    }

    public List<AddressBookContact> getAddressBook() {
        return addressBookData.getValue();
    }

    /**
     * Reads the shared cache, so the fragment sees whatever cacheContacts last wrote, including a
     * cleared null.
     */
    public List<ContactWrapper> getCachedContacts() {
        return AddFriendCache.getInstance().getContacts();
    }

    public MutableLiveData<List<AddressBookContact>> getAddressBookData() {
        return addressBookData;
    }

    public void setAddressBook(List<AddressBookContact> addressBook) {
        addressBookData.setValue(addressBook);
    }

    /**
     * Passing null clears the cached rows; the fragment does this for empty or failed matches.
     */
    public void cacheContacts(List<ContactWrapper> contacts) {
        AddFriendCache.getInstance().setContacts(contacts);
    }
}
