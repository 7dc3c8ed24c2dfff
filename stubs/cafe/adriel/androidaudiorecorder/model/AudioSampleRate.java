// Stand-in for the unserved AndroidAudioRecorder library (com.github.adrielcafe:AndroidAudioRecorder): written from the app's own calls.
package cafe.adriel.androidaudiorecorder.model;

public enum AudioSampleRate {
    HZ_44100(44100);

    private final int sampleRate;

    AudioSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getSampleRate() {
        return sampleRate;
    }
}
