package cn.brimetec.chat.app.setting.youngsters;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.listener.ToggleListener;

import app.core.UserSession;

/**
 * Registers with the session when created and unregisters in onCleared, so the session stops
 * holding this model once its owner is gone.
 */
public class YoungstersViewModel extends ViewModel implements ToggleListener {
    private MutableLiveData<Boolean> enabledLiveData;

    public YoungstersViewModel() {
        UserSession.getInstance().addFaceAuthListener(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        UserSession.getInstance().removeFaceAuthListener(this);
    }

    public void notifyFaceAuth(boolean auth) {
        UserSession.getInstance().notifyFaceAuthAsync(auth);
    }

    public MutableLiveData<Boolean> getEnabledLiveData() {
        if (enabledLiveData == null) {
            enabledLiveData = new MutableLiveData<>();
        }
        return enabledLiveData;
    }

    @Override
    public void onToggle(boolean enable) {
        // Toggles are ignored until someone has asked for the live data. The session notifies
        // from its task executor, so the value is posted to the main thread.
        if (enabledLiveData != null) {
            enabledLiveData.postValue(enable);
        }
    }
}
