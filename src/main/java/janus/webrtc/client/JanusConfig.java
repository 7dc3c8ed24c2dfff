package janus.webrtc.client;

public class JanusConfig {

    /*ServerUrl*/
    public static final String serverUrl = "http://203.0.113.10:8188" ;
    public static final String[] iceServers = {"turn:203.0.113.10:3478",
            "YOUR_TURN_USERNAME", "YOUR_TURN_PASSWORD"
    };

}
