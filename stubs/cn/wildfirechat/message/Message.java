// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.message;

import android.os.Parcel;

import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.model.Conversation;

/**
 * A chat message. The code writes and reads its fields under two spellings: the readable ones
 * inherited from {@link Message2} and the short ones below. {@link #syncFields()} brings the two in
 * step: a short field changed since the last sync wins, otherwise the readable one is copied. The
 * chat client syncs every message it takes in and every message it hands out.
 */
public class Message extends Message2 {
    /** = messageId */
    public long d;
    /** = conversation */
    public Conversation e;
    /** = sender */
    public String f;
    /** = content */
    public MessageContent h;
    /** = direction */
    public MessageDirection i;
    /** = status */
    public MessageStatus m;
    /** = messageUid */
    public long n;
    /** = timestamp (server time) */
    public long o;

    private transient long syncedD;
    private transient Conversation syncedE;
    private transient String syncedF;
    private transient MessageContent syncedH;
    private transient MessageDirection syncedI;
    private transient MessageStatus syncedM;
    private transient long syncedN;
    private transient long syncedO;

    public Message() {
    }

    /** Stand-in internals: see the class comment. */
    public void syncFields() {
        if (d != syncedD) messageId = d; else d = messageId;
        if (e != syncedE) conversation = e; else e = conversation;
        if (f != syncedF) sender = f; else f = sender;
        if (h != syncedH) content = h; else h = content;
        if (i != syncedI) direction = i; else i = direction;
        if (m != syncedM) status = m; else m = status;
        if (n != syncedN) messageUid = n; else n = messageUid;
        if (o != syncedO) timestamp = o; else o = timestamp;
        syncedD = d;
        syncedE = e;
        syncedF = f;
        syncedH = h;
        syncedI = i;
        syncedM = m;
        syncedN = n;
        syncedO = o;
        if (content != null) {
            content.syncFields();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        syncFields();
        super.writeToParcel(dest, flags);
    }

    @Override
    void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        syncFields();
    }
}
