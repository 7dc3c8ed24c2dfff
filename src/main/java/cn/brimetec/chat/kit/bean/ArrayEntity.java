package cn.brimetec.chat.kit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged listing: the rows of this page (records) and how many rows there are in
 * all (total).
 */
public class ArrayEntity<T> implements Serializable {

    private List<T> records;
    private int total;

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
