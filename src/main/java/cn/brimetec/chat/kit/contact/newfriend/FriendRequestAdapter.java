/*
 * Backs the new-friend list with one flat RecyclerView position space: header entries first, then
 * the friend requests, then footer entries. Positions map to each part by subtracting the sizes of
 * the parts before it. View types are layout resource IDs, so onCreateViewHolder can inflate the
 * type directly. The fragment adds headers, supplies the requests and calls removeRequest,
 * clearAll and updateUsers; each change is followed by the matching notify call so the
 * RecyclerView stays in step with the counts.
 */
package cn.brimetec.chat.kit.contact.newfriend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.wildfirechat.model.FriendRequest;
import cn.wildfirechat.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class FriendRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private FriendRequestListFragment fragment;
    /**
     * Null until setRequests runs and again after clearAll; requestCount treats null as zero.
     */
    private List<FriendRequest> requests;
    /**
     * The fragment adds the address-book header first, and each setRequests call appends a title
     * header after it.
     */
    private List<ListEntry> headerItems = new ArrayList<>();
    private List<ListEntry> footerItems = new ArrayList<>();
    private ItemClickListener itemClickListener;

    private int footerCount() {
        return footerItems.size();
    }

    private int requestCount() {
        return requests == null ? 0 : requests.size();
    }

    private int headerCount() {
        return headerItems.size();
    }

    /**
     * Example with 2 headers, 3 requests and 1 footer: positions 0-1 are headers, 2-4 are
     * requests, and 5 is footer index 0.
     */
    private boolean isFooterPosition(int position) {
        return position >= headerCount()+requestCount() && position < getItemCount();
    }

    private boolean isRequestPosition(int position) {
        return position >= headerCount() && position < headerCount() + requestCount();
    }

    private boolean isHeaderPosition(int position) {
        return position < headerCount();
    }

    public FriendRequestAdapter(FriendRequestListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Reports an address-book header tap as action type 1 with no request or user; the fragment
     * routes that type to the address book screen.
     */
    private void dispatchItemClick(View itemView) {
        if (itemClickListener != null) {
            itemClickListener.onItemAction(1, itemView, null, null);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(viewType == R.layout.friend_request_item) {
            View itemView = inflater.inflate(viewType, parent, false);
            return new NewFriendViewHolder(fragment, this, itemView);
        } else if(viewType == R.layout.friend_request_footer) {
            return new HeaderHolder(inflater.inflate(viewType, parent, false));
        } else {
            return new EmptyHolder(inflater.inflate(viewType, parent, false));
        }
    }

    /**
     * Adds the empty-list footer only when no footer with that layout exists yet, so repeated
     * calls on an empty list don't stack footers.
     */
    public void ensureFooterItem() {
        if(footerItems != null && !footerItems.isEmpty()) {
            for (ListEntry entry : footerItems) {
                if (entry.viewType == R.layout.friend_request_footer) {
                    return;
                }
            }
        }
        addFooter(R.layout.friend_request_footer);
    }

    public void addFooter(int viewType) {
        // The new footer goes after every existing row, so its position is the current total
        // count.
        int position = headerCount() + requestCount() + footerCount();
        footerItems.add(new ListEntry(viewType));
        notifyItemInserted(position);
    }

    public void addHeader(int viewType) {
        int position = headerCount();
        headerItems.add(new ListEntry(viewType));
        notifyItemInserted(position);
    }


    /**
     * Returns the index within the request list, not the adapter position, using equals; -1 when
     * the request is absent or the list is null or empty.
     */
    public int indexOfRequest(FriendRequest request) {
        if (requests == null || requests.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < requests.size(); i++) {
            if (request.equals(requests.get(i))) {
                return i;
            }
        }
        return -1;
    }

    public void removeRequest(FriendRequest request) {
        int index = indexOfRequest(request);
        if (index != -1) {
            // Taken before removal because the last request row is bound with an is-last flag, and
            // that flag has to move to the new last row.
            boolean lastItem = index == requestCount() - 1;
            requests.remove(index);
            notifyItemRemoved(headerCount()+index);
            if(requestCount() > 0) {
                if(lastItem) {
                    // Example: with 2 headers and 3 requests, removing index 2 notifies a removal
                    // at 4, then rebinds position 2+2-1=3, the new last request.
                    notifyItemChanged(headerCount()+requestCount()-1);
                }
            } else {
                // When the last request is removed, the empty-list footer takes its place.
                ensureFooterItem();
            }
        }
    }

    public void removeFooter() {
        int index = -1;
        // Only the first matching footer is removed; its adapter position comes after all headers
        // and requests.
        for (int i = 0; i < footerItems.size(); i++) {
            if (footerItems.get(i).viewType == R.layout.friend_request_footer) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            footerItems.remove(index);
            notifyItemRemoved(headerCount() + requestCount() + index);
        }
    }

    public void clearAll() {
        // Keeps the first header and drops the second, which is the title header appended by
        // setRequests, so a reload doesn't duplicate it.
        if(headerCount() > 1) {
            headerItems.remove(1);
        }

        if (requests != null && !requests.isEmpty()) {
            requests.clear();
            requests = null;
        }

        footerItems.clear();

        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, so removeRequest and clearAll later change that same list;
     * the title header appended here means clearAll must run before another call.
     */
    public void setRequests(List<FriendRequest> requests) {
        this.requests = requests;
        addHeader(R.layout.friend_request_title_header);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void updateUsers(List<UserInfo> userInfos) {
        if (requests == null || requests.isEmpty()) {
            return;
        }

        // Every request whose target matches a changed user is rebound, so a user who appears
        // under several requests triggers several rebinds.
        for (UserInfo userInfo : userInfos) {
            for (int i = 0; i < requests.size(); i++) {
                if (requests.get(i).target.equals(userInfo.uid)) {
                    notifyItemChanged(headerCount() + i);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return headerCount() + requestCount() + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return headerItems.get(position).viewType;
        } else if (isFooterPosition(position)) {
            position = position - headerCount() - requestCount();
            return footerItems.get(position).viewType;
        } else {
            return R.layout.friend_request_item;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof EmptyHolder) {
            EmptyHolder holder = (EmptyHolder) viewHolder;
            // Looks up the entry by raw position, as getItemViewType does for header positions;
            // only the address-book header gets a click handler.
            int vt = headerItems.get(position).viewType;
            if(vt == R.layout.friend_request_address_book_header) {
                holder.itemView.findViewById(R.id.addressBookLayout).setOnClickListener(v -> {
                    dispatchItemClick(v);
                });
            }
        } else if(viewHolder instanceof HeaderHolder) {
            HeaderHolder holder = (HeaderHolder) viewHolder;
        } else {
            NewFriendViewHolder holder = (NewFriendViewHolder) viewHolder;
            // Converts the position to a request index; the second bind argument marks the last
            // request row.
            position = position - headerCount();
            holder.bind(requests.get(position), position==requestCount()-1);
            // The listener is handed to each holder at bind time, so rows bound before
            // setItemClickListener keep the earlier value until they are rebound.
            holder.setListener(itemClickListener);
        }
    }

    public interface ItemClickListener {
        void onItemAction(int type, View itemView, FriendRequest request, UserInfo userInfo);
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {

        View container;
        TextView label;
        ImageView icon;
        private Fragment fragment;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.footerContainer);
            icon = itemView.findViewById(R.id.footerImageView);
            label = itemView.findViewById(R.id.footerTextView);
        }

        /**
         * Variant 0 shows the doc-jump text with a non-clickable icon; any other variant shows the
         * group notification text and makes the icon clickable.
         */
        public void bind(Fragment fragment, ListEntry entry) {
            this.fragment = fragment;
            this.container.setVisibility(View.VISIBLE);

            if(entry.variant == 0) {
                this.label.setText(R.string.doc_jump);
                this.icon.setClickable(false);
            } else {
                this.label.setText(R.string.group_notification);
                this.icon.setClickable(true);
            }
        }
    }

    static class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(@NonNull View inflate) {
            super(inflate);
        }
    }

    private class ListEntry {
        int viewType;
        int variant;
        public ListEntry(int viewType) {
            this.viewType = viewType;
        }
    }
}
