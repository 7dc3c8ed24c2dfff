/*
 * Shows chat records in a RecyclerView, one row per ChatRecordEntity, picking the row's view by
 * the record's content type. onCreateViewHolder inflates a shared container, fills its ViewStub
 * with the layout for that type, then pairs it with the matching holder. Types 1001 and 1002 skip
 * the container, using the footer layout and FooterHolder, which calls back into
 * ChatRecordFragment. setData appends only records not already held, so a page that repeats
 * earlier records adds nothing.
 */
package cn.brimetec.chat.kit.chatrecord;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseRecyclerAdapter;
import cn.brimetec.chat.kit.bean.ChatRecordEntity;
import cn.brimetec.chat.kit.chatrecord.viewholder.CallHolder;
import cn.brimetec.chat.kit.chatrecord.viewholder.ChatRecordHolder;
import cn.brimetec.chat.kit.chatrecord.viewholder.FileHolder;
import cn.brimetec.chat.kit.chatrecord.viewholder.ImageHolder;
import cn.brimetec.chat.kit.chatrecord.viewholder.TextHolder;
import cn.brimetec.chat.kit.chatrecord.viewholder.UnknownHolder;
import cn.brimetec.chat.kit.chatrecord.viewholder.VideoHolder;
import cn.brimetec.chat.kit.chatrecord.viewholder.VoiceHolder;

import java.util.List;

public class ChatRecordAdapter extends BaseRecyclerAdapter<ChatRecordEntity> {
    /**
     * Held so that each holder's bind receives the owning fragment, and FooterHolder can call
     * onFooterRetry on it.
     */
    private ChatRecordFragment fragment;

    public ChatRecordAdapter(ChatRecordFragment fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
    }

    /**
     * Types 1, 2 and 7 share the text layout, and any type without a case gets the unknown layout.
     * Each case here must match the holder chosen in createViewHolder, because the holder looks up
     * views in this layout.
     */
    private int getLayoutResId(int contentType) {
        switch (contentType) {
            case 1:
            case 2:
            case 7:
                return R.layout.textItemLayout;
            case 3:
                return R.layout.voiceItemLayout;
            case 4:
                return R.layout.videoItemLayout;
            case 5:
                return R.layout.imageItemLayout;
            case 6:
                return R.layout.fileItemLayout;
            case 11:
                return R.layout.callItemLayout;
            default:
                return R.layout.unknownItemLayout;
        }
    }


    /**
     * Type 11 is checked first and the two footer types next; every other type reaches the switch,
     * where the default builds an UnknownHolder.
     */
    private RecyclerView.ViewHolder createViewHolder(View itemView, int contentType) {
        if (contentType == 11) {
            return new CallHolder(itemView);
        } else if (contentType == 1001 || contentType == 1002) {
            // 1001: empty placeholder, 1002: load error placeholder
            return new FooterHolder(itemView);
        } else {
            switch (contentType) {
                case 3:
                    return new VoiceHolder(itemView);
                case 5:
                    return new ImageHolder(itemView);
                case 1:
                case 2:
                case 7:
                    return new TextHolder(itemView);
                case 4:
                    return new VideoHolder(itemView);
                case 6:
                    return new FileHolder(itemView);
                default:
                    return new UnknownHolder(itemView);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int contentType) {
        View itemView;
        // Footer rows use their own layout with no ViewStub, so FooterHolder finds its views
        // directly on the item root.
        if (contentType == 1001 || contentType == 1002) {
            itemView = inflater.inflate(R.layout.adapterFooterLayout, viewGroup, false);
        } else {
            itemView = inflater.inflate(R.layout.itemContainerLayout, viewGroup, false);
            // The stub must exist in the container layout; it is replaced by the content layout
            // for this type before the holder is built, so the holder's lookups see the inflated
            // content.
            ViewStub viewStub = itemView.findViewById(R.id.contentStubId);
            viewStub.setLayoutResource(getLayoutResId(contentType));
            viewStub.inflate();
        }
        return createViewHolder(itemView, contentType);
    }

    @Override
    public void setData(List<ChatRecordEntity> list) {
        // A null or empty list is ignored, so existing rows and placeholders stay as they are.
        if (list != null && list.size() > 0) {
            // Once rows exist, each incoming record is checked with contains, which relies on
            // ChatRecordEntity's equals. Only new records are appended in list order, and the view
            // is refreshed only if at least one was added.
            if (data.size() > 0) {
                int count = 0;
                for (ChatRecordEntity item : list) {
                    if (data.contains(item)) {
                        continue;
                    }
                    data.add(item);
                    count++;
                }
                if (count > 0) {
                    notifyDataSetChanged();
                }
            } else {
                // The first non-empty list is added whole, without the duplicate check.
                data.addAll(list);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The record's content type is used directly as the view type, so it is the value
        // onCreateViewHolder receives.
        return this.data.get(position).getContentType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Non-footer holders are cast to ChatRecordHolder, so every holder built in
        // createViewHolder other than FooterHolder must extend it.
        if (viewHolder instanceof FooterHolder) {
            ((FooterHolder) viewHolder).bind(fragment, this.data.get(position));
        } else {
            ((ChatRecordHolder) viewHolder).bind(fragment, this.data.get(position));
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        private Fragment fragment;
        View container;
        ImageView imageView;
        TextView textView;

        public FooterHolder(@NonNull View itemView) {
            super(itemView);
            this.container = itemView.findViewById(R.id.footerContainerId);
            this.imageView = itemView.findViewById(R.id.footerImageId);
            this.textView = itemView.findViewById(R.id.footerTextId);
        }

        /**
         * Type 1001 shows the hint text with the image not clickable. Any other type, in practice
         * 1002, shows the retry text with a clickable image.
         */
        public void bind(Fragment fragment, ChatRecordEntity data) {
            this.fragment = fragment;
            this.container.setVisibility(View.VISIBLE);
            if (data.getContentType() == 1001) {
                this.textView.setText(R.string.footerHintText);
                this.imageView.setClickable(false);
            } else {
                this.textView.setText(R.string.footerRetryText);
                this.imageView.setClickable(true);
            }
            // A click on the image reaches refreshFragment, which casts the fragment to
            // ChatRecordFragment and asks it to retry.
            this.imageView.setOnClickListener(v -> refreshFragment(fragment, v));
        }

        private static void refreshFragment(Fragment mFragment, View v) {
            ((ChatRecordFragment) mFragment).onFooterRetry();
        }
    }
}
