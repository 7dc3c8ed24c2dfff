/*
 * Builds and shows the app's Android dialogs: bottom sheets with option rows, list pickers,
 * notices with highlighted or clickable text, an input box, an image prompt and a relation picker.
 * Each public method sets a layout on a Dialog with the CommonDialog style, sizes its window,
 * fills views from its arguments, wires clicks and calls show() itself. Button clicks go through
 * small private helpers that dismiss the dialog first and then, if the listener is non-null,
 * report which control was hit as an integer code, mostly 0 for the left or cancel control and 1
 * and up for the others. Two methods also return the shown Dialog so callers can close it later.
 */
package cn.brimetec.chat.kit.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ClickListeners;
import cn.brimetec.chat.kit.AdapterListeners;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseRecyclerAdapter;
import cn.brimetec.chat.kit.bean.GeneralEntity;
import cn.brimetec.chat.kit.contact.emergency.SingleChoiceAdapter;
import cn.brimetec.chat.kit.other.adapter.GeneralAdapter;
import cn.brimetec.chat.kit.widget.popview.PopMenuAdapter;
import cn.brimetec.chat.kit.widget.popview.PopMenuItem;
import cn.brimetec.chat.kit.widget.softkeyboard.KeyboardUtils;
import model.RelationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗工具类
 */
public class DialogHelper {


    /***
     *
     * @param canceledOnTouchOutside 能否取消
     * @param title 标题
     * @param tv1 选项1
     * @param tv2 选项2
     * @param tv3 选项3
     * @param tv4 选项4
     * @param s1 选项1是否被选中
     * @param s2 选项2是否被选中
     * @param s3 选项3是否被选中
     * @param s4 选项4是否被选中
     * @param okClickListener 点击接口监听
     */
    public static void showFourOptionDialog(Context context, boolean canceledOnTouchOutside, String title, String tv1, String tv2, String tv3,
                                      String tv4, boolean s1, boolean s2, boolean s3, boolean s4, AdapterListeners.OnItemClickListener<String> okClickListener) {
        // This bottom-sheet setup is shared by most methods here: the window is full width, as
        // tall as its content, pinned to the bottom and given the slide animation. The attributes
        // only take effect once they are written back with setAttributes.
        Dialog dialog = new Dialog(context, R.style.CommonDialog);
        dialog.setContentView(R.layout.dialog_four_options);
        // The flag goes to setCancelable, so passing false also stops the Back key from closing
        // the dialog, not only outside touches.
        dialog.setCancelable(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.BottomDialogAnimation);
        TextView textViewTitle = dialog.findViewById(R.id.tv_dialog_title);
        View line = dialog.findViewById(R.id.title_line);
        TextView textView1 = dialog.findViewById(R.id.tv_option_one);
        TextView textView2 = dialog.findViewById(R.id.tv_option_two);
        TextView textView3 = dialog.findViewById(R.id.tv_option_three);
        // The fourth option reuses the tv_left id. Its clicks report code 0, while the three
        // option rows report codes 1, 2 and 3.
        TextView textView4 = dialog.findViewById(R.id.tv_left);
        // Only a non-empty title is written and made visible together with its divider. The first
        // option then gets the background meant for a row directly under a title.
        if (!TextUtils.isEmpty(title)){
            textViewTitle.setText(title);
            textViewTitle.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            textView1.setBackgroundResource(R.drawable.bg_option_under_title);
        }
        // Options one to three are set even when null or empty. The fourth option keeps its layout
        // text unless tv4 has content.
        textView1.setText(tv1);
        textView2.setText(tv2);
        textView3.setText(tv3);
        // The selected flags feed state-based drawables or colors so the current choice can be
        // marked. Nothing here reads them back.
        textView1.setSelected(s1);
        textView2.setSelected(s2);
        textView3.setSelected(s3);
        textView4.setSelected(s4);
        if (!TextUtils.isEmpty(tv4)){
            textView4.setText(tv4);
        }
        // Each handler dismisses the dialog, then calls onItemClick with the option code as first
        // argument, 0 as third and a null item. Callers must therefore branch on the position, not
        // on the item.
        textView4.setOnClickListener(v -> dismissAndReturn0(dialog, okClickListener, v));
        textView1.setOnClickListener(v -> dismissAndReturn1(dialog, okClickListener, v));
        textView2.setOnClickListener(v -> dismissAndReturn2(dialog, okClickListener, v));
        textView3.setOnClickListener(v -> dismissAndReturn3(dialog, okClickListener, v));
        dialog.show();
    }

    /****
     * 点击列表
     * @param data 需要显示的数据
     * @param okClickListener 点击接口监听
     */
    public static void showPopupList(Context context, List<PopMenuItem> data, ClickListeners.ItemClickListener okClickListener) {
        // The popup list is always cancelable and uses the same bottom-sheet window as the option
        // dialogs.
        Dialog dialog = new Dialog(context, R.style.CommonDialog);
        dialog.setContentView(R.layout.dialog_popup_list);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.BottomDialogAnimation);
        RecyclerView recyclerView = dialog.findViewById(R.id.recycler_view);
        // This background is set in code on top of whatever the layout supplies.
        recyclerView.setBackgroundResource(R.drawable.bg_popup_list);

        BaseRecyclerAdapter<PopMenuItem> adapter = new PopMenuAdapter(context);
        recyclerView.setAdapter(adapter);
        // The dialog is dismissed before the listener runs. The listener still gets that dialog
        // instance, both positions and the tapped PopMenuItem.
        adapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener<PopMenuItem>() {
            @Override
            public void onItemClick(int groupPositon, View view, int childPositon, PopMenuItem item) {
                dialog.dismiss();
                if (okClickListener != null) {
                    okClickListener.onItemChildClick(dialog, groupPositon, view, childPositon, item);
                }
            }
        });
        // Data is set after the listener, so every bound row already dispatches to the handler
        // above.
        adapter.setData(data);
        dialog.show();
    }

    /***
     * 列表选择弹窗
     * @param canceledOnTouchOutside  能否取消
     * @param data 需要显示的数据
     */
    public static void showEntityList(Context context, boolean canceledOnTouchOutside, List<GeneralEntity> data, AdapterListeners.OnItemClickListener<GeneralEntity> okClickListener) {
        // This list picker uses the same bottom sheet, but its cancelability comes from the
        // caller.
        Dialog dialog = new Dialog(context, R.style.CommonDialog);
        dialog.setContentView(R.layout.dialog_entity_list);
        dialog.setCancelable(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.BottomDialogAnimation);
        RecyclerView recyclerView = dialog.findViewById(R.id.entity_list);
        // GeneralAdapter renders the entities. A tap is passed on unchanged through
        // dismissAndReturnEntity, with the positions and item exactly as the adapter reports them.
        BaseRecyclerAdapter<GeneralEntity> adapter = new GeneralAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setData(data);
        adapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener<GeneralEntity>() {
            @Override
            public void onItemClick(int position, View view, int groupPosition, GeneralEntity item) {
                dismissAndReturnEntity(dialog, okClickListener, position, view, groupPosition, item);
            }
        });
        dialog.show();
    }

    /***
     * 带开关和可点击文字的提示框
     * @param switchStatus 是否显示开关
     * @param title  标题
     * @param leftTv 提示文字
     * @param rightTv 提示文字中可点击的关键字
     * @param actionlistener 点击事件监听
     */
    public static void showCheckboxTextDialog(Context context, boolean switchStatus, String title, String leftTv, String[] rightTv,
                                                 AdapterListeners.OnItemClickListener<String> actionlistener) {
        // This agreement-style sheet is always cancelable, so Back closes it without any callback.
        Dialog dialog = new Dialog(context, R.style.CommonDialog);
        dialog.setContentView(R.layout.dialog_checkbox_text);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.BottomDialogAnimation);
        TextView titleTv = dialog.findViewById(R.id.tv_dialog_title);
        View line = dialog.findViewById(R.id.divider_line);
        CheckBox switchButton = dialog.findViewById(R.id.switch_button);
        TextView leftTv1 = dialog.findViewById(R.id.tv_agreement);
        TextView rightTv1 = dialog.findViewById(R.id.tv_left);
        TextView rightTv2 = dialog.findViewById(R.id.tv_right);
        // When switchStatus is true, the checkbox shows as checked and disabled, so the user sees
        // a fixed on state. Otherwise it is GONE and takes no space.
        if (switchStatus) {
            switchButton.setVisibility(View.VISIBLE);
            switchButton.setChecked(true);
            switchButton.setEnabled(false);
        }else {
            switchButton.setVisibility(View.GONE);
        }
        titleTv.setText(title);
        // Both button captions come from string resources, not from the arguments.
        rightTv1.setText(R.string.disagree);
        rightTv2.setText(R.string.confirm);
        // StringUtils makes each rightTv entry found inside leftTv a clickable span in the
        // clickable_text color. Span taps go through reportTextResult and leave the dialog open.
        StringUtils.setClickableText(leftTv1, ContextCompat.getColor(context, R.color.clickable_text), leftTv, rightTv,
                (view, clickType, groupPosition, obj) -> reportTextResult(actionlistener, view, clickType, groupPosition, obj));
        // The disagree button reports code 0 and the confirm button reports code 1, each after
        // dismissing.
        rightTv1.setOnClickListener(v -> dismissAndReturnZeroItem(dialog, actionlistener, v));
        rightTv2.setOnClickListener(v -> dismissAndReturnOneItem(dialog, actionlistener, v));
        dialog.show();
    }

    /***
     * 只有两个点击列表
     * @param canceledOnTouchOutside 能否取消
     * @param title 标题
     * @param tv1 选项1
     * @param tv2 选项2
     * @param tv4 最后退出tv
     * @param s1 选项1是否被选中
     * @param s2 选项2是否被选中
     * @param actionlistener 监听事件
     */
    public static void showTwoOptionDialog(Context context, boolean canceledOnTouchOutside, String title, String tv1, String tv2, String tv4,
                                         boolean s1, boolean s2, ClickListeners.ViewClickListener actionlistener) {
        // Same bottom-sheet window as showFourOptionDialog, with two option rows instead of three.
        Dialog dialog = new Dialog(context, R.style.CommonDialog);
        dialog.setContentView(R.layout.dialog_two_options);
        dialog.setCancelable(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.BottomDialogAnimation);
        TextView textViewTitle = dialog.findViewById(R.id.tv_dialog_title);
        View line = dialog.findViewById(R.id.title_line);
        TextView textView1 = dialog.findViewById(R.id.tv_option_one);
        TextView textView2 = dialog.findViewById(R.id.tv_option_two);
        // Here tv_left is the exit row and reports code 0. Options one and two report codes 1 and
        // 2 through onViewClick, with 0 as third argument and null data.
        TextView textView4 = dialog.findViewById(R.id.tv_left);

        // A non-empty title shows the title and divider and gives the first option the under-title
        // background. An empty title changes none of these views.
        if (!TextUtils.isEmpty(title)){
            textViewTitle.setText(title);
            textViewTitle.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            textView1.setBackgroundResource(R.drawable.bg_option_under_title);
        }
        textView1.setText(tv1);
        textView2.setText(tv2);
        textView1.setSelected(s1);
        textView2.setSelected(s2);
        // The exit row keeps its layout caption when tv4 is null or empty.
        if (!TextUtils.isEmpty(tv4)){
            textView4.setText(tv4);
        }
        textView4.setOnClickListener(v -> dismissAndActionZero(dialog, actionlistener, v));
        textView1.setOnClickListener(v -> dismissAndActionOne(dialog, actionlistener, v));
        textView2.setOnClickListener(v -> dismissAndActionTwo(dialog, actionlistener, v));
        dialog.show();
    }

    /****
     * 两个按钮提示栏
     * @param canceledOnTouchOutside 能否取消
     * @param title 标题
     * @param tv1 选项1
     * @param tv2 选项2
     * @param actionlistener 监听事件
     */
    public static void showTwoButtonNotice(Context context, boolean canceledOnTouchOutside, String title, String tv1, String tv2,
                                           ClickListeners.ViewClickListener actionlistener) {
        // Bottom-sheet notice with two buttons. Its cancelability comes from the caller.
        Dialog dialog = new Dialog(context, R.style.CommonDialog);
        dialog.setContentView(R.layout.dialog_two_button_notice);
        dialog.setCancelable(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.BottomDialogAnimation);

        TextView textViewTitle = dialog.findViewById(R.id.tv_dialog_title);
        View line = dialog.findViewById(R.id.title_line);
        // The labels cross the parameter names: tv1 labels the confirm button (code 1) and tv2
        // labels the tv_left button (code 0).
        TextView textView1 = dialog.findViewById(R.id.tv_left);
        TextView textView2 = dialog.findViewById(R.id.tv_option_confirm);
        // Under a visible title, the confirm button, not the left one, gets the under-title
        // background.
        if (!TextUtils.isEmpty(title)){
            textViewTitle.setText(title);
            textViewTitle.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            textView2.setBackgroundResource(R.drawable.bg_option_under_title);
        }
        // A null or empty label keeps the layout's own caption for that button.
        if (!TextUtils.isEmpty(tv1)){
            textView2.setText(tv1);
        }
        if (!TextUtils.isEmpty(tv2)){
            textView1.setText(tv2);
        }
        textView1.setOnClickListener(v -> dismissAndButtonZero(dialog, actionlistener, v));
        textView2.setOnClickListener(v -> dismissAndButtonOne(dialog, actionlistener, v));
        dialog.show();
    }


    /****
     * 居中显示的菜单
     * @param data 需要显示的数据
     */
    public static void showPopupMenu(Context context, List<PopMenuItem> data, ClickListeners.ItemClickListener okClickListener) {
        // Centered menu with no window animation. It is always cancelable.
        Dialog dialog = new Dialog(context, R.style.CommonDialog);
        dialog.setContentView(R.layout.dialog_popup_menu);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width is three fifths of the first value from ScreenUtils.getWindowSize. Float
        // division keeps the fraction until the cast: a width of 1003 gives 1003 / 5f * 3 = 601.8,
        // so 601. Integer math would give 200 * 3 = 600.
        params.width = (int)(ScreenUtils.getWindowSize(context)[0]/5f*3);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        RecyclerView recyclerView = dialog.findViewById(R.id.recycler_view);
        BaseRecyclerAdapter<PopMenuItem> adapter = new PopMenuAdapter(context);
        recyclerView.setAdapter(adapter);
        // Same dismiss-then-report path as showPopupList, written as a lambda that calls
        // dismissAndSelectPopItem.
        adapter.setOnItemClickListener((position, view, childPosition, item) -> dismissAndSelectPopItem(dialog, okClickListener, position, view, childPosition, item));
        adapter.setData(data);
        dialog.show();
    }

    /***
     * 单按钮提示框
     * @param cardPadding 是否设置窗口宽度铺满
     * @param canceledOnTouchOutside 能否取消
     * @param isBottom 是不是底部提示框
     * @param title 标题
     * @param content 内容
     * @param rightTv 按钮文字
     * @param gravity 文本显示位置
     * @param keywords 需要高亮的文字
     * @param textColor 高亮文字之后的颜色
     * @param actionlistener 监听
     */
    public static void showRichTextDialog(Context context, boolean cardPadding, boolean isBottom, boolean canceledOnTouchOutside, String title,
                                          String content, String rightTv, int gravity, String[] keywords, int textColor, ClickListeners.ViewClickListener actionlistener) {
        // 初始化对话框
        Dialog dialog = new Dialog(context, R.style.CommonDialog);
        // Cancelability comes from the caller; the window is only resized below.
        dialog.setContentView(R.layout.dialog_rich_text);
        dialog.setCancelable(canceledOnTouchOutside);
        // The window is only changed when cardPadding is true; otherwise the style's own size and
        // position apply and isBottom has no effect. The signature puts isBottom before
        // canceledOnTouchOutside, unlike the doc comment, so callers passing booleans by position
        // must follow the signature.
        if (cardPadding){
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (isBottom) {
                params.gravity = Gravity.BOTTOM;
            }
            window.setAttributes(params);
        }

        TextView titleView = dialog.findViewById(R.id.tv_title);
        TextView messageView = dialog.findViewById(R.id.tv_message);
        TextView actionView = dialog.findViewById(R.id.btn_ok);
        // The gravity argument aligns the message text inside its view. It does not move the
        // window.
        messageView.setGravity(gravity);

        // Only null hides the title. An empty string leaves it visible but blank.
        if (title == null) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        if (content == null) {
            messageView.setVisibility(View.GONE);
        } else {
            SpannableString spannableString = null;
            // Highlighting is tried only when there is at least one keyword. If highlightColor
            // returns null, the plain content is shown instead, so the message never goes missing.
            if (keywords != null && keywords.length > 0) {
                spannableString = StringUtils.highlightColor(textColor, content, keywords);
            }

            if (spannableString == null) {
                messageView.setText(content);
            } else {
                messageView.setText(spannableString);
            }
        }
        // The single button always reports code 1. Closing with Back, when allowed, sends no
        // callback.
        if (!TextUtils.isEmpty(rightTv)){
            actionView.setText(rightTv);
        }
        actionView.setOnClickListener(v -> dismissAndActionOneAlt(dialog, actionlistener, v));
        dialog.show();
    }

    /***
     * 确定、取消提示框
     * @param message 内容
     * @param actionlistener 点击监听
     */
    public static void showSingleButtonDialog(Context context, String message, ClickListeners.ViewClickListener actionlistener) {
        // 初始化对话框
        Dialog dialog = new Dialog(context, R.style.CommonDialog);
        // Despite the name, this dialog has two buttons: cancel reports code 0 and ok reports code
        // 1. It is always cancelable and full width, with no gravity set here.
        dialog.setContentView(R.layout.dialog_confirm_message);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);
        TextView messageView = dialog.findViewById(R.id.tv_message);
        // The TextView casts require both ids to resolve to TextViews, or they fail at runtime,
        // even though the values are then held as plain Views.
        View cancelActionView = (TextView) dialog.findViewById(R.id.btn_cancel);
        View okActionView = (TextView) dialog.findViewById(R.id.btn_ok);
        messageView.setText(message);
        cancelActionView.setOnClickListener(v -> dismissAndCancel(dialog, actionlistener, v));
        okActionView.setOnClickListener(v -> dismissAndRetry(dialog, actionlistener, v));

        dialog.show();
    }

    /****
     * 带输入框的弹窗
     * @param canceledOnTouchOutside 能否取消
     * @param title 标题
     * @param content1 提示语
     * @param maxL 最大长度
     * @param content2 输入框提示语
     * @param content3 输入框初始文字
     * @param content4 取消
     * @param content5 提交
     * @param actionlistener 监听
     */
    public static void showEditTextDialog(Context context, boolean canceledOnTouchOutside, String title, String content1, int maxL,
                                          String content2, String content3, String content4, String content5, ClickListeners.ViewClickListener actionlistener) {
        // 初始化对话框
        Dialog dialog = new Dialog(context, R.style.CommonDialog);
        // The width fills the screen and the style decides the vertical position. Cancelability
        // comes from the caller.
        dialog.setContentView(R.layout.dialog_edit_text);
        dialog.setCancelable(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);
        View wordLimit = dialog.findViewById(R.id.edit_container);
        TextView titleView = dialog.findViewById(R.id.tv_title);
        EditText paragraphView = dialog.findViewById(R.id.edit_content);
        TextView tipsView = dialog.findViewById(R.id.tv_tips);
        TextView cancelView = dialog.findViewById(R.id.btn_cancel);
        TextView submitView = dialog.findViewById(R.id.btn_ok);

        titleView.setText(title);
        // maxL caps the input length through InputFilterUtils before any initial text is set.
        InputFilterUtils.setMaxLength(paragraphView, maxL);
        // A null hint or initial text becomes an empty string, so the field never shows stale text
        // from the layout.
        paragraphView.setHint(content2 == null ? "" : content2);
        paragraphView.setText(content3 == null ? "" : content3);
        // The tip line is hidden only for a null content1. An empty string leaves it visible and
        // blank.
        if (content1 == null) {
            tipsView.setVisibility(View.GONE);
        } else {
            tipsView.setText(content1);
        }
        // Empty submit or cancel captions keep the layout's own button text.
        if (!TextUtils.isEmpty(content5)){
            submitView.setText(content5);
        }
        if (!TextUtils.isEmpty(content4)){
            cancelView.setText(content4);
        }
        // Tapping the surrounding container opens the keyboard for the edit field, so taps on
        // padding outside the field still focus input.
        wordLimit.setOnClickListener(v -> showSoftKeyboard(context, paragraphView, v));
        cancelView.setOnClickListener(v -> dismissAndCancelAlt(dialog, actionlistener, v));
        // Submitting goes through submitTrimmedText, which keeps the dialog open when the input is
        // blank.
        submitView.setOnClickListener(v -> submitTrimmedText(paragraphView, dialog, actionlistener, v));
        dialog.show();
    }

    /***
     * 可以显示一张图片的提示语
     * @param image 显示图片
     * @param actionListener 监听
     */
    public static void showImageDialog(Context context, @DrawableRes int image, ClickListeners.ViewClickListener actionListener) {
        // 初始化对话框
        Dialog dialog = new Dialog(context, R.style.CommonDialog);
        // Image prompt: always cancelable, full width, positioned by the style.
        dialog.setContentView(R.layout.dialog_image);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);
        ImageView verifyCode = dialog.findViewById(R.id.iv_image);
        View okActionView = dialog.findViewById(R.id.btn_image_ok);
        View cancelLinkView = dialog.findViewById(R.id.btn_image_cancel);
        // The drawable resource id is passed straight to the ImageView. Only a valid drawable id
        // makes sense here.
        verifyCode.setImageResource(image);

        // Cancel reports code 0 and ok reports code 1, both with null data.
        cancelLinkView.setOnClickListener(v -> dismissAndReturnZeroImage(dialog, actionListener, v));
        okActionView.setOnClickListener(v -> dismissAndReturnOneImage(dialog, actionListener, v));

        dialog.show();
    }


    /***
     * 带标题的双按钮提示框，可设置按钮颜色
     * @param cancelable 能否取消
     * @param dialogTitle 标题
     * @param message 内容
     * @param leftButton 左边按钮
     * @param rightButton 右边按钮
     * @param leftColor 左边颜色
     * @param rightColor 右边颜色
     * @param textAlign 对齐方式
     * @param keywords 高亮关键词语
     * @param kwColor 高亮关键词语颜色
     * @param actionListener 按钮监听
     */
    public static Dialog showCustomDialog(Context context, boolean cancelable, String dialogTitle, String message,
                                          String leftButton, String rightButton, int leftColor, int rightColor, int textAlign, String[] keywords, int kwColor,
                                          ClickListeners.ViewClickListener actionListener) {
        // Dialog initialization
        Dialog dialog = new Dialog(context, R.style.CommonDialog);
        // Full width, with no gravity set, so the style decides where the window sits. The caller
        // decides whether it can be cancelled.
        dialog.setContentView(R.layout.dialog_custom);
        dialog.setCancelable(cancelable);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(params);

        TextView titleView = dialog.findViewById(R.id.tv_title);
        TextView messageView = dialog.findViewById(R.id.tv_message);
        TextView leftView = dialog.findViewById(R.id.tv_left);
        TextView rightView = dialog.findViewById(R.id.tv_right);
        // textAlign sets the gravity of the message text only.
        messageView.setGravity(textAlign);

        // Only a null title hides the title view. An empty one stays visible.
        if (dialogTitle == null) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(dialogTitle);
        }

        if (message == null) {
            messageView.setVisibility(View.GONE);
        } else {
            SpannableString keywordsText = null;
            if (keywords != null && keywords.length > 0) {
                // A kwColor of 0 picks the keyword_highlight color resource, so a literal color
                // value of 0 can't be requested for keywords. A null result from highlightColor
                // falls back to the plain message.
                keywordsText = StringUtils.highlightColor(kwColor == 0 ? ContextCompat.getColor(context, R.color.keyword_highlight) : kwColor, message, keywords);
            }

            if (keywordsText == null) {
                messageView.setText(message);
            } else {
                messageView.setText(keywordsText);
            }
        }
        // A color of 0 for either button means the layout's own text color is kept.
        if (leftColor != 0){
            leftView.setTextColor(leftColor);
        }
        if (rightColor != 0){
            rightView.setTextColor(rightColor);
        }
        // Unlike most methods here, these checks test only for null, so an empty string blanks the
        // button caption.
        if (rightButton != null) {
            rightView.setText(rightButton);
        }

        if (leftButton != null) {
            leftView.setText(leftButton);
        }

        // The left button reports code 0 and the right button code 1, each after the dialog is
        // dismissed.
        leftView.setOnClickListener(v -> dismissAndReturnZeroTitle(dialog, actionListener, v));
        rightView.setOnClickListener(v -> dismissAndReturnOneTitle(dialog, actionListener, v));
        dialog.show();
        // The shown dialog is returned so the caller can dismiss it or check it later.
        return dialog;
    }

    /***
     * 使用默认按钮颜色
     */
    public static Dialog showCustomDialogDefault(Context context, boolean cancelable, String dialogTitle, String message,
                                          String leftButton, String rightButton, int textAlign, String[] keywords, int kwColor,
                                          ClickListeners.ViewClickListener actionListener){
        // Passing 0 for both button colors makes showCustomDialog keep the layout colors, through
        // its zero checks.
        return showCustomDialog(context, cancelable, dialogTitle, message, leftButton, rightButton, 0, 0, textAlign, keywords, kwColor, actionListener);
    }

    /**
     * 带可点击文字的同意提示框，不可取消
     * @param item 监听
     */
    public static Dialog showEmergencyNoticeDialog(Context context, ClickListeners.ViewClickListener item) {
        // Dialog initialization
        Dialog dialog = new Dialog(context, R.style.CommonDialog);
        // The dialog can't be cancelled, so the only ways out are the two buttons. The window
        // fills the screen in both directions.
        dialog.setContentView(R.layout.dialog_agreement_notice);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(params);

        TextView messageView = dialog.findViewById(R.id.tv_message);
        TextView tvDisagree = dialog.findViewById(R.id.tv_left);
        TextView tvAgree = dialog.findViewById(R.id.tv_right);

        tvDisagree.setText(R.string.disagree);
        tvAgree.setText(R.string.agree);

        // The format string gets the app name for both of its placeholders.
        String appName = context.getString(R.string.app_name);

        String agreement = context.getString(R.string.agreement_notice_format, appName, appName);
        // The two link labels from resources become clickable spans inside the formatted
        // agreement. Taps are passed on by reportInputResult as code 99 with the span index, and
        // the dialog stays open.
        StringUtils.setClickableText(messageView, ContextCompat.getColor(context, R.color.clickable_text), agreement,
                new String[]{context.getString(R.string.agreement_link_first), context.getString(R.string.agreement_link_second)},
                (view, clickType, index, o) -> reportInputResult(item, view, clickType, index, o));
        // Disagree reports code 0 and agree reports code 1, both after dismissing.
        tvDisagree.setOnClickListener(v -> dismissAndReturnZeroChoice(dialog, item, v));
        tvAgree.setOnClickListener(v -> dismissAndReturnOneChoice(dialog, item, v));
        dialog.show();
        return dialog;
    }

    /***
     * 当前关系选择框
     * @param currentRelation 当前用户关系
     * @param actionListener 点击确定事件
     */
    public static void showRelationPicker(Context context, RelationItem currentRelation,
                                         ClickListeners.ViewClickListener actionListener) {
        // 初始化对话框
        Dialog dialog = new Dialog(context, R.style.CommonDialog);
        // Always-cancelable bottom sheet with the slide animation. Closing it with Back sends no
        // callback.
        dialog.setContentView(R.layout.dialog_relation_picker);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.BottomDialogAnimation);

        // 初始化视图
        View cancelAction = (TextView) dialog.findViewById(R.id.tv_left);
        // The TextView casts require both ids to be TextViews in the layout, as in
        // showSingleButtonDialog.
        View okAction = (TextView) dialog.findViewById(R.id.tv_right);
        RecyclerView recyclerView = dialog.findViewById(R.id.relation_list);
        SingleChoiceAdapter adapter = new SingleChoiceAdapter(context);
        recyclerView.setAdapter(adapter);

        // There are six fixed relation names. Each item gets its array index as a string id, so
        // the third name gets id "2".
        String[] relationNames = {"母亲", "父亲", "伴侣", "子女", "朋友", "亲人"};
        int selected = -1;
        List<RelationItem> relationItems = new ArrayList<>();
        for (int i = 0; i < relationNames.length; i++) {
            RelationItem item = new RelationItem(String.valueOf(i), relationNames[i]);
            // Matching uses exact string equality with currentRelation.name. A current name equal
            // to relationNames[2] marks item "2" and sets selected to 2.
            if (currentRelation != null && currentRelation.name.equals(relationNames[i])) {
                item.selected = true;
                selected = i;
            }
            relationItems.add(item);
        }
        // When nothing matched, because currentRelation is null or its name is not in the list,
        // selected is still -1. The first item is then preselected, so the adapter always starts
        // with one checked row.
        if (selected < 0) {
            relationItems.get(0).selected = true;
        }
        adapter.setData(relationItems);

        // 设置点击事件
        cancelAction.setOnClickListener(v -> dismissOnly(dialog, v));
        // Cancel only dismisses. Ok dismisses and then reports code 1 with whatever
        // SingleChoiceAdapter gives back as its selected item.
        okAction.setOnClickListener(v ->dismissAndReturnRelation(dialog, actionListener, adapter, v) );
        dialog.show();
    }

    /**
     * Callbacks follow one pattern: dismiss first, then call the listener only if it is non-null.
     * Here, code 0 belongs to the fourth, tv_left option of showFourOptionDialog.
     */
    private static void dismissAndReturn0(Dialog dialog, AdapterListeners.OnItemClickListener<String> okClickListener, View v) {
        dialog.dismiss();
        if (okClickListener != null) {
            okClickListener.onItemClick(0, v, 0, null);
        }
    }

    /**
     * Code 1 for the first option row of showFourOptionDialog, with a null item.
     */
    private static void dismissAndReturn1(Dialog dialog, AdapterListeners.OnItemClickListener<String> okClickListener, View v) {
        dialog.dismiss();
        if (okClickListener != null) {
            okClickListener.onItemClick(1, v, 0, null);
        }
    }

    /**
     * Code 2 for the second option row of showFourOptionDialog.
     */
    private static void dismissAndReturn2(Dialog dialog, AdapterListeners.OnItemClickListener<String> okClickListener, View v) {
        dialog.dismiss();
        if (okClickListener != null) {
            okClickListener.onItemClick(2, v, 0, null);
        }
    }

    /**
     * Code 3 for the third option row of showFourOptionDialog.
     */
    private static void dismissAndReturn3(Dialog dialog, AdapterListeners.OnItemClickListener<String> okClickListener, View v) {
        dialog.dismiss();
        if (okClickListener != null) {
            okClickListener.onItemClick(3, v, 0, null);
        }
    }

    /**
     * Passes the adapter's positions and entity through unchanged, after the dialog is closed.
     */
    private static void dismissAndReturnEntity(Dialog dialog, AdapterListeners.OnItemClickListener<GeneralEntity> listener, int p, View v, int c, GeneralEntity item) {
        dialog.dismiss();
        if (listener != null) {
            listener.onItemClick(p, v, c, item);
        }
    }

    /**
     * Only span clicks with clickType 99 are passed on. The listener gets 99 as its position,
     * groupPosition as third argument and the clicked text as item. The dialog is not dismissed.
     */
    private static void reportTextResult(AdapterListeners.OnItemClickListener<String> actionlistener, View view, int clickType, int groupPosition, String obj) {
        if (clickType == 99 && actionlistener != null){
            actionlistener.onItemClick(99, view, groupPosition, obj);
        }
    }

    /**
     * Disagree path of showCheckboxTextDialog: code 0 with a null item.
     */
    private static void dismissAndReturnZeroItem(Dialog dialog, AdapterListeners.OnItemClickListener<String> actionlistener, View v) {
        dialog.dismiss();
        if (actionlistener != null){
            actionlistener.onItemClick(0, v, 0, null);
        }
    }

    /**
     * Confirm path of showCheckboxTextDialog: code 1 with a null item.
     */
    private static void dismissAndReturnOneItem(Dialog dialog, AdapterListeners.OnItemClickListener<String> actionlistener, View v) {
        dialog.dismiss();
        if (actionlistener != null){
            actionlistener.onItemClick(1, v, 0, null);
        }
    }

    /**
     * Exit row of showTwoOptionDialog: code 0 through onViewClick with null data.
     */
    private static void dismissAndActionZero(Dialog dialog, ClickListeners.ViewClickListener actionlistener, View v) {
        dialog.dismiss();
        if (actionlistener != null){
            actionlistener.onViewClick(v, 0, 0, null);
        }
    }

    /**
     * First option of showTwoOptionDialog: code 1.
     */
    private static void dismissAndActionOne(Dialog dialog, ClickListeners.ViewClickListener actionlistener, View v) {
        dialog.dismiss();
        if (actionlistener != null){
            actionlistener.onViewClick(v, 1, 0, null);
        }
    }

    /**
     * Second option of showTwoOptionDialog: code 2.
     */
    private static void dismissAndActionTwo(Dialog dialog, ClickListeners.ViewClickListener actionlistener, View v) {
        dialog.dismiss();
        if (actionlistener != null){
            actionlistener.onViewClick(v, 2, 0, null);
        }
    }

    /**
     * tv_left button of showTwoButtonNotice, labelled by tv2: code 0.
     */
    private static void dismissAndButtonZero(Dialog dialog, ClickListeners.ViewClickListener actionlistener, View v) {
        dialog.dismiss();
        if (actionlistener != null){
            actionlistener.onViewClick(v, 0, 0, null);
        }
    }

    /**
     * Confirm button of showTwoButtonNotice, labelled by tv1: code 1.
     */
    private static void dismissAndButtonOne(Dialog dialog, ClickListeners.ViewClickListener actionlistener, View v) {
        dialog.dismiss();
        if (actionlistener != null){
            actionlistener.onViewClick(v, 1, 0, null);
        }
    }

    /**
     * The listener gets the already-dismissed dialog plus the positions and menu item from the
     * adapter.
     */
    private static void dismissAndSelectPopItem(Dialog dialog, ClickListeners.ItemClickListener okClickListener, int position, View view, int childPosition, PopMenuItem item) {
        dialog.dismiss();
        if (okClickListener != null) {
            okClickListener.onItemChildClick(dialog, position, view, childPosition, item);
        }
    }

    /**
     * Only button of showRichTextDialog: always code 1.
     */
    private static void dismissAndActionOneAlt(Dialog dialog, ClickListeners.ViewClickListener actionlistener, View v) {
        dialog.dismiss();
        if (actionlistener != null){
            actionlistener.onViewClick(v, 1, 0, null);
        }
    }

    /**
     * Cancel button of showSingleButtonDialog: code 0.
     */
    private static void dismissAndCancel(Dialog dialog, ClickListeners.ViewClickListener actionlistener, View v) {
        dialog.dismiss();
        if (actionlistener != null){
            actionlistener.onViewClick(v, 0,0, null);
        }
    }

    /**
     * Ok button of showSingleButtonDialog: code 1.
     */
    private static void dismissAndRetry(Dialog dialog, ClickListeners.ViewClickListener actionlistener, View v) {
        dialog.dismiss();
        if (actionlistener != null){
            actionlistener.onViewClick(v, 1, 0, null);
        }
    }

    // 输入为空时不关闭弹窗
    private static void submitTrimmedText(EditText paragraphView, Dialog dialog, ClickListeners.ViewClickListener actionlistener, View v) {
        // Trimming makes whitespace-only input count as empty: "  hi " submits "hi", while "   "
        // returns early, leaving the dialog open with no callback.
        String s1 = paragraphView.getText().toString().trim();
        if (TextUtils.isEmpty(s1)) return;
        // Only non-blank input reaches this point. The trimmed text is passed as the data argument
        // with code 1.
        dialog.dismiss();
        if (actionlistener != null){
            actionlistener.onViewClick(v, 1, 0, s1);
        }
    }

    private static void showSoftKeyboard(Context context, EditText paragraphView, View v) {
        // Shows the soft keyboard for the edit field through KeyboardUtils.
        KeyboardUtils.show(context, paragraphView);
    }

    /**
     * Cancel button of showEditTextDialog: code 0. The typed text is not passed on.
     */
    private static void dismissAndCancelAlt(Dialog dialog, ClickListeners.ViewClickListener actionlistener, View v) {
        dialog.dismiss();
        if (actionlistener != null){
            actionlistener.onViewClick(v, 0, 0, null);
        }
    }

    /**
     * Cancel control of showImageDialog: code 0.
     */
    private static void dismissAndReturnZeroImage(Dialog dialog, ClickListeners.ViewClickListener actionListener, View v) {
        dialog.dismiss();
        if (actionListener != null) {
            actionListener.onViewClick(v, 0, 0, null);
        }
    }

    /**
     * Ok button of showImageDialog: code 1.
     */
    private static void dismissAndReturnOneImage(Dialog dialog, ClickListeners.ViewClickListener actionListener, View v) {
        dialog.dismiss();
        if (actionListener != null) {
            actionListener.onViewClick(v, 1, 0, null);
        }
    }

    /**
     * Left button of showCustomDialog: code 0.
     */
    private static void dismissAndReturnZeroTitle(Dialog dialog, ClickListeners.ViewClickListener actionListener, View v) {
        dialog.dismiss();
        if (actionListener != null) {
            actionListener.onViewClick(v, 0, 0, null);
        }
    }

    /**
     * Right button of showCustomDialog: code 1.
     */
    private static void dismissAndReturnOneTitle(Dialog dialog, ClickListeners.ViewClickListener actionListener, View v) {
        dialog.dismiss();
        if (actionListener != null) {
            actionListener.onViewClick(v, 1, 0, null);
        }
    }

    /**
     * Same code-99 filter as reportTextResult, but for ViewClickListener: 99 goes in the code slot
     * and the link index in the third argument. The dialog stays open.
     */
    private static void reportInputResult(ClickListeners.ViewClickListener item, View view, int clickType, int index, String o) {
        if (clickType == 99 && item != null){
            item.onViewClick(view, 99, index, o);
        }
    }

    /**
     * Disagree button of showEmergencyNoticeDialog: code 0.
     */
    private static void dismissAndReturnZeroChoice(Dialog dialog, ClickListeners.ViewClickListener item, View v) {
        dialog.dismiss();
        if (item != null) {
            item.onViewClick(v, 0, 0, null);
        }
    }

    /**
     * Agree button of showEmergencyNoticeDialog: code 1.
     */
    private static void dismissAndReturnOneChoice(Dialog dialog, ClickListeners.ViewClickListener item, View v) {
        dialog.dismiss();
        if (item != null) {
            item.onViewClick(v, 1, 0, null);
        }
    }

    /**
     * Cancel path of showRelationPicker: closes the dialog without any callback.
     */
    private static void dismissOnly(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * The selection is read from the adapter after dismissing. It is either the row the adapter
     * holds as selected or the preselected default from showRelationPicker.
     */
    private static void dismissAndReturnRelation(Dialog dialog, ClickListeners.ViewClickListener actionListener, SingleChoiceAdapter adapter,  View v) {
        dialog.dismiss();
        if (actionListener != null) {
            actionListener.onViewClick(v, 1, 0, adapter.getSelectedItem());
        }
    }


}
