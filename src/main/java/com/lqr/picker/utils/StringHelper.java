/*
 * Static helpers that check, extract and format strings. Regex validators cover numbers, phones,
 * emails, URLs and accounts, span builders bold, color or make clickable every literal occurrence
 * of keywords, and number parsers and formatters round to fixed decimals. Validators use
 * String.matches, so a pattern must cover the whole input, while the extract methods use
 * Matcher.find and collect every partial match. The numeric parsers gate input through isDecimal
 * and return 0 when it fails. No state is shared, and each call compiles its patterns anew.
 */
package com.lqr.picker.utils;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lqr.picker.widget.ClickableLinkMovementMethod;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringHelper {
    /**
     * matches() must cover the whole string, which is why the pattern has a leading and trailing
     * .*; one ASCII letter anywhere is enough. A null argument throws, as it does for the other
     * regex checks that lack an isEmpty guard.
     */
    public static boolean containsLetter(final String s) {
        String regex = ".*[a-zA-Z].*";
        return s.matches(regex);
    }

    /**
     * Requires at least one ASCII digit and nothing else, so an empty string or "-5" gives false.
     */
    public static boolean isDigits(final String str) {
        String regex = "[0-9]+";
        return str.matches(regex);
    }

    /**
     * Accepts any mix of digits and dots, so "1.2.3" and "." also match; signs and exponents do
     * not.
     */
    public static boolean isDecimal(String str) {
        String regex = "[.0-9]+";
        return str.matches(regex);
    }

    /**
     * Checks only the yyyy-MM-dd shape by digit counts; it does not check month or day ranges.
     */
    public static boolean isDate(String str) {
        String regex = "[0-9]{4}-[0-9]{2}-[0-9]{2}";
        return str.matches(regex);
    }

    public static boolean hasUrlScheme(String string) {
        if (TextUtils.isEmpty(string)) {
            return false;
        }
        if (string.startsWith("http://") || string.startsWith("https://") || string.startsWith("ftp://")) {
            return true;

        }
        return false;
    }

    /**
     * matches() spans the whole string, so only a string of one character from this range is true;
     * a two-character string gives false.
     */
    public static boolean isChineseChar(final String str) {
        String regex = "[\u4e00-\u9fa5]";
        return str.matches(regex);
    }

    public static boolean isLetters(String letter) {
        String regex = "[a-zA-Z]+";
        return letter.matches(regex);
    }

    public static boolean isAlphanumeric(String numberOrLetter) {
        String regex = "[a-zA-Z0-9]+";
        return numberOrLetter.matches(regex);
    }

    /**
     * Eleven digits in all: a 1, a second digit from 3 to 9, then nine more, e.g. "13812345678".
     */
    public static boolean isMobileNumber(String mobileNumber) {
        if (!TextUtils.isEmpty(mobileNumber)) {
            String regex = "1[3-9]\\d{9}";
            return mobileNumber.matches(regex);
        }
        return false;
    }

    /**
     * Checks only the length and the first character, so "1abcdefghij" passes.
     */
    public static boolean isElevenDigitPhone(String number) {
        return (number != null) && (number.length() == 11) && number.startsWith("1");
    }

    /**
     * The separator is the ideographic comma 、, not an ASCII comma, and the list must not be null.
     */
    public static String joinWithComma(List<String> list) {
        return TextUtils.join("、", list);
    }

    public static String trimOrEmpty(String string) {
        return trimOrDefault(string, "");
    }

    /**
     * A string of spaces is not empty, so it trims to "" and defaultValue is not returned.
     */
    public static String trimOrDefault(String string, String defaultValue) {
        if (!TextUtils.isEmpty(string)) {
            return string.trim();
        }
        return defaultValue;
    }

    /**
     * Pattern.LITERAL makes regex characters in a keyword match as plain text. Every occurrence of
     * every keyword gets its own bold span, and overlapping keywords stack spans on the same
     * range.
     */
    public static SpannableString boldKeywords(String input, String... keywords) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(input);
        for (String keyword : keywords) {
            Matcher matcher = Pattern.compile(keyword, Pattern.LITERAL).matcher(spannableStringBuilder);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        SpannableString spannableString = SpannableString.valueOf(spannableStringBuilder);
        return spannableString;
    }

    /**
     * Marks every literal occurrence of each keyword in the given SpannableString, which is
     * changed in place, with a click span, an underline span and a color span. The listener gets
     * flag 99 on a click and 100 on a long click, along with the keyword's index in keywords and
     * the keyword itself.
     */
    public static void setLinkText(TextView textView, boolean isUnderline, final int color, SpannableString spannableString, final String[] keywords, final SpanClickListener spanClickListener) {
        for (int i = 0; i < keywords.length; i++) {
            final String keyword = keywords[i];
            final int keywordIndex = i;
            Matcher matcher = Pattern.compile(keyword, Pattern.LITERAL).matcher(spannableString);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannableString.setSpan(new ClickableLinkMovementMethod.LongClickableSpan() {

                    @Override
                    public void onLongClick(View widget) {
                        spanClickListener.onSpanClick(widget, 100, keywordIndex, keyword);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        //设置链接的点击和长按事件
                        spanClickListener.onSpanClick(widget, 99, keywordIndex, keyword);
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new UnderlineSpan() {
                    @Override
                    public void updateDrawState(TextPaint tp) {
                        // Paints the range in the TextView's link color, applies the isUnderline
                        // choice and clears any shadow.
                        tp.setColor(tp.linkColor);
                        tp.setUnderlineText(isUnderline);
                        tp.clearShadowLayer();
                    }
                }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Without this movement method, touches on the text are not passed to the spans, so
        // neither callback fires.
        textView.setMovementMethod(ClickableLinkMovementMethod.getInstance());
        textView.setText(spannableString);
    }

    /**
     * Wraps the plain string in a new SpannableString so that the span overload can mark it.
     */
    public static void setLinkText(TextView textView, boolean isUnderline, final int color, String str, final String[] keywords, final SpanClickListener spanClickListener) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        SpannableString spannableString = SpannableString.valueOf(spannableStringBuilder);
        setLinkText(textView, isUnderline, color, spannableString, keywords, spanClickListener);
    }

    /**
     * Receives setLinkText events; index is the keyword's position in the array that was passed
     * in.
     */
    public interface SpanClickListener {
        void onSpanClick(View view, int flag, int index, String keyword);
    }

    /**
     * Matches keywords the same way as boldKeywords, but gives each occurrence a foreground color
     * span.
     */
    public static SpannableString colorKeywords(int textColor, String input, String... keywords) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(input);
        for (String keyword : keywords) {
            Matcher matcher = Pattern.compile(keyword, Pattern.LITERAL).matcher(spannableStringBuilder);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannableStringBuilder.setSpan(new ForegroundColorSpan(textColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        SpannableString spannableString = SpannableString.valueOf(spannableStringBuilder);
        return spannableString;
    }

    /**
     * Gives each occurrence both a color span and a bold span over the same range.
     */
    public static SpannableString colorBoldKeywords(int textColor, String input, String... keywords) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(input);
        for (String keyword : keywords) {
            Matcher matcher = Pattern.compile(keyword, Pattern.LITERAL).matcher(spannableStringBuilder);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannableStringBuilder.setSpan(new ForegroundColorSpan(textColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        SpannableString spannableString = SpannableString.valueOf(spannableStringBuilder);
        return spannableString;
    }

    /**
     * Two nulls are equal, and a single null is never equal to anything.
     */
    public static boolean equalsNullSafe(String str1, String str2) {
        if (str1 == null && str2 == null) {
            return true;
        } else if (str1 != null) {
            return str1.equals(str2);
        } else {
            return false;
        }
    }

    public static boolean isEmail(String email) {
        String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(email).matches();
    }


    /**
     * 用户名由6-20个字符组成：
     * 首位只可以是字母；
     * 第一个字符必须为a-zA-Z
     * 字符串中可以包含数字、字母、下划线和“-”
     * 字符串中不能包含空格
     */
    public static boolean isUsername(String username) {
        // One letter followed by 5 to 19 allowed characters makes 6 to 20 in total: "a12345"
        // passes, while "1abcde" and "abcde" fail.
        String regex = "[a-zA-Z][a-zA-Z\\d_-]{5,19}";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(username).matches();
    }

    /**
     * Multiplies by rate, then rounds to two decimals: "1.234" with rate 10 gives 12.34. Input
     * that fails isDecimal, negatives included, yields 0. Math.round on a float saturates at
     * Integer.MAX_VALUE, so scaled results above about 21474836.47 are clamped.
     */
    public static float parseScaledFloat(String numberString, int rate) {
        float scaledFloat = 0.0f;
        if (!TextUtils.isEmpty(numberString) && isDecimal(numberString)) {
            float floatPrice = Float.parseFloat(numberString);
            scaledFloat = (float) (Math.round(floatPrice * rate * 100) / 100.0);
        }
        return scaledFloat;
    }

    /**
     * Runs each pattern over the whole string and appends every find in pattern order, without
     * removing duplicates, so one number can yield several entries. For example, "13812345678"
     * gives itself, then "13812345" from the 7–8 digit pattern, then "13812" and "34567" from the
     * 5-digit one.
     */
    public static List<String> extractPhoneNumbers(String numberString) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(numberString)) {
            return list;
        }

        // The dash forms are tried only when the text contains a dash.
        if (numberString.contains("-")) {
            Pattern pattern1 = Pattern.compile("\\d{3}-\\d{3}-\\d{4}");
            Matcher matcher1 = pattern1.matcher(numberString);
            while (matcher1.find()) {
                list.add(matcher1.group());
            }

            Pattern pattern2 = Pattern.compile("\\d{2,3}-\\d{7,8}");
            Matcher matcher2 = pattern2.matcher(numberString);
            while (matcher2.find()) {
                list.add(matcher2.group());
            }

            Pattern pattern3 = Pattern.compile("\\d{4}-[1-9]\\d{4}");
            Matcher matcher3 = pattern3.matcher(numberString);
            while (matcher3.find()) {
                list.add(matcher3.group());
            }
        }

        // The plus-prefixed forms are tried only when a plus sign is present.
        if (numberString.contains("+")) {
            Pattern pattern1 = Pattern.compile("\\+[1-9]\\d{2,4}1[3-9]\\d{9}");
            Matcher matcher1 = pattern1.matcher(numberString);
            while (matcher1.find()) {
                list.add(matcher1.group());
            }

            Pattern pattern2 = Pattern.compile("\\+[1-9]\\d{2,4}[1-9]\\d{6,7}");
            Matcher matcher2 = pattern2.matcher(numberString);
            while (matcher2.find()) {
                list.add(matcher2.group());
            }
        }

        // These three patterns run on every input, including digits that the patterns above
        // already reported.
        Pattern pattern1 = Pattern.compile("1[3-9]\\d{9}");
        Matcher matcher1 = pattern1.matcher(numberString);
        while (matcher1.find()) {
            list.add(matcher1.group());
        }

        Pattern pattern2 = Pattern.compile("[1-9]\\d{6,7}");
        Matcher matcher2 = pattern2.matcher(numberString);
        while (matcher2.find()) {
            list.add(matcher2.group());
        }

        Pattern pattern3 = Pattern.compile("[1-9]\\d{4}");
        Matcher matcher3 = pattern3.matcher(numberString);
        while (matcher3.find()) {
            list.add(matcher3.group());
        }
        return list;
    }

    /**
     * Collects every URL-shaped substring, whether scheme-prefixed or starting with www, in order
     * of appearance; null or empty input gives an empty list.
     */
    public static List<String> extractUrls(String str) {
        List<String> list = new ArrayList<>();

        if (TextUtils.isEmpty(str)) {
            return list;
        }

        String pattern = "((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+(\\.([a-zA-Z]{2,4}))*(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>,]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>,]*)?)";
        Pattern pt = Pattern.compile(pattern);
        Matcher m = pt.matcher(str);
        while (m.find()) {
            list.add(m.group());
        }
        return list;
    }

    /**
     * Unlike extractPhoneNumbers, these are whole-string checks. A dash anywhere commits the check
     * to the dash forms and a plus to the plus forms, so "010-12345678" passes, while
     * "+86-13812345678" is tried only against the dash patterns and fails.
     */
    public static boolean isValidPhone(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }

        if (phoneNumber.contains("-")) {
            if (phoneNumber.matches("\\d{3}-\\d{3}-\\d{4}") || phoneNumber.matches("\\d{2,3}-\\d{7,8}") || phoneNumber.matches("\\d{4}-[1-9]\\d{4}")) {
                return true;
            }
            return false;
        }

        if (phoneNumber.contains("+")) {
            if (phoneNumber.matches("\\+[1-9]\\d{2,4}1[3-9]\\d{9}") || phoneNumber.matches("\\+[1-9]\\d{2,4}[1-9]\\d{6,7}")) {
                return true;
            }
            return false;
        }

        if (phoneNumber.matches("1[3-9]\\d{9}") || phoneNumber.matches("[1-9]\\d{6,7}") || phoneNumber.matches("[1-9]\\d{4}")) {
            return true;
        }
        return false;
    }

    /**
     * Accepts five to eleven ASCII digits, and a leading zero is allowed.
     */
    public static boolean isQqNumber(String number) {
        if (!TextUtils.isEmpty(number)) {
            String regex = "[0-9]{5,11}";
            return number.matches(regex);
        }
        return false;
    }

    public static boolean isValidUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            String pattern = "((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+(\\.([a-zA-Z]{2,4}))*(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>,]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>,]*)?)";
            return url.matches(pattern);
        }
        return false;
    }

    /**
     * An @ leaves the decision to the email pattern alone. Otherwise the account must be 6–20
     * digits not starting with 0, the 11-digit mobile form, or a letter followed by 5–19 letters,
     * digits, dashes or underscores.
     */
    public static boolean isValidAccount(String account) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(account)) {
            return false;
        }

        boolean isValid = false;

        if (account.contains("@")) {
            isValid = Pattern.compile("^([a-z0-9A-Z]+[-|.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$").matcher(account).matches();
        } else if (account.matches("[1-9]\\d{5,19}") || account.matches("1[3-9]\\d{9}") || account.matches("[a-zA-Z][-_a-zA-Z0-9]{5,19}")) {
            isValid = true;
        }
        return isValid;
    }


    /**
     * Returns each element of list2 that also occurs in list1, once only, in HashSet iteration
     * order rather than list order. Matching uses equals and hashCode, and a null list throws.
     */
    public static <T> List<T> intersect(List<T> list1, List<T> list2) {
        Set<T> setA = new HashSet<T>(list1);
        Set<T> setB = new HashSet<T>();
        for (T t : list2) {
            if (setA.contains(t)) {
                setB.add(t);
            }
        }
        return new ArrayList<T>(setB);
    }

    /**
     * Rounds to two decimals after the isDecimal gate: "3.14159" gives 3.14, and invalid input
     * gives 0.
     */
    public static float parseFloatTwoDecimals(String numberString) {
        float scaledFloat = 0.0f;
        if (!TextUtils.isEmpty(numberString) && isDecimal(numberString)) {
            float floatPrice = Float.parseFloat(numberString);
            scaledFloat = (float) (Math.round(floatPrice * 100) / 100.0);
        }
        return scaledFloat;
    }

    /**
     * %,f prints six fraction digits with locale grouping, and dropping the last four characters
     * keeps two. In a locale using "," and ".", 1234567.891 prints as "1,234,567.891000" and
     * returns "1,234,567.89".
     */
    public static String formatThousands(double number) {
        String tempString = String.format("%,f", number);
        return tempString.substring(0, tempString.length() - 4);
    }

    /**
     * Always prints exactly two decimals with the default locale's grouping. HALF_UP turns 2.999
     * into "3.00". FLOOR rounds toward negative infinity, so 2.999 becomes "2.99" and -2.991
     * becomes "-3.00".
     */
    public static String formatMoney(double number, boolean isRoundUpped) {
        DecimalFormat fnum = new DecimalFormat();
        fnum.setMaximumFractionDigits(2);
        fnum.setMinimumFractionDigits(2);
        fnum.setGroupingSize(3);
        if (isRoundUpped) {
            fnum.setRoundingMode(RoundingMode.HALF_UP);
        } else {
            fnum.setRoundingMode(RoundingMode.FLOOR);
        }
        return fnum.format(number);
    }

    /**
     * The "0.00" pattern has no grouping and uses DecimalFormat's default HALF_EVEN rounding:
     * 1234.5f gives "1234.50".
     */
    public static String formatTwoDecimals(float number) {
        String result;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        result = decimalFormat.format(number);
        return result;
    }

    /**
     * Divides by 100 in double, then narrows to float before formatting: 1999 gives "19.99".
     */
    public static String formatCents(int number) {
        float totalAmountInOthers = (float) (number / 100.0);
        return formatTwoDecimals(totalAmountInOthers);
    }

    /**
     * Input that fails isDecimal is returned trimmed and unformatted, so "abc" stays "abc". Null
     * or empty input gives "0.00", and "12" gives "12.00".
     */
    public static String formatMoneyString(String number, boolean isRoundUpped) {
        String realValue = number;
        if (!TextUtils.isEmpty(number) && isDecimal(number)) {
            Double doubleValue = Double.parseDouble(number);
            realValue = formatMoney(doubleValue, isRoundUpped);
        }
        return trimOrDefault(realValue, "0.00");
    }

    /**
     * Parses with Double.parseDouble after trimming, so signs and exponents are accepted.
     * Unparsable input prints a stack trace and yields "0.00". The ",##0.00" pattern groups by
     * three: "1234567.5" gives "1,234,567.50".
     */
    public static String formatAmount(String number) {
        String realValue = null;
        if (!TextUtils.isEmpty(number)) {
            try {
                Double doubleValue = Double.parseDouble(number.trim());
                DecimalFormat decimalFormat = new DecimalFormat(",##0.00");
                try {
                    realValue = decimalFormat.format(doubleValue);
                } catch (ArithmeticException e) {
                    e.printStackTrace();
                }
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
            }
        }

        return trimOrDefault(realValue, "0.00");
    }

    /**
     * Math.round on a float returns an int, so 0.123456f becomes 1235 and then 0.1235; magnitudes
     * past about 214748.36 saturate.
     */
    public static float roundToFourDecimals(float floatNumber) {
        float scaledFloat = (float) (Math.round(floatNumber * 10000) / 10000.0);
        return scaledFloat;
    }

    /**
     * Works like roundToFourDecimals on a parsed string, gated by isDecimal, and gives 0 for
     * invalid input.
     */
    public static float parseFloatFourDecimals(String numberString) {
        float scaledFloat = 0.0f;
        if (!TextUtils.isEmpty(numberString) && isDecimal(numberString)) {
            float floatPrice = Float.parseFloat(numberString);
            scaledFloat = (float) (Math.round(floatPrice * 10000) / 10000.0);
        }
        return scaledFloat;
    }

    /**
     * Rounds half up to an int: "2.5" gives 3 and "2.4" gives 2; input that fails isDecimal gives
     * 0.
     */
    public static int parseRoundedInt(String numberString) {
        int final_int = 0;
        if (!TextUtils.isEmpty(numberString) && isDecimal(numberString)) {
            float floatPrice = Float.parseFloat(numberString);
            final_int = (int) Math.round(floatPrice);
        }
        return final_int;
    }

    /**
     * Uses the same int-based rounding with two decimals: 1.236f gives 1.24, and results above
     * about 21474836.47 saturate.
     */
    public static float roundToTwoDecimals(float floatNumber) {
        float scaledFloat = (float) (Math.round(floatNumber * 100) / 100.0);
        return scaledFloat;
    }

    public static String extractDigits(String str) {
        return str.replaceAll("[^0-9]", "");
    }

    public static String extractLetters(String str) {
        return str.replaceAll("[^a-zA-Z]", "");
    }

    public static String extractAlphanumeric(String str) {
        return str.replaceAll("[^a-zA-Z0-9]", "");
    }

    /**
     * Keeps dots as well as digits, so "v1.2.3" gives "1.2.3".
     */
    public static String extractNumeric(String str) {
        return str.replaceAll("[^.0-9]", "");
    }

    /**
     * Slices mInfoString with the start and end offsets of line mLine from the TextView's Layout,
     * so it should be the text the TextView shows. Before layout, getLineCount is 0, so every line
     * gives "". Offsets beyond the string's length also give "".
     */
    public static String getLineText(TextView mInfo, int mLine, String mInfoString) {
        if (mInfo != null && !TextUtils.isEmpty(mInfoString)) {
            if (mLine >= mInfo.getLineCount()) {
                return "";
            }
            Layout mLayout = mInfo.getLayout();
            StringBuilder builder = new StringBuilder();
            builder.append(mInfoString);
            int mLongStringLength = builder.length();
            int mStartLineNumber = mLayout.getLineStart(mLine);
            int mEndLineNumber = mLayout.getLineEnd(mLine);
            if (mStartLineNumber <= mLongStringLength && mEndLineNumber <= mLongStringLength) {
                CharSequence charSequence = builder.subSequence(mStartLineNumber, mEndLineNumber);
                return charSequence.toString();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Keeps start leading and end trailing characters and stars the rest: "13812345678" with 3 and
     * 4 gives "138****5678". A string shorter than start + end comes back unchanged, one of
     * exactly that length gets no stars, and null gives "".
     */
    public static String maskString(String strText, int start, int end) {
        if (strText == null) {
            return "";
        }
        int strLen = strText.length();

        if (strLen < start + end) {
            return strText;
        }

        String strName = strText.substring(0, start);
        String stars = "";


        for (int i = 0; i < strText.length() - (start + end); i++) {
            stars += "*";
        }
        String strXingHao = strName + stars + strText.substring(strText.length() - end, strText.length());
        return strXingHao;
    }
}
