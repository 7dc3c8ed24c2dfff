package notification;

import java.util.HashMap;
import java.util.Map;

import cn.brimetec.chat.kit.conversationlist.notification.viewholder.NotificationViewHolder;

/** Which view holder and layout show each kind of {@link ConversationActions} entry. */
public class NotificationRegistry {
    private static final NotificationRegistry instance = new NotificationRegistry();

    private final Map<Class<? extends ConversationActions>, Class<? extends NotificationViewHolder>> viewHolders = new HashMap<>();
    private final Map<Class<? extends ConversationActions>, Integer> layouts = new HashMap<>();

    public static NotificationRegistry getInstance() {
        return instance;
    }

    public void register(Class<? extends ConversationActions> actionClass, Class<? extends NotificationViewHolder> viewHolderClass, int layoutRes) {
        viewHolders.put(actionClass, viewHolderClass);
        layouts.put(actionClass, layoutRes);
    }

    public Class<? extends NotificationViewHolder> getViewHolderClass(ConversationActions action) {
        return viewHolders.get(action.getClass());
    }

    public int getLayoutRes(ConversationActions action) {
        Integer layout = layouts.get(action.getClass());
        return layout == null ? 0 : layout;
    }
}
