// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.message;

/** Content backed by a file: its path on this device and its URL once uploaded. */
public abstract class MediaMessageContent extends MessageContent {
    public String localPath;
    public String remoteUrl;
}
