package cn.brimetec.chat.kit.contact.pick;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.contact.model.ContactItem;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of picked contacts' portraits; tapping one unpicks it.
 */
public class PickContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Fragment fragment;
    private final PickViewModel viewModel;
    private final List<ContactItem> contacts = new ArrayList<>();

    public PickContactAdapter(Fragment fragment, PickViewModel viewModel) {
        this.fragment = fragment;
        this.viewModel = viewModel;
    }

    public void addContact(ContactItem contact) {
        if (!contacts.contains(contact)) {
            contacts.add(contact);
            notifyItemInserted(contacts.size() - 1);
        }
    }

    public void removeContact(ContactItem contact) {
        int index = contacts.indexOf(contact);
        if (index >= 0) {
            contacts.remove(index);
            notifyItemRemoved(index);
        }
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        int size = parent.getResources().getDimensionPixelSize(R.dimen.avatar_size);
        view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position >= 0 && position < contacts.size()) {
                viewModel.checkContact(contacts.get(position), false);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        String portrait = contacts.get(position).getUserInfo().portrait;
        if (TextUtils.isEmpty(portrait)) {
            view.setImageResource(R.mipmap.avatar_def);
        } else {
            Glide.with(fragment).load(portrait).placeholder(R.mipmap.avatar_def).into(view);
        }
    }
}
