/*
 * Shows a favorited text message through EmojiUtils and, on tap, opens FavDetailActivity.
 */
package cn.brimetec.chat.kit.favorite.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.favorite.FavDetailActivity;
import cn.brimetec.chat.kit.favorite.FavoriteAdapter;
import cn.brimetec.chat.kit.favorite.FavoriteItem;
import cn.brimetec.chat.kit.utils.JsonUtils;
import cn.wildfirechat.message.TextMessageContent;

public class TextViewHolder extends FavViewHolder {

    TextView headerText;
    TextView contentText;

    public TextViewHolder(FavoriteAdapter adapter, @NonNull View itemView) {
        super(adapter, itemView);
        headerText = itemView.findViewById(R.id.headerTextView);
        contentText = itemView.findViewById(R.id.contentTextView);
    }

    @Override
    public void bind(Fragment fragment, FavoriteItem favoriteItem) {
        super.bind(fragment, favoriteItem);
        // Requires a TextMessageContent; any other content throws ClassCastException.
        TextMessageContent textMessageContent = (TextMessageContent) favoriteItem.getMessage().content;
        String content = textMessageContent.getContent();
        // The content is set through EmojiUtils.showEmojiText instead of a plain setText.
        com.lqr.emoji.EmojiUtils.showEmojiText(fragment.getContext(), contentText, content, 0);
    }

    @Override
    public void onOpen() {
        super.onOpen();
        openDetail();
    }

    void openDetail() {
        Intent intent = new Intent(fragment.getContext(), FavDetailActivity.class);
        // The whole FavoriteItem, not just its text, is serialised with the shared Gson and sent
        // as a JSON string under "data".
        intent.putExtra("data", JsonUtils.getGson().toJson(favItem));
        fragment.startActivity(intent);
    }
}
