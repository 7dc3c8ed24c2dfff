/*
 * Common base for the profile list's view holders: it stores the owning profile fragment, a
 * numeric viewType tag that each subclass sets, and the item currently bound as data.
 */
package cn.brimetec.chat.kit.user.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.user.friend.UserProfileFragment;

public abstract class BaseUserViewHolder<T> extends RecyclerView.ViewHolder {
    protected UserProfileFragment fragment;
    public int viewType;
    public T data;

    public BaseUserViewHolder(UserProfileFragment fragment, @NonNull View itemView) {
        super(itemView);
        this.fragment = fragment;
        // initView runs before the subclass constructor body. It may use itemView and fragment,
        // but not fields that the subclass assigns afterwards.
        initView(itemView);
    }

    protected abstract void initView(View itemView);
}
