package cn.brimetec.chat.kit.contact.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.contact.BaseContactsAdapter;
import cn.brimetec.chat.kit.contact.model.ContactItem;

import com.bumptech.glide.Glide;

/**
 * One contact row: index letter (shown on the first row of a letter), portrait, name and online
 * text.
 */
public class ContactViewHolder extends RecyclerView.ViewHolder {
    protected Fragment fragment;
    protected BaseContactsAdapter adapter;
    protected TextView categoryView;
    protected ImageView portraitView;
    protected TextView nameView;
    protected TextView descriptionView;
    protected View dividerView;
    protected ContactItem contact;

    public ContactViewHolder(Fragment fragment, BaseContactsAdapter adapter, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.adapter = adapter;
        categoryView = itemView.findViewById(R.id.categoryTextView);
        portraitView = itemView.findViewById(R.id.portraitImageView);
        nameView = itemView.findViewById(R.id.nameTextView);
        descriptionView = itemView.findViewById(R.id.descTextView);
        dividerView = itemView.findViewById(R.id.dividerLine);
    }

    public void bind(ContactItem contact) {
        this.contact = contact;
        categoryView.setVisibility(View.GONE);
        nameView.setText(contact.getDisplayName());
        if (TextUtils.isEmpty(contact.getOnlineDesc())) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(contact.getOnlineDesc());
        }
        dividerView.setVisibility(contact.isShowDivider() ? View.VISIBLE : View.INVISIBLE);
        String portrait = contact.getUserInfo() == null ? null : contact.getUserInfo().portrait;
        if (TextUtils.isEmpty(portrait)) {
            portraitView.setImageResource(R.mipmap.avatar_def);
        } else {
            Glide.with(portraitView).load(portrait).placeholder(R.mipmap.avatar_def).into(portraitView);
        }
    }

    /** Shows the index letter above this row, for the first contact of a letter. */
    public void showCategory(boolean show) {
        categoryView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show && contact != null) {
            categoryView.setText(contact.getCategory());
        }
    }

    public ContactItem getContact() {
        return contact;
    }
}
