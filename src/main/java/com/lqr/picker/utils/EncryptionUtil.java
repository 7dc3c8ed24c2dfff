/*
 * Hashes a string with a named MessageDigest algorithm and turns the digest into hex text in three
 * ways: lowercase hex of only the first 16 bytes, uppercase hex of the whole digest, and lowercase
 * hex of the whole digest. Each method hashes the input's default-charset bytes. When the
 * algorithm name is unknown, each logs through LogUtils and returns null. The methods share no
 * state and can be called in any order.
 */
package com.lqr.picker.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 数据加密工具类
 *
 */
public class EncryptionUtil {

    private static final String TAG = "EncryptionUtil";

    /**
     * 通过指定的算法对明文进行摘要转换，只取摘要的前 16 个字节
     *
     * @param str
     * @param mdName 算法名，如：MD5/SHA-1/SHA-256 等
     * @return
     */
    public static String digestHex (String str, String mdName) {

        // Lookup table indexed by a nibble value 0..15, giving lowercase hex digits.
        char hexDigits[] = {'0', '1', '2', '3',
                '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};

        try {

            // 获取指定算法的摘要计算对象
            MessageDigest md = MessageDigest.getInstance(mdName);
            // 计算摘要
            md.update(str.getBytes());
            byte[] strTemp = md.digest();
            // Holds 32 chars, two hex digits for each of the first 16 digest bytes, so an MD5
            // digest (16 bytes) is rendered whole while a SHA-256 digest (32 bytes) is cut to its
            // first half.
            char resultChars[] = new char[32];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = strTemp[i];
                // The byte is widened to int with sign extension, so the mask keeps only the high
                // nibble: for byte 0xAB (-85), 0xFFFFFFAB >>> 4 is 0x0FFFFFFA, and & 0xf gives
                // 0xA, which maps to 'a'.
                resultChars[k++] = (char) hexDigits[byte0 >>> 4 & 0xf];
                // 转换为16进制字符串
                resultChars[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(resultChars);

        } catch (NoSuchAlgorithmException e) {

            LogUtils.error(TAG, "NoSuchAlgorithmException: " + e.getMessage());

            // Callers must handle null for an algorithm name the platform does not provide.
            return null;
        }
    }

    /**
     * 通过指定的算法对明文进行摘要转换
     *
     * @param str
     * @param mdName 算法名，如：MD5/SHA-1/SHA-256 等
     * @return
     */
    public static String digestHexUpper (String str, String mdName) {
        StringBuilder sb = new StringBuilder();

        try {

            // 获取指定算法的摘要计算对象
            MessageDigest md = MessageDigest.getInstance(mdName);
            // 计算摘要
            md.update(str.getBytes());
            // 获取密文
            byte[] e = md.digest();

            for (byte b : e) {
                // 转换为16进制字符串
                sb.append(String.format("%02X", b));
            }

            return sb.toString();

        } catch (NoSuchAlgorithmException e) {

            LogUtils.error(TAG, "NoSuchAlgorithmException: " + e.getMessage());

            return null;
        }
    }

    /**
     * 将明文转为密文，例如 md5
     *
     * @param str
     * @param mdName "MD5"
     * @return 加密后的密文
     */
    public static String digestHexBytes (String str, String mdName) {

        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        StringBuilder sb = new StringBuilder();

        try {

            // 获取指定算法的摘要计算对象
            MessageDigest md = MessageDigest.getInstance(mdName);
            // 计算摘要
            md.update(str.getBytes());
            // 获取密文
            byte[] byteArray = md.digest();

            for (byte item : byteArray) {
                // 将负数字节转换为 0-255 范围内的值
                int value = item;
                // Maps the signed byte to 0..255 so that the division and remainder below yield
                // two digits 0..15: -85 becomes 171, 171 / 16 = 10 gives 'a', and 171 % 16 = 11
                // gives 'b', producing "ab", the same text as digestHexUpper but in lowercase.
                if (value < 0) {
                    value += 256;
                }
                int d1 = value / 16;
                int d2 = value % 16;
                sb.append(hexDigits[d1]);
                sb.append(hexDigits[d2]);
            }

            return sb.toString();

        } catch (NoSuchAlgorithmException e) {

            LogUtils.error(TAG, "NoSuchAlgorithmException: " + e.getMessage());

            return null;
        }
    }
}
