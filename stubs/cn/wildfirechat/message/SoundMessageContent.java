// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.message;

/** A voice message: an audio file and its length in seconds. */
public class SoundMessageContent extends MediaMessageContent {
    public static final int TYPE = 2;

    private int duration;

    public SoundMessageContent() {
    }

    public SoundMessageContent(String localPath, int duration) {
        this.localPath = localPath;
        this.duration = duration;
    }

    /** Length in seconds. */
    public int getDuration() {
        return duration;
    }

    @Override
    public int getMessageType() {
        return TYPE;
    }

    @Override
    public String digest(Message2 message) {
        return "[语音]";
    }
}
