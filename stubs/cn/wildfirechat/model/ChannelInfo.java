// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.model;

/** A channel (a broadcast conversation). */
public class ChannelInfo {
    public String channelId;
    public String name;
    public String portrait;
}
