package cn.brimetec.chat.kit.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message digests in lower-case hex (password and pattern hashes, cache file names) and the keys
 * of cached files.
 */
public final class HashUtils {

    private HashUtils() {
    }

    /** The digest of text by the named algorithm ("MD5", "SHA-256", ...), lower-case hex. */
    public static String digest(String text, String algorithm) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException("Unknown digest " + algorithm, e);
        }
    }

    /** MD5 of the text. */
    public static String hash(String text) {
        return digest(text, "MD5");
    }

    /** MD5 of the two texts joined. */
    public static String hash(String first, String second) {
        return hash((first == null ? "" : first) + (second == null ? "" : second));
    }

    /** The key under which the file made for this id at this size is kept, e.g. "g1_120". */
    public static String buildKey(String id, int size) {
        return id + "_" + size;
    }
}
