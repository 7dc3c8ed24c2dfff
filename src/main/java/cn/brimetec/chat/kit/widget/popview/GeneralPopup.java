/*
 * Shows a list of GeneralEntity rows in a PopupWindow placed near an anchor view. The caller adds
 * entities, optionally sets an offset, a background and a listener, then calls show. show measures
 * the anchor on screen and sums the row heights. It then opens the window above the anchor if the
 * space allows, else below it, or at three quarters of the screen height near the bottom edge. A
 * tap on a row reports its index and dismisses the window. Dismissal clears and drops the entity
 * list and the listener, so each instance is shown once.
 */
package cn.brimetec.chat.kit.widget.popview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.GeneralEntity;

import com.lqr.picker.utils.ScreenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的PopUp，用于列表展示以及选择列表弹出列表项
 */
public class GeneralPopup {


    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    /**
     * This is the same list object the adapter binds. onDismiss clears it and sets it to null,
     * after which addEntity and show do nothing.
     */
    private List<GeneralEntity> entities = new ArrayList<>();

    private View anchorView;
    private Context context;
    private RecyclerView recyclerView;
    private GeneralPopAdapter adapter;
    private OnItemClickListener itemClickListener;
    private PopupWindow popupWindow;

    /**
     * Pixels added to the summed row height; because the height is an int, the compound addition
     * truncates the fraction, so 12.7f adds 12.
     */
    private float yOffset;

    /**
     * When true the window is created non-focusable with screen clipping turned off, so it may
     * extend past the screen edges; when false it is focusable.
     */
    private boolean clipping;

    public GeneralPopup(Context context, View anchorView, boolean clipping) {
        this.context = context;
        this.anchorView = anchorView;
        this.clipping = clipping;
        initView();
    }

    private void initView() {
        adapter = new GeneralPopAdapter(context, entities);
        // The adapter's row clicks are routed through onItemSelected, so the external listener and
        // the dismissal both happen from here.
        adapter.setOnItemClickListener(this::onItemSelected);
        View containerView = LayoutInflater.from(context).inflate(R.layout.layout_general_popup, null);
        recyclerView = containerView.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);

        if (clipping) {
            popupWindow = new PopupWindow(containerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popupWindow.setClippingEnabled(false);
        } else {
            popupWindow = new PopupWindow(containerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }

        popupWindow.setOutsideTouchable(true);
        // The window is given a background drawable together with outside-touchable, so a touch
        // outside it can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.PopupAnimation);

        popupWindow.setOnDismissListener(this::onDismiss);
    }

    /**
     * The listener runs before dismiss because onDismiss clears the listener.
     */
    private void onItemSelected(int index) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(index);
        }
        dismiss();
    }

    /**
     * Runs on every dismissal, whether from a row tap, an outside touch or dismiss().
     */
    private void onDismiss() {
        entities.clear();
        entities = null;
        setOnItemClickListener(null);
    }

    private void showPopup() {
        if (adapter == null) {
            return;
        }
        // Refreshes the adapter first because entities are usually added after the adapter was
        // created.
        adapter.notifyDataSetChanged();
        int itemCount = adapter.getItemCount();

        int[] screenXY = ScreenHelper.getScreenSize(context);
        int screenWidth = screenXY[0];
        int screenHeight = screenXY[1];
        int statusBarHeight = ScreenHelper.getStatusBarHeight(context);

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int anchorWidth = anchorView.getWidth();
        int anchorHeight = anchorView.getHeight();
        int anchorCenterX = location[0] + anchorWidth / 2;

        // 调整弹出框位置，确保在屏幕内
        int adjustedX = anchorCenterX - screenWidth / 2 / 2;
        // The horizontal span is half the screen width, centred on the anchor. With screenWidth
        // 1080 and anchorCenterX 200, adjustedX is 200 - 270 = -70, clamped to 0. With
        // anchorCenterX 1000 the right edge is 1270 > 1080, so adjustedX becomes 1080 - 540 = 540.
        int adjustedRight = anchorCenterX + screenWidth / 2 / 2;
        if (adjustedX < 0) {
            adjustedX = 0;
        } else if (adjustedRight > screenWidth) {
            adjustedX = screenWidth - screenWidth / 2;
        }

        boolean bMoveUp = false;
        int popupHeight = 0;
        // Estimates the window height from dimension resources, not a measurement. For example,
        // two entities where one has a top gap give 2 item heights plus 1 gap height.
        for (GeneralEntity entity : entities) {
            if (entity.showTopGap) {
                popupHeight += ScreenHelper.getDimensionPixelSize(context, R.dimen.general_gap_height);
            }

            popupHeight += ScreenHelper.getDimensionPixelSize(context, R.dimen.general_item_height);

            if (entity.showBottomGap) {
                popupHeight += ScreenHelper.getDimensionPixelSize(context, R.dimen.general_gap_height);
            }

        }
        popupHeight += this.yOffset;

        // It opens above only when the anchor's top lies below the status bar by more than the
        // whole estimated height; the window's top is then set popupHeight above the anchor's top.
        if (location[1] > statusBarHeight + popupHeight) {
            bMoveUp = true;
        }

        int adjustedY;
        if (bMoveUp) {
            adjustedY = location[1] - popupHeight;
        } else if (location[1] + anchorView.getHeight() > screenHeight - popupHeight - ScreenHelper.dp2px(context, 60f)) {
            adjustedY = screenHeight * 3 / 4;
        } else {
            adjustedY = location[1] + anchorHeight + ScreenHelper.dp2px(context, 8f);
        }

        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, adjustedX, adjustedY);
    }

    /**
     * Ignored once the popup has been dismissed, because the list is then null.
     */
    public void addEntity(GeneralEntity entity) {
        if (entities == null) {
            return;
        }
        entities.add(entity);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Interpreted as pixels here and added to the estimated height in showPopup.
     */
    public void setOffset(float offset) {
        yOffset = offset;
    }



    /**
     * Only sets the adapter's flag; it works only after initView has created the adapter, which
     * the constructor ensures.
     */
    public void enableSelection() {
        if (adapter != null) {
            adapter.setSelectable(true);
        }
    }

    public void setBackgroundRes(@DrawableRes int resId) {
        if (recyclerView != null) {
            recyclerView.setBackgroundResource(resId);
        }
    }

    /**
     * 设置监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Opens nothing when no entity was added or the popup was already dismissed.
     */
    public void show() {
        if (entities != null && entities.size() > 0) {
            showPopup();
        }
    }

}
