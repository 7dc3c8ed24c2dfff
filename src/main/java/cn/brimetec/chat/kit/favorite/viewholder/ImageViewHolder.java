/*
 * Shows a favorited image from its URL with Glide and, on tap, opens it full screen in
 * MMPreviewActivity.
 */
package cn.brimetec.chat.kit.favorite.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.favorite.FavoriteAdapter;
import cn.brimetec.chat.kit.favorite.FavoriteItem;
import cn.brimetec.chat.kit.mm.MMPreviewActivity;
import cn.brimetec.chat.kit.mm.MessageInfo;
import cn.brimetec.chat.kit.utils.ScreenUtils;

import com.lqr.picker.utils.BitmapUtils;

public class ImageViewHolder extends FavViewHolder {

    ImageView imageView;
    private int thumbSize;

    public ImageViewHolder(FavoriteAdapter adapter, @NonNull View itemView) {
        super(adapter, itemView);
        imageView = itemView.findViewById(R.id.imageView);
        thumbSize = ScreenUtils.getDimensionPixels(itemView.getContext(), R.dimen.thumb_size);
    }

    @Override
    public void bind(Fragment fragment, FavoriteItem favoriteItem) {
        super.bind(fragment, favoriteItem);
        // Glide.with(itemView) ties the request to the view's lifecycle. The image source is the
        // item's url, not the message content.
        com.bumptech.glide.Glide.with(itemView).load(favoriteItem.getUrl()).into(imageView);
    }

    @Override
    public void onOpen() {
        super.onOpen();
        openImagePreview();
    }

    void openImagePreview() {
        int viewSize[] = new int[2];
        int index[] = new int[2];
        // getViewBounds fills both two-element arrays from imageView. The first array goes to
        // setSize as it is, and the two entries of the second are passed as duration and index.
        BitmapUtils.getViewBounds(imageView, viewSize, index);
        MessageInfo messageInfo = new MessageInfo(this.favItem.getMessage());
        messageInfo.setSize(viewSize);
        messageInfo.setDuration(index[0]);
        messageInfo.setIndex(index[1]);
        MMPreviewActivity.preview(fragment.getActivity(), messageInfo, 0);
    }
}
