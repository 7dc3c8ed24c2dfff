/*
 * Shows the first two messages of a favorited merged chat record, with a sender name and a
 * one-line summary for each, and opens the full record on tap. The rows come from the item's
 * FavInfoBean list when it holds more than one entry, and otherwise from the
 * CompositeMessageContent's own message list. Sender names are looked up through a UserViewModel2
 * taken from the hosting fragment.
 */
package cn.brimetec.chat.kit.favorite.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.FavInfoBean;
import cn.brimetec.chat.kit.conversation.message.CompositeMessageContentActivity;
import cn.brimetec.chat.kit.favorite.FavoriteAdapter;
import cn.brimetec.chat.kit.favorite.FavoriteItem;
import cn.brimetec.chat.kit.user.UserViewModel2;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.wildfirechat.message.CompositeMessageContent;
import cn.wildfirechat.message.LinkMessageContent;
import cn.wildfirechat.message.LocationMessageContent;
import cn.wildfirechat.message.Message2;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.UserInfo;

import java.util.List;

public class CompositeViewHolder extends FavViewHolder {

    TextView senderName1;
    TextView summary1;
    TextView senderName2;
    TextView summary2;

    public CompositeViewHolder(FavoriteAdapter adapter, @NonNull View itemView) {
        super(adapter, itemView);
        senderName1 = itemView.findViewById(R.id.senderTextView1);
        summary1 = itemView.findViewById(R.id.summaryTextView1);
        senderName2 = itemView.findViewById(R.id.senderTextView2);
        summary2 = itemView.findViewById(R.id.summaryTextView2);
    }

    /**
     * Summarises a FavInfoBean by its ctype. Text-like codes and unknown codes use csc, one code
     * uses cc, and most media codes map to a fixed bracketed label. For code 8, an empty csc
     * becomes the link label. The result is passed through StringUtils.trimOrEmpty before it is
     * returned.
     */
    private String summaryOfFavInfo(FavInfoBean message) {
        String str;
        switch (message.getCtype()) {
            case 1:
                str = message.getCsc();
                break;
            case 5:
                str = "[文件]";
                break;
            case 8:
                str = message.getCsc();
                str = TextUtils.isEmpty(str) ? "[链接]" : str;
                break;
            case 4:
                str = "[位置]";
                break;
            case 6:
                str = "[视频]";
                break;
            case 1800:
                str = "[通话]";
                break;
            case 10:
                str = "[名片]";
                break;
            case 2:
                str = "[语音]";
                break;
            case 3:
                str = "[图片]";
                break;
            case 11:
                str = message.getCc();
                break;
            default:
                str = message.getCsc();
                break;
        }
        return StringUtils.trimOrEmpty(str);
    }

    /**
     * Same mapping for a Message2, read from its typed content. For code 4 this path uses the
     * location title where summaryOfFavInfo uses a label. The content must be the class that
     * matches its message type, or the cast throws ClassCastException. The result is not trimmed.
     */
    private String summaryOfMessage(Message2 message) {
        String str = message.content.digest(message);
        switch (message.content.getMessageType()) {
            case 1:
                str = ((TextMessageContent) message.content).getContent();
                break;
            case 5:
                str = "[文件]";
                break;
            case 8:
                str = ((LinkMessageContent) message.content).getTitle();
                str = TextUtils.isEmpty(str) ? "[链接]" : str;
                break;
            case 4:
                str = ((LocationMessageContent) message.content).getTitle();
                break;
            case 6:
                str = "[视频]";
                break;
            case 2:
                str = "[语音]";
                break;
            case 3:
                str = "[图片]";
                break;
            case 11:
                str = ((CompositeMessageContent) message.content).getTitle();
                break;
            default:
                str = message.content.digest(message);
                break;
        }
        return str;
    }

    @Override
    public void bind(Fragment fragment, FavoriteItem favoriteItem) {
        super.bind(fragment, favoriteItem);
        // Fetched once per holder and kept in the inherited field, since bind runs again each time
        // the row is reused.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(fragment).get(UserViewModel2.class);
        }
        // A list with exactly one FavInfoBean goes to the else branch, so this path runs only with
        // two or more entries. Entries past the second are not shown.
        if (favoriteItem.getFavInfoList() != null && favoriteItem.getFavInfoList().size() > 1) {
            FavInfoBean message1 = favoriteItem.getFavInfoList().get(0);
            UserInfo userInfo = viewModel.getUserInfo(message1.getFrom(), false);
            senderName1.setText(viewModel.getDisplayName(userInfo) + "");
            String summary = summaryOfFavInfo(message1);
            // Summaries on this path are shown with EmojiUtils.showEmojiText, while the
            // message-list path below sets plain text.
            com.lqr.emoji.EmojiUtils.showEmojiText(fragment.getContext(), summary1, summary, 0);

            FavInfoBean message2 = favoriteItem.getFavInfoList().get(1);
            UserInfo userInfo2 = viewModel.getUserInfo(message2.getFrom(), false);
            senderName2.setText(viewModel.getDisplayName(userInfo2));
            String secondSummary = summaryOfFavInfo(message2);
            com.lqr.emoji.EmojiUtils.showEmojiText(fragment.getContext(), summary2, secondSummary, 0);
        } else {
            // Requires the item's message content to be a CompositeMessageContent; any other type
            // throws ClassCastException.
            CompositeMessageContent compositeMessageContent = (CompositeMessageContent) favoriteItem.getMessage().content;
            List<Message2> messages = compositeMessageContent.getMessages();
            if (messages != null && !messages.isEmpty()) {
                Message2 message1 = messages.get(0);
                UserInfo userInfo = viewModel.getUserInfo(message1.sender, false);
                senderName1.setText(viewModel.getDisplayName(userInfo));
                summary1.setText(summaryOfMessage(message1));

                if (messages.size() > 1) {
                    Message2 message2 = messages.get(1);
                    UserInfo userInfo2 = viewModel.getUserInfo(message2.sender, false);
                    senderName2.setText(viewModel.getDisplayName(userInfo2));
                    summary2.setText(summaryOfMessage(message2));
                } else {
                    // The second row is cleared because holders are recycled and would otherwise
                    // keep text from a previous item.
                    senderName2.setText("");
                    summary2.setText("");
                }
            } else {
                // A null or empty message list clears all four fields for the same reason.
                senderName1.setText("");
                summary1.setText("");
                senderName2.setText("");
                summary2.setText("");
            }
        }
    }

    @Override
    public void onOpen() {
        super.onOpen();
        openDetail();
    }

    /**
     * Passes the whole favorited Message to CompositeMessageContentActivity under the "message"
     * extra.
     */
    void openDetail() {
        Intent intent = new Intent(fragment.getContext(), CompositeMessageContentActivity.class);
        intent.putExtra("message", favItem.getMessage());
        fragment.startActivity(intent);
    }
}
