package cn.brimetec.chat.kit.bean;

import java.io.Serializable;

/**
 * An image captcha: the key to send back with the answer and the image (a data URL or
 * Base64 text).
 */
public class CaptchaCode implements Serializable {

    private String key;
    private String image;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
