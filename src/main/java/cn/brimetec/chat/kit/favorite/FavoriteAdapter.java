package cn.brimetec.chat.kit.favorite;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.favorite.viewholder.AudioViewHolder;
import cn.brimetec.chat.kit.favorite.viewholder.CompositeViewHolder;
import cn.brimetec.chat.kit.favorite.viewholder.FavViewHolder;
import cn.brimetec.chat.kit.favorite.viewholder.FileViewHolder;
import cn.brimetec.chat.kit.favorite.viewholder.ImageViewHolder;
import cn.brimetec.chat.kit.favorite.viewholder.LocationViewHolder;
import cn.brimetec.chat.kit.favorite.viewholder.TextViewHolder;
import cn.brimetec.chat.kit.favorite.viewholder.WebViewHolder;
import cn.wildfirechat.message.CompositeMessageContent;
import cn.wildfirechat.message.FileMessageContent;
import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.LinkMessageContent;
import cn.wildfirechat.message.LocationMessageContent;
import cn.wildfirechat.message.SoundMessageContent;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.VideoMessageContent;

/**
 * Rows of the favourites list: each favourite in the row of its content kind (the common frame of
 * {@link FavViewHolder} with the kind's content inside), and the marker rows (1001 nothing
 * favourited, 1002 loading failed, 1003 nothing found).
 */
public class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int MARKER_EMPTY = 1001;
    private static final int MARKER_ERROR = 1002;
    private static final int MARKER_NO_RESULT = 1003;

    private final Fragment fragment;
    private final List<FavoriteItem> items = new ArrayList<>();

    public FavoriteAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void addItems(List<FavoriteItem> list) {
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void addItem(FavoriteItem item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /** Removes the favourite with this id. */
    public void removeItem(int favId) {
        for (int i = 0; i < items.size(); i++) {
            if (!isMarker(items.get(i)) && items.get(i).getFavId() == favId) {
                items.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /** The id of the last favourite shown (the paging cursor), 0 when none is shown. */
    public int getLastFavId() {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (!isMarker(items.get(i))) {
                return items.get(i).getFavId();
            }
        }
        return 0;
    }

    private static boolean isMarker(FavoriteItem item) {
        int favType = item.getFavType();
        return favType == MARKER_EMPTY || favType == MARKER_ERROR || favType == MARKER_NO_RESULT;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        FavoriteItem item = items.get(position);
        return isMarker(item) ? item.getFavType() : item.getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == MARKER_EMPTY || viewType == MARKER_ERROR || viewType == MARKER_NO_RESULT) {
            View view = inflater.inflate(R.layout.fav_item_marker, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        View itemView = inflater.inflate(R.layout.fav_item, parent, false);
        FrameLayout container = itemView.findViewById(R.id.contentContainer);
        switch (viewType) {
            case TextMessageContent.TYPE:
                inflater.inflate(R.layout.fav_content_text, container, true);
                return new TextViewHolder(this, itemView);
            case ImageMessageContent.TYPE:
            case VideoMessageContent.TYPE:
                inflater.inflate(R.layout.fav_content_image, container, true);
                return new ImageViewHolder(this, itemView);
            case FileMessageContent.TYPE:
                inflater.inflate(R.layout.fav_content_file, container, true);
                return new FileViewHolder(this, itemView);
            case LocationMessageContent.TYPE:
                inflater.inflate(R.layout.fav_content_location, container, true);
                return new LocationViewHolder(this, itemView);
            case LinkMessageContent.TYPE:
                inflater.inflate(R.layout.fav_content_web, container, true);
                return new WebViewHolder(this, itemView);
            case SoundMessageContent.TYPE:
                inflater.inflate(R.layout.fav_content_audio, container, true);
                return new AudioViewHolder(this, itemView);
            case CompositeMessageContent.TYPE:
                inflater.inflate(R.layout.fav_content_composite, container, true);
                return new CompositeViewHolder(this, itemView);
            default:
                return new FavViewHolder(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FavoriteItem item = items.get(position);
        if (holder instanceof FavViewHolder) {
            ((FavViewHolder) holder).bind(fragment, item);
            return;
        }
        TextView textView = (TextView) holder.itemView;
        switch (item.getFavType()) {
            case MARKER_EMPTY:
                textView.setText(R.string.fav_list_empty);
                break;
            case MARKER_ERROR:
                textView.setText(R.string.load_failed);
                break;
            default:
                textView.setText(R.string.fav_search_empty);
                break;
        }
    }
}
