/*
 * Binds sticker thumbnails in a RecyclerView. Each row is inflated from item_emotion, loads the
 * entity's thumbSrc with Glide, and reports taps through the inherited onItemClickListener with
 * type 0, the row position and the entity. The item list, inflater and context all come from
 * BaseRecyclerAdapter.
 */
package cn.brimetec.chat.kit.conversation.emotion;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseRecyclerAdapter;
import cn.brimetec.chat.kit.bean.EmotionEntity;

import com.bumptech.glide.Glide;

public class EmotionAdapter extends BaseRecyclerAdapter<EmotionEntity> {

    public EmotionAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_emotion, parent, false);
        return new EmotionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final EmotionEntity entity = items.get(position);

        EmotionViewHolder emotionViewHolder = (EmotionViewHolder) holder;

        // When thumbSrc is empty, no Glide load starts and the ImageView is left as it was.
        if (!TextUtils.isEmpty(entity.getThumbSrc())) {
            Glide.with(context).load(entity.getThumbSrc())
                    .into(emotionViewHolder.thumbImage);
        }

        // Each bind sets a new listener that captures the position and entity from that bind.
        emotionViewHolder.thumbImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // 0 is passed as the click type, and this adapter passes no other type.
                    onItemClickListener.onItemClick(0, v, position, entity);
                }
            }
        });
    }

    static class EmotionViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;
        View overlayView;

        public EmotionViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.thumbImageView);
            overlayView = itemView.findViewById(R.id.overlayView);
        }
    }
}
