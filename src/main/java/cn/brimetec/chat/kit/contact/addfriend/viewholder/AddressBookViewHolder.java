/*
 * Renders one address-book contact row: an optional section header, a portrait loaded through
 * Glide with center-crop and rounded corners, the trimmed name and mobile, a divider, and an
 * action button whose label and behaviour depend on the contact's status. Taps go to the listener
 * given through setListener as action codes: 0 for the row, 1 for add, 2 for invite. The listener
 * is not set by the constructor, so until setListener is called every tap is dropped.
 */
package cn.brimetec.chat.kit.contact.addfriend.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import addressbook.ContactWrapper;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.AddressBookContact;
import cn.brimetec.chat.kit.contact.addfriend.AddFriendAdapter;
import cn.brimetec.chat.kit.utils.ScreenUtils;
import cn.brimetec.chat.kit.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class AddressBookViewHolder extends RecyclerView.ViewHolder {

    protected Fragment fragment;
    /**
     * Stays null until setListener is called; each click handler checks for null and then does
     * nothing.
     */
    protected AddFriendAdapter.OnItemClickListener listener;

    ImageView portraitView;
    TextView nameView;
    TextView mobileView;
    TextView actionButton;
    View dividerView;
    TextView headerView;

    /**
     * Radius in pixels, read once in the constructor, so fragment.getContext() must be non-null
     * when the holder is created.
     */
    private int cornerRadius;

    public AddressBookViewHolder(Fragment fragment, @NonNull View itemView) {
        super(itemView);
        headerView = itemView.findViewById(R.id.header_tv);
        portraitView = itemView.findViewById(R.id.portraitImageView);
        nameView = itemView.findViewById(R.id.nameTextView);
        mobileView = itemView.findViewById(R.id.mobileTextView);
        actionButton = itemView.findViewById(R.id.action_btn);
        dividerView = itemView.findViewById(R.id.layout_divider_line);

        this.fragment = fragment;

        cornerRadius = ScreenUtils.getDimensionPixels(fragment.getContext(), R.dimen.avatar_corner_radius);
    }

    /**
     * The row tap reports code 0 with the bound wrapper; the clicked view is not passed on.
     */
    private void onItemClicked(ContactWrapper wrapper, View view) {
        if (listener != null) {
            listener.onItemClick(0, wrapper);
        }
    }

    /**
     * Reports code 1, and is wired only when the contact status is 1.
     */
    private void onAddClicked(ContactWrapper wrapper, View view) {
        if (listener != null) {
            listener.onItemClick(1, wrapper);
        }
    }

    /**
     * Reports code 2, and is wired only for statuses outside 1 to 4.
     */
    private void onInviteClicked(ContactWrapper wrapper, View view) {
        if (listener != null) {
            listener.onItemClick(2, wrapper);
        }
    }

    public void bind(boolean isLastItem, ContactWrapper wrapper) {
        // fill data into the view holder
        if (wrapper.isShowHeader()) {
            headerView.setVisibility(View.VISIBLE);
            headerView.setText(wrapper.getHeaderText());
        } else {
            headerView.setVisibility(View.GONE);
        }
        AddressBookContact contact = wrapper.getContact();
        // With no portrait, any pending Glide request on the view is cleared first; otherwise a
        // load started for the contact this recycled holder showed before could finish later and
        // overwrite the default avatar.
        if (!TextUtils.isEmpty(contact.getPortrait())) {
            Glide.with(fragment).load(contact.getPortrait())
                .transform(new CenterCrop(), new RoundedCorners(cornerRadius))
                .placeholder(R.mipmap.avatar_def)
                .into(portraitView);
        } else {
            Glide.with(fragment).clear(portraitView);
            portraitView.setImageResource(R.mipmap.avatar_def);
        }
        nameView.setText(StringUtils.trimOrEmpty(contact.getName()));
        mobileView.setText(StringUtils.trimOrEmpty(contact.getMobile()));
        if (isLastItem) {
            // INVISIBLE rather than GONE keeps the divider's space, so the last row has the same
            // height as the others.
            dividerView.setVisibility(View.INVISIBLE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }

        updateActionButton(wrapper);

        // The lambda captures this wrapper, and every bind replaces it, so a recycled row always
        // reports the contact it shows now.
        itemView.setOnClickListener(view -> onItemClicked(wrapper, view));
    }

    public void setListener(AddFriendAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Maps status to the button: 1 gives an enabled add button; 2 and 3 give a disabled added
     * label; 4 gives a disabled invited label; any other value, for example 0, gives an enabled
     * invite button. Public, so the button can be refreshed after a status change without
     * rebinding the rest of the row.
     */
    public void updateActionButton(ContactWrapper wrapper) {
        AddressBookContact contact = wrapper.getContact();
        if (contact.getStatus() == 1) {
            actionButton.setText("添加");
            actionButton.setEnabled(true);
            actionButton.setBackgroundResource(R.drawable.bg_button_primary_background);
            actionButton.setOnClickListener(view -> onAddClicked(wrapper, view));
        } else if (contact.getStatus() == 2) {
            actionButton.setText("已添加");
            // The disabled branches attach no listener; a disabled view does not deliver clicks,
            // so a listener left from an earlier bind does not fire.
            actionButton.setEnabled(false);
            actionButton.setBackground(null);
            actionButton.setBackground(null);
        } else if (contact.getStatus() == 3) {
            actionButton.setText("已添加");
            actionButton.setEnabled(false);
            actionButton.setBackground(null);
        } else if (contact.getStatus() == 4) {
            actionButton.setText("已邀请");
            actionButton.setEnabled(false);
            actionButton.setBackground(null);
        } else {
            actionButton.setText("邀请");
            actionButton.setEnabled(true);
            actionButton.setBackgroundResource(R.drawable.bg_button_primary_light_background);
            actionButton.setOnClickListener(view -> onInviteClicked(wrapper, view));
        }
    }
}
