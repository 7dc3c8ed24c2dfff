/*
 * Restricts what an EditText accepts in two ways. The limit, clear and remove methods take the
 * just-changed text as s and rewrite or clear the field afterwards. The set…Filter methods install
 * InputFilter arrays that reject an insertion before it lands. Each custom filter scans the
 * inserted range and returns "" to drop the whole insertion if any character fails, or null to
 * keep it unchanged. A LengthFilter is appended only when maxLength is non-null, and the character
 * predicates at the end feed the Chinese-only and safe-character filters.
 */
package cn.brimetec.chat.kit.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

/**
 * @desc EditText输入过滤正则工具类
 */
public class InputFilterUtils {

    /**
     * 限制浮点型数字的小数位数
     *
     * @param editText      输入框 PS 无大小限制
     * @param maxFloatBits  浮点型位数
     */
    public static void limitDecimalInput(EditText editText, CharSequence s, int maxFloatBits) {
        // Empty text is left alone. Below, each step edits modify, and the flag named valid
        // records that some step changed it.
        if (s.length() < 1) {
            return;
        }
        CharSequence modify = "";
        // 0、规范化 s 相应边缘删除空格
        modify = s.toString().trim();
        // 1、无法成为合法金额，确保没有非法符号直接清空
        boolean valid = false;
        // Anything StringUtils.isDecimal rejects is cleared entirely rather than repaired.
        if (!StringUtils.isDecimal(modify.toString())) {
            valid = true;
            modify = "";
        }
        // 2、有"."号删除后面粘连的多个"."
        if (modify.toString().contains(".")) {
            // A second dot is taken to be the newest character and the last character is dropped,
            // so "1.2." becomes "1.2"; this removes the final character wherever the extra dot
            // sits.
            if (modify.toString().lastIndexOf(".") != modify.toString().indexOf(".")) {
                valid = true;
                modify = modify.toString().subSequence(0, modify.length() - 1);
            }
            // 3、浮点数删除多余位数
            if ((modify.length() - 1 - modify.toString().indexOf(".")) > maxFloatBits) {
                // Extra decimals are cut off. With maxFloatBits 2, "3.14159" has 5 digits after
                // the dot at index 1, so it becomes subSequence(0, 4) = "3.14".
                valid = true;
                modify = modify.toString().subSequence(0, modify.toString().indexOf(".") + maxFloatBits + 1);
            }
            // 4、小数点情况
            if (modify.length() > 0 && modify.toString().startsWith(".")) {
                // A leading dot gets a zero in front, so ".5" becomes "0.5".
                valid = true;
                modify = "0" + modify;
            }
        }
        // 5、去除第一位的0，"0."不作变更
        if (modify.length() > 1 && modify.toString().startsWith("0")
                && !modify.toString().substring(1, 2).equals(".")) {
            // One leading zero is dropped unless a dot follows it: "05" becomes "5", "0.5" stays,
            // and "005" loses only one zero in this call.
            valid = true;
            modify = modify.toString().substring(1, modify.length());
        }
        // 6、重新赋值
        if (valid) {
            // setText runs only when a step changed the text, so an unchanged value keeps its
            // cursor; after a rewrite the cursor moves to the end.
            editText.setText(modify);
            // 保持光标末尾
            editText.setSelection(editText.length());
        }
    }

    /**
     * 内容不是纯数字时清空输入框
     *
     * @param editText 输入框 PS 无大小限制
     */
    public static void clearInvalidNumber(EditText editText, CharSequence s) {
        if (s.length() < 1) {
            return;
        }
        // 去除边缘空格后不合法则直接清空
        if (!StringUtils.isDigits(s.toString().trim())) {
            // Any invalid character clears the whole field rather than just the bad character.
            editText.setText("");
        }
    }

    /**
     * 第一位开始连续输入0,自动去除第一位 0，不算做整数金额
     *
     * @param editText 输入框 PS 无大小限制
     */
    public static void removeLeadingZero(EditText editText, CharSequence s) {
        if (s.length() < 1) {
            return;
        }
        CharSequence modify = "";
        // 0、规范化 s 相应边缘删除空格
        modify = s.toString().trim();
        // 1、无法成为合法金额，确保没有非法符号直接清空
        boolean valid = false;
        // Non-digit content is cleared first, then a single leading zero is removed, so "0123"
        // becomes "123" while "0" alone stays.
        if (!StringUtils.isDigits(modify.toString())) {
            valid = true;
            modify = "";
        }
        // 2、去除第一位的0
        if (modify.length() > 1 && modify.toString().startsWith("0")) {
            valid = true;
            modify = modify.subSequence(1, modify.length());
        }
        // 3、重新赋值
        if (valid) {
            editText.setText(modify);
            // 保持光标末尾
            editText.setSelection(editText.length());
        }
    }

    /**
     * 内容不是字母或数字时清空输入框
     *
     * @param editText 输入框 PS 无大小限制
     */
    public static void clearInvalidText(EditText editText, CharSequence s) {
        if (s.length() < 1) {
            return;
        }
        // 去除边缘空格后不合法则直接清空
        if (!StringUtils.isLettersOrDigits(s.toString().trim())) {
            // Any content that StringUtils.isLettersOrDigits rejects empties the field.
            editText.setText("");
        }
    }

    /**
     * 只能输入中文
     */
    public static void setChineseOnlyFilter(EditText editText, Integer maxLength) {
        // Pasting "ab中" inserts nothing, because one failing character drops the whole inserted
        // range.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (!isCjkIdeograph(c)) {
                        return "";
                    }
                }
                return null;
            }
        };
        // setFilters replaces the whole filter array, so earlier filters, including a length limit
        // set in layout XML, are discarded; the length limit returns only when maxLength is given.
        if (maxLength == null) {
            editText.setFilters(new InputFilter[]{inputFilter});
        } else {
            editText.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(maxLength)});
        }
    }

    /**
     * 只能输入数字
     */
    public static void setNumericFilter(EditText editText, Integer maxLength) {
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    String text = "" + c;
                    // Each character is tested on its own, as a one-character string.
                    if (!StringUtils.isDigits(text)) {
                        return "";
                    }
                }
                return null;
            }
        };
        if (maxLength == null) {
            editText.setFilters(new InputFilter[]{inputFilter});
        } else {
            editText.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(maxLength)});
        }
    }

    /**
     * 只能输入数字和小数点
     */
    public static void setDecimalFilter(EditText editText, Integer maxLength) {
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    String text = "" + c;
                    // Characters are judged one at a time, so rules about the whole number, such
                    // as how many dots it has, are not checked here.
                    if (!StringUtils.isDecimal(text)) {
                        return "";
                    }
                }
                return null;
            }
        };
        if (maxLength == null) {
            editText.setFilters(new InputFilter[]{inputFilter});
        } else {
            editText.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(maxLength)});
        }
    }

    /**
     * 设置keyListener，限制可输入的字符
     *
     * @param editText 输入框
     * @param text     仅仅允许输入的字符列表
     */
    public static void setDigitsKeyListener(EditText editText, String text) {
        // Only characters listed in text are accepted, and the field's previous key listener is
        // replaced.
        editText.setKeyListener(DigitsKeyListener.getInstance(text));
    }

    /**
     * 逐字符按 StringUtils.isChineseChar 过滤输入
     *
     * @param editText 输入框
     */
    public static void setCustomCharFilter(EditText editText, Integer maxLength) {
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    String text = "" + c;
                    // Uses StringUtils.isChineseChar per character, unlike setChineseOnlyFilter,
                    // which uses isCjkIdeograph.
                    if (!StringUtils.isChineseChar(text)) {
                        return "";
                    }
                }
                return null;
            }
        };
        if (maxLength == null) {
            editText.setFilters(new InputFilter[]{inputFilter});
        } else {
            editText.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(maxLength)});
        }
    }

    /**
     * 长度限制
     *
     * @param editText  输入框
     * @param maxLength 最大长度
     */
    public static void setMaxLength(EditText editText, int maxLength) {
        // Replaces all existing filters with just the length limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * 只允许输入字母和数字
     *
     * @param editText  输入框
     * @param maxLength 最大长度
     */
    public static void setLetterFilter(EditText editText, Integer maxLength) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    String text = "" + c;
                    if (!StringUtils.isLettersOrDigits(text)) {
                        return "";
                    }
                }
                return null;
            }
        };
        if (maxLength == null) {
            editText.setFilters(new InputFilter[]{filter});
        } else {
            editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(maxLength)});
        }
    }

    /**
     * 安全标点符号或中文或英文
     *
     * @param editText  输入框
     * @param maxLength 最大长度
     */
    public static void setSafeCharFilter(EditText editText, Integer maxLength) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    // A character passes if any one of the five predicates accepts it, so '中',
                    // 'a', '，' and '@' pass, while a newline or a surrogate half of an emoji is
                    // rejected.
                    if (!isCjkIdeograph(source.charAt(i)) && !isCjkPunctuationBlock(source.charAt(i)) &&
                            !Character.isLetterOrDigit(source.charAt(i)) &&
                            !isChinesePunctuation(source.charAt(i)) && !isAnySymbolOrPunctuation(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
        if (maxLength == null) {
            editText.setFilters(new InputFilter[]{filter});
        } else {
            editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(maxLength)});
        }
    }

    // 以下是鉴定中文符号的方法
    private static boolean isCjkIdeograph(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_C
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_D
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks whole blocks, so it accepts any character in these five blocks, which is broader than
     * the code-point lists below.
     */
    private static boolean isCjkPunctuationBlock(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS
                || block == Character.UnicodeBlock.VERTICAL_FORMS;
    }

    static boolean isCjkPunctuationMark(char c) {
        // Together with isCjkSymbol and the U+3000 test in isAnySymbolOrPunctuation, these ranges
        // cover the whole block from U+3000 to U+303F.
        return '\u3001' <= c && c <= '\u3003' || '\u301d' <= c && c <= '\u301f';
    }

    static boolean isCjkSymbol(char c) {
        return '\u3004' <= c && c <= '\u301c' || '\u3020' <= c && c <= '\u303f';
    }

    static boolean isBasicPunctuation(char c) {
        // Together with isAsciiSymbol this covers all 32 ASCII punctuation characters: these 8
        // here and the other 24 there.
        return '!' <= c && c <= '"' || c == '\'' || c == ',' || c == '.' || c == ':' || c == ';' || c == '?';
    }

    static boolean isAsciiSymbol(char c) {
        return c == '@' || c == '-' || c == '/' || '#' <= c && c <= '&' || '(' <= c && c <= '+'
                || '<' <= c && c <= '>' || '[' <= c && c <= '`' || '{' <= c && c <= '~';
    }

    static boolean isChinesePunctuation(char c) {
        // Adds the U+2018–U+201F range and selected fullwidth characters, such as U+FF0C and
        // U+FF1F, to the ASCII and CJK marks.
        return isCjkPunctuationMark(c) || isBasicPunctuation(c) || '\u2018' <= c && c <= '\u201f'
                || c == '\uff01' || c == '\uff02' || c == '\uff07'
                || c == '\uff0c' || c == '\uff1a' || c == '\uff1b' || c == '\uff1f' || c == '\uff61'
                || c == '\uff0e' || c == '\uff65';
    }

    static boolean isAnySymbolOrPunctuation(char c) {
        // Also accepts both ' ' and U+3000, so spaces pass the safe-character filter.
        return isCjkSymbol(c) || isAsciiSymbol(c) || '\u2010' <= c && c <= '\u2017' || '\u2020' <= c && c <= '\u2027'
                || '\u2b00' <= c && c <= '\u2bff' || '\uff03' <= c && c <= '\uff06'
                || '\uff08' <= c && c <= '\uff0b' || c == '\uff0d' || c == '\uff0f'
                || '\uff1c' <= c && c <= '\uff1e' || c == '\uff20' || c == '\uff65'
                || '\uff3b' <= c && c <= '\uff40' || '\uff5b' <= c && c <= '\uff60' || c == '\uff62'
                || c == '\uff63' || c == ' ' || c == '\u3000';
    }

    // 判断文本是否有要去除的文字，有则True
    public boolean hasRemovableChars(String text) {
        // An instance method, unlike the others. It returns true when replaceAll shortens the
        // text, meaning something matched and was removed.
        String filtered = text.replaceAll("", "");
        return (text.length() != filtered.length());
    }
}
