package cn.brimetec.chat.kit.utils;

import android.icu.text.Transliterator;
import android.text.TextUtils;

/**
 * Chinese text in pinyin without tones or spaces (used to sort names and file them under an
 * index letter), e.g. "张三" gives "zhangsan". Latin letters and digits pass through unchanged.
 */
public final class PinyinUtils {

    private static Transliterator transliterator;

    private PinyinUtils() {
    }

    public static synchronized String toPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text).replace(" ", "");
    }
}
