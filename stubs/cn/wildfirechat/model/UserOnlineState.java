// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.model;

/** Whether a user is online, and since when the state holds. */
public class UserOnlineState {
    public String userId;
    public boolean online;
    /** When the state began (ms). */
    public long since;

    public UserOnlineState(String userId, boolean online, long since) {
        this.userId = userId;
        this.online = online;
        this.since = since;
    }

    /** Text shown next to a contact. */
    public String desc() {
        return online ? "在线" : "离线";
    }
}
