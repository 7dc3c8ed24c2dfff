/*
 * Converts between numbers, byte arrays, hex strings, binary-digit strings and text, and also
 * provides a byte-sum checksum, a 16-bit CRC and a byte-at-a-time stream reader. Every method is a
 * stateless static helper except toBytes, which needs an instance; the only shared data are the
 * two constant digit tables. Multi-byte conversions come in both byte orders: most are big-endian,
 * while methods with LE in the name, bytesToDouble and doubleToBytes are little-endian, so each
 * reader must be paired with a writer of the same order. Hex lookups through HEX_CHARS or
 * hexDigitValue recognise only uppercase digits, and only hexStringToBytes uppercases its input
 * first.
 */
package cn.brimetec.chat.kit.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/*
 * 字节、16进制字符串与数值之间的转换
 * 
 */
public class DataConverter {
	/**
	 * Uppercase digit table; indexOf gives a digit's value, or -1 for lowercase or any other
	 * character.
	 */
	private final static String HEX_CHARS = "0123456789ABCDEF";
	private final static String TAG = "DataConverter";
	/**
	 * Only indexes 0 and 1 are ever used, to emit '0' or '1' in the binary-string methods.
	 */
	private final static char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * The int bits are sign-extended to long, so eight bytes come back: 1.0f (0x3F800000) gives 00
	 * 00 00 00 3F 80 00 00, and a negative float gives FF in the first four.
	 */
	public static byte[] floatToBytes(float x) {
		return longToBytesUnrolled(Float.floatToIntBits(x));
	}

	/**
	 * Only "0"-"9" and uppercase "A"-"F" are recognised; any other string, including lowercase,
	 * yields 0.
	 */
	private static int hexDigitValue(final String digit) {
		int value = 0;
		for (int i = 0; i < 10; i++) {
			if (digit.equals(String.valueOf(i))) {
				value = i;
			}
		}
		if (digit.equals("A")) {
			value = 10;
		} else if (digit.equals("B")) {
			value = 11;
		} else if (digit.equals("C")) {
			value = 12;
		} else if (digit.equals("D")) {
			value = 13;
		} else if (digit.equals("E")) {
			value = 14;
		} else if (digit.equals("F")) {
			value = 15;
		}
		return value;
	}

	public static double getDouble(final byte[] b, final int offset) {
		final long l = getLong(b, offset);
		return Double.longBitsToDouble(l);
	}

	/**
	 * Reads four big-endian bytes, so it pairs with intToBytes and the other big-endian int
	 * writers.
	 */
	public static float getFloat(final byte[] b, final int offset) {
		final int i = getInt(b, offset);
		return Float.intBitsToFloat(i);
	}

	/**
	 * Each byte is shifted and then masked, because shifting a negative byte would otherwise
	 * spread ones into the higher positions; offset through offset+3 must be in range.
	 */
	public static int getInt(final byte[] b, final int offset) {
		return ((b[offset] << 24) & 0xff000000)
				| ((b[offset + 1] << 16) & 0x00ff0000)
				| ((b[offset + 2] << 8) & 0x0000ff00)
				| ((b[offset + 3] << 0) & 0x000000ff);
	}

	/**
	 * Keeps only the low 16 bits, low byte first: 0x1234 gives {0x34, 0x12}.
	 */
	public static byte[] shortToBytesLE(final int sh) {
		final byte[] b = new byte[2];
		b[0] = (byte) sh;
		b[1] = (byte) (sh >> 8);
		return b;
	}

	public static byte[] intToBytesLE(final int i) {
		final byte[] b = new byte[4];
		b[0] = (byte) i;
		b[1] = (byte) (i >> 8);
		b[2] = (byte) (i >> 16);
		b[3] = (byte) (i >> 24);
		return b;
	}

	public static byte[] longToBytes(final long x) {
		final byte[] buffer = new byte[8];
		for (int i = 0; i < 8; i++) {
			// The unsigned shift puts the most significant byte first; the cast keeps the low 8
			// bits.
			buffer[i] = (byte) (x >>> (56 - i * 8));
		}
		return buffer;
	}

	public static long getLong(final byte[] b, final int offset) {
		// Each byte is widened to long before shifting, since an int shift by 32 or more would
		// wrap.
		return (((long) b[offset] << 56) & 0xff00000000000000L)
				| (((long) b[offset + 1] << 48) & 0x00ff000000000000L)
				| (((long) b[offset + 2] << 40) & 0x0000ff0000000000L)
				| (((long) b[offset + 3] << 32) & 0x000000ff00000000L)
				| (((long) b[offset + 4] << 24) & 0x00000000ff000000L)
				| (((long) b[offset + 5] << 16) & 0x0000000000ff0000L)
				| (((long) b[offset + 6] << 8) & 0x000000000000ff00L)
				| (((long) b[offset + 7] << 0) & 0x00000000000000ffL);
	}

	public static byte[] hexStringToBytes(String hexString) {
		// A null or empty input gives null, not an empty array.
		if (TextUtils.isEmpty(hexString)) {
			return null;
		}
		hexString = hexString.toUpperCase();
		// An odd trailing character is ignored; "1a" becomes {0x1A}.
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] bytes = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			bytes[i] = (byte) ((hexCharToByte(hexChars[pos]) <<4)
                    | hexCharToByte(hexChars[pos + 1]));
		}
		return bytes;
	}

	public static String decodeHexUtf8(String hex) {
		// Integer.parseInt takes either case, and an odd trailing character is dropped.
		int l = hex.length() / 2;
		byte[] data = new byte[l];
		for (int i = 0; i < l; i++) {
			int k = i * 2;
			try {
				int h1 = Integer.parseInt(hex.substring(k, k + 2), 16) & 0xFF;
				byte kk = (byte) (h1 >> 0);
				data[i] = kk;
			} catch (Exception e) {
				Log.e(TAG, "Exception: " + e.getMessage());
			}
		}
		try {
			hex = new String(data, "utf-8");
		} catch (Exception e) {
			Log.e(TAG, "Exception: " + e.getMessage());
		}
		// If UTF-8 decoding throws, the original hex input is returned unchanged; "4869" returns
		// "Hi".
		return hex;
	}

	public static String hexToRawString(final String hexStr) {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream(
				hexStr.length() / 2);
		// Input must have even length and uppercase digits; the result is decoded with the
		// platform default charset.
		for (int i = 0; i < hexStr.length(); i += 2) {
			bytes.write((HEX_CHARS.indexOf(hexStr.charAt(i)) << 4 | HEX_CHARS
					.indexOf(hexStr.charAt(i + 1))));
		}
		return (new String(bytes.toByteArray()));
	}

	/**
	 * Big-endian; intToByteArrayBE, toBytes and intToBytesMasked produce the same four bytes.
	 */
	public static byte[] intToBytes(final int intValue) {
		final byte[] intBuffer = { 0, 0, 0, 0 };
		intBuffer[0] = (byte) ((intValue) >> 24 & 0xFF);
		intBuffer[1] = (byte) ((intValue) >> 16 & 0xFF);
		intBuffer[2] = (byte) ((intValue) >> 8 & 0xFF);
		intBuffer[3] = (byte) (intValue & 0xFF);
		return intBuffer;
	}

	public static byte[] intToByteArrayBE(final int v) {
		final byte[] array = new byte[4];

		int rem = v;
		for (int i = 3; i > -1; i--) {
			array[i] = new Integer(rem & 0xff).byteValue();
			rem = rem >> 8;
		}

		return array;
	}

	/**
	 * Instance method, so a caller needs a DataConverter object.
	 */
	public byte[] toBytes(final int i) {
		final byte[] result = new byte[4];

		result[3] = Integer.valueOf(i).byteValue();
		result[2] = Integer.valueOf(i >>> 8).byteValue();
		result[1] = Integer.valueOf(i >>> 16).byteValue();
		result[0] = Integer.valueOf(i >>> 24).byteValue();
		return result;
	}

	public static byte[] intToBytesMasked(final int intValue) {
		return new byte[] { (byte) ((intValue & 0xFF000000) >> 24),
				(byte) ((intValue & 0x00FF0000) >> 16),
				(byte) ((intValue & 0x0000FF00) >> 8),
				(byte) ((intValue & 0x000000FF)) };
	}

	public static byte[] longToBytesUnrolled(final long intValue) {
		return new byte[] { (byte) ((intValue >> 56) & 0x000000FF),
				(byte) ((intValue >> 48) & 0x000000FF),
				(byte) ((intValue >> 40) & 0x000000FF),
				(byte) ((intValue >> 32) & 0x000000FF),
				(byte) ((intValue >> 24) & 0x000000FF),
				(byte) ((intValue >> 16) & 0x000000FF),
				(byte) ((intValue >> 8) & 0x000000FF),
				(byte) ((intValue) & 0x000000FF) };
	}

	public static byte[] longToBytesBE(final long l) {
		final byte[] array = new byte[8];

		for (int i = 0; i < 8; i++) {
			array[i] = (byte) ((l >>> (7 - i) * 8) & 0xFF);
		}
		return array;
	}

	/**
	 * Reads one byte per call until aLen bytes arrive or the stream ends, so it may return fewer;
	 * the do-while always attempts at least one read, even when aLen is 0. The stream is left
	 * open.
	 */
	public static byte[] readStreamBytes(final InputStream in, final int aLen)
			throws IOException {
		final ByteArrayOutputStream b = new ByteArrayOutputStream();
		final byte[] buf = new byte[1];
		long totLen = 0;
		int read = 0;

		do {
			read = in.read(buf);
			if (read == -1) {
				break;
			}

			totLen += read;
			b.write(buf, 0, read);

		} while (totLen < aLen);

		return b.toByteArray();
	}

	public static byte[] shortToBytesBE(final short x) {
		final byte[] buffer = new byte[2];

		buffer[0] = (byte) ((x & 0xff00) >> 8);
		buffer[1] = (byte) (x & 0xff);

		return buffer;
	}

	public static byte[] shortToBytes(final short sh) {
		final byte[] b = new byte[2];
		b[0] = (byte) (sh >> 8);
		b[1] = (byte) sh;
		return b;
	}

	/**
	 * Code units are not padded, so the width varies: "A\n" gives "41a".
	 */
	public static String stringToHexCodes(final String s) {

		final StringBuilder hex = new StringBuilder();

		for (int i = 0; i < s.length(); i++) {
			hex.append(Integer.toHexString(s.charAt(i)));
		}

		return hex.toString();
	}

	public static String stringToHex(final String arg) {
		// Bytes use the platform default charset, each written as two uppercase digits: "Hi" gives
		// "4869".
		final byte[] bytes = arg.getBytes();

		final StringBuilder r = new StringBuilder(bytes.length * 2);

		for (final byte b : bytes) {
			r.append(HEX_CHARS.charAt((b & 0xF0) >> 4)).append(
					HEX_CHARS.charAt(b & 0x0F));
		}

		return r.toString();
	}

	/**
	 * Sums all bytes as unsigned values and keeps the low byteLength bytes, most significant
	 * first: {0xFF, 0x02} sums to 257, giving {0x01} for length 1 or {0x01, 0x01} for length 2.
	 */
	public static byte[] checksumToBytes(final byte[] byteArray,
			final int byteLength) {

		final byte[] buff = new byte[byteLength];

		long result = 0;

		for (final byte element : byteArray) {
			long add = element;

			if (add < 0) {
				add += 256;
			}

			result += add;
		}

		for (int i = 0; i < byteLength; i++) {
			buff[byteLength - i - 1] = (byte) ((result >> (i * 8)) & 0xFF);
		}

		return buff;
	}

	/**
	 * Digits always go through hexDigitValue whatever the radix, and the double from Math.pow is
	 * cast back by +=; "1F" in radix 16 is 1*16 + 15 = 31, and an empty string gives 0.
	 */
	public static int parseRadix(final String str, final int radix) {
		int value = 0;
		int pos = 0;
		while (pos < str.length()) {
			final String varchar = str.substring(pos, pos + 1);
			final int digit = hexDigitValue(varchar);
			value += digit
					* Math.pow(radix, str.length() - pos - 1);
			pos++;
		}
		return value;

	}

	/**
	 * Maps a signed byte to 0..255, so -1 becomes 255.
	 */
	private static int unsignedByte(final byte value) {
		int retVal = value;
		if (retVal < 0) {
			retVal += 256;
		}
		return retVal;
	}

	// 16位CRC校验（字节交换形式），返回16进制字符串
	public static String crc16(final byte[] bytes, final int length) {
		int data;
		int accum = 0;
		int addr = 0;
		int count = length;
		while (count-- > 0) {
			// Input bytes are XORed as unsigned values. The bytes array must hold at least length
			// bytes.
			data = (accum >> 8 | accum << 8) ^ (bytes[addr++] & 0xff);
			data ^= (data & 0xff) >> 4;
			data ^= data << 8 << 4;
			// Masking to 16 bits matters because the shifts above push bits past bit 15.
			accum = (data ^ (data & 0xff) << 4 << 1) & 0xffff;
		}
		// Hex is not zero-padded, so a small CRC gives fewer than four digits, and length 0 gives
		// "0".
		return Integer.toHexString(accum);
	}

	/**
	 * Pads values up to 0xFF to eight digits: "A" is 10, "1010", then "00001010"; larger values
	 * come back unpadded with more digits, and lowercase digits count as 0 in parseRadix.
	 */
	public static String hexToBinary8(final String hexInput) {
		int hexInt = 0;
		hexInt = parseRadix(hexInput, 16);
		String binaryString = Integer.toBinaryString(hexInt);
		if (binaryString.length() == 7) {
			binaryString = "0" + binaryString;
		} else if (binaryString.length() == 6) {
			binaryString = "00" + binaryString;
		} else if (binaryString.length() == 5) {
			binaryString = "000" + binaryString;
		} else if (binaryString.length() == 4) {
			binaryString = "0000" + binaryString;
		} else if (binaryString.length() == 3) {
			binaryString = "00000" + binaryString;
		} else if (binaryString.length() == 2) {
			binaryString = "000000" + binaryString;
		} else if (binaryString.length() == 1) {
			binaryString = "0000000" + binaryString;
		} else if (binaryString.length() == 0) {
			binaryString = "00000000";
		}
		return binaryString;
	}

	public static int bytesToInt(final byte[] bytes, final int offset) {
		return ((bytes[offset] & 0xFF) << 24)
				| ((bytes[offset + 1] & 0xFF) << 16)
				| ((bytes[offset + 2] & 0xFF) << 8)
				| (bytes[offset + 3] & 0xFF);
	}

	/**
	 * Most significant bit first: (byte) 0x85 gives "10000101".
	 */
	public static String byteToBinary(final byte arg) {

		final int value = unsignedByte(arg);
		final char[] buffer = new char[8];

		buffer[0] = HEX_DIGITS[value >>> 7 & 1];
		buffer[1] = HEX_DIGITS[value >>> 6 & 1];
		buffer[2] = HEX_DIGITS[value >>> 5 & 1];
		buffer[3] = HEX_DIGITS[value >>> 4 & 1];
		buffer[4] = HEX_DIGITS[value >>> 3 & 1];
		buffer[5] = HEX_DIGITS[value >>> 2 & 1];
		buffer[6] = HEX_DIGITS[value >>> 1 & 1];
		buffer[7] = HEX_DIGITS[value & 1];

		return new String(buffer);
	}

	/**
	 * Writes eight characters per byte in argument order; no arguments give "".
	 */
	public static String bytesToBinary(final byte... args) {
		int count = 0;
		final char[] buffer = new char[args.length * 8];

		for (final byte element : args) {
			final int value = unsignedByte(element);
			buffer[count++] = HEX_DIGITS[value >>> 7 & 1];
			buffer[count++] = HEX_DIGITS[value >>> 6 & 1];
			buffer[count++] = HEX_DIGITS[value >>> 5 & 1];
			buffer[count++] = HEX_DIGITS[value >>> 4 & 1];
			buffer[count++] = HEX_DIGITS[value >>> 3 & 1];
			buffer[count++] = HEX_DIGITS[value >>> 2 & 1];
			buffer[count++] = HEX_DIGITS[value >>> 1 & 1];
			buffer[count++] = HEX_DIGITS[value & 1];
		}

		return new String(buffer);
	}

	/**
	 * Big-endian; a zero high byte also passes the <= 0 test and becomes 256, but the char cast
	 * keeps only the low 16 bits, so 65536 contributes nothing.
	 */
	public static char bytesToChar(final byte[] bytes) {
		int upper = bytes[0];
		if (upper <= 0) {
			upper += 256;
		}
		upper *= 256;

		int lower = bytes[1];
		if (lower < 0) {
			lower += 256;

		}
		return (char) (upper + lower);
	}

	public static char getChar(final byte[] bytes, final int offset) {
		return (char) (((bytes[offset] << 8) & 0xff00) | (bytes[offset + 1] & 0xff));
	}

	/**
	 * Little-endian, the reverse of getDouble; the top byte is left unmasked because shifting by
	 * 56 discards its sign-extension bits. Pairs with doubleToBytes.
	 */
	public static double bytesToDouble(final byte[] bytes) {
		return Double.longBitsToDouble((((long) bytes[0] & 0xFFL)
				| (((long) bytes[1] & 0xFFL) << 8)
				| (((long) bytes[2] & 0xFFL) << 16)
				| (((long) bytes[3] & 0xFFL) << 24)
				| (((long) bytes[4] & 0xFFL) << 32)
				| (((long) bytes[5] & 0xFFL) << 40)
				| (((long) bytes[6] & 0xFFL) << 48) | (((long) bytes[7]) << 56)));
	}

	/**
	 * Lowercase, zero-padded to two digits per byte: {0x0A, 0xFF} gives "0aff".
	 */
	public static String bytesToHex(final byte[] bytes) {
		final StringBuilder sb = new StringBuilder(bytes.length);
		for (final byte b : bytes) {
			final String hex = Integer.toHexString(0xFF & b);
			if (hex.length() < 2) {
				sb.append(0);
			}
			sb.append(hex);
		}
		return sb.toString();
	}

	public static String bytesToHexLimit(final byte[] bytes, int limit) {
		if (limit > bytes.length) {
			limit = bytes.length;
		}

		// A negative limit skips the loop and gives "", and Math.max prevents a negative capacity,
		// which would throw.
		final StringBuilder sb = new StringBuilder(Math.max(limit, 0));

		for (int i = 0; i < limit; i++) {
			final String hex = Integer.toHexString(0xFF & bytes[i]);

			if (hex.length() < 2) {
				sb.append(0);
			}

			sb.append(hex);
		}
		return sb.toString();
	}

	public static String[] bytesToHexStrings(final byte[] bytes) {
		final String[] strings = new String[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			// The formatter prints a negative byte as its unsigned value, so (byte) -1 gives "FF".
			strings[i] = String.format("%02X", bytes[i]);
		}
		return strings;
	}

	/**
	 * Reads the first four bytes big-endian; a first byte of 0x80 or more overflows into the sign
	 * bit and gives a negative int. bytesToIntLegacy computes the same value.
	 */
	public static int bytesToUnsignedInt(final byte[] bytes) {
		final int dim = 4;
		int currentValue = 0;
		for (int i = 0; i < dim - 1; i++) {
			int currentByte = bytes[i];
			if (currentByte < 0) {
				currentByte += 256;
			}
			currentValue += currentByte;
			currentValue *= 256; // shift left 8 bits
		}
		int currentByte = bytes[dim - 1];
		if (currentByte < 0) {
			currentByte += 256;
		}
		currentValue += currentByte;
		return currentValue;
	}

	public static int bytesToIntLegacy(final byte[] bytes) {
		final int dim = 4;
		int currentValue = 0;
		for (int i = 0; i < dim - 1; i++) {
			int currentByte = bytes[i];
			if (currentByte < 0) {
				currentByte += 256;
			}
			currentValue += currentByte;
			currentValue *= 256; // shift left 8 bits
		}
		int currentByte = bytes[dim - 1];
		if (currentByte < 0) {
			currentByte += 256;
		}
		currentValue += currentByte;
		return currentValue;
	}

	public static int bytesToIntBE(final byte[] b) {
		// Addition combines the parts because they never overlap; b[0] needs no mask since the
		// shift by 24 discards its extended bits.
		return (b[3] & 0xff) + ((b[2] << 8) & 0xff00)
				+ ((b[1] << 16) & 0xff0000) + (b[0] << 24);

	}

	public static short readShort(final byte[] bytes, final int offset) {
		return (short) (((bytes[offset] << 8) & 0xff00) | (bytes[offset + 1] & 0xff));
	}

	/**
	 * Same result as readShort.
	 */
	public static short readShortBE(final byte[] b, final int offset) {
		return (short) ((((short) b[offset]) << 8 & 0xff00) | ((short) b[offset + 1] & 0xff));
	}

	private static byte hexCharToByte(final char ch) {
		return (byte) HEX_CHARS.indexOf(ch);
	}

	/**
	 * Big-endian, like charToBytes.
	 */
	public static byte[] charToBytesLoop(final char v) {
		final byte[] array = new byte[2];

		int rem = v;
		for (int i = 1; i > -1; i--) {
			array[i] = new Integer(rem & 0xff).byteValue();
			rem = rem >> 8;
		}

		return array;
	}

	public static byte[] charToBytes(final char c) {

		return new byte[] { (byte) ((c & 0xff00) >> 8), (byte) (c & 0xff) };
	}

	public static short bytesToShortLE(final byte[] buffer) {
		return (short) (buffer[0] & 0xff | (buffer[1] & 0xff) << 8);
	}

	public static int bytesToIntLE(final byte[] buffer) {
		return buffer[0] & 0xff | (buffer[1] & 0xff) << 8
				| (buffer[2] & 0xff) << 16 | (buffer[3] & 0xff) << 24;
	}

	public static int readIntLE(final byte[] buffer, final int offset) {
		return buffer[offset] & 0xff | (buffer[offset + 1] & 0xff) << 8
				| (buffer[offset + 2] & 0xff) << 16
				| (buffer[offset + 3] & 0xff) << 24;
	}

	public static long bytesToLong(final byte[] bytes) {
		long lVal = 0;
		for (int x = 0; x < 8; x++) {
			lVal = lVal << 8;
			int iVal = bytes[x];
			// Masking stops a negative byte from ORing ones into the upper bits.
			iVal = iVal & 0xff;
			lVal = lVal | iVal;
		}
		return lVal;
	}

	public static int toUnsigned(final byte b) {
		return b & 0xFF;
	}

	/**
	 * Low byte first, matching bytesToDouble; byteValue keeps each step's low 8 bits.
	 */
	public static byte[] doubleToBytes(final double d) {
		final byte[] array = new byte[8];

		final long l = Double.doubleToLongBits(d);

		long rem = l;
		for (int i = 0; i < 8; i++) {
			array[i] = new Long(rem).byteValue();
			rem = rem >> 8;
		}

		return array;
	}

	/**
	 * Big-endian, so getDouble(result, 0) reads it back.
	 */
	public static byte[] doubleToLongBytes(final double d) {
		return longToBytesUnrolled(Double.doubleToLongBits(d));
	}
}
