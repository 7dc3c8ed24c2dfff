// Stand-in for the Tencent location SDK's fix (com.tencent.map.geolocation); see TencentLocationManager.
package com.tencent.map.geolocation;

import android.location.Address;
import android.location.Location;

/** A position fix with the place it lies in (from Android's geocoder; empty names when it knows none). */
public final class TencentLocation {
    public static final int ERROR_OK = 0;

    private final Location location;
    private final Address address;

    TencentLocation(Location location, Address address) {
        this.location = location;
        this.address = address;
    }

    public String getProvider() {
        return location.getProvider();
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public float getAccuracy() {
        return location.getAccuracy();
    }

    public float getDirection() {
        return location.getBearing();
    }

    public String getProvince() {
        return address == null ? "" : orEmpty(address.getAdminArea());
    }

    public String getCity() {
        return address == null ? "" : orEmpty(address.getLocality());
    }

    /** The full address: the geocoder's first line, else province and city. */
    public String getAddress() {
        if (address != null && address.getMaxAddressLineIndex() >= 0) {
            return orEmpty(address.getAddressLine(0));
        }
        return getProvince() + getCity();
    }

    public String getTitle() {
        return address == null ? "" : orEmpty(address.getFeatureName());
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
