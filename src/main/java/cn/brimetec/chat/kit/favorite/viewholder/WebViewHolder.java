/*
 * Shows a favorited link's title and thumbnail and, on tap, opens its URL in WfcWebViewActivity.
 */
package cn.brimetec.chat.kit.favorite.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.favorite.FavoriteAdapter;
import cn.brimetec.chat.kit.favorite.FavoriteItem;
import cn.wildfirechat.message.LinkMessageContent;

public class WebViewHolder extends FavViewHolder {

    ImageView icon;
    TextView titleText2;

    public WebViewHolder(FavoriteAdapter adapter, @NonNull View itemView) {
        super(adapter, itemView);
        icon = itemView.findViewById(R.id.titleImageView);
        titleText2 = itemView.findViewById(R.id.titleTextView2);
    }

    @Override
    public void bind(Fragment fragment, FavoriteItem favoriteItem) {
        super.bind(fragment, favoriteItem);
        LinkMessageContent webMessageContent = (LinkMessageContent) favoriteItem.getMessage().content;
        // A null or empty title is shown as empty text, so a recycled row does not keep an old
        // title.
        if (!TextUtils.isEmpty(webMessageContent.getTitle())) {
            titleText2.setText(webMessageContent.getTitle());
        } else {
            titleText2.setText("");
        }
        if (!TextUtils.isEmpty(webMessageContent.getThumbnailUrl())) {
            // Glide.with(fragment) ties the load to the fragment's lifecycle, and app_icon shows
            // while the thumbnail loads.
            com.bumptech.glide.Glide.with(fragment).load(webMessageContent.getThumbnailUrl()).placeholder(R.drawable.app_icon).into(icon);
        } else {
            // clear cancels any load still running for this ImageView from an earlier binding, so
            // that load cannot overwrite the default icon set next.
            com.bumptech.glide.Glide.with(fragment).clear(icon);
            icon.setImageResource(R.drawable.app_icon);
        }
    }

    @Override
    public void onOpen() {
        super.onOpen();
        openLink();
    }

    void openLink() {
        LinkMessageContent webMessageContent = (LinkMessageContent) favItem.getMessage().content;
        // Title and URL are read from the bound item when it is tapped.
        WfcWebViewActivity.open(fragment.getActivity(), webMessageContent.getTitle(), webMessageContent.getUrl(), true);
    }
}
