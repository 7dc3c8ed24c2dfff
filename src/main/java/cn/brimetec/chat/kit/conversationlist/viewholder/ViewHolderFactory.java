package cn.brimetec.chat.kit.conversationlist.viewholder;

import android.util.SparseArray;

import annotation.ConversationInfoType;

/**
 * The view holder class of each conversation-list view type. The view type packs the conversation
 * type and line as the {@link ConversationInfoType} of the holder gives them:
 * (type value &lt;&lt; 24) | line. View types without a holder get {@link UnknownConversationViewHolder}.
 */
public class ViewHolderFactory {
    private static final ViewHolderFactory instance = new ViewHolderFactory();

    private final SparseArray<Class<? extends ConversationViewHolder>> viewHolders = new SparseArray<>();

    private ViewHolderFactory() {
        register(SingleConversationViewHolder.class);
    }

    public static ViewHolderFactory getInstance() {
        return instance;
    }

    public void register(Class<? extends ConversationViewHolder> holderClass) {
        ConversationInfoType type = holderClass.getAnnotation(ConversationInfoType.class);
        viewHolders.put((type.type().getValue() << 24) | type.line(), holderClass);
    }

    public Class<? extends ConversationViewHolder> getViewHolderClass(int viewType) {
        return viewHolders.get(viewType, UnknownConversationViewHolder.class);
    }
}
