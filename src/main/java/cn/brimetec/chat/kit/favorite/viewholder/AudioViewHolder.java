/*
 * Shows a favorited voice message's duration and plays it on tap, downloading the file first when
 * it is not on disk. Playback and download go through an AudioViewModel scoped to the hosting
 * fragment, so all rows of that fragment share one instance.
 */
package cn.brimetec.chat.kit.favorite.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.favorite.FavoriteAdapter;
import cn.brimetec.chat.kit.favorite.FavoriteItem;
import cn.brimetec.chat.kit.utils.MediaFileUtils;
import cn.brimetec.chat.kit.utils.ToastUtils;
import cn.brimetec.chat.kit.viewmodel.AudioViewModel;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.SoundMessageContent;

import java.io.File;

import audio.AudioMessageItem;

public class AudioViewHolder extends FavViewHolder {

    View playButton;
    TextView durationText;
    /**
     * Player wrapper for the bound item's message. It is created on the first tap and cleared on
     * each bind, so a recycled holder never plays the previous item.
     */
    private AudioMessageItem voicePlayer;

    public AudioViewHolder(FavoriteAdapter adapter, @NonNull View itemView) {
        super(adapter, itemView);
        playButton = itemView.findViewById(R.id.playerView);
        durationText = itemView.findViewById(R.id.spTextView);
        playButton.setOnClickListener(v -> onPlayClick(v));
    }

    private void onPlayClick(View view) {
        playVoice();
    }

    private void playVoice() {
        Message message = this.favItem.getMessage();
        if (this.voicePlayer == null) {
            this.voicePlayer = new AudioMessageItem(message);
        }
        // Taken on each tap from the fragment's ViewModelProvider, which returns the same instance
        // for that fragment every time.
        AudioViewModel audioViewModel = new ViewModelProvider(fragment).get(AudioViewModel.class);
        File file = MediaFileUtils.getVoiceFile(message);
        if (file == null) {
            ToastUtils.showText(fragment.getContext(), "语音文件不存在");
            return;
        }
        if (file.exists()) {
            audioViewModel.play(this.voicePlayer);
        } else if (!this.voicePlayer.isDownloading) {
            audioViewModel.download(this.voicePlayer, file);
        }
    }

    @Override
    public void bind(Fragment fragment, FavoriteItem favoriteItem) {
        super.bind(fragment, favoriteItem);
        this.voicePlayer = null;
        SoundMessageContent content = (SoundMessageContent) favoriteItem.getMessage().content;
        // The duration is followed by two apostrophes; for example, 12 becomes 12''.
        durationText.setText(content.getDuration() + "''");
    }

}
