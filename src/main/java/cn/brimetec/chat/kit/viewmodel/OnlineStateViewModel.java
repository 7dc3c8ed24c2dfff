package cn.brimetec.chat.kit.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.wildfirechat.model.UserOnlineState;
import cn.wildfirechat.remote.ChatManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Online states of users, keyed by uid, as the chat client knows them. Screens subscribe to the
 * users they show; each subscribe or unsubscribe publishes the current states again.
 */
public class OnlineStateViewModel extends ViewModel {
    private final MutableLiveData<Map<String, UserOnlineState>> onlineStates = new MutableLiveData<>();
    private final Set<String> subscribed = new HashSet<>();

    public OnlineStateViewModel() {
        publish();
    }

    public MutableLiveData<Map<String, UserOnlineState>> getOnlineStateLiveData() {
        return onlineStates;
    }

    public MutableLiveData<Map<String, UserOnlineState>> getOnlineStates() {
        return onlineStates;
    }

    /** Watches the online state of these users of the given conversation type. */
    public void subscribe(int conversationType, String[] uids) {
        if (uids != null) {
            Collections.addAll(subscribed, uids);
        }
        publish();
    }

    public void unsubscribe(int conversationType, String[] uids) {
        if (uids != null) {
            for (String uid : uids) {
                subscribed.remove(uid);
            }
        }
        publish();
    }

    private void publish() {
        Map<String, UserOnlineState> states = new HashMap<>(ChatManager.Instance().getUserOnlineStateMap());
        onlineStates.postValue(states);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        subscribed.clear();
    }
}
