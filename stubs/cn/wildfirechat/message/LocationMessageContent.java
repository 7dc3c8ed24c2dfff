// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.message;

import android.location.Location;

/** A shared place: its title, address and position. */
public class LocationMessageContent extends MessageContent {
    public static final int TYPE = 4;

    private String title;
    private String address;
    private Location location;

    public LocationMessageContent() {
    }

    public LocationMessageContent(String title, String address, Location location) {
        this.title = title;
        this.address = address;
        this.location = location;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public Location getLocation() {
        return location;
    }

    @Override
    public int getMessageType() {
        return TYPE;
    }

    @Override
    public String digest(Message2 message) {
        return "[位置]" + (title == null ? "" : title);
    }
}
