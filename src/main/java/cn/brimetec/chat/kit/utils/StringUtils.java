/*
 * String and text helpers for the chat UI. Span builders bold, color or make clickable every
 * literal occurrence of given substrings. Regex validators cover usernames, accounts, e-mail, URLs
 * and phone numbers, and extractors collect URLs and phone numbers from free text. Number helpers
 * parse, round and format amounts and rates. setClickableText wraps its text in a SpannableString
 * and passes it to setClickableLinks, and formatThousands relies on trimOrDefault for its
 * fallback.
 */
package cn.brimetec.chat.kit.utils;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.brimetec.chat.kit.widget.LinkTouchMovementMethod;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    // 高亮
    public static SpannableString highlightBold(String source, String... highlights) {
        // Each key is compiled with Pattern.LITERAL, so regex characters in it match themselves.
        // Every non-overlapping occurrence gets its own bold span, and spans from different keys
        // may overlap.
        SpannableStringBuilder builder = new SpannableStringBuilder(source);
        for (String key : highlights) {
            Matcher matcher = Pattern.compile(key, Pattern.LITERAL).matcher(builder);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return SpannableString.valueOf(builder);
    }

    /**
     * buttonType is 99 for a tap and 100 for a long press. position is the index of the matched
     * string in links, and link is that string.
     */
    public interface LinkClickListener {
        void onLinkClick(View view, int buttonType, int position, String link);
    }

    // 可点击的地方
    public static void setClickableLinks(TextView textView, int highLightTextColor, SpannableString spannableString, final String[] links, final LinkClickListener listener) {
        // For each link string, every literal occurrence gets three spans: a ClickableLinkSpan
        // that reports to listener, an UnderlineSpan overridden to paint in the paint's link color
        // with no underline or shadow, and a ForegroundColorSpan with highLightTextColor.
        for (int i = 0; i < links.length; i++) {
            final int index = i;
            final String href = links[i];
            final Pattern HREF_PATTERN = Pattern.compile(href, Pattern.LITERAL);
            Matcher m = HREF_PATTERN.matcher(spannableString);
            while (m.find()) {
                int start = m.start();
                int end = m.end();

                LinkTouchMovementMethod.ClickableLinkSpan clickableSpan = new LinkTouchMovementMethod.ClickableLinkSpan() {
                    @Override
                    public void onLongClick(View widget) {
                        listener.onLinkClick(widget, 100, index, href);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        listener.onLinkClick(widget, 99, index, href);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                    }
                };
                UnderlineSpan underlineSpan = new UnderlineSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                };

                //设置点击事件
                spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //使用链接颜色并去掉下划线
                spannableString.setSpan(underlineSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                //设置高亮颜色
                spannableString.setSpan(new ForegroundColorSpan(highLightTextColor), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setMovementMethod(LinkTouchMovementMethod.getInstance());//加载点击事件，不然点击无响应
        textView.setText(spannableString);//把带span的spannableString设置给textview
    }

    public static void setClickableText(TextView textView, int highLightTextColor, String originalText, final String[] links, LinkClickListener listener) {
        // The builder is copied into a SpannableString so that setClickableLinks gets a spannable
        // it can attach spans to.
        SpannableStringBuilder builder = new SpannableStringBuilder(originalText);
        SpannableString spannableString = SpannableString.valueOf(builder);
        setClickableLinks(textView, highLightTextColor, spannableString, links, listener);
    }

    // 高亮
    public static SpannableString highlightColor(int color, String source, String... highlights) {
        SpannableStringBuilder builder = new SpannableStringBuilder(source);
        for (String key : highlights) {
            // Same literal matching as highlightBold, but each hit gets a ForegroundColorSpan of
            // the given color.
            Matcher matcher = Pattern.compile(key, Pattern.LITERAL).matcher(builder);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return SpannableString.valueOf(builder);
    }

    //是否相等（可判空）
    public static boolean isEqualNullable(String s1, String s2) {
        // Two nulls count as equal, and one null never equals a non-null value.
        if (s1 == null && s2 == null) return true;
        return s1 != null && s1.equals(s2);
    }

    /**
     * 检查符合email规则
     */
    public static boolean isEmail(String string) {
        String regEx1 = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p;
        Matcher m;
        p = Pattern.compile(regEx1);
        m = p.matcher(string);
        return m.matches();
    }

    /**
     * 判断是否是数字或字母组合
     *
     * @param str  str
     * @return  结果一个布尔值
     */
    public static boolean isLettersOrDigits(String str) {
        // The "+" means the empty string returns false, and any non-ASCII character makes the
        // check fail.
        return str.matches("[a-zA-Z0-9]+");
    }

    /**
     * 匹配是否为数字
     *
     * @param str  str
     * @return  true or false
     */
    public static boolean isDigits(String str) {
        return str.matches("[0-9]+");
    }

    /**
     * 匹配是否包含字母
     */
    public static boolean containsLetter(String str) {
        return str.matches(".*[a-zA-Z].*");
    }

    /**
     * 判断是不是一个合法的用户名
     * 字母开头，6-20位字母、数字、下划线、短横线组成
     *
     * @param str  str
     * @return  result
     */

    public static boolean isValidUsername(String str) {
        // matches() needs the whole string to be one ASCII letter followed by 5-19 letters,
        // digits, underscores or hyphens, for a total length of 6-20. "a12345" passes, while
        // "a1234" and "1abcde" fail.
        Pattern pattern = Pattern.compile("[a-zA-Z][a-zA-Z\\d_-]{5,19}");
        return pattern.matcher(str).matches();
    }

    /**
     * 判断是否只由数字和小数点组成
     */
    public static boolean isDecimal(String str) {
        // Checks only the character set, so "1.2.3" and "." also return true.
        return str.matches("[.0-9]+");
    }

    /**
     * 正则校验手机号
     */
    public boolean isValidMobile(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            String regex = "1[3-9]\\d{9}";
            return phoneNumber.matches(regex);
        }
        return false;
    }

    /**
     * 判断字符串是否为空或trim后是否为""
     */
    public static String trimOrEmpty(String str) {
        return trimOrDefault(str, "");
    }

    /**
     * 判断字符串是否为空或trim后是否为""，不是则返回trim后的字符串
     */
    public static String trimOrDefault(String str, String defaultStr) {
        // The emptiness check comes before trimming, so "   " trims to "" and returns "" rather
        // than defaultStr.
        if (!TextUtils.isEmpty(str)) {
            return str.trim();
        }
        return defaultStr;
    }

    /**
     * 保留最多2位小数并按3位分组格式化
     *
     * @param receiveAmount 金额
     * @param isRoundHalfUp true为四舍五入，false为向下舍入
     */
    public static String formatDecimal(double receiveAmount, boolean isRoundHalfUp) {
        // A default DecimalFormat follows the default locale's pattern and symbols, and here keeps
        // at most 2 fraction digits. With comma grouping, FLOOR turns 1234.567 into "1,234.56" and
        // HALF_UP gives "1,234.57". FLOOR also moves negatives down, so -1.234 becomes "-1.24".
        // Trailing zeros are dropped, so 5.0 prints "5".
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setGroupingSize(3);
        if (isRoundHalfUp) decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        else decimalFormat.setRoundingMode(RoundingMode.FLOOR);

        String format = decimalFormat.format(receiveAmount);
        return format;

    }

    /**
     * 获取TextView中指定行的文本
     *
     * @param textView 显示文本的TextView
     * @param line     行索引
     * @param text     TextView中的文本
     */
    public static String getLineText(TextView textView, int line, String text) {
        // Returns "" for a null view, empty text, or a line index at or past getLineCount. The
        // layout's offsets are applied to the text argument, so text that differs from what the
        // view shows yields a different substring.
        if (textView != null && !TextUtils.isEmpty(text)) {
            if (line >= textView.getLineCount()) {
                return "";
            }
            Layout layout = textView.getLayout();
            StringBuilder builder = new StringBuilder(text);
            int length = builder.length();
            int lineStart = layout.getLineStart(line);
            int lineEnd = layout.getLineEnd(line);
            if (lineStart <= length && lineEnd <= length) {
                return builder.subSequence(lineStart, lineEnd).toString();
            }
        }
        return "";
    }

    /**
     * Keeps firstLength leading and lastLength trailing characters and replaces each character
     * between them with '*'. E.g. "13812345678" with 3 and 4 gives "138****5678". A source shorter
     * than firstLength + lastLength comes back unchanged, and null gives "".
     */
    public static String maskString(String source, int firstLength, int lastLength) {

        if (source == null) return "";

        String masks = "";

        int sourceLength = source.length();

        int targetLength = firstLength + lastLength;

        if (sourceLength < targetLength) return source;

        for (int i = 0; i < source.length() - targetLength; i++) {
            masks += "*";
        }
        return source.substring(0, firstLength) + masks + source.substring(source.length() - lastLength, source.length());

    }

    public static String digitsOnly(String str) {
        // Removes every character outside the ASCII digits, e.g. "a1-2b3" becomes "123". The next
        // three methods work the same way with their own character sets.
        return str.replaceAll("[^0-9]", "");
    }

    public static String lettersOnly(String str) {
        return str.replaceAll("[^a-zA-Z]", "");
    }

    public static String alphanumericOnly(String str) {
        return str.replaceAll("[^a-zA-Z0-9]", "");
    }

    public static String decimalOnly(String str) {
        return str.replaceAll("[^.0-9]", "");
    }

    public static float parseFloatScaled(String str, int scale) {
        // Only plain unsigned decimals such as "12", "12.", "12.5" or ".5" are parsed. Anything
        // else, including signs or exponents, returns 0. The value is multiplied by scale and
        // rounded to 2 decimals, e.g. "0.125" with scale 10 gives 1.25.
        if (TextUtils.isEmpty(str) || !str.matches("\\d+\\.?\\d*|\\.\\d+")) return 0;
        float number = Float.parseFloat(str) * scale;
        double result = (double) Math.round(number * 100) / 100;
        return (float) result;
    }

    public static float parseFloat(String str) {
        // Same input check as parseFloatScaled, rounded to 2 decimals, e.g. "3.14159" gives 3.14.
        if (TextUtils.isEmpty(str) || !str.matches("\\d+\\.?\\d*|\\.\\d+")) return 0;
        float number = Float.parseFloat(str);
        double result = (double) Math.round(number * 100) / 100;
        return (float) result;
    }

    public static String formatTwoDecimals(float amount) {
        // Always prints exactly two decimals with no grouping, e.g. 3.1f prints "3.10".
        return new DecimalFormat("0.00").format(amount);
    }

    public static float parseRate(String str) {
        if (TextUtils.isEmpty(str) || !str.matches("\\d+\\.?\\d*|\\.\\d+")) return 0;
        float number = Float.parseFloat(str);
        // Same input check, but rounds to 4 decimals, e.g. "0.123456" gives 0.1235.
        double result = (double) Math.round(number * 10000) / 10000;
        return (float) result;
    }

    public static float roundRate(float number) {
        double result = (double) Math.round(number * 10000) / 10000;
        return (float) result;
    }

    public static float roundAmount(float number) {
        double result = (double) Math.round(number * 100) / 100;
        return (float) result;
    }

    public static String formatCents(int amountInCents) {
        // Dividing by 100.0 keeps the fractional cents, so 12345 prints "123.45" and 5 prints
        // "0.05".
        float result = (float) (amountInCents / 100.0);
        String haveDot = formatTwoDecimals(result);
        return haveDot;
    }

    public static String formatGroupedNumber(double amountInDollor) {
        // "%,f" prints six fraction digits with locale grouping, and cutting the last four leaves
        // two digits with no further rounding. E.g. 1234.5 gives "1,234.50", and 1.239999 gives
        // "1.23".
        String amount = String.format("%,f", amountInDollor);
        return amount.substring(0,amount.length() - 4);
    }

    public static String formatThousands(String amount) {
        String doubleStr = null;
        if (!TextUtils.isEmpty(amount)) {
            try {
                // The input is trimmed before parsing. On any parse failure doubleStr stays null,
                // so the result falls back to "0.00". E.g. " 1234.5 " gives "1,234.50".
                double parsedDouble = Double.parseDouble(amount.trim());
                try {
                    doubleStr = new DecimalFormat(",##0.00").format(parsedDouble);
                } catch (ArithmeticException e) {
                    e.printStackTrace();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return trimOrDefault(doubleStr, "0.00");
    }
    public static boolean isAccount(String account) {
        // Empty input returns false. A string containing "@" must pass the stricter e-mail
        // pattern. Any other string passes if it is 6-20 digits not starting with 0, an 11-digit
        // number starting with 1 then 3-9, or 6-20 characters that start with a letter followed by
        // letters, digits, hyphens or underscores.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(account))
            return false;
        boolean result = false;

        if(account.contains("@")){
            // 匹配邮箱
            Pattern emailPattern = Pattern.compile("^([a-z0-9A-Z]+[-|.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
            result = emailPattern.matcher(account).matches();
        }else if(account.matches("[1-9]\\d{5,19}") // 6-20位数字
                || account.matches("1[3-9]\\d{9}") // 手机号
                || account.matches("[a-zA-Z][-_a-zA-Z0-9]{5,19}")){ // 字母开头的账号
            result = true;
        }
        return result;
    }

    /**
     * 匹配网址
     */
    public static boolean isUrl(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return false;
        }

        String regEx = "((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+(\\.([a-zA-Z]{2,4}))*(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&|*+?:_/=<>,]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&|*+?:_/=<>,]*)?)";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(urlString);

        return matcher.matches();
    }

    /**
     * 查找一段文本中所有的网址
     *
     * @param text original text
     */
    public static List<String> extractUrls(String text) {
        List<String> urls = new ArrayList<>();
        if (TextUtils.isEmpty(text)) return urls;

        String regEx = "((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+(\\.([a-zA-Z]{2,4}))*(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&|*+?:_/=<>,]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&|*+?:_/=<>,]*)?)";

        // Uses find() with the same pattern as isUrl, so each address inside the text is collected
        // in order of appearance.
        Pattern p = Pattern.compile(regEx);
        Matcher matcher = p.matcher(text);

        while (matcher.find()) {
            urls.add(matcher.group());
        }
        return urls;
    }

    /**
     * 判断是否为以1开头的11位号码
     *
     * @param inputStr 输入的字符串
     * @return 是否匹配
     */
    public static boolean isMobileNumber(String inputStr) {
        // Checks only the length and the leading character, not that the rest are digits.
        return inputStr != null && inputStr.length() == 11 && inputStr.startsWith("1");
    }

    public static boolean isPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        String regex = null;
        // Whether the string contains "-" or "+" decides which set of formats is tried, and the
        // whole string must match one of them. E.g. "010-12345678" matches the area-code form, and
        // "13812345678" matches the plain mobile form.
        if (phone.contains("-")) {
            regex = "\\d{3}-\\d{3}-\\d{4}"
                    + "|\\d{2,3}-\\d{7,8}"
                    + "|\\d{4}-[1-9]\\d{4}";
        } else if (phone.contains("+")) {
            regex = "\\+[1-9]\\d{2,4}1[3-9]\\d{9}"
                    + "|\\+[1-9]\\d{2,4}[1-9]\\d{6,7}";
        } else {
            regex = "1[3-9]\\d{9}"// 手机号
                    + "|[1-9]\\d{6,7}"// 7-8位号码
                    + "|[1-9]\\d{4}";// 5位号码
        }
        return phone.matches(regex);
    }

    /**
     * 获取字符串中的电话号码
     *
     * @param text 含有电话号码的字符串
     */
    public static List<String> extractPhoneNumbers(String text) {
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return result;
        }
        String regex = "";
        Pattern p;
        Matcher matcher;

        // Each pattern runs as its own find() pass and appends every hit, so results are grouped
        // by pattern rather than by position, and the passes overlap. E.g. the text "13812345678"
        // yields "13812345678", then "13812345" from the 7-8 digit pass, then "13812" and "34567"
        // from the 5-digit pass.
        if (text.contains("-")) {

            // 3-3-4格式
            regex = "\\d{3}-\\d{3}-\\d{4}";
            p = Pattern.compile(regex);
            matcher = p.matcher(text);

            while (matcher.find()) {
                result.add(matcher.group());
            }

            // 区号-号码
            regex = "\\d{2,3}-\\d{7,8}";
            p = Pattern.compile(regex);
            matcher = p.matcher(text);

            while (matcher.find()) {
                result.add(matcher.group());
            }

            // 4-5格式
            regex = "\\d{4}-[1-9]\\d{4}";
            p = Pattern.compile(regex);
            matcher = p.matcher(text);

            while (matcher.find()) {
                result.add(matcher.group());
            }

        }

        // The country-code patterns run only when the text contains "+". The mobile, 7-8 digit and
        // 5-digit passes below run for any non-empty text.
        if (text.contains("+")) {

            // +国家码 手机号
            regex = "\\+[1-9]\\d{2,4}1[3-9]\\d{9}";
            p = Pattern.compile(regex);
            matcher = p.matcher(text);

            while (matcher.find()) {
                result.add(matcher.group());
            }

            // +国家码 7-8位号码
            regex = "\\+[1-9]\\d{2,4}[1-9]\\d{6,7}";
            p = Pattern.compile(regex);
            matcher = p.matcher(text);

            while (matcher.find()) {
                result.add(matcher.group());
            }
        }

        // 手机号
        regex = "1[3-9]\\d{9}";
        p = Pattern.compile(regex);
        matcher = p.matcher(text);

        while (matcher.find()) {
            result.add(matcher.group());
        }

        // 7-8位号码
        regex = "[1-9]\\d{6,7}";
        p = Pattern.compile(regex);
        matcher = p.matcher(text);

        while (matcher.find()) {
            result.add(matcher.group());
        }

        // 5位号码
        regex = "[1-9]\\d{4}";
        p = Pattern.compile(regex);
        matcher = p.matcher(text);

        while (matcher.find()) {
            result.add(matcher.group());
        }

        return result;
    }

    public static boolean isNumericId(String str) {
        // 5-11位纯数字
        if (!TextUtils.isEmpty(str)) {
            // Requires 5-11 ASCII digits, so "12345" passes and "1234" does not.
            return str.matches("[0-9]{5,11}");
        }
        return false;
    }

    /**
     * 判断是否为 yyyy-MM-dd 格式的日期
     */
    public static boolean isDateFormat(String str) {
        // Checks only where the digits and hyphens sit, not whether the month or day is in range.
        return str.matches("[0-9]{4}-[0-9]{2}-[0-9]{2}");
    }

    /**
     * 判断是否以 http://、https:// 或 ftp:// 开头
     */
    public static boolean hasUrlScheme(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return str.startsWith("http://") || str.startsWith("https://") || str.startsWith("ftp://");
    }

    public static boolean isChineseChar(String str) {
        // Matches exactly one character in the range U+4E00 to U+9FA5, so any longer string
        // returns false.
        return str.matches("[\\u4E00-\\u9FA5]");
    }

    public static boolean isLetters(String str) {
        return str.matches("[a-zA-Z]+");
    }

}
