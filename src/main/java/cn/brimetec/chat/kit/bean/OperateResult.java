package cn.brimetec.chat.kit.bean;

import java.io.Serializable;

/**
 * The outcome of a step a view model reports to its screen: which step or page (position) and
 * what goes with it (extra), e.g. position 1 with the phone number a code was sent to.
 */
public class OperateResult<T> implements Serializable {

    private int position;
    private T extra;

    public OperateResult() {
    }

    public OperateResult(int position, T extra) {
        this.position = position;
        this.extra = extra;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public T getExtra() {
        return extra;
    }

    public void setExtra(T extra) {
        this.extra = extra;
    }
}
