/*
 * A RecyclerView adapter for address-book contacts from the base adapter's data list, followed by
 * a number of empty placeholder rows. The view type tells the two apart. Contact rows show avatar,
 * name, number and an add button whose state comes from the contact's status. A partial
 * "updateState" rebind refreshes only that button. Row clicks and add clicks go to the base
 * listener with action codes 0 and 1.
 */
package cn.brimetec.chat.kit.contact.addfriend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseRecyclerAdapter;
import cn.brimetec.chat.kit.bean.AddressBookContact;
import cn.brimetec.chat.kit.utils.ScreenUtils;
import cn.brimetec.chat.kit.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

public class AddressBookAdapter extends BaseRecyclerAdapter<AddressBookContact> {

    /**
     * Only the count of these items matters; each one adds an empty placeholder row after all
     * contacts.
     */
    private List<ExtraItem> extraItems = new ArrayList<>();

    public AddressBookAdapter(Context context) {
        super(context);
        // Reads the avatar size from dimensions; it is used as the corner radius when avatars are
        // loaded.
        avatarSize = ScreenUtils.getDimensionPixels(context, R.dimen.avatar_size);
    }

    private int avatarSize;

    /**
     * An empty marker type; an instance only stands for one extra row.
     */
    public static class ExtraItem {
    }

    static class ContactViewHolder extends RecyclerView.ViewHolder {
        TextView categoryText;
        ImageView portraitImage;
        TextView nameText;
        TextView mobileText;
        TextView addButton;
        View divider;

        public ContactViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryText = itemView.findViewById(R.id.category_text);
            portraitImage = itemView.findViewById(R.id.portrait_image);
            nameText = itemView.findViewById(R.id.name_text);
            mobileText = itemView.findViewById(R.id.mobile_text);
            addButton = itemView.findViewById(R.id.add_button);
            divider = itemView.findViewById(R.id.divider);
            // The category label is hidden on every contact row.
            categoryText.setVisibility(View.GONE);
        }
    }

    static class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Placeholder rows use their layout resource id as the view type, so the same id also
        // picks the layout to inflate.
        if (viewType == getPlaceholderLayout()) {
            return new PlaceholderViewHolder(inflater.inflate(getPlaceholderLayout(), parent, false));
        }

        View v = inflater.inflate(R.layout.address_book_contact_item, parent, false);
        return new ContactViewHolder(v);
    }

    @Override
    public void clearAll() {
        // The count is read before clearing because the removed range must cover both contacts and
        // extra rows.
        int oldSize = getItemCount();
        extraItems.clear();
        data.clear();
        notifyItemRangeRemoved(0, oldSize);
    }

    @Override
    public void addContacts(List<AddressBookContact> contacts) {
        data.addAll(contacts);
        // New contacts are appended after the existing ones, so the range starts at the old data
        // size, which places them before any extra rows.
        notifyItemRangeInserted(data.size() - contacts.size(), contacts.size());
    }

    public void addExtraItem(ExtraItem addExtraItem) {
        extraItems.add(addExtraItem);
        // After the add, the new extra row is the last position.
        notifyItemInserted(getItemCount() - 1);
    }

    public int getPlaceholderLayout() {
        return R.layout.address_book_extra_item;
    }

    public void clearExtraItems() {
        int oldItemCount = extraItems.size();
        extraItems.clear();
        // After the clear, getItemCount() equals data.size(), which is where the extra rows used
        // to start. Example: 5 contacts and 2 extras notify a removal of 2 rows from position 5.
        notifyItemRangeRemoved(getItemCount(), oldItemCount);
    }

    public void markContactAdded(int position) {
        // Status 3 marks a contact as added and locks its button. The payload rebinds only the
        // button.
        data.get(position).setStatus(3);
        notifyItemRangeChanged(position, 1, "updateState");
    }

    @Override
    public int getItemCount() {
        return data.size() + extraItems.size();

    }

    private boolean isExtraPosition(int position) {
        // Positions from data.size() up to the total count are placeholder rows.
        return position >= data.size() && position < getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isExtraPosition(position)) {
            return getPlaceholderLayout();
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isExtraPosition(position)) {
            // Placeholder rows have nothing to bind.
            return;
        }

        AddressBookContact partnerInfo = data.get(position);
        ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
        // The listener captures the position and contact from bind time, so a row that moved
        // without a rebind reports its old position.
        contactViewHolder.itemView.setOnClickListener(view -> dispatchViewClick(position, partnerInfo, view));

        if (!TextUtils.isEmpty(partnerInfo.getPortrait())) {
            ((RequestBuilder) Glide.with(context)
                .load(partnerInfo.getPortrait())
                .transform(new CenterCrop(), new RoundedCorners(avatarSize))
                .placeholder(R.drawable.default_avatar))
                .into(contactViewHolder.portraitImage);
        } else {
            // Clearing the request stops a load started for a recycled view from replacing the
            // default avatar later.
            Glide.with(context).clear(contactViewHolder.portraitImage);
            contactViewHolder.portraitImage.setImageResource(R.drawable.default_avatar);
        }

        contactViewHolder.nameText.setText(StringUtils.trimOrEmpty(partnerInfo.getDisplayName()));
        contactViewHolder.mobileText.setText(StringUtils.trimOrEmpty(partnerInfo.getMobile()));

        // Only the last contact row hides its divider; INVISIBLE keeps the space it takes up.
        if (position == data.size() - 1) {
            contactViewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            contactViewHolder.divider.setVisibility(View.VISIBLE);
        }

        updateAddButton(position, contactViewHolder);
    }

    private void updateAddButton(int position, ContactViewHolder contactViewHolder) {
        AddressBookContact partnerInfo = data.get(position);
        // Status 3 shows a disabled label with no background; any other status shows an enabled
        // add button that fires action code 1.
        if (partnerInfo.getStatus() == 3) {
            contactViewHolder.addButton.setText("已添加");
            contactViewHolder.addButton.setEnabled(false);
            contactViewHolder.addButton.setBackground(null);
        } else {
            contactViewHolder.addButton.setText("添加");
            contactViewHolder.addButton.setEnabled(true);
            contactViewHolder.addButton.setBackgroundResource(R.color.add_button_background);
            contactViewHolder.addButton.setOnClickListener(view -> dispatchAddClick(position, partnerInfo, view));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        // Only the first payload is checked; other payloads leave the row unchanged.
        if ("updateState".equals(payloads.get(0))) {
            updateAddButton(position, (ContactViewHolder) holder);
        }
    }

    private void dispatchViewClick(int position, AddressBookContact contact, View view) {
        if (onItemClickListener != null) {
            // Action code 0 means the row itself was tapped; dispatchAddClick sends 1 for the add
            // button.
            onItemClickListener.onItemClick(0, view, position, contact);
        }
    }

    private void dispatchAddClick(int position, AddressBookContact contact, View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(1, view, position, contact);
        }
    }
}
