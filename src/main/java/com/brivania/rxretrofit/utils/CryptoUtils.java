/*
 * RSA helpers that exchange Base64 text. Keys arrive as Base64 strings or are read from asset PEM
 * files, and loadPrivateKey or loadPublicKey turns them into key objects. Each encrypt or decrypt
 * method cuts its input into RSA-sized blocks, runs one Cipher over them in order and joins the
 * output. Encrypt methods take UTF-8 text and return Base64 ciphertext, and decrypt methods do the
 * reverse. Each public operation catches its own exceptions, reports them through logError and
 * returns null instead of throwing.
 */
package com.brivania.rxretrofit.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class CryptoUtils {

    public static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    public static final String KEY_ALGORITHM = "RSA";
    //分段加解密的块长度
    private static final int MAX_ENCRYPT_BLOCK = 117;
    /**
     * With PKCS#1 v1.5 padding a block can carry at most the key length minus 11 bytes, and each
     * ciphertext block is as long as the key. 117 and 128 match a 1024-bit (128-byte) key, so the
     * block loops below expect keys of that size.
     */
    private static final int MAX_DECRYPT_BLOCK = 128;
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    /**
     * Uses Android Base64. Malformed input throws IllegalArgumentException, which the callers'
     * catch blocks turn into a null result.
     */
    public static byte[] decodeBase64(String base64) {
        return Base64.decode(base64, Base64.NO_WRAP);
    }

    /**
     * NO_WRAP keeps the output on one line with no line breaks.
     */
    public static String encodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }


    /**
     * Reads the first four bytes as a big-endian int, which is ByteBuffer's default order, so
     * {0,0,1,2} gives 258. Fewer than four bytes throws BufferUnderflowException, and any extra
     * bytes are ignored.
     */
    public static int bytesToInt(byte[] bytes) {
        return ByteBuffer.wrap(bytes).getInt();
    }


    /**
     * 私钥解密
     *
     * @param key  密钥
     * @param data 数据
     * @return 解密后的字符串，失败返回null
     */
    public static String decryptByPrivateKey(String key, String data) {
        // The decoded ciphertext is decrypted in 128-byte blocks with one Cipher, since doFinal
        // returns the cipher to its initialized state after each call. For 384 bytes that is three
        // doFinal calls, at offsets 0, 128 and 256.
        byte[] enBytes = null;
        try {
            enBytes = decodeBase64(data);

            // 得到Cipher对象来实现对源数据的解密  这里是采用RSA加解密的
            Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
            // 解密时初始化cipher 设置解密秘钥
            cipher.init(Cipher.DECRYPT_MODE, loadPrivateKey(key));
            int inputLen = enBytes.length;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offSet = 0;
            byte[] cache;
            int i = 0;
            // 对数据分段解密
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                    cache = cipher.doFinal(enBytes, offSet, MAX_DECRYPT_BLOCK);
                } else {
                    cache = cipher.doFinal(enBytes, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                // The offset comes from the block count, not from cache.length, because each
                // decrypted block is shorter than the 128 bytes it came from.
                offSet = i * MAX_DECRYPT_BLOCK;
            }
            // All blocks are joined before UTF-8 decoding, so a multi-byte character split across
            // two blocks is rebuilt intact. Empty input skips the loop and yields an empty string.
            byte[] decryptedData = out.toByteArray();
            out.close();
            return new String(decryptedData, CHARSET);
        } catch (Exception e) {
            logError(e);

        }
        return null;
    }


    /**
     * Same block loop as decryptByPrivateKey, but the key is read from the public-key asset on
     * every call.
     */
    public static String decryptByAssetPublicKey(final Context context, final String encryptText) {
        try {
            byte[] enBytes = decodeBase64(encryptText);
            String key = readAssetKey(context, "pkcs8_rsa_public_key.pem");
            Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
            // 解密时初始化cipher 设置解密秘钥
            cipher.init(Cipher.DECRYPT_MODE, loadPublicKey(key));
            int inputLen = enBytes.length;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offSet = 0;
            byte[] cache;
            int i = 0;
            // 对数据分段解密
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                    cache = cipher.doFinal(enBytes, offSet, MAX_DECRYPT_BLOCK);
                } else {
                    cache = cipher.doFinal(enBytes, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                offSet = i * MAX_DECRYPT_BLOCK;
            }
            byte[] decryptedData = out.toByteArray();
            out.close();
            return new String(decryptedData, CHARSET);
        } catch (Exception e) {
            logError(e);
        }
        return null;
    }

    /**
     * Uses 117-byte input blocks; the private key is read from the asset on every call.
     */
    public static String encryptByAssetPrivateKey(final Context context, final String data) {
        try {
            byte[] enBytes = data.getBytes(CHARSET);
            String key = readAssetKey(context, "pkcs8_rsa_private_key.pem");
            Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
            // 加密时初始化cipher 设置加密秘钥
            cipher.init(Cipher.ENCRYPT_MODE, loadPrivateKey(key));
            int inputLen = enBytes.length;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offSet = 0;
            byte[] cache;
            int i = 0;
            // 对数据分段加密
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                    cache = cipher.doFinal(enBytes, offSet, MAX_ENCRYPT_BLOCK);
                } else {
                    cache = cipher.doFinal(enBytes, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                offSet = i * MAX_ENCRYPT_BLOCK;
            }
            byte[] encryptedData = out.toByteArray();
            out.close();
            return encodeBase64(encryptedData);
        } catch (Exception e) {
            logError(e);
        }
        return null;
    }

    /**
     * 公钥加密
     *
     * @param key  密钥
     * @param data 数据
     * @return Base64编码的加密数据，失败返回null
     */
    public static String encryptByPublicKey(String key, String data) {
        String outStr;
        byte[] enBytes = null;
        try {
            // Null data throws here and ends in the catch, so the method returns null.
            enBytes = data.getBytes(CHARSET);
            // 得到Cipher对象来实现对源数据的RSA加密
            Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
            // 加密时初始化cipher 设置加密秘钥
            cipher.init(Cipher.ENCRYPT_MODE, loadPublicKey(key));
            // Example: 300 bytes of text give blocks of 117, 117 and 66 bytes. Each becomes 128
            // bytes of ciphertext, so 384 bytes are Base64-encoded.
            int inputLen = enBytes.length;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offSet = 0;
            byte[] cache;
            int i = 0;
            // 对数据分段加密
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                    cache = cipher.doFinal(enBytes, offSet, MAX_ENCRYPT_BLOCK);
                } else {
                    cache = cipher.doFinal(enBytes, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                offSet = i * MAX_ENCRYPT_BLOCK;
            }
            byte[] encryptedData = out.toByteArray();
            out.close();
            outStr = encodeBase64(encryptedData);
        } catch (Exception e) {
            logError(e);
            return null;
        }
        return outStr;
    }

    /**
     * Expects Base64 of a PKCS#8 DER key, which is the PEM body without its header lines. On any
     * failure it logs and returns null rather than throwing.
     */
    public static PrivateKey loadPrivateKey(String base64Key) {
        PrivateKey privateKey = null;
        try {
            byte[] keyBytes = decodeBase64(base64Key);
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            privateKey = keyFactory.generatePrivate(pkcs8KeySpec);
        } catch (Exception e) {
            logError(e);
        }
        return privateKey;
    }

    /**
     * Expects Base64 of an X.509 SubjectPublicKeyInfo structure. Like loadPrivateKey, it logs and
     * returns null on failure.
     */
    public static PublicKey loadPublicKey(String base64Key) {
        PublicKey publicKey = null;
        try {
            byte[] keyBytes = decodeBase64(base64Key);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            publicKey = keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            logError(e);
        }
        return publicKey;
    }

    /**
     * Keeps only the body lines of a PEM asset for loadPrivateKey or loadPublicKey. An empty or
     * null file name returns null without opening the assets, and a missing asset or read error is
     * logged and also gives null.
     */
    public static String readAssetKey(Context context, String fileName) {
        String base64Key = null;
        try {
            if (TextUtils.isEmpty(fileName)) {
                return null;
            }
            InputStream inputStream = context.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            String temp;

            // 跳过空行以及 "-----BEGIN/END" 标记行
            while ((temp = reader.readLine()) != null) {
                if (!temp.isEmpty() && temp.charAt(0) != '-') {
                    builder.append(temp);
                    // Each kept line is followed by '\r', so a body spread over several lines
                    // comes back with a '\r' after each line.
                    builder.append('\r');
                }
            }
            reader.close();
            inputStream.close();
            base64Key = builder.toString();
        } catch (Exception e) {
            logError(e);
        }
        return base64Key;
    }

    /**
     * Every catch block in this class reports through here before returning null.
     */
    private static void logError(final Exception e) {
        e.printStackTrace();
        LogUtil.error("出现异常：" + e.getMessage());
    }

    /**
     * Writes the int as four big-endian bytes, so 258 becomes {0,0,1,2}. bytesToInt reads them
     * back.
     */
    public static byte[] intToBytes(int number) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.putInt(number);
        return buffer.array();
    }
}
