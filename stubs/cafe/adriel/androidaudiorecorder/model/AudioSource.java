// Stand-in for the unserved AndroidAudioRecorder library (com.github.adrielcafe:AndroidAudioRecorder): written from the app's own calls.
package cafe.adriel.androidaudiorecorder.model;

public enum AudioSource {
    MIC(android.media.MediaRecorder.AudioSource.MIC);

    private final int source;

    AudioSource(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }
}
