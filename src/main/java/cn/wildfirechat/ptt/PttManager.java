/*
 * Process-wide manager reachable only through getInstance, since the constructor is private and
 * the single instance lives in a nested holder class. Conversation-keyed queries, speak requests,
 * mute and cancel calls all go through that instance. A static check lets callers confirm they are
 * on the Android main thread before calling in.
 */
package cn.wildfirechat.ptt;

import android.content.Context;
import android.os.Looper;

import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.OperationCallback;

import java.util.List;

/**
 * 对讲管理器
 */
public class PttManager {

    /**
     * this should been called in main thread
     */
    public static void checkMainThread() {
        // Compares the calling thread with the thread that owns the main Looper. Any other thread
        // gets an IllegalStateException, so a caller off the main thread fails at once instead of
        // carrying on.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalStateException("Not on main thread!");
        }
    }

    public static boolean isPlayable(String url) {
        return false;
    }

    public int getQueueSize(Conversation conv) {
        return 0;
    }

    public int getPosition(Conversation conv) {
        return 0;
    }

    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialized, which is the
     * first getInstance call. JVM class initialization runs once even with concurrent callers, so
     * only one PttManager is ever created.
     */
    private static final class SingletonHolder {
        static PttManager INSTANCE = new PttManager();
    }

    // singleton class
    private PttManager() {}

    public static PttManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean isRecording(Conversation conv) {
        return false;
    }

    public Conversation getCurrentConversation() {
        return null;
    }

    public int getState(Conversation conv) {
        return 0;
    }

    public void leaveConversation(Conversation from) {
    }

    public List<String> getMembers(Conversation conv) {
        return null;
    }

    public long getLastActiveTime() {
        return 0;
    }

    /**
     * Returns true unconditionally; no init call or state is needed to get this answer.
     */
    public boolean isEnabled() {
        return true;
    }

    public void init(Context context) {

    }

    public void addListener(Conversation conv, PttListener listener) {

    }

    public void stop() {

    }

    public void requestSpeak(Conversation from, int timeout, OperationCallback callback) {

    }

    public void releaseSpeak(Conversation from, int elapsedTime, OperationCallback callback) {

    }

    public void setLocalMute(Conversation conv, boolean muted) {

    }

    public void setRemoteMute(Conversation conv, boolean muted, OperationCallback callback) {

    }

    public void cancel(Conversation conv, String reason, OperationCallback callback) {

    }

    public void setPttState(PttState state) {

    }

    public void release() {

    }
}
