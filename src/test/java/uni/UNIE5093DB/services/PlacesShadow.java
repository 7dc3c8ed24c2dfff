package uni.UNIE5093DB.services;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Android's geocoder on this host: like a device's geocoding service it names the place of a
 * position, from the places it was told about (the nearest within about 1 km).
 */
@Implements(Geocoder.class)
public class PlacesShadow {
    private static final List<Address> PLACES = new CopyOnWriteArrayList<>();

    static void add(double latitude, double longitude, String province, String city, String line) {
        Address a = new Address(Locale.CHINA);
        a.setLatitude(latitude);
        a.setLongitude(longitude);
        a.setAdminArea(province);
        a.setLocality(city);
        a.setAddressLine(0, line);
        PLACES.add(a);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address a : PLACES) {
            if (found.size() < maxResults && Math.abs(a.getLatitude() - latitude) < 0.01 && Math.abs(a.getLongitude() - longitude) < 0.01) {
                found.add(a);
            }
        }
        return found;
    }
}
