/*
 * Shows call recordings in a list and plays one of them at a time through a single shared
 * MediaPlayer. A tap on a play button goes through playEntityAt, which picks the row and posts
 * startPlaying; that then pauses, prepares a fresh start, or resumes. The player, a one-second
 * Timer, elapsedSeconds, duration and playingPosition together hold the state of the one active
 * row. Progress reaches that row's entity and views through payload updates ("playState",
 * "playTime") instead of full rebinds. stopPlayer resets all of this state, and clear and release
 * call it, while a multi-select mode shows checkboxes, stops playback and blocks playing.
 */
package cn.brimetec.chat.kit.callrecord;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.BaseRecyclerAdapter;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.AVCallEntity;
import cn.brimetec.chat.kit.user.UserViewModel2;
import cn.brimetec.chat.kit.utils.DateUtils;
import cn.brimetec.chat.kit.utils.LogUtil;
import cn.brimetec.chat.kit.utils.ScreenUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.ToastUtils;
import cn.wildfirechat.model.NullUserInfo;
import cn.wildfirechat.model.UserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import janus.webrtc.client.call.WebRtcCallHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CallRecordAdapter extends BaseRecyclerAdapter<AVCallEntity> {
    /**
     * Used as the Glide lifecycle owner for portrait loads and as the scope of the user view
     * model.
     */
    Fragment fragment;
    //通话语音记录
    private MediaPlayer mediaPlayer;
    private Timer progressTimer;
    /**
     * Seconds counted by the timer for the active row; zero means the next start must prepare the
     * player from scratch rather than resume it.
     */
    private int elapsedSeconds;
    /**
     * Track length in whole seconds, taken from the prepared player; it is 0 until then and after
     * stopPlayer, and ticks stop counting once elapsedSeconds reaches it.
     */
    private int duration;
    /**
     * Data index, not adapter position, of the row that owns the player, or -1 when no row does.
     */
    private int playingPosition = -1;

    private boolean multiSelectMode;
    private int portraitRadius;

    private UserViewModel2 viewModel;
    /**
     * Main-looper handler: timer ticks are posted here so entity and view updates run on the UI
     * thread, and the delayed startPlaying is posted here so stopPlayer can cancel it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public CallRecordAdapter(Fragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        portraitRadius = ScreenUtils.getDimensionPixels(context, R.dimen.call_record_portrait_radius);
        viewModel = new ViewModelProvider(fragment).get(UserViewModel2.class);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.item_call_record, viewGroup, false));
    }

    @Override
    public void release() {
        // Passing true releases the player without touching rows, since the adapter is going away.
        stopPlayer(true);
        super.release();
    }

    @Override
    public void clear() {
        super.clear();
        // Runs after the data is gone, so it passes true and skips row updates; otherwise
        // playingPosition would still point into the emptied list.
        stopPlayer(true);
    }

    /**
     * Replaces the first entity with a matching id and redraws only that row; an id with no match
     * is ignored, not added. The row then shows whatever checked and playback fields the new
     * object carries.
     */
    public void updateEntity(AVCallEntity entity) {
        int position = -1;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getId().equals(entity.getId())) {
                position = i;
                dataList.set(i, entity);
                break;
            }
        }
        if (position > -1) {
            notifyItemRangeChanged(toItemPosition(position), 1);
        }
    }

    /**
     * Returns the checked entities in list order; the list is empty when nothing is checked.
     */
    public List<AVCallEntity> getCheckedEntities(){
        List<AVCallEntity> result = new ArrayList<>();
        for(int i=0; i<dataList.size(); i++){
            AVCallEntity entity = dataList.get(i);
            if(entity.checked){
                result.add(entity);
            }
        }
        return result;
    }

    /**
     * Removes only the first entity whose id equals the given one; an unknown id changes nothing.
     */
    public void removeEntity(String id){
        int position = -1;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getId().equals(id)) {
                position = i;
                break;
            }
        }
        if(position > -1){
            dataList.remove(position);
            notifyItemRangeRemoved(toItemPosition(position), 1);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The bind position is used directly as a data index, which holds because getHeaderCount
        // is 0.
        AVCallEntity entity = dataList.get(i);
        if(viewHolder instanceof ViewHolder){
            ViewHolder holder = (ViewHolder) viewHolder;
            if(multiSelectMode){
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(entity.checked);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            holder.nameText.setText(entity.getAudioFileName());
            holder.timeText.setText(entity.getCreateTime());
            String name = entity.getOtherDisplayName();
            String portrait = entity.getOtherPortrait();
            //有用户信息时优先使用当前的名称和头像
            UserInfo userInfo = viewModel.getUserInfo(entity.getOtherUid(), false);
            if (userInfo != null && !(userInfo instanceof NullUserInfo)) {
                name = viewModel.getDisplayName(userInfo);
                portrait = userInfo.portrait;
            }
            holder.peerNameText.setText(StringUtils.trimOrEmpty(name));
            if(!TextUtils.isEmpty(portrait)){
                Glide.with(fragment)
                        .load(portrait)
                        .placeholder(R.drawable.default_portrait)
                        .transform(new CenterCrop(), new RoundedCorners(portraitRadius))
                        .into(holder.portraitView);
            } else {
                // Clearing the pending Glide request keeps a recycled view from later receiving
                // another row's portrait.
                Glide.with(fragment).clear(holder.portraitView);
                holder.portraitView.setImageResource(R.drawable.default_portrait);
            }

            // A row that has played shows the elapsed label; otherwise it shows the total length.
            // For example, 12 s into a 75 s file, the text is formatSeconds(12) with the elapsed
            // label.
            if(entity.playerSecondsElapsed > 0){
                holder.playStateText.setText(R.string.call_record_elapsed);
                holder.durationText.setSelected(true);
                holder.durationText.setText(DateUtils.formatSeconds(entity.playerSecondsElapsed));
            } else {
                holder.playStateText.setText(R.string.call_record_total_duration);
                holder.durationText.setSelected(false);
                holder.durationText.setText(DateUtils.formatSeconds(entity.getAudioFileSecond()));
            }
            if(entity.playing){
                holder.playButton.setImageResource(R.drawable.ic_record_pause);
            } else {
                holder.playButton.setImageResource(R.drawable.ic_record_play);
            }

            // Taps only matter in multi-select mode, where they toggle the checkbox; a record
            // whose file status is 0 cannot be checked.
            holder.itemView.setOnClickListener(view -> {
                if(multiSelectMode){
                    if(entity.getFileStatus() == 0){
                        ToastUtils.showResource(context, R.string.call_record_file_not_ready);
                        return;
                    } else {
                        entity.checked = !entity.checked;
                        // The index is looked up at click time because the position captured at
                        // bind time can be stale after removals.
                        int index = dataList.indexOf(entity);
                        if (index > -1) {
                            notifyItemRangeChanged(toItemPosition(index), 1);
                        }
                    }
                }
            });

            holder.playButton.setOnClickListener(view -> {
                int index = dataList.indexOf(entity);
                if (index > -1) {
                    playEntityAt(index);
                }
            });
        }
    }

    /**
     * Entering the mode always stops playback, even when it is already on. Leaving it clears every
     * check, and only a real change triggers the full rebind that shows or hides the checkboxes.
     */
    public void setMultiSelectMode(boolean multiSelect) {
        if(multiSelect){
            stopPlayer(false);
        }
        if (multiSelectMode != multiSelect) {
            multiSelectMode = multiSelect;
            if (!multiSelect) {
                for (int i = 0; i < dataList.size(); i++) {
                    AVCallEntity entity = (AVCallEntity) dataList.get(i);
                    entity.checked = false;
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i, @NonNull List<Object> list) {
        super.onBindViewHolder(viewHolder, i, list);
        if (!list.isEmpty()) {
            String message = (String) list.get(0);
            AVCallEntity entity = dataList.get(i);

            if(viewHolder instanceof ViewHolder){
                ViewHolder holder = (ViewHolder) viewHolder;

                if("playState".equals(message)){
                    if(entity.playing){
                        holder.playButton.setImageResource(R.drawable.ic_record_pause);
                    } else {
                        holder.playButton.setImageResource(R.drawable.ic_record_play);
                    }
                } else if ("playTime".equals(message)){
                    if(entity.playerSecondsElapsed > 0){
                        holder.playStateText.setText(R.string.call_record_elapsed);
                        holder.durationText.setSelected(true);
                        holder.durationText.setText(DateUtils.formatSeconds(entity.playerSecondsElapsed));
                    } else {
                        holder.playStateText.setText(R.string.call_record_total_duration);
                        holder.durationText.setSelected(false);
                        holder.durationText.setText(DateUtils.formatSeconds(entity.getAudioFileSecond()));
                    }
                }
            }
        }
    }

    /**
     * Guards run in order: an active call, multi-select mode, file status 0 (not ready), then
     * status 1 with a URL (playable); anything else is reported as unavailable. Switching rows
     * stops the old player, which resets elapsedSeconds, so the new row prepares from scratch.
     * Tapping the same row keeps the state, so startPlaying toggles between pause and resume.
     * startPlaying runs 100 ms later on the handler, and stopPlayer can cancel it before then.
     */
    void playEntityAt(int position) {
        if (WebRtcCallHelper.isInCall()) {
            WebRtcCallHelper.showInCallTip(context);
            return;
        }
        if (multiSelectMode) {
            ToastUtils.showResource(context, R.string.call_record_select_mode_tip);
            return;
        }

        AVCallEntity entity = dataList.get(position);
        if (entity.getFileStatus() == 0) {
            ToastUtils.showResource(context, R.string.call_record_file_not_ready);
            return;
        }
        if (entity.getFileStatus() == 1 && !TextUtils.isEmpty(entity.getAudioFileUrl())) {
            if (playingPosition != position) {
                if (playingPosition != -1) {
                    stopPlayer(false);
                }
                playingPosition = position;
            }
            handler.postDelayed(this::startPlaying, 100);
        } else {
            ToastUtils.showResource(context, R.string.call_record_file_unavailable);
        }
    }

    /**
     * Caches the row's child views so binds avoid repeated lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView nameText;
        ImageView portraitView;
        TextView peerNameText;
        TextView playStateText;
        TextView durationText;
        ImageView playButton;
        TextView timeText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_select);
            nameText = itemView.findViewById(R.id.tv_file_name);
            portraitView = itemView.findViewById(R.id.iv_portrait);
            peerNameText = itemView.findViewById(R.id.tv_peer_name);
            playStateText = itemView.findViewById(R.id.tv_play_state);
            durationText = itemView.findViewById(R.id.tv_play_time);
            playButton = itemView.findViewById(R.id.iv_play);
            timeText = itemView.findViewById(R.id.tv_create_time);
        }
    }

    //数据下标转为列表position，需加上头部数量
    private int toItemPosition(int index) {
        return index + getHeaderCount();
    }

    /**
     * True only when playingPosition indexes an existing entry; -1 while idle, or a position past
     * the end of a shrunk list, makes row updates skip.
     */
    private boolean isPositionValid() {
        return dataList != null && playingPosition >= 0 && playingPosition <= dataList.size()-1;
    }

    /**
     * Rows this adapter itself puts before the data. The list's header row is added, and its
     * positions shifted, by the WrapRecyclerView around this adapter, so there are none here.
     */
    private int getHeaderCount() {
        return 0;
    }

    /**
     * MediaPlayer.isPlaying throws IllegalStateException in some states, such as after release;
     * any exception counts as not playing.
     */
    private boolean isPlaying(){
        boolean res = false;
        try{
            if(mediaPlayer != null){
                res = mediaPlayer.isPlaying();
            }
        }catch (Exception e){
        }
        return res;
    }

    /**
     * Sets the flag on the active entity and redraws only its play icon through the "playState"
     * payload.
     */
    private void updatePlayingState(boolean isPlaying) {
        if (!isPositionValid()) return;
        AVCallEntity data = dataList.get(playingPosition);
        data.playing = isPlaying;
        notifyItemChanged(toItemPosition(playingPosition), "playState");
    }

    /**
     * Acts as a toggle: a running player is paused; otherwise zero elapsed seconds means prepare
     * and start, and a non-zero count means the prepared player resumes.
     */
    private void startPlaying(){
        LogUtil.warnWithTag("HttpRequest", "---------2--------------startPlaying");
        if (isPlaying()) {
            pausePlaying();
        }else{
            if(elapsedSeconds == 0){
                preparePlayer();
            } else {
                resumePlayback();
            }
        }
    }

    /**
     * Called on the Timer's background thread; the work is moved to the main thread. The count
     * stops at duration, so a 3 s clip never shows more than 3.
     */
    private void onTimerTick() {
        handler.post(() -> {
            if (isPlaying() && elapsedSeconds < duration) {
                elapsedSeconds++;
                notifyPlayTime();
            }
        });
    }

    private void pausePlaying(){
        if (mediaPlayer != null) {
            try{
                mediaPlayer.pause();
            }catch (Exception e){
                // If pause fails, playback is fully stopped and reset instead.
                stopPlayer(false);
            }
        }
        // elapsedSeconds is kept, so the next start for this row resumes instead of preparing
        // again.
        cancelTimer();

        updatePlayingState(false);
    }

    private void preparePlayer(){
        LogUtil.warnWithTag("HttpRequest", "-----------------------preparePlayer");

        // Nothing is prepared without a valid active row.
        if (dataList == null || playingPosition < 0 || playingPosition > dataList.size() - 1)
            return;

        //要使用扬声器播放
        AVCallEntity entity = dataList.get(playingPosition);
        // Recordings are played through the loudspeaker in normal audio mode.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);

        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }

            try{
                // reset returns a reused player to the idle state, where setDataSource is allowed.
                // If that fails, a new player is made; a second failure reaches the outer catch
                // and stops everything.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(entity.getAudioFileUrl());
            }catch(Exception e){
                mediaPlayer.release();
                mediaPlayer = null;

                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(entity.getAudioFileUrl());
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation finishes later, and onPrepared starts playback.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(this::onPrepared);
            mediaPlayer.setOnCompletionListener(this::onCompletion);
            mediaPlayer.setOnErrorListener(this::onPlayerError);
        } catch (Exception e) {
            stopPlayer(false);
        }
    }

    private void onPrepared(MediaPlayer mp) {
        // Converts milliseconds to whole seconds, dropping the remainder: 61500 ms gives 61.
        duration = mp.getDuration();
        duration /= 1000;
        notifyPlayTime();
        resumePlayback();
    }

    private void onCompletion(MediaPlayer mp) {
        // Resets all state, so the row returns to the pause-free icon and its total-length label.
        stopPlayer(false);
    }

    private boolean onPlayerError(MediaPlayer mp, int what, int extra) {
        LogUtil.warnWithTag("HttpRequest", "-----------------------OnErrorListener:" + what);
        // Any playback error resets the player and row before the user is told.
        stopPlayer(false);
        ToastUtils.showResource(context, R.string.call_record_play_error);
        return false;
    }

    /**
     * Copies the shared counters into the active entity, so both payload updates and later full
     * rebinds show them.
     */
    private void notifyPlayTime() {
        if (!isPositionValid()) return;
        AVCallEntity entity = dataList.get(playingPosition);
        entity.duration = duration;
        entity.playerSecondsElapsed = elapsedSeconds;
        notifyItemChanged(toItemPosition(playingPosition), "playTime");
    }

    private void resumePlayback(){
        // The row is marked playing and the timer started before start is called; a failed start
        // then undoes it all through stopPlayer.
        updatePlayingState(true);
        startTimer();
        if (mediaPlayer != null) {
            try{
                mediaPlayer.start();
            }catch (Exception e){
                stopPlayer(false);
            }
        }
    }

    private void startTimer(){
        // Cancelling first keeps at most one timer ticking. The first tick comes after 1000 ms,
        // then one every 1000 ms.
        cancelTimer();
        progressTimer = new Timer();
        progressTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                onTimerTick();
            }
        }, 1000, 1000);
    }

    /**
     * Removes pending startPlaying posts and queued ticks, releases the player and zeroes the
     * counters. Unless the adapter is being destroyed, the row is then shown as stopped with its
     * total length. playingPosition is reset last because those two updates need it to find the
     * row.
     */
    private void stopPlayer(boolean isDestroyEvent){
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            try{
                if (isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }catch(Exception e){
            }
            mediaPlayer = null;
        }
        cancelTimer();
        duration = 0;
        elapsedSeconds = 0;
        if(!isDestroyEvent){
            updatePlayingState(false);
            notifyPlayTime();
        }
        playingPosition = -1;
    }

    /**
     * cancel stops future ticks, and the field is cleared so startTimer and later calls see no
     * timer.
     */
    private void cancelTimer(){
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
            progressTimer = null;
        }
    }
}
