/*
 * A RecyclerView adapter that shows conversations under an optional header row of notification
 * actions, with reflection-driven long-press menus. The header exists only when the action list is
 * non-empty, and every conversation index is shifted by getHeaderCount. View holder classes come
 * from ViewHolderFactory by view type and are built through a reflective constructor. Long-press
 * menus are read from MenuItemAnnotation methods on the holder class and on the base
 * ConversationViewHolder. They are filtered per conversation, sorted by priority, shown as a
 * popup, and invoked reflectively, with an optional confirmation dialog. A separate pass deletes
 * cached group portrait thumbnails whose stored member-portrait hash no longer matches.
 */
package cn.brimetec.chat.kit.conversationlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ClickListeners;
import app.listener.ListenerDispatch;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.conversationlist.viewholder.ConversationViewHolder;
import cn.brimetec.chat.kit.conversationlist.viewholder.NotificationContainerViewHolder;
import cn.brimetec.chat.kit.conversationlist.viewholder.ViewHolderFactory;
import cn.brimetec.chat.kit.utils.HashUtils;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.widget.popview.PopMenuItem;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.lqr.picker.utils.FileChecker;
import com.lqr.picker.utils.ScreenHelper;

import annotation.ConversationMenuAnnotation;
import annotation.MenuItemAnnotation;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import notification.ConversationActions;

public class ConversationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<ConversationInfo> conversations = new ArrayList<>();
    Fragment fragment;
    private List<ConversationActions> actions;
    private OnConversationClickListener clickListener;

    public ConversationListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Pairs a menu annotation with the holder method it marks, so the sorted list can both title
     * the popup items and invoke the chosen method.
     */
    static class MenuEntry {
        MenuItemAnnotation annotation;
        Method method;

        public MenuEntry(MenuItemAnnotation annotation, Method method) {
            this.annotation = annotation;
            this.method = method;
        }
    }

    /**
     * Returns 0 or 1 and is the single source of the position offset used by click handling,
     * binding and getItemViewType.
     */
    final int getHeaderCount() {
        return isListEmpty(actions) ? 0 : 1;
    }

    private boolean isListEmpty(List<ConversationActions> list) {
        return list == null || list.isEmpty();
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    private void bindClickListener(ConversationViewHolder holder, View view) {
        if (clickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than when the listener is
                    // bound, because holders are recycled and rows move.
                    int index = holder.getAdapterPosition();
                    if (index == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The value from getAdapterPosition() includes the header row, so the header count is
                    // subtracted before indexing conversations.
                    ConversationInfo info = conversations.get(index - getHeaderCount());
                    clickListener.onConversationClick(info);
                }
            });
        } else {
            view.setOnClickListener(holder::onClick);
        }
    }

    /**
     * Only holder classes marked with ConversationMenuAnnotation get a long-press listener at all.
     */
    private void bindLongClickListener(Class<? extends ConversationViewHolder> holderClass, ConversationViewHolder holder, View view) {
        if (!holderClass.isAnnotationPresent(ConversationMenuAnnotation.class)) {
            return;
        }
        view.setOnLongClickListener(new ConversationLongClickListener(this, holderClass, holder, view));
    }

    /**
     * Holds the holder class, the holder and its item view, so a long press can find the menu
     * methods and then invoke them on that same holder with that view.
     */
    class ConversationLongClickListener implements View.OnLongClickListener {

        final Class<? extends ConversationViewHolder> viewHolderClass;
        final ConversationViewHolder viewHolder;
        final View itemView;
        final ConversationListAdapter adapter;

        ConversationLongClickListener(ConversationListAdapter adapter, Class<? extends ConversationViewHolder> holderClass, ConversationViewHolder holder, View view) {

            this.adapter = adapter;
            viewHolderClass = holderClass;
            viewHolder = holder;
            itemView = view;
        }

        /**
         * 用于个性化菜单的排序
         */
        private int compareByPriority(MenuEntry o1, MenuEntry o2) {
            return o1.annotation.priority() - o2.annotation.priority();
        }

        @Override
        public boolean onLongClick(View view) {
            // getDeclaredMethods returns only methods declared on that exact class, not inherited
            // ones, so the base class methods are collected separately below.
            Method[] methods = viewHolderClass.getDeclaredMethods();
            List<MenuEntry> showOrder = new ArrayList<>();
            for (Method m : methods) {
                if (m.isAnnotationPresent(MenuItemAnnotation.class)) {
                    MenuItemAnnotation annotation = m.getAnnotation(MenuItemAnnotation.class);
                    MenuEntry menuEntry = new MenuEntry(annotation, m);
                    showOrder.add(menuEntry);
                }
            }
            //Add the MenuItems annotated on the base ConversationViewHolder.
            Method[] methods1 = ConversationViewHolder.class.getDeclaredMethods();
            for (Method m : methods1) {
                if (m.isAnnotationPresent(MenuItemAnnotation.class)) {
                    MenuItemAnnotation annotation = m.getAnnotation(MenuItemAnnotation.class);
                    MenuEntry menuEntry = new MenuEntry(annotation, m);
                    showOrder.add(menuEntry);
                }
            }

            // Returning false when no menu exists leaves the long press unconsumed.
            if (showOrder.isEmpty()) {
                return false;
            }

            // NO_POSITION means the row is being removed or rebound, so no conversation can be
            // resolved.
            int index = viewHolder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return false;
            }
            // The header offset is removed so the adapter position maps back to the conversations
            // index.
            ConversationInfo info = conversations.get(index - getHeaderCount());
            //Filter the hidden MenuItem
            Iterator<MenuEntry> it = showOrder.iterator();
            while (it.hasNext()) {
                MenuItemAnnotation a = it.next().annotation;
                if (viewHolder.isActionHidden(info, a.tag())) {
                    it.remove();
                }
            }

            if (showOrder.isEmpty()) {
                return false;
            }

            //Sort
            Collections.sort(showOrder, (o1, o2) -> compareByPriority(o1, o2));

            List<PopMenuItem> popMenuItems = new ArrayList<>(showOrder.size());
            for (int i = 0; i < showOrder.size(); i++) {
                MenuEntry menuEntry = showOrder.get(i);
                PopMenuItem item = new PopMenuItem();
                // Items are built in sorted order, so a popup position indexes showOrder directly
                // in MenuItemClickListener.
                item.setOrder(i);
                item.setTitle(viewHolder.getActionTitle(adapter.fragment.getContext(), menuEntry.annotation.tag()));
                item.setType(1);//单 条目类型
                popMenuItems.add(item);
            }

            // A fresh listener captures this sorted list and the conversation resolved at
            // long-press time.
            DialogHelper.showPopupMenu(adapter.fragment.getContext(), popMenuItems, new MenuItemClickListener(this, showOrder, info));
            return true;
        }

        /**
         * Receives the popup selection and runs the matching menu method, asking for confirmation
         * first when the annotation requires it.
         */
        class MenuItemClickListener implements ClickListeners.ItemClickListener {

            final ConversationLongClickListener conversationLongClickListener;
            final List<MenuEntry> menuEntries;
            final ConversationInfo info;

            MenuItemClickListener(ConversationLongClickListener conversationLongClickListener, List<MenuEntry> menuEntries, ConversationInfo info) {

                this.conversationLongClickListener = conversationLongClickListener;
                this.menuEntries = menuEntries;
                this.info = info;
            }

            @Override
            public void onItemClick(int i1, int i2, Object o, AdapterView adapterView, View view, int i, long l) {
                // Row clicks are handed to ListenerDispatch; the menu action itself runs from
                // onItemChildClick.
                ListenerDispatch.dispatchItemClick(this, i1, i2, o, adapterView, view, i, l);
            }

            @Override
            public void onItemChildClick(Object source, int idx, View view, int position, Object extra) {
                try {
                    // position is the index in the sorted menuEntries list, which matches the
                    // popup item order.
                    MenuEntry me = menuEntries.get(position);
                    if (menuEntries.get(position).annotation.confirm()) {
                        String message = conversationLongClickListener.viewHolder.getConfirmMessage(conversationLongClickListener.adapter.fragment.getContext(), me.annotation.tag());
                        DialogHelper.showCustomDialogDefault(conversationLongClickListener.adapter.fragment.getContext(), false, message, null, null, null, Gravity.CENTER, null, 0, new ConfirmDialogListener(this, me));
                    } else {
                        // The annotated holder method is called with the item view and the
                        // conversation, so every menu method must accept (View, ConversationInfo).
                        // Access or invocation failures are only printed.
                        menuEntries.get(position).method.invoke(conversationLongClickListener.viewHolder, conversationLongClickListener.itemView, info);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }

            /**
             * Defers the menu action until the confirmation dialog reports a button.
             */
            class ConfirmDialogListener implements ClickListeners.ViewClickListener {

                final MenuItemClickListener menuItemClickListener;
                final MenuEntry menuEntry;

                ConfirmDialogListener(MenuItemClickListener menuItemClickListener, MenuEntry menuEntry) {

                    this.menuItemClickListener = menuItemClickListener;
                    this.menuEntry = menuEntry;
                }


                @Override
                public void onViewClick(View v, int i, int i1, Object o) {
                    // Only button index 1 runs the action; any other index leaves the conversation
                    // untouched.
                    if (i == 1) {
                        try {
                            menuEntry.method.invoke(conversationLongClickListener.viewHolder, conversationLongClickListener.itemView, menuItemClickListener.info);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置数据
     */
    private void setData(List<ConversationActions> action, List<ConversationInfo> d) {

        // Both lists are replaced together and the whole list is redrawn, because a change in the
        // actions adds or removes the header row and shifts every conversation position.
        this.actions = action;
        this.conversations = d;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The header's view type is its layout resource id, the value getItemViewType returns for
        // position 0 when the header exists.
        if (viewType == R.layout.conversationlist_item_notification_container) {
            View itemView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.conversationlist_item_notification_container, parent, false);
            holder = new NotificationContainerViewHolder(itemView);
            return holder;
        }
        // Every conversation row inflates the same layout; only the holder class differs by view
        // type.
        Class<? extends ConversationViewHolder> holderClass = ViewHolderFactory.getInstance().getViewHolderClass(viewType);
        View itemView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.conversationlist_item_conversation, parent, false);
        try {
            // getConstructor finds only public constructors, so each holder class needs a public
            // (Fragment, RecyclerView.Adapter, View) constructor. Any reflection failure is
            // printed and the method falls through to return null.
            Constructor constructor = holderClass.getConstructor(Fragment.class, RecyclerView.Adapter.class, View.class);
            holder = (ConversationViewHolder) constructor.newInstance(fragment, this, itemView);
            bindClickListener((ConversationViewHolder) holder, itemView);
            bindLongClickListener(holderClass, (ConversationViewHolder) holder, itemView);
            return holder;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void removeInvalidGroupFiles() {
        if (conversations == null || conversations.isEmpty()) {
            return;
        }

        // The group_config preferences map a key derived from the group id and the portrait pixel
        // size to the path of a cached thumbnail file.
        SharedPreferences configStore = fragment.getContext().getSharedPreferences("group_config", Context.MODE_PRIVATE);
        int thumbnailSize = ScreenHelper.getDimensionPixelSize(fragment.getContext(), R.dimen.group_portrait_size);
        for (ConversationInfo info : conversations) {
            if (info.conversation.type != Conversation.ConversationType.Group) {
                continue;
            }
            String groupId = info.conversation.target;
            // The key includes the current portrait size, so thumbnails cached at other sizes are
            // not checked here.
            String thumbKey = HashUtils.buildKey(groupId, thumbnailSize);
            String thumbPath = configStore.getString(thumbKey, null);
            if (!FileChecker.isValidFile(thumbPath)) {
                continue;
            }
            File thumbFile = new File(thumbPath);
            String fileName = thumbFile.getName();
            // The file name is expected to be the group id, one separator character, then three
            // dash-separated parts. For example, a group id of g1 with the name g1_a-b-c gives the
            // parts a, b and c, and the third part is taken as the stored portrait hash.
            if (fileName.startsWith(groupId) && fileName.length() > groupId.length()) {
                String[] fileNames = fileName.substring(groupId.length() + 1).split("-");
                if (fileNames.length != 3) {
                    continue;
                }
                List<GroupMember> groupMembers = ChatManager.getInstance().getGroupMembers(groupId, false);
                if (groupMembers == null || groupMembers.isEmpty()) {
                    continue;
                }
                // At most 9 members are used, in the order the member list returns them, so the
                // hash covers the same first members that the cached portrait was compared
                // against.
                int count = Math.min(groupMembers.size(), 9);
                List<String> memberIds = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    memberIds.add(groupMembers.get(i).memberId);
                }

                // Member portraits are concatenated with no separator, in the order getUserInfos
                // returns them.
                StringBuilder sb = new StringBuilder();
                for (UserInfo userInfo : ChatManager.getInstance().getUserInfos(memberIds, groupId)) {
                    sb.append(userInfo.portrait);
                }
                String m = sb.toString();
                String fileHeadHash = fileNames[2];
                String fullHeadHash = HashUtils.hash(m);
                if (!fileHeadHash.equals(fullHeadHash)) {
                    // A mismatch means the group's members or their portraits changed since the
                    // file was written, so the file is deleted; the preference entry is left as it
                    // is.
                    thumbFile.delete();
                }
            }
        }
    }

    public void setConversations(List<ConversationInfo> conversations) {
        // The current actions are kept and only the conversations are replaced.
        setData(actions, conversations);
    }

    public void setOnConversationClickListener(OnConversationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setActionItems(List<ConversationActions> actions) {
        // The current conversations are kept and only the header actions are replaced.
        setData(actions, conversations);
    }

    @Override
    public int getItemCount() {
        // A null conversation list counts as zero rows, so the adapter can show only the header.
        return getHeaderCount() + (conversations == null ? 0 : conversations.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return R.layout.conversationlist_item_notification_container;
        }
        Conversation conversation = conversations.get(position - getHeaderCount()).conversation;
        return (conversation.type.getValue() << 24) | conversation.line;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            ((NotificationContainerViewHolder) holder).bindNotifications(fragment, holder.itemView, actions);
        } else {
            ((ConversationViewHolder) holder).bind(conversations.get(position - getHeaderCount()), position, getItemCount());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (isHeaderPosition(position)) {
            ((NotificationContainerViewHolder) holder).bindNotifications(fragment, holder.itemView, actions);
        } else {
            // The default RecyclerView implementation calls the two-argument onBindViewHolder, so
            // partial updates on conversation rows are fully rebound; header rows are bound
            // directly here.
            super.onBindViewHolder(holder, position, payloads);
        }
    }
}
