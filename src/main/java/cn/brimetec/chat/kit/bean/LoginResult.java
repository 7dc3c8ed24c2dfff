package cn.brimetec.chat.kit.bean;

import java.io.Serializable;

/**
 * The answer to a login: the user id (user_id / uid), tokens, the real-name status and
 * whether the contract is signed.
 */
public class LoginResult implements Serializable {

    private String access_token;
    private String token;
    private String user_id;
    private String uid;
    private String authStatus;
    private String isSignContract;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getIsSignContract() {
        return isSignContract;
    }

    public void setIsSignContract(String isSignContract) {
        this.isSignContract = isSignContract;
    }
}
