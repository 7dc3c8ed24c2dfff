package cn.brimetec.chat.kit.bean;

import java.io.Serializable;

/**
 * How many favorites the user has.
 */
public class FavCount implements Serializable {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
