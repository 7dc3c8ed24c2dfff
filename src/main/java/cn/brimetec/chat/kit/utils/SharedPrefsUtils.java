/*
 * Reads and writes small values in SharedPreferences. Three daily counters live in the
 * "config_setting" file, each stored as a count plus the time it was last set. Reading a counter
 * resets it to zero once a new day has started. Media file paths go in "temporary_config" through
 * the generic getString2/putString2 helpers, and clearSharedPrefs wipes a whole file. Every write
 * uses apply(), so it is committed in the background.
 */
package cn.brimetec.chat.kit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地化配置
 *
 */
public class SharedPrefsUtils {

	/**
	 * Returns the stored count unless a new day has begun since the saved time. If the start of
	 * today (from DateUtils.getStartOfDay) is later than lastTime and count is above zero, both
	 * keys are reset to 0 and 0 is returned. E.g. a count of 3 saved yesterday evening reads as 0
	 * today, while one saved this morning reads as 3. A positive count stored with time 0 is also
	 * reset.
	 */
	public static int getLoginFaceCount(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("config_setting", Context.MODE_PRIVATE);
		int count = preferences.getInt("login_face_count", 0);
		long lastTime = preferences.getLong("login_face_count_last_time", 0);
		long currentTime = System.currentTimeMillis();
		long startOfDayTime = DateUtils.getStartOfDay(currentTime);
		if (startOfDayTime > lastTime && count > 0) {
			setLoginFaceCount(context, 0, 0);
			return 0;
		}
		return count;
	}

	/**
	 * The caller supplies the timestamp, and getLoginFaceCount compares it with the start of the
	 * current day. Passing the current time keeps the count for today. Writing time 0 with a
	 * non-zero count makes the next read reset it.
	 */
	public static void setLoginFaceCount(Context context, int count, long time) {
		SharedPreferences preferences = context.getSharedPreferences("config_setting", Context.MODE_PRIVATE);
		preferences.edit()
				.putInt("login_face_count", count)
				.putLong("login_face_count_last_time", time)
				.apply();
	}

	/**
	 * Same daily-reset rule as getLoginFaceCount, applied to the register_face keys.
	 */
	public static int getRegisterFaceCount(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("config_setting", Context.MODE_PRIVATE);
		int count = preferences.getInt("register_face_count", 0);
		long lastTime = preferences.getLong("register_face_count_last_time", 0);
		long currentTime = System.currentTimeMillis();
		long startOfDayTime = DateUtils.getStartOfDay(currentTime);
		if (startOfDayTime > lastTime && count > 0) {
			setRegisterFaceCount(context, 0, 0);
			return 0;
		}
		return count;
	}

	public static void setRegisterFaceCount(Context context, int count, long time) {
		SharedPreferences preferences = context.getSharedPreferences("config_setting", Context.MODE_PRIVATE);
		preferences.edit()
				.putInt("register_face_count", count)
				.putLong("register_face_count_last_time", time)
				.apply();
	}


	/**
	 * Same daily-reset rule, applied to the send_auth_code keys.
	 */
	public static int getSendAuthCodeCount(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("config_setting", Context.MODE_PRIVATE);
		int count = preferences.getInt("send_auth_code_count", 0);
		long lastTime = preferences.getLong("send_auth_code_count_last_time", 0);
		long currentTime = System.currentTimeMillis();
		long startOfDayTime = DateUtils.getStartOfDay(currentTime);
		if (startOfDayTime > lastTime && count > 0) {
			setSendAuthCodeCount(context, 0, 0);
			return 0;
		}
		return count;
	}

	public static void setSendAuthCodeCount(Context context, int count, long time) {
		SharedPreferences preferences = context.getSharedPreferences("config_setting", Context.MODE_PRIVATE);
		preferences.edit()
				.putInt("send_auth_code_count", count)
				.putLong("send_auth_code_count_last_time", time)
				.apply();
	}

	/**
	 * 清除某个文件中的所有数据
	 *
	 * @param context  上下文
	 * @param fileName 文件名
	 */
	public static void clearSharedPrefs(Context context, String fileName) {
		// clear() removes every key in the named file, not just the keys defined in this class.
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
				.edit()
				.clear()
				.apply();
	}

	/**
	 * Keys in the "temporary_config" file. Each holds a file path string, which reads back as ""
	 * when unset.
	 */
	private static final String KEY_AUDIO_EVIDENCE_AUDIO_FILE = "KEY_AUDIO_EVIDENCE_AUDIO_FILE";
	private static final String KEY_VIDEO_EVIDENCE_VIDEO_FILE = "KEY_VIDEO_EVIDENCE_VIDEO_FILE";
	private static final String KEY_CHAT_RECORD_SCREEN_RECORD_FILE = "KEY_CHAT_RECORD_SCREEN_RECORD_FILE";

	public static String getAudioEvidenceFile(Context context) {
		return getString2(context, "temporary_config", KEY_AUDIO_EVIDENCE_AUDIO_FILE);
	}

	public static void setAudioEvidenceFile(Context context, String audioFile) {
		putString2(context, "temporary_config", KEY_AUDIO_EVIDENCE_AUDIO_FILE, audioFile);
	}

	public static String getVideoEvidenceFile(Context context) {
		return getString2(context, "temporary_config", KEY_VIDEO_EVIDENCE_VIDEO_FILE);
	}

	public static void setVideoEvidenceFile(Context context, String videoFile) {
		putString2(context, "temporary_config", KEY_VIDEO_EVIDENCE_VIDEO_FILE, videoFile);
	}

	public static String getChatRecordScreenRecordFile(Context context) {
		return getString2(context, "temporary_config", KEY_CHAT_RECORD_SCREEN_RECORD_FILE);
	}

	public static void setChatRecordScreenRecordFile(Context context, String recordFile) {
		putString2(context, "temporary_config", KEY_CHAT_RECORD_SCREEN_RECORD_FILE, recordFile);
	}

	// ---------------------------------------- Boolean
	public static boolean getBoolean2(Context context, String prefsName, String key, boolean defaultValue) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
		return prefs.getBoolean(key, defaultValue);
	}

	public static void putBoolean2(Context context, String prefsName, String key, boolean value) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value).apply();
	}

	// ---------------------------------------- String
	public static String getString2(Context context, String prefsName, String key) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
		// A missing key reads as the empty string rather than null.
		return prefs.getString(key, "");
	}

	public static void putString2(Context context, String prefsName, String key, String value) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value).apply();
	}

}
