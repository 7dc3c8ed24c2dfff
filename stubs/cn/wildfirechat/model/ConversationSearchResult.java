// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.model;

import cn.wildfirechat.message.Message2;

/** A conversation whose messages match a search: the one match, or how many matched. */
public class ConversationSearchResult {
    public Conversation conversation;
    /** The matched message when exactly one matched, else null. */
    public Message2 marchedMessage;
    public int marchedCount;
}
