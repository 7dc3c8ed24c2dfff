/*
 * Wraps one List of FavInfoBean that stays null until setMs; the getter returns that same list,
 * not a copy.
 */
package cn.brimetec.chat.kit.bean;

import java.util.List;

public class FavDataInfo {

    private List<FavInfoBean> ms;

    public List<FavInfoBean> getMs() {
        return ms;
    }

    public void setMs(List<FavInfoBean> ms) {
        this.ms = ms;
    }
}
