package cn.brimetec.chat.kit.bean;

import java.io.Serializable;

/**
 * A contract to sign: the page to open for signing.
 */
public class ContractEntity implements Serializable {

    private String signUrl;

    public String getSignUrl() {
        return signUrl;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }
}
