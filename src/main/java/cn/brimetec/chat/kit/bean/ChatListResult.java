package cn.brimetec.chat.kit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of stored chat records for a day.
 */
public class ChatListResult implements Serializable {

    private List<ChatRecordEntity> list;
    private int total;

    public List<ChatRecordEntity> getList() {
        return list;
    }

    public void setList(List<ChatRecordEntity> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
