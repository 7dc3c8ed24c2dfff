/*
 * Shows icon-and-text entries as a grid inside a PopupWindow with an arrow that points at an
 * anchor view. The caller adds entries, then calls show. That picks the grid shape from the entry
 * count, computes the window size in dp, and chooses above or below the anchor, showing the
 * matching arrow. It then clamps the window inside the screen horizontally and shifts the arrow to
 * the anchor's centre. Tapping a cell reports its index and dismisses. Dismissal clears and drops
 * the entry list and the listener, so each instance is shown once.
 */
package cn.brimetec.chat.kit.widget.popview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;

import com.lqr.picker.utils.ScreenHelper;

import java.util.ArrayList;
import java.util.List;

public class GridPopup {

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    /**
     * Each pair holds a drawable resource id and a label; an id of 0 is what the text-only
     * addEntry overloads store.
     */
    private List<android.util.Pair<Integer, String>> entries;

    private View anchorView;
    private Context context;
    private RecyclerView recyclerView;
    private ImageView topArrow;
    private ImageView bottomArrow;
    private PairPopAdapter adapter;
    private OnItemClickListener listener;
    private PopupWindow popupWindow;

    /**
     * Extra height in dp, fed to dp2px together with the fixed heights; showPopup also adds 36 or
     * 18 to this field when entries carry icons.
     */
    private float offset;

    private boolean clipping;

    /**
     * Window size in pixels, computed on each showPopup and also used to centre the window and
     * place the arrow.
     */
    private int popupWidth = 0;
    private int popupHeight = 0;

    public GridPopup(Context context, View anchorView, boolean clipping) {
        this.entries = new ArrayList<>();
        this.context = context;
        this.anchorView = anchorView;
        this.clipping = clipping;
        this.initView();
    }

    private void initView() {
        this.adapter = new PairPopAdapter(context, entries);
        this.adapter.setOnItemClickListener(this::onItemSelected);
        View containerView = LayoutInflater.from(context).inflate(R.layout.layout_grid_popup, null);
        this.recyclerView = containerView.findViewById(R.id.recycler_view);
        this.bottomArrow = containerView.findViewById(R.id.bottom_arrow);
        this.topArrow = containerView.findViewById(R.id.top_arrow);
        this.recyclerView.setAdapter(this.adapter);

        if (this.clipping) {
            this.popupWindow = new PopupWindow(containerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            this.popupWindow.setClippingEnabled(false);
        } else {
            this.popupWindow = new PopupWindow(containerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }

        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setAnimationStyle(R.style.PopupAnimation);

        this.popupWindow.setOnDismissListener(this::onDismiss);
    }

    /**
     * The listener runs before dismiss because onDismiss clears the listener.
     */
    private void onItemSelected(int itemIndex) {
        if (this.listener != null) {
            this.listener.onItemClick(itemIndex);
        }
        dismiss();
    }

    /**
     * Runs on every dismissal, whether from a cell tap, an outside touch or dismiss().
     */
    private void onDismiss() {
        this.entries.clear();
        this.entries = null;
        this.setOnItemClickListener(null);
    }

    private void showPopup() {
        if (this.adapter == null) {
            return;
        }
        // Refreshes the adapter first because entries are usually added after it was created.
        this.adapter.notifyDataSetChanged();
        int itemCount = this.adapter.getItemCount();

        int[] screenXY = ScreenHelper.getScreenSize(this.context);
        int screenWidth = screenXY[0];
        int screenHeight = screenXY[1];
        int statusBarHeight = ScreenHelper.getStatusBarHeight(this.context);

        int[] location = new int[2];
        this.anchorView.getLocationOnScreen(location);
        int anchorWidth = this.anchorView.getWidth();
        int anchorHeight = this.anchorView.getHeight();
        int anchorCenterX = location[0] + anchorWidth / 2;

        // More than 5 entries give a fixed 5-column grid 308dp wide and offset + 109dp tall.
        // Otherwise all entries fit on one row, with one column per entry.
        if (itemCount > 5) {
            // Only the first entry's icon decides whether icon height is added, and show
            // guarantees that this entry exists. The increase is stored in the offset field
            // itself.
            if (this.entries.get(0).first != 0) {
                this.offset += 36.f;
            }

            this.popupWidth = ScreenHelper.dp2px(this.context, 308f);
            this.popupHeight = ScreenHelper.dp2px(this.context, this.offset + 109.f);
            this.recyclerView.setLayoutManager(new GridLayoutManager(this.context, 5, OrientationHelper.VERTICAL, false));
        } else {
            if (this.entries.get(0).first != 0) {
                this.offset += 18.f;
            }

            // Each cell adds 52dp to a 48dp base. For example, 3 text-only entries with offset 0
            // give 48 + 156 = 204dp by 69dp.
            this.popupWidth = ScreenHelper.dp2px(this.context, 48.f + itemCount * 52);
            this.popupHeight = ScreenHelper.dp2px(this.context, this.offset + 69.f);
            this.recyclerView.setLayoutManager(new GridLayoutManager(this.context, itemCount, OrientationHelper.VERTICAL, false));
        }

        boolean bMoveUp = false;
        // It opens above only when the anchor's top sits below the status bar by more than the
        // window height.
        if (location[1] > statusBarHeight + this.popupHeight) {
            bMoveUp = true;
        }

        View arrow;
        // When the window opens above the anchor, the top arrow is shown; otherwise the bottom
        // arrow is. The arrow left visible is the one shifted after showing.
        if (bMoveUp) {
            this.topArrow.setVisibility(View.VISIBLE);
            this.bottomArrow.setVisibility(View.GONE);
            arrow = this.topArrow;
        } else {
            this.bottomArrow.setVisibility(View.VISIBLE);
            this.topArrow.setVisibility(View.GONE);
            arrow = this.bottomArrow;
        }

        // 调整弹出框位置，确保在屏幕内
        int adjustedX = anchorCenterX - this.popupWidth / 2;
        // The window is centred on the anchor and then clamped. For example, a 600px window with
        // anchorCenterX 200 gives 200 - 300 = -100, so x becomes 0. With anchorCenterX 900 on a
        // 1080px screen, the right edge is 1200, so x becomes 1080 - 600 = 480.
        int adjustedRight = anchorCenterX + this.popupWidth / 2;
        if (adjustedX < 0) {
            adjustedX = 0;
        } else if (adjustedRight > screenWidth) {
            adjustedX = screenWidth - this.popupWidth;
        }

        int adjustedY;
        if (bMoveUp) {
            adjustedY = location[1] - this.popupHeight;
        } else if ((location[1] + this.anchorView.getHeight()) > (screenHeight - ScreenHelper.dp2px(this.context, 164f))) {
            adjustedY = screenHeight * 3 / 4;
        } else {
            adjustedY = location[1] + anchorHeight + ScreenHelper.dp2px(this.context, 8f);
        }

        this.popupWindow.showAtLocation(this.anchorView, Gravity.NO_GRAVITY, adjustedX, adjustedY);
        // Arrow offset from the window's left edge, minus 16dp. With anchorCenterX 500, adjustedX
        // 300 and 16dp at 48px, the arrow moves 152px right.
        arrow.setTranslationX(anchorCenterX - adjustedX - ScreenHelper.dp2px(context, 16.f));
    }

    /**
     * Text-only entries use icon id 0, which the adapter applies as the icon background.
     */
    public void addEntry(@StringRes int resId) {
        this.addEntry(this.context.getString(resId));
    }

    public void addEntry(@DrawableRes int resId, @StringRes int textResId) {
        this.addEntry(resId, this.context.getString(textResId));
    }

    /**
     * Ignored once the popup has been dismissed, because the list is then null.
     */
    public void addEntry(@DrawableRes int resId, String text) {
        if (this.entries == null) {
            return;
        }
        this.entries.add(new android.util.Pair<>(resId, text));
    }

    public void addEntry(String text) {
        this.addEntry(0, text);
    }

    public void dismiss() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * In dp here, unlike the pixel offset of GeneralPopup; showPopup may add to it.
     */
    public void setOffset(float offset) {
        this.offset = offset;
    }

    /**
     * Only sets the adapter flag, which makes cell labels wrap their text with 8dp side padding.
     */
    public void enableSelection() {
        if (this.adapter != null) {
            this.adapter.setSelectable(true);
        }
    }

    /**
     * Sets the grid background and the top arrow's background, and resizes the top arrow to 14 by
     * 7 dp. The bottom arrow is left as inflated, and nothing changes unless both views exist.
     */
    public void setBackgrounds(int resId, int rid2) {
        if (this.recyclerView != null && this.topArrow != null) {
            this.recyclerView.setBackgroundResource(resId);
            this.topArrow.setBackgroundResource(rid2);
            ViewGroup.LayoutParams arrowParams = this.topArrow.getLayoutParams();
            arrowParams.width = ScreenHelper.dp2px(this.context, 14f);
            arrowParams.height = ScreenHelper.dp2px(this.context, 7f);
            this.topArrow.setLayoutParams(arrowParams);
        }
    }

    /**
     * 设置监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Opens nothing when no entry was added or the popup was already dismissed.
     */
    public void show() {
        if (this.entries != null && this.entries.size() > 0) {
            this.showPopup();
        }
    }
}
