package cn.brimetec.chat.kit.contact.orgstructure.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.contact.model.ContactGroupFooter;
import cn.brimetec.chat.kit.contact.model.ContactItem;
import cn.brimetec.chat.kit.contact.orgstructure.DepartmentUtils;
import cn.brimetec.chat.kit.contact.viewholder.ContactViewHolder;
import cn.brimetec.chat.kit.contact.viewholder.footer.BaseFooterViewHolder;
import cn.wildfirechat.model.UserOnlineState;
import cn.wildfirechat.remote.ChatManager;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import tree.DepartmentNode;

/**
 * The organisation tree as a list: the visible nodes (each department followed by its members and
 * sub-departments while expanded), then the footer. Tapping a department opens or closes it;
 * tapping a member reports the user; tapping the footer asks for a refresh.
 */
public class OrgStructureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_DEPARTMENT = 0;
    private static final int TYPE_MEMBER = 1;
    private static final int TYPE_FOOTER = 2;

    private final Fragment fragment;
    private List<DepartmentNode> roots;
    private final List<DepartmentNode> visible = new ArrayList<>();
    private Class<? extends BaseFooterViewHolder> footerClass;
    private int footerLayout;
    private ContactGroupFooter footer;
    private OnUserClickListener onUserClickListener;
    private OnRefreshListener onRefreshListener;

    public OrgStructureAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public interface OnUserClickListener {
        void onUserClick(ContactItem userInfo);
    }

    public interface OnRefreshListener {
        void onRefresh(DepartmentNode node);

        void onRefreshFinished(DepartmentNode node);
    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        this.onUserClickListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /** The top departments; all start closed. */
    public void setData(List<DepartmentNode> roots) {
        this.roots = roots;
        refresh();
        if (onRefreshListener != null) {
            onRefreshListener.onRefreshFinished(null);
        }
    }

    public void registerFooter(Class<? extends BaseFooterViewHolder> holderClass, int layoutId, ContactGroupFooter footer) {
        this.footerClass = holderClass;
        this.footerLayout = layoutId;
        this.footer = footer;
        notifyDataSetChanged();
    }

    /** The uids of all members in the tree, whose online state the screen watches. */
    public List<String> getCheckedUids() {
        List<String> uids = new ArrayList<>();
        collectMembers(roots, uids);
        return uids;
    }

    private static void collectMembers(List<DepartmentNode> nodes, List<String> uids) {
        if (nodes == null) {
            return;
        }
        for (DepartmentNode node : nodes) {
            if (node.isMember() && !uids.contains(node.getUid())) {
                uids.add(node.getUid());
            }
            collectMembers(node.getChildren(), uids);
        }
    }

    /** The members the top departments count. */
    public int getMemberCount() {
        return DepartmentUtils.sumMemberCount(roots);
    }

    public void notifyOnlineStateChanged() {
        notifyDataSetChanged();
    }

    private void refresh() {
        visible.clear();
        List<DepartmentNode> nodes = DepartmentUtils.getVisibleNodes(roots);
        if (nodes != null) {
            visible.addAll(nodes);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return visible.size() + (footerClass == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= visible.size()) {
            return TYPE_FOOTER;
        }
        return visible.get(position).isMember() ? TYPE_MEMBER : TYPE_DEPARTMENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_DEPARTMENT) {
            DepartmentHolder holder = new DepartmentHolder(inflater.inflate(R.layout.org_department_item, parent, false));
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position >= 0 && position < visible.size()) {
                    DepartmentNode node = visible.get(position);
                    DepartmentUtils.setSelectedRecursive(node, !node.isExpanded());
                    refresh();
                }
            });
            return holder;
        } else if (viewType == TYPE_MEMBER) {
            ContactViewHolder holder = new ContactViewHolder(fragment, null, inflater.inflate(R.layout.contact_item, parent, false));
            holder.itemView.setOnClickListener(v -> {
                if (onUserClickListener != null && holder.getContact() != null) {
                    onUserClickListener.onUserClick(holder.getContact());
                }
            });
            return holder;
        }
        View view = inflater.inflate(footerLayout, parent, false);
        view.setOnClickListener(v -> {
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh(null);
            }
        });
        try {
            Constructor<? extends BaseFooterViewHolder> constructor = footerClass.getConstructor(Fragment.class, RecyclerView.Adapter.class, View.class);
            return constructor.newInstance(fragment, this, view);
        } catch (Exception e) {
            throw new RuntimeException("create footer viewHolder failed", e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position >= visible.size()) {
            ((BaseFooterViewHolder) holder).bindFooter(footer);
            return;
        }
        DepartmentNode node = visible.get(position);
        int indent = (int) (node.getLevel() * 16 * holder.itemView.getResources().getDisplayMetrics().density);
        holder.itemView.setPaddingRelative(indent, holder.itemView.getPaddingTop(), holder.itemView.getPaddingEnd(), holder.itemView.getPaddingBottom());
        if (holder instanceof DepartmentHolder) {
            DepartmentHolder departmentHolder = (DepartmentHolder) holder;
            departmentHolder.nameView.setText(node.getName());
            departmentHolder.countView.setText(node.getCount() == null ? "" : node.getCount());
            departmentHolder.arrowView.setRotation(node.isExpanded() ? 90 : 0);
        } else {
            ContactItem contact = ContactItem.fromUserInfo(ChatManager.Instance().getUserInfo(node.getUid(), false));
            UserOnlineState state = ChatManager.Instance().getUserOnlineStateMap().get(node.getUid());
            if (state != null) {
                contact.setOnlineDesc(state.desc());
            }
            ((ContactViewHolder) holder).bind(contact);
        }
    }

    static class DepartmentHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView countView;
        final ImageView arrowView;

        DepartmentHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.groupNameTextView);
            countView = itemView.findViewById(R.id.groupCountTextView);
            arrowView = itemView.findViewById(R.id.groupArrowImageView);
        }
    }
}
