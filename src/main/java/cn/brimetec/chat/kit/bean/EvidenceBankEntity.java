package cn.brimetec.chat.kit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the evidence bank: the pieces of evidence on it and the total count.
 */
public class EvidenceBankEntity implements Serializable {

    private List<EvidenceEntity> records;
    private int total;

    public List<EvidenceEntity> getRecords() {
        return records;
    }

    public void setRecords(List<EvidenceEntity> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
