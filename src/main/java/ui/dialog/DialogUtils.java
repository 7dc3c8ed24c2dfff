/*
 * Builds a dialog from the common dialog layout, fills it, shows it and returns it so the caller
 * can dismiss it later. The title and content always come from the arguments. The button labels
 * replace the layout text only when they are non-empty, and listed keywords in the content are
 * highlighted in a color. Either button dismisses the dialog and then calls the listener, passing
 * button index 0 for the left button and 1 for the right.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lqr.picker.utils.StringHelper;

import res.R;

/**
 * 自定义对话框
 */
public class DialogUtils {
    /**
     * The dialog is dismissed before the listener runs, so the listener always sees it closed.
     * With a null listener, the click only closes the dialog. The click position is always 0 and
     * the value is always null.
     */
    private static void onFirstButtonClick(Dialog dialog, OnDialogButtonListener listener, View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(v, 0, 0, null);
        }
    }

    /**
     * Same as the left button, but it reports button index 1.
     */
    private static void onSecondButtonClick(Dialog dialog, OnDialogButtonListener listener, View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(v, 1, 0, null);
        }
    }

    public static Dialog showDialog(final Context activity, boolean fullWidth, boolean isBottom, boolean outCancel, final String title, float contentTextSize, String content,
                                    final String leftText, final String rightText, int gravity, String[] boldStrArray ,
                                    int bStArrayColor, final OnDialogButtonListener listener) {
        Dialog dialog = new Dialog(activity, R.style.common_dialog);
        dialog.setContentView(R.layout.dialog_common);
        // With false, the back key cannot cancel the dialog, so it closes only through a button or
        // through dismiss on the returned object.
        dialog.setCancelable(outCancel);
        // isBottom takes effect only inside this branch, so a bottom placement needs fullWidth to
        // be true as well.
        if (fullWidth) {
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            p.width = LinearLayout.LayoutParams.MATCH_PARENT;
            if (isBottom) {
                p.gravity = Gravity.BOTTOM;
            }
            dialogWindow.setAttributes(p);
        }
        TextView titleTv, contentTv, leftTv, rightTv;
        titleTv = (TextView) dialog.findViewById(R.id.dialog_title);
        contentTv = (TextView) dialog.findViewById(R.id.dialog_content);
        leftTv = (TextView) dialog.findViewById(R.id.dialog_left);
        rightTv = (TextView) dialog.findViewById(R.id.dialog_right);

        contentTv.setGravity(gravity);
        titleTv.setText(title);
        // A size of 0 or below keeps the size set by the layout. Otherwise TextView applies the
        // value in sp.
        if (contentTextSize > 0) {
            contentTv.setTextSize(contentTextSize);
        }
        SpannableString spSt = null;
        // A color of 0 is read as "use the default highlight color", so a color value of 0 itself
        // can never be chosen for the keywords.
        if (boldStrArray != null && boldStrArray.length > 0) {
            // 默认高亮颜色
            bStArrayColor = bStArrayColor == 0 ? ContextCompat.getColor(activity, R.color.dialog_highlight) : bStArrayColor;
            spSt = StringHelper.colorBoldKeywords(bStArrayColor, content, boldStrArray);
        }
        // Plain content is shown when no keywords were given or when the helper returned null.
        if (spSt == null) {
            contentTv.setText(content);
        } else {
            contentTv.setText(spSt);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightTv.setText(rightText);
        }
        if (!TextUtils.isEmpty(leftText)) {
            leftTv.setText(leftText);
        }

        leftTv.setOnClickListener(v -> onFirstButtonClick(dialog,listener,v));

        rightTv.setOnClickListener(v -> onSecondButtonClick(dialog,listener,v));
        // The dialog is already visible when it is returned.
        dialog.show();
        return dialog;
    }
}
