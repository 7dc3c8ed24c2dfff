package cn.brimetec.chat.kit.bean;

import java.io.Serializable;

/**
 * System settings from the server: whether face verification is needed at login, when opening
 * the app and at registration, and the service phone number.
 */
public class SystemEntity implements Serializable {

    private boolean loginNeedFace;
    private boolean openNeedFace;
    private boolean registerNeedFace;
    private String phone;

    public boolean isLoginNeedFace() {
        return loginNeedFace;
    }

    public void setLoginNeedFace(boolean loginNeedFace) {
        this.loginNeedFace = loginNeedFace;
    }

    public boolean isOpenNeedFace() {
        return openNeedFace;
    }

    public void setOpenNeedFace(boolean openNeedFace) {
        this.openNeedFace = openNeedFace;
    }

    public boolean isRegisterNeedFace() {
        return registerNeedFace;
    }

    public void setRegisterNeedFace(boolean registerNeedFace) {
        this.registerNeedFace = registerNeedFace;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
