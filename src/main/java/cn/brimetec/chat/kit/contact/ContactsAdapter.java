package cn.brimetec.chat.kit.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.contact.model.ContactGroup;
import cn.brimetec.chat.kit.contact.model.ContactItem;
import cn.brimetec.chat.kit.contact.viewholder.ContactViewHolder;
import cn.wildfirechat.model.UserOnlineState;
import cn.wildfirechat.remote.ChatManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The contact groups, each a header row (name, member count, more button) followed by its members
 * while expanded. Groups are shown by sort order; the fixed entries (negative sort) come first. A
 * group that cannot expand is an action row: tapping it asks to create a group.
 */
public class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_MEMBER = 1;

    private final Fragment fragment;
    private final int mode;
    private final List<ContactGroup> groups = new ArrayList<>();
    private final Set<String> expanded = new HashSet<>();
    /** The visible rows: a ContactGroup for a header, a ContactItem for a member. */
    private final List<Object> rows = new ArrayList<>();
    private OnGroupContactClickListener onGroupContactClickListener;
    private OnGroupHeaderListener onGroupHeaderListener;

    public ContactsAdapter(Fragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    public interface OnGroupContactClickListener {
        void onGroupContactClick(ContactItem contactItem);
    }

    public interface OnGroupHeaderListener {
        void onCreateGroupClick(ContactGroup contactGroup);

        void onGroupMoreClick(ContactGroup contactGroup);
    }

    public void setOnGroupContactClickListener(OnGroupContactClickListener listener) {
        this.onGroupContactClickListener = listener;
    }

    public void setOnGroupHeaderListener(OnGroupHeaderListener listener) {
        this.onGroupHeaderListener = listener;
    }

    public void addGroup(ContactGroup group) {
        groups.add(group);
        refresh();
    }

    /** Replaces the group of the same id (members included), or adds it. */
    public void updateGroup(ContactGroup group) {
        int index = indexOf(group.groupId);
        if (index >= 0) {
            groups.set(index, group);
        } else {
            groups.add(group);
        }
        refresh();
    }

    public void removeGroup(ContactGroup group) {
        int index = indexOf(group.groupId);
        if (index >= 0) {
            groups.remove(index);
            expanded.remove(group.groupId);
            refresh();
        }
    }

    /** Takes the new name and sort of the group of the same id, keeping its members. */
    public void changeGroup(ContactGroup group) {
        int index = indexOf(group.groupId);
        if (index >= 0) {
            ContactGroup old = groups.get(index);
            old.groupName = group.groupName;
            old.sortOrder = group.sortOrder;
            if (group.members != null) {
                old.members = group.members;
            }
            refresh();
        }
    }

    /** Replaces the user's groups; the fixed entries (negative sort) stay. */
    public void setGroups(List<ContactGroup> newGroups) {
        for (int i = groups.size() - 1; i >= 0; i--) {
            if (groups.get(i).sortOrder >= 0) {
                groups.remove(i);
            }
        }
        if (newGroups != null) {
            groups.addAll(newGroups);
        }
        refresh();
    }

    /** How many of the user's own groups are shown, the fixed entries not counted. */
    public int getGroupCount() {
        int count = 0;
        for (ContactGroup group : groups) {
            if (group.sortOrder >= 0) {
                count++;
            }
        }
        return count;
    }

    public void refreshOnlineState() {
        Map<String, UserOnlineState> states = ChatManager.Instance().getUserOnlineStateMap();
        for (ContactGroup group : groups) {
            if (group.members == null) {
                continue;
            }
            for (ContactItem member : group.members) {
                UserOnlineState state = states.get(member.getUserInfo().uid);
                if (state != null) {
                    member.setOnlineDesc(state.desc());
                }
            }
        }
        notifyDataSetChanged();
    }

    private int indexOf(String groupId) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).groupId.equals(groupId)) {
                return i;
            }
        }
        return -1;
    }

    private void refresh() {
        Collections.sort(groups, (a, b) -> Integer.compare(a.sortOrder, b.sortOrder));
        rows.clear();
        for (ContactGroup group : groups) {
            rows.add(group);
            if (group.expandable && expanded.contains(group.groupId) && group.members != null) {
                rows.addAll(group.members);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof ContactGroup ? TYPE_GROUP : TYPE_MEMBER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_GROUP) {
            GroupHolder holder = new GroupHolder(inflater.inflate(R.layout.contact_group_header_item, parent, false));
            holder.itemView.setOnClickListener(v -> onGroupClick(holder));
            holder.moreView.setOnClickListener(v -> {
                Object row = rowAt(holder);
                if (row instanceof ContactGroup && onGroupHeaderListener != null) {
                    onGroupHeaderListener.onGroupMoreClick((ContactGroup) row);
                }
            });
            return holder;
        }
        ContactViewHolder holder = new ContactViewHolder(fragment, null, inflater.inflate(R.layout.contact_item, parent, false));
        holder.itemView.setOnClickListener(v -> {
            Object row = rowAt(holder);
            if (row instanceof ContactItem && onGroupContactClickListener != null) {
                onGroupContactClickListener.onGroupContactClick((ContactItem) row);
            }
        });
        return holder;
    }

    private Object rowAt(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        return position >= 0 && position < rows.size() ? rows.get(position) : null;
    }

    private void onGroupClick(GroupHolder holder) {
        Object row = rowAt(holder);
        if (!(row instanceof ContactGroup)) {
            return;
        }
        ContactGroup group = (ContactGroup) row;
        if (!group.expandable) {
            if (onGroupHeaderListener != null) {
                onGroupHeaderListener.onCreateGroupClick(group);
            }
            return;
        }
        if (!expanded.remove(group.groupId)) {
            expanded.add(group.groupId);
        }
        refresh();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof ContactGroup) {
            ContactGroup group = (ContactGroup) row;
            GroupHolder groupHolder = (GroupHolder) holder;
            groupHolder.nameView.setText(group.groupName);
            if (group.expandable) {
                int count = group.members == null ? 0 : group.members.size();
                groupHolder.countView.setVisibility(View.VISIBLE);
                groupHolder.countView.setText(String.valueOf(count));
                groupHolder.arrowView.setVisibility(View.VISIBLE);
                groupHolder.arrowView.setRotation(expanded.contains(group.groupId) ? 90 : 0);
                groupHolder.moreView.setVisibility(group.sortOrder >= 0 ? View.VISIBLE : View.GONE);
            } else {
                groupHolder.countView.setVisibility(View.GONE);
                groupHolder.arrowView.setVisibility(View.GONE);
                groupHolder.moreView.setVisibility(View.GONE);
            }
        } else {
            ((ContactViewHolder) holder).bind((ContactItem) row);
        }
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView countView;
        final ImageView arrowView;
        final View moreView;

        GroupHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.groupNameTextView);
            countView = itemView.findViewById(R.id.groupCountTextView);
            arrowView = itemView.findViewById(R.id.groupArrowImageView);
            moreView = itemView.findViewById(R.id.groupMoreImageView);
        }
    }
}
