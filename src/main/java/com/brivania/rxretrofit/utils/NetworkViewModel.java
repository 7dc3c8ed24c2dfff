package com.brivania.rxretrofit.utils;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class NetworkViewModel extends ViewModel implements NetworkHelper.NetworkListener {
    private MutableLiveData<Boolean> result = new MutableLiveData<>();

    /**
     * Registers with the shared helper on creation. onCleared() removes it and nulls result, so later
     * callbacks are ignored and getResult() then returns null.
     */
    public NetworkViewModel() {
        NetworkHelper.getInstance().addListener(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        NetworkHelper.getInstance().removeListener(this);
        result = null;
    }

    public MutableLiveData<Boolean> getResult() {
        return result;
    }

    public MutableLiveData<Boolean> checkNetwork(boolean withDetect, Context context) {
        // With withDetect false no check runs and the current holder is returned.
        if (withDetect) NetworkHelper.getInstance().checkNetwork(context);

        return result;
    }

    @Override
    public void onNetworkChanged(NetworkHelper.NetworkType type, boolean connected) {
        if (result != null) result.postValue(connected);
    }
}
