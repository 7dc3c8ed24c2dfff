package model;

/**
 * State of one download task.
 */
public enum DownloadStatus {
    START, DOWN, PAUSE, STOP, ERROR, FINISH
}
