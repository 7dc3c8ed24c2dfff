/*
 * Shows a drop-down popup under an anchor view that names the permission to enable and where in
 * system settings to find it. The PopupWindow and its text views are built on the first showPopup
 * call and kept in fields. Later calls only rewrite the two text lines, and show the window again
 * if it is hidden. The confirm text and dismissPopup both close it, and each dismissal shows a
 * short toast.
 */
package com.lqr.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.R;

import com.lqr.picker.utils.ScreenHelper;

/**
 * 引导授权提示界面
 */
public class PermissionTipsPopup {
    /** 引导第一行 */
    private TextView firstLineText;
    /** 引导第二行 */
    private TextView secondLineText;
    /** 确认 */
    private TextView confirmText;
    /** 引导提示界面 */
    private PopupWindow popupWindow;

    /**
     * 取消引导界面
     */
    public void dismissPopup() {
        // Does nothing before the first showPopup call, while popupWindow is still null, or when
        // the window is already hidden.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 展示引导界面
     *
     * @param context        Context
     * @param v              锚点View
     * @param type           授权类型
     */
    public void showPopup(final Context context, View v, int type) {
        // Built only once, so the context from this first call inflates the layout and also shows
        // the dismiss toast on every later dismissal.
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.permission_tips_popup, null, false);
            // Width -1 is MATCH_PARENT, the height is 200dp converted to pixels, and true makes
            // the window focusable.
            popupWindow = new PopupWindow(contentView, -1, ScreenHelper.dp2px(context, 200), true);
            // A non-null background together with outside-touchable lets a tap outside the popup
            // dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Toast.makeText(context,"我消失了", Toast.LENGTH_SHORT).show();
                }
            });

            // Kept in fields because later calls skip this block and reach the text views only
            // through them.
            firstLineText = contentView.findViewById(R.id.tips_first_line);
            secondLineText = contentView.findViewById(R.id.tips_second_line);
            confirmText = contentView.findViewById(R.id.tips_confirm);
            // Confirm only closes the popup; the dismiss listener above then shows its toast.
            confirmText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissPopup();
                }
            });
        }
        // Any type other than 0 to 3 matches no case and leaves both lines empty.
        String first_info = "";//第一行提示
        String second_info = "";//第二行提示
        // Each case fills the first-line template with the subject and a permission name, and the
        // second-line template with a settings path and the setting to switch on.
        switch (type) {
            case 0:
                first_info = context.getString(R.string.permission_tips_first_line, context.getString(R.string.permission_tips_subject), context.getString(R.string.permission_name_type0));
                second_info = context.getString(R.string.permission_tips_second_line, context.getString(R.string.permission_settings_path), context.getString(R.string.permission_setting_type0));
                break;
            case 1:
                first_info = context.getString(R.string.permission_tips_first_line, context.getString(R.string.permission_tips_subject), context.getString(R.string.permission_name_camera));
                second_info = context.getString(R.string.permission_tips_second_line, context.getString(R.string.permission_settings_path), context.getString(R.string.permission_setting_camera));
                break;
            case 2:
            case 3:
                first_info = context.getString(R.string.permission_tips_first_line, context.getString(R.string.permission_tips_subject), context.getString(R.string.permission_name_media));
                second_info = context.getString(R.string.permission_tips_second_line, context.getString(R.string.permission_settings_path), context.getString(R.string.permission_setting_media));
                // The second check implies the first, so on API 34 and above the second line names
                // the api34 settings path instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    second_info = context.getString(R.string.permission_tips_second_line, context.getString(R.string.permission_settings_path_api34), context.getString(R.string.permission_setting_media));
                }
                // 类型3在未授予相机权限时，同时提示相机权限
                if (type == 3 && context.checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Type 3 without camera granted replaces the media-only text set above: the
                    // first line lists media and camera joined by 、.
                    first_info = context.getString(R.string.permission_tips_first_line, context.getString(R.string.permission_tips_subject), context.getString(R.string.permission_name_media) + "、" + context.getString(R.string.permission_name_camera));
                    second_info = context.getString(R.string.permission_tips_second_line, context.getString(R.string.permission_settings_path), context.getString(R.string.permission_setting_media_camera));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        // On API 34 and above, both settings paths are offered, joined by 或.
                        second_info = context.getString(R.string.permission_tips_second_line, context.getString(R.string.permission_settings_path) + "或" + context.getString(R.string.permission_settings_path_api34), context.getString(R.string.permission_setting_media_camera));
                    }
                }
                break;
        }
        // Reached on every call, so a popup that is already showing has its text updated in place.
        firstLineText.setText(first_info);
        secondLineText.setText(second_info);

        // Skipped when already visible, so the window is never shown twice. Gravity.END aligns it
        // to the anchor's end edge with zero x and y offset.
        if (!popupWindow.isShowing()) {
            //在v的下方任意Gravity，x/y 是相对于v的偏移量
            popupWindow.showAsDropDown(v, 0, 0, Gravity.END);
        }
    }
}
