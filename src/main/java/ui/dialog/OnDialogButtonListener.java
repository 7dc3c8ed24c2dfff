package ui.dialog;

import android.view.View;

/**
 * DialogUtils passes index 0 for the left button or 1 for the right, position 0 and a null value.
 */
public interface OnDialogButtonListener {
    /**
     * @param view           按钮对象
     * @param buttonIndex    第几个按钮索引,按钮从左到右依次排列
     * @param clickedPostion 点击时在集合中的位置
     * @param value          被点击的属性值，取决于调用哪个方法
     */
    void onClick(View view, int buttonIndex, int clickedPostion, Object value);
}
