package audio;

import cn.wildfirechat.message.Message;

/** A voice message being played or fetched: the message and whether its file is downloading or playing. */
public class AudioMessageItem {
    public final Message message;
    public boolean isDownloading;
    public boolean isPlaying;

    public AudioMessageItem(Message message) {
        this.message = message;
    }
}
