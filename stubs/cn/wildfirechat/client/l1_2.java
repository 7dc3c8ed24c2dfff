// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.client;

/** The kind of client a user is logged in with, under its short names. */
public enum l1_2 {
    PlatformType_UNSET(0, "未知"),
    PlatformType_iPhone(1, "iPhone"),
    PlatformType_Android(2, "Android"),
    PlatformType_Windows(3, "Windows"),
    PlatformType_OSX(4, "Mac"),
    PlatformType_WEB(5, "Web"),
    PlatformType_Linux(7, "Linux"),
    PlatformType_iPad(8, "iPad"),
    PlatformType_APad(9, "Android Pad");

    private final int value;
    private final String displayName;

    l1_2(int value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    /** The platform with this value; an unknown value gives PlatformType_UNSET. */
    public static l1_2 n(int value) {
        for (l1_2 p : values()) {
            if (p.value == value) {
                return p;
            }
        }
        return PlatformType_UNSET;
    }

    /** The number of the platform. */
    public int w() {
        return value;
    }

    /** The platform's name as shown to the user. */
    public String m() {
        return displayName;
    }
}
