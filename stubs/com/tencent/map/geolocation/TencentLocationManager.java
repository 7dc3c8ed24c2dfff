/*
 * Stand-in for the Tencent location SDK's manager (com.tencent.map.geolocation). The served SDK
 * 7.2.8 loads its engine as an Android component (dex and native library) at run time, which the
 * JVM can't run, so this one takes the fixes of Android's LocationManager (GPS and network
 * providers) and names their place with Android's Geocoder. Only the members the app calls.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TencentLocationManager {
    /** requestLocationUpdates: no consent, or the device has no location service or no provider on. */
    private static final int ERROR_UNAVAILABLE = 1;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private static volatile boolean userAgreed;

    private final Context context;
    private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<>();

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The user's consent to the location service's privacy terms; nothing is located without it. */
    public static void setUserAgreePrivacy(boolean agreed) {
        userAgreed = agreed;
    }

    public static TencentLocationManager getInstance(Context context) {
        return new TencentLocationManager(context);
    }

    /** Delivers each fix of the enabled providers, the last known one first; 0 when requested. */
    @SuppressWarnings("MissingPermission")
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!userAgreed || manager == null || !manager.isProviderEnabled(PROVIDERS[0]) && !manager.isProviderEnabled(PROVIDERS[1])) {
            return ERROR_UNAVAILABLE;
        }
        removeUpdates(listener);
        LocationListener fixes = location -> deliver(listener, location);
        Location last = null;
        for (String provider : PROVIDERS) {
            if (manager.isProviderEnabled(provider)) {
                manager.requestLocationUpdates(provider, 0, 0, fixes, Looper.getMainLooper());
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
        }
        listeners.put(listener, fixes);
        if (last != null) {
            Location fix = last;
            new Handler(Looper.getMainLooper()).post(() -> deliver(listener, fix));
        }
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener fixes = listeners.remove(listener);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (fixes != null && manager != null) {
            manager.removeUpdates(fixes);
        }
    }

    private void deliver(TencentLocationListener listener, Location location) {
        if (!listeners.containsKey(listener)) {
            return;
        }
        Address address = null;
        try {
            List<Address> found = Geocoder.isPresent()
                    ? new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1) : null;
            address = found == null || found.isEmpty() ? null : found.get(0);
        } catch (IOException | IllegalArgumentException ignored) {
        }
        listener.onLocationChanged(new TencentLocation(location, address), TencentLocation.ERROR_OK, "OK");
    }
}
