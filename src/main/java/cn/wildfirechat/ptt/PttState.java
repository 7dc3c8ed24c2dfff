package cn.wildfirechat.ptt;

/**
 * State of push-to-talk in a conversation.
 */
public enum PttState {
    Idle,
    Requesting,
    Talking,
    Listening
}
