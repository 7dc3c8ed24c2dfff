/*
 * Shows a favorited file's name, type, size and type icon, and on tap opens the file through
 * FileHelper.
 */
package cn.brimetec.chat.kit.favorite.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.favorite.FavoriteAdapter;
import cn.brimetec.chat.kit.favorite.FavoriteItem;
import cn.brimetec.chat.kit.utils.FileHelper;
import cn.wildfirechat.message.FileMessageContent;

import com.lqr.picker.utils.StringHelper;
import com.lqr.picker.utils.FileSizeUtils;
import com.lqr.picker.utils.FileChecker;

public class FileViewHolder extends FavViewHolder {

    ImageView icon;
    TextView nameText;
    TextView sizeText;

    public FileViewHolder(FavoriteAdapter adapter, @NonNull View itemView) {
        super(adapter, itemView);
        icon = itemView.findViewById(R.id.iconImageView);
        nameText = itemView.findViewById(R.id.nameTextView);
        sizeText = itemView.findViewById(R.id.sizeTextView);
    }

    @Override
    public void bind(Fragment fragment, FavoriteItem favoriteItem) {
        super.bind(fragment, favoriteItem);
        // Requires a FileMessageContent; any other content throws ClassCastException.
        FileMessageContent fileMessageContent = (FileMessageContent) favoriteItem.getMessage().content;
        String fileType = FileChecker.getExtension(fileMessageContent.getName());
        // An empty extension is replaced by a fixed label, so the size line always starts with a
        // type.
        String type = TextUtils.isEmpty(fileType) ? "文件" : fileType;
        nameText.setText(StringHelper.trimOrEmpty(fileMessageContent.getName()));
        // Type and formatted size are joined by a single space.
        sizeText.setText(type + " " + FileSizeUtils.formatFileSize(fileMessageContent.getSize()));
        // The icon resource is chosen from the same file name that the extension was taken from.
        icon.setImageResource(FileHelper.getFileIcon(fileMessageContent.getName()));
    }

    @Override
    public void onOpen() {
        super.onOpen();
        openFile();
    }

    void openFile() {
        // Opening is left to FileHelper, which receives the whole favorited message rather than a
        // path.
        FileHelper.openFile(fragment.getContext(), favItem.getMessage());
    }
}
