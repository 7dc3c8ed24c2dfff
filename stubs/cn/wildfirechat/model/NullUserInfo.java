// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.model;

/** Given for a user id the client knows nothing about, so callers never get null; shows the id. */
public class NullUserInfo extends UserInfo {
    public NullUserInfo(String uid) {
        super(uid);
        this.name = uid;
        this.displayName = uid;
    }
}
