package com.brivania.rxretrofit.utils;

import android.content.Context;

import androidx.lifecycle.g0_2;
import androidx.lifecycle.y0_2;

public class NetworkViewModel extends y0_2 implements NetworkHelper.NetworkListener {
    private g0_2<Boolean> result = new g0_2<>();

    /**
     * Registers with the shared helper on creation. P() removes it and nulls result, so later
     * callbacks are ignored and getResult() then returns null.
     */
    public NetworkViewModel() {
        NetworkHelper.getInstance().addListener(this);
    }

    @Override
    protected void P() {
        super.P();

        NetworkHelper.getInstance().removeListener(this);
        result = null;
    }

    public g0_2<Boolean> getResult() {
        return result;
    }

    public g0_2<Boolean> checkNetwork(boolean withDetect, Context context) {
        // With withDetect false no check runs and the current holder is returned.
        if (withDetect) NetworkHelper.getInstance().checkNetwork(context);

        return result;
    }

    @Override
    public void onNetworkChanged(NetworkHelper.NetworkType type, boolean connected) {
        if (result != null) result.r(connected);
    }
}
