/*
 * Validates Chinese resident ID numbers of 15 and 18 characters and converts a valid 15-digit
 * number into the 18-character form. Every path runs the same gate in order: length, digits only,
 * a two-digit prefix from the fixed area list, and a birth date that reads back identically after
 * a parse and reformat. The 18-character form adds a check character. Each of the first 17 digits
 * is multiplied by its weight and the products are summed, and the sum modulo 11 picks one of
 * eleven characters. upgradeIdCard appends that character, while isValid18DigitId compares it with
 * the last character.
 */
package cn.brimetec.chat.kit.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @desc 身份证工具类
 */
public class ChineseIdCardUtils {

    // 地区码
    private static String areaCode[] = {"11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37", "41", "42", "43",
            "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65", "71", "81", "82", "91"};

    /**
     * Holds one weight per position of the 17-digit body: position i adds digit[i] * weight[i] to
     * the sum, so a leading 1 adds 7.
     */
    private static int weight[] = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * A linear search of the prefix list; a null argument returns false because equals(null) is
     * false.
     */
    private static boolean isValidAreaCode(String areaCode) {
        for (String code : ChineseIdCardUtils.areaCode) {
            if (code.equals(areaCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts each char to its digit value. A non-digit throws NumberFormatException, so callers
     * pass strings already checked by isNumeric.
     */
    private static int[] toIntArray(char[] array) throws NumberFormatException {
        int[] d = new int[array.length];
        int i = 0;
        for (char code : array) {
            d[i++] = Integer.parseInt(String.valueOf(code));
        }
        return d;
    }

    /**
     * Returns null for input that fails any check, otherwise the 18-character number.
     */
    public static String upgradeIdCard(String idCard) {
        if (null == idCard) {
            return null;
        }
        if (idCard.length() != 15) {
            return null;
        }
        if (!isNumeric(idCard)) {
            return null;
        }
        String provinceId = idCard.substring(0, 2);
        // 校验地区码
        if (!isValidAreaCode(provinceId)) {
            return null;
        }
        // 15位身份证的出生年份都在19xx年
        String birthday = "19" + idCard.substring(6, 12);
        boolean valid = false;
        Date birthDate = null;
        // The yyMMdd part, prefixed with 19, must format back to the same string. Lenient parsing
        // rolls 19990230 to 2 March, which reformats as 19990302, so that date is rejected.
        DateFormat df = new SimpleDateFormat("yyyyMMdd");
        try {
            birthDate = df.parse(birthday);
            String tmpDate = df.format(birthDate);
            if (tmpDate.equals(birthday)) {
                valid = true;
            } else {
                valid = false;
            }
        } catch (ParseException ex) {
            return null;
        }
        if (!valid) {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(birthDate);
        String year = String.valueOf(cal.get(Calendar.YEAR));
        // substring(0, 6) keeps the area code, and substring(8) keeps month, day and the three
        // sequence digits, giving 6 + 4 + 7 = 17 digits with the full year in between.
        String newCardNo = idCard.substring(0, 6) + year + idCard.substring(8);
        char[] cs = newCardNo.toCharArray();
        int[] iCard = toIntArray(cs);
        // The weighted sum and check character are computed the same way as in isValid18DigitId.
        int iSum17 = computeWeightedSum(iCard);
        String checkFlag = getCheckCode(iSum17);
        if (null == checkFlag) {
            return null;
        }
        return newCardNo + checkFlag;
    }


    /**
     * Maps the sum modulo 11 to the check character. A sum of 124 gives 124 % 11 = 3, so the
     * character is 9; a remainder of 2 gives X.
     */
    private static String getCheckCode(int n) {
        String result = null;
        switch (n % 11) {
            case 0:
                result = "1";
                break;
            case 1:
                result = "0";
                break;
            case 2:
                result = "X";
                break;
            case 3:
                result = "9";
                break;
            case 4:
                result = "8";
                break;
            case 5:
                result = "7";
                break;
            case 6:
                result = "6";
                break;
            case 7:
                result = "5";
                break;
            case 8:
                result = "4";
                break;
            case 9:
                result = "3";
                break;
            case 10:
                result = "2";
                break;
        }
        return result;
    }

    // 将前17位数字乘以系数之积求和
    private static int computeWeightedSum(int[] iArray) {
        int iSum = 0;
        // Returns 0 when the array doesn't have exactly 17 digits, and getCheckCode maps 0 to
        // check character 1.
        if (ChineseIdCardUtils.weight.length != iArray.length) {
            return 0;
        }
        // 将前17位数字和系数相乘的结果相加
        for (int i = 0; i < iArray.length; i++) {
            // The inner loop acts only when j equals i, so the result is the plain sum of
            // iArray[i] * weight[i].
            for (int j = 0; j < ChineseIdCardUtils.weight.length; j++) {
                if (i == j) {
                    iSum += iArray[i] * ChineseIdCardUtils.weight[j];
                }
            }
        }
        return iSum;
    }

    // 数字验证
    private static boolean isNumeric(String str) {
        // Matches digits only but also accepts the empty string, so callers check the length
        // first.
        Pattern pattern = Pattern.compile("^[0-9]*$");
        Matcher matcher = pattern.matcher(str);
        if ((matcher.matches())) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches on length; null, empty input and any length other than 15 or 18 are invalid.
     */
    public static boolean isValidIdCard(String idCard) {
        if (null == idCard || "".equals(idCard)) {
            return false;
        }
        if (idCard.length() == 15) {
            return isValid15DigitId(idCard);

        }
        if (idCard.length() == 18) {
            return isValid18DigitId(idCard);
        }

        return false;

    }

    /**
     * 15位身份证校验
     */
    public static boolean isValid15DigitId(String idCard) {
        if (null == idCard) {
            return false;
        }
        if (idCard.length() != 15) {
            return false;
        }
        if (!isNumeric(idCard)) {
            return false;
        }
        String provinceId = idCard.substring(0, 2);
        // 校验地区码
        if (!isValidAreaCode(provinceId)) {
            return false;
        }
        // Only the date is checked here, because no check character is verified for the 15-digit
        // form.
        String birthday = idCard.substring(6, 12);
        boolean valid = false;
        // yy is resolved within SimpleDateFormat's two-digit-year window, and the reformatted
        // value must equal the input, so 990230 (rolled to 2 March) fails.
        DateFormat df = new SimpleDateFormat("yyMMdd");
        try {
            String tmpDate = df.format(df.parse(birthday));
            if (tmpDate.equals(birthday)) {
                valid = true;
            } else {
                valid = false;
            }
        } catch (ParseException ex) {
            return false;
        }
        if (!valid) {
            return false;
        }
        return true;
    }

    /**
     * 18位身份证校验
     */
    public static boolean isValid18DigitId(String idCard) {
        if (null == idCard) {
            return false;
        }
        if (idCard.length() != 18) {
            return false;
        }
        // Only the first 17 characters must be digits, because the last one may be X.
        String first17Digit = idCard.substring(0, 17);
        if (!isNumeric(first17Digit)) {
            return false;
        }
        String provinceId = idCard.substring(0, 2);

        // 校验地区码
        if (!isValidAreaCode(provinceId)) {
            return false;
        }
        String birthday = idCard.substring(6, 14);
        boolean valid = false;

        DateFormat df = new SimpleDateFormat("yyyyMMdd");
        try {
            String tmpDate = df.format(df.parse(birthday));

            if (tmpDate.equals(birthday)) {
                valid = true;
            } else {
                valid = false;
            }
        } catch (ParseException ex) {
            return false;
        }
        if (!valid) {
            return false;
        }
        // The last character is compared case-insensitively, so a lowercase x passes as X.
        String lastFlag = idCard.substring(17, 18);
        char[] cs = first17Digit.toCharArray();
        int[] iCard = toIntArray(cs);

        int iSum17 = computeWeightedSum(iCard);
        // 获取校验位
        String checkFlag = getCheckCode(iSum17);
        if (null == checkFlag) {
            return false;
        }
        if (!lastFlag.equalsIgnoreCase(checkFlag)) {
            return false;
        } else {
            return true;
        }
    }
}
