package cn.brimetec.chat.kit.third.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Keys and hashes of cached files (e.g. a group's thumbnail made from its members' portraits). */
public class HashUtils {

    /** The key under which the file made for this id at this size is kept, e.g. "g1_120". */
    public static String buildKey(String id, int size) {
        return id + "_" + size;
    }

    /** MD5 of the text in lower-case hex. */
    public static String hash(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
