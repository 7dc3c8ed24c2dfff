/*
 * Holds two Strings, certifyId and certifyUrl, set and read through plain accessors; both stay
 * null until set and are stored without checks.
 */
package cn.brimetec.chat.kit.bean;

public class FaceVerifyResult {

    private String certifyId;
    private String certifyUrl;

    public String getCertifyId() {
        return certifyId;
    }

    public String getCertifyUrl() {
        return certifyUrl;
    }

    public void setCertifyId(String certifyId) {
        this.certifyId = certifyId;
    }

    public void setCertifyUrl(String certifyUrl) {
        this.certifyUrl = certifyUrl;
    }
}
