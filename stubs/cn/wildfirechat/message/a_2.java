// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.message;

import java.util.ArrayList;
import java.util.List;

/**
 * Call invitation content under its short names: the call id, the invited users, where the call is
 * recorded, whether it is audio only and whether recording is on; the connect and end times and the
 * end status are written back when the call is over.
 */
public class a_2 extends MessageContent {
    public static final int TYPE = 400;

    private String callId;
    private ArrayList<String> targetIds = new ArrayList<>();
    private String recordPath;
    private boolean audioOnly;
    private boolean recordEnabled;
    private long connectTime;
    private long endTime;
    private int status;

    public a_2() {
    }

    public a_2(String callId, List<String> targetIds, String recordPath, boolean audioOnly, boolean recordEnabled) {
        this.callId = callId;
        if (targetIds != null) {
            this.targetIds = new ArrayList<>(targetIds);
        }
        this.recordPath = recordPath;
        this.audioOnly = audioOnly;
        this.recordEnabled = recordEnabled;
    }

    /** The call id. */
    public String f() {
        return callId;
    }

    /** The invited users. */
    public List<String> l() {
        return targetIds;
    }

    /** Whether the call is audio only. */
    public boolean o() {
        return audioOnly;
    }

    /** Where the call is recorded. */
    public String j() {
        return recordPath;
    }

    /** Whether recording is on. */
    public boolean p() {
        return recordEnabled;
    }

    /** The end status (0 while the call is not over). */
    public int k() {
        return status;
    }

    /** Sets when the call connected (ms). */
    public void s(long connectTime) {
        this.connectTime = connectTime;
    }

    /** Sets when the call ended (ms). */
    public void t(long endTime) {
        this.endTime = endTime;
    }

    /** Sets the end status. */
    public void y(int status) {
        this.status = status;
    }

    @Override
    public int getMessageType() {
        return TYPE;
    }

    @Override
    public String digest(Message2 message) {
        return audioOnly ? "[语音通话]" : "[视频通话]";
    }
}
