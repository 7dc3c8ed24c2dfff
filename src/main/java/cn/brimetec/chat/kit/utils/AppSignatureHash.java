/*
 * Computes hex fingerprints of the app's own signing certificate. Each digest method reads the
 * first signature's bytes from the package manager, hashes them with one algorithm, then logs and
 * returns lowercase hex. logAllHashes runs all three hash methods only to get their log output.
 */
package cn.brimetec.chat.kit.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppSignatureHash {

	private static final String TAG = "k1";

	/**
	 * Writes each byte as two lowercase hex digits, so a 16-byte MD5 digest becomes 32 characters.
	 * Negative bytes come out unsigned, e.g. -1 gives "ff".
	 */
	private static String toHexString(byte[] data) {
		StringBuilder hexBuilder = new StringBuilder();
		for (byte datum : data) {
			hexBuilder.append(String.format("%02x", datum));
		}
		return hexBuilder.toString();
	}

	/**
	 * Runs only for the side effect: each getter writes its hash to the log, and the returned
	 * strings are dropped.
	 */
	public static void logAllHashes(Context context) {
		getMd5(context);
		getSha1(context);
		getSha256(context);

	}

	/**
	 * 获取签名的MD5哈希串
	 */
	public static String getMd5(Context context) {
		try {
			byte[] signatureBytes = getSignatureBytes(context);
			MessageDigest md = MessageDigest.getInstance("MD5");

			byte[] digest = md.digest(signatureBytes);
			String md5 = toHexString(digest);
			Log.i(TAG, "getMD5=" + md5);
			return md5;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获取签名的SHA1
	 */
	public static String getSha1(Context context) {
		byte[] signatureBytes = getSignatureBytes(context);
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatureBytes);

			String sha1 = toHexString(digest);
			Log.i(TAG, "getSHA1=" + sha1);
			return sha1;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getSha256(Context context) {
		byte[] signatureBytes = getSignatureBytes(context);
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(signatureBytes);
			String sha256 = toHexString(digest);
			Log.i(TAG, "getSHA256=" + sha256);
			return sha256;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Asks for the package's signatures with GET_SIGNATURES and uses only the first entry. Returns
	 * null when the package manager reports the app's own package name as not found.
	 */
	private static byte[] getSignatureBytes(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signatures = packageInfo.signatures;
			return signatures[0].toByteArray();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
