package com.lqr.emoji;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

/**
 * Text with emoji: emoji characters are sized to a given pixel size (0 keeps the text size).
 */
public class EmojiUtils {
    private EmojiUtils() {
    }

    public static SpannableString parseEmoji(Context context, String text, int emojiSize) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (emojiSize <= 0) {
            return spannable;
        }
        String s = spannable.toString();
        for (int i = 0; i < s.length(); ) {
            int codePoint = s.codePointAt(i);
            int next = i + Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                spannable.setSpan(new AbsoluteSizeSpan(emojiSize), i, next, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i = next;
        }
        return spannable;
    }

    public static void showEmojiText(Context context, TextView textView, String text, int emojiSize) {
        textView.setText(parseEmoji(context, text, emojiSize));
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F300 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x1F1E6 && codePoint <= 0x1F1FF);
    }
}
