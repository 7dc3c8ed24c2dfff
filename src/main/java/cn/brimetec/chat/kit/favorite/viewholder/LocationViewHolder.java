/*
 * Shows a favorited location's title and address, and on tap opens ShowLocationActivity with its
 * coordinates.
 */
package cn.brimetec.chat.kit.favorite.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.favorite.FavoriteAdapter;
import cn.brimetec.chat.kit.favorite.FavoriteItem;
import cn.brimetec.chat.kit.third.location.ui.activity.ShowLocationActivity;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.wildfirechat.message.LocationMessageContent;

public class LocationViewHolder extends FavViewHolder {

    ImageView icon;
    TextView titleText3;
    TextView addressText;

    public LocationViewHolder(FavoriteAdapter adapter, @NonNull View itemView) {
        super(adapter, itemView);
        icon = itemView.findViewById(R.id.titleImageView3);
        titleText3 = itemView.findViewById(R.id.titleTextView3);
        addressText = itemView.findViewById(R.id.messageTextView3);
    }

    @Override
    public void bind(Fragment fragment, FavoriteItem favoriteItem) {
        super.bind(fragment, favoriteItem);
        // Requires a LocationMessageContent; any other content throws ClassCastException. Title
        // and address are both passed through trimOrEmpty before display.
        LocationMessageContent locationMessageContent = (LocationMessageContent) favoriteItem.getMessage().content;
        titleText3.setText(StringUtils.trimOrEmpty(locationMessageContent.getTitle()));
        addressText.setText(StringUtils.trimOrEmpty(locationMessageContent.getAddress()));
    }

    @Override
    public void onOpen() {
        super.onOpen();
        openLocation();
    }

    void openLocation() {
        Intent intent = new Intent(fragment.getContext(), ShowLocationActivity.class);
        // The content is read again from favItem, which the last bind set, so a tap always opens
        // the location currently bound.
        LocationMessageContent locationMessageContent = (LocationMessageContent) favItem.getMessage().content;
        // Latitude and longitude come from getLocation(), which must not be null, and travel as
        // separate "Lat" and "Long" extras. Title and address are sent untrimmed.
        intent.putExtra("Lat", locationMessageContent.getLocation().getLatitude());
        intent.putExtra("Long", locationMessageContent.getLocation().getLongitude());
        intent.putExtra("title", locationMessageContent.getTitle());
        intent.putExtra("address", locationMessageContent.getAddress());
        fragment.startActivity(intent);
    }
}
