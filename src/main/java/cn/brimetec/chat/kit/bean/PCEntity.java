package cn.brimetec.chat.kit.bean;

import java.io.Serializable;

/**
 * A PC login session: its status (1 scanned, 2 confirmed).
 */
public class PCEntity implements Serializable {

    private String token;
    private int status;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
