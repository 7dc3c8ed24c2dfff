package audio;

import cn.wildfirechat.message.Message2;

/** A voice message being played or fetched: the message and whether its file is downloading or playing. */
public class AudioMessageItem {
    public final Message2 message;
    public boolean isDownloading;
    public boolean isPlaying;

    public AudioMessageItem(Message2 message) {
        this.message = message;
    }
}
