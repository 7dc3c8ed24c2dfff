package janus.webrtc.client.janus;

import java.math.BigInteger;

/**
 * What a {@link JanusClient} needs to put the local user into a video room.
 */
public class JanusOptions {

    public static class Params {
        /** WebSocket address of the Janus server (http(s):// or ws(s)://). */
        public final String serverUrl;
        /** The room to join; zero makes the client create a new room first. */
        public final BigInteger room;
        /** Display name of the local publisher: the chat user id. */
        public final String userId;
        /** Largest number of publishers of a room this client creates. */
        public final int maxPublishers;
        /** Largest bitrate of a publisher, bit/s. */
        public final long bitrate;
        public final String audioCodec;
        public final String videoCodec;
        /** Where the server records the local publisher when recording is on. */
        public final String recordFile;
        public boolean recordEnabled;
        public boolean audioOnly;
        /** Publisher id asked of the room (the user's numeric session id); 0 lets the room choose. */
        public long publisherId;

        public Params(String serverUrl, BigInteger room, String userId, int maxPublishers, long bitrate,
                      String audioCodec, String videoCodec, String recordFile) {
            this.serverUrl = serverUrl;
            this.room = room == null ? BigInteger.ZERO : room;
            this.userId = userId;
            this.maxPublishers = maxPublishers;
            this.bitrate = bitrate;
            this.audioCodec = audioCodec;
            this.videoCodec = videoCodec;
            this.recordFile = recordFile;
        }
    }
}
