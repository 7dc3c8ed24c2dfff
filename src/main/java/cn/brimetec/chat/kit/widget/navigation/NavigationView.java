/*
 * A horizontal tab bar. Each addItem call builds an equal-width NavigationItemView from a
 * NavigationTab, stores the tab's index and routes the view's clicks to setSelectPosition.
 * Selection is tracked by the single index selectPosition. setSelectPosition lets the listener
 * veto, deselects the old view, selects the new one and then animates its icon, either from Lottie
 * JSON or by starting an AnimationDrawable held inside a StateListDrawable. Views are looked up by
 * each tab's id, so ids must be set before addItem and must differ between tabs.
 */
package cn.brimetec.chat.kit.widget.navigation;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.brimetec.chat.kit.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NavigationView extends LinearLayout {

    /**
     * Tabs are only appended, so each tab's position equals its index here.
     */
    private List<NavigationTab> tabs = new ArrayList<>();
    /**
     * A value of -1 means nothing is selected; getSelectedTab then returns null and
     * getSelectedItemId returns 0.
     */
    private int selectPosition = -1;
    private OnItemSelectedListener itemSelectedListener;
    /**
     * Guards setSelectPosition against re-entry. For example, a listener callback that selects
     * another tab while a selection is running gets an immediate return.
     */
    private SelectionStatus selectionStatus = SelectionStatus.NoneStatus;

    enum SelectionStatus {
        NoneStatus,
        SelectingStatus,
    }

    public NavigationView(@NonNull Context context) {
        this(context, null);
    }

    private void onItemClick(NavigationTab tab, View view) {
        setSelectPosition(tab.position);
    }

    /**
     * setSelectPosition calls this after setSelected(true), so getCurrent returns the state
     * drawable picked for the selected state. Only an AnimationDrawable found there is started.
     */
    private void startIconAnimation(NavigationItemView view) {
        ImageView imageView = view.findViewById(R.id.icon);
        Drawable img = imageView.getDrawable();
        if (img instanceof StateListDrawable) {
            StateListDrawable drawable = (StateListDrawable) img;
            img = drawable.getCurrent();
            if (img instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) img;
                animationDrawable.start();
            }
        }
    }

    /**
     * Uses the same lookup as startIconAnimation, but stops the current AnimationDrawable; any
     * other drawable is left alone.
     */
    private void stopIconAnimation(NavigationItemView view) {
        ImageView imageView = view.findViewById(R.id.icon);
        Drawable img = imageView.getDrawable();
        if (img instanceof StateListDrawable) {
            StateListDrawable drawable = (StateListDrawable) img;
            img = drawable.getCurrent();
            if (img instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) img;
                animationDrawable.stop();
            }
        }
    }

    public void addItem(@NonNull NavigationTab tab) {
        // A width of 0 with weight 1 splits the bar evenly; with four tabs each gets a quarter of
        // the width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        // A non-empty Lottie JSON selects the text layout for this item.
        boolean useTextLayout = !TextUtils.isEmpty(tab.getLottieJson());
        NavigationItemView child = new NavigationItemView(getContext());
        child.inflateLayout(useTextLayout, getContext());
        child.setIcon(tab.getIconRes());
        // A colorRes of 0 keeps the layout's default label color.
        if (tab.getColorRes() != 0) {
            child.setColorRes(ContextCompat.getColorStateList(getContext(), tab.getColorRes()));
        }
        child.setText(tab.getText());
        // getItemView and setSelectPosition later find this child by this id.
        child.setId(tab.id);
        child.setTag(tab.getTag());
        child.setLayoutParams(layoutParams);
        addView(child);
        child.setOnClickListener(v -> onItemClick(tab, v));
        // The position is the index before appending, so the third tab added gets position 2.
        tab.position = tabs.size();
        tabs.add(tab);
    }

    public NavigationItemView findItemById(@IdRes int id) {
        return findViewById(id);
    }

    /**
     * Throws IndexOutOfBoundsException for any position outside 0 to count-1.
     */
    public NavigationItemView getItemView(int position) {
        int count = getItemCount();
        if (position >= 0 && position < count) {
            NavigationTab tab = tabs.get(position);
            return findItemById(tab.getId());
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    public int getItemCount() {
        return this.tabs.size();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    @IdRes
    public int getSelectedItemId() {
        NavigationTab selectedTab = getSelectedTab();
        return selectedTab != null ? selectedTab.getId() : 0;
    }

    public NavigationTab getSelectedTab() {
        int count = getItemCount();
        if (selectPosition >= 0 && selectPosition < count) {
            NavigationTab tab = tabs.get(selectPosition);
            return tab;
        }
        return null;
    }

    public void setOnItemSelectedListener(@NonNull OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public void setSelectPosition(int position) {
        // A nested call made while a selection is in progress returns without effect.
        if (this.selectionStatus == SelectionStatus.SelectingStatus) {
            return;
        }
        this.selectionStatus = SelectionStatus.SelectingStatus;


        // Tapping the current tab again calls neither listener method.
        if (this.selectPosition == position) {
            this.selectionStatus = SelectionStatus.NoneStatus;
            return;
        }
        int itemCount = getItemCount();
        if (position < 0 || position >= itemCount) {
            // The status is reset before throwing, so a bad index does not block every later
            // selection.
            this.selectionStatus = SelectionStatus.NoneStatus;
            throw new IndexOutOfBoundsException();
        }

        NavigationTab tab = tabs.get(position);
        if (itemSelectedListener != null) {
            // A false from shouldSelect vetoes the change and leaves the old tab selected and
            // animated.
            if (!itemSelectedListener.shouldSelect(tab)) {
                this.selectionStatus = SelectionStatus.NoneStatus;
                return;
            }
        }

        // Lottie tabs get their static iconRes back in place of the animation; other tabs have
        // their frame animation stopped.
        if (this.selectPosition >= 0) {
            NavigationTab oldTab = tabs.get(this.selectPosition);
            NavigationItemView itemView = findViewById(oldTab.getId());
            boolean isLottie = !TextUtils.isEmpty(oldTab.getLottieJson());
            itemView.setSelected(false);
            if (isLottie) {
                itemView.setIcon(oldTab.getIconRes());
            } else {
                stopIconAnimation(itemView);
            }
        }
        NavigationItemView selectedView = findViewById(tab.getId());
        boolean isLottie = !TextUtils.isEmpty(tab.getLottieJson());
        selectedView.setSelected(true);
        if (isLottie) {
            selectedView.setLottieJson(tab.getLottieJson());
        } else {
            startIconAnimation(selectedView);
        }
        // onItemSelected runs before selectPosition is updated, so inside the callback
        // getSelectPosition still reports the old index. For example, moving from 0 to 2 reports 0
        // there, and a selection attempted from the callback is dropped by the guard.
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(tab);
        }
        selectPosition = position;
        this.selectionStatus = SelectionStatus.NoneStatus;
    }


    public NavigationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A data holder built through newInstance and setters; only addItem writes position.
     */
    static public class NavigationTab {
        private NavigationTab() {

        }

        public static NavigationTab newInstance() {
            return new NavigationTab();
        }

        private int position;

        @IdRes
        private int id;

        @DrawableRes
        private int iconRes;

        /**
         * addItem treats 0 as no color state list for the label.
         */
        @IdRes
        private int colorRes;

        private String text;

        private Object tag;

        /**
         * A non-empty value makes this a Lottie tab: addItem picks the text layout for it, and
         * selecting it passes this string to setLottieJson.
         */
        private String lottieJson;
        public int getColorRes() {
            return colorRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getId() {
            return id;
        }

        /**
         * Two tabs are equal when their id and tag match, whatever their icon, text or position.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (!(obj instanceof NavigationTab)) {
                return false;
            }
            return this.id == ((NavigationTab) obj).id && Objects.equals(this.tag, ((NavigationTab) obj).tag);
        }

        public String getLottieJson() {
            return lottieJson;
        }

        public Object getTag() {
            return tag;
        }

        public String getText() {
            return text;
        }

        public void setColorRes(@IdRes int colorRes) {
            this.colorRes = colorRes;
        }

        public void setIconRes(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
        }

        public void setId(@IdRes int id) {
            this.id = id;
        }

        public void setLottieJson(String lottieJson) {
            this.lottieJson = lottieJson;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * shouldSelect is asked first and can veto; onItemSelected follows once the views are updated,
     * and its boolean result is not read by setSelectPosition.
     */
    public interface OnItemSelectedListener {
        boolean shouldSelect(@NonNull NavigationTab tab);

        boolean onItemSelected(@NonNull NavigationTab tab);
    }
}
