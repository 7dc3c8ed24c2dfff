/*
 * Holds a result string and a version string for Android, and another such pair for iOS, set and
 * read through plain accessors with no logic or checks.
 */
package cn.brimetec.chat.kit.bean;

public class AuditEntity {

    /**
     * Results and versions are free text; no comparison or parsing happens in this class.
     */
    private String androidResult;
    private String androidVersion;
    private String iosResult;
    private String iosVersion;

    public String getAndroidResult() {
        return androidResult;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getIosResult() {
        return iosResult;
    }

    public String getIosVersion() {
        return iosVersion;
    }

    public void setAndroidResult(String androidResult) {
        this.androidResult = androidResult;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setIosResult(String iosResult) {
        this.iosResult = iosResult;
    }

    public void setIosVersion(String iosVersion) {
        this.iosVersion = iosVersion;
    }
}
