/*
 * Lays out inflated TextView items in flowing rows or equal columns and tracks single or multiple
 * selection as items are clicked. Each add* builder removes all children, calls resetState, sets
 * layoutMode and the special item positions, then inflates one TextView per item, tags it with
 * position, text and an extra int, and attaches the shared click handler. onMeasure groups
 * children into rows and records each row's unused width in rowRemainders. onLayout reads both to
 * size and place every child, and stores rowHeightStep and columnWidthStep, which dispatchDraw
 * uses for the grid lines. The builders read the style fields while inflating, so style setters
 * must run before a builder for the initial look to use them.
 */
package com.fenritec.flowviews.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenritec.flowviews.global.FlowGlobals;
import com.fenritec.flowviews.global.OnFlowClickListener;
import com.fenritec.flowviews.global.ViewAnimations;

import res.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewGroup that arranges text items in flowing rows, with plain, single choice, multi choice and titled modes.
 */
public class FlowView extends ViewGroup {

    /**
     * Values stored in layoutMode by the builders; the click handler, onMeasure, onLayout and
     * dispatchDraw branch on them, and some builders use the bare values -1, 1 and 2 instead. In
     * the titled modes 9, 10, 11, 14 and 15 the multi-choice click path starts at child 1, because
     * child 0 is the title.
     */
    public static final int MODE_SINGLE_CHOICE = 3;
    public static final int MODE_SINGLE_CHOICE_TITLED = 4;
    public static final int MODE_TAIL_CHOICE = 5;
    public static final int MODE_FIRST_LAST = 6;
    public static final int MODE_MULTI_REVERSED = 7;
    public static final int MODE_MIXED = 8;
    public static final int MODE_TITLED_MULTI = 9;
    public static final int MODE_TITLED_REVERSED = 10;
    public static final int MODE_TITLED_LAST_FLAG = 11;
    public static final int MODE_TWO_TAIL = 12;
    public static final int MODE_THREE_TAIL = 13;
    public static final int MODE_TITLED_TWO_TAIL = 14;
    public static final int MODE_TITLED_THREE_TAIL = 15;
    public static final int MODE_RESERVED_16 = 16;
    public static final int MODE_RESERVED_17 = 17;
    public static final int MODE_RESERVED_18 = 18;
    public static final int MODE_RESERVED_19 = 19;
    public static final int MODE_RESERVED_20 = 20;
    public static final int MODE_RESERVED_21 = 21;
    public static final int MODE_TITLE_ONLY = 18;
    public static final int LINE_SOLID = 1;
    public static final int LINE_DASH = 2;
    public static final int LINE_DASH_PATH = 3;
    public static final int LINE_CUSTOM = 4;

    public static final int DIVIDER_NONE = 0;
    public static final int DIVIDER_LINE = 1;
    public static final int DIVIDER_DOUBLE = 2;

    /**
     * Set by addSingleChoiceItemsFlagged. The click handler treats it as single choice, and with
     * headSelectable false its last item is laid out on a row of its own.
     */
    public static final int MODE_UNSELECTABLE = -2;

    /**
     * dispatchDraw compares lineStyle against 0, 1 and 2 as literals: 0 draws plain lines, 1
     * applies a DashPathEffect built from dashIntervals, and 2 stamps a circle along the line with
     * a PathDashPathEffect.
     */
    public static final int LINE_STYLE_SOLID = 0;
    public static final int LINE_STYLE_DASH = 1;
    public static final int LINE_STYLE_CIRCLE = 2;

    /**
     * Read only by dispatchDraw: the top and bottom flags drop the first and last horizontal
     * lines, and the left and right flags drop the first and last vertical lines.
     */
    public boolean showBottomBorder;
    public boolean showLeftBorder;
    public boolean showRightBorder;
    /**
     * When false, dispatchDraw shortens the horizontal line at tailRowIndex by the number of empty
     * columns in the row above it times columnWidthStep.
     */
    public boolean hasBottomGap;
    /**
     * When false, vertical lines to the right of the last regular row's items end one
     * rowHeightStep higher, or two when a tail row follows.
     */
    public boolean fillLastRowWidth;
    /**
     * When false, every vertical line starts one rowHeightStep lower.
     */
    public boolean alignLastRow;
    public int lineStyle;
    /**
     * Comma-separated dash lengths in dp; applyAttributes converts them into dashIntervals in
     * pixels.
     */
    public String dashIntervalsSpec;
    public float[] dashIntervals;
    /**
     * Current mode; every builder overwrites it, so the value from the flowLineStyleMode attribute
     * lasts only until the first builder call.
     */
    public int layoutMode;
    public float dashCircleRadius;
    public float dashPathAdvance;
    /**
     * In mixed mode this picks the select-all item: true makes it item 0, and false makes it the
     * last item, which onMeasure then puts on a row of its own.
     */
    public boolean trailingSelectable;
    /**
     * Width that onMeasure fills rows against. In autoFit or fixed-column mode onLayout divides it
     * into columnCount equal columns.
     */
    public int contentWidth;
    /**
     * When false in modes 1 and 7 and MODE_UNSELECTABLE, the flagged item is the last one and
     * onMeasure gives it its own row; when true it is item 0 and flows with the others.
     */
    public boolean headSelectable;
    /**
     * Plays the same role for mode 2: false puts the flagged last item on its own row, and true
     * makes item 0 the flagged item.
     */
    public boolean tailSelectable;
    /**
     * onMeasure recomputes this on every pass unless fixedColumns is set; dispatchDraw draws
     * columnCount + 1 vertical lines.
     */
    public int columnCount;
    /**
     * When true, child 0 sits alone on the first row and column counting starts at child 1;
     * computeContentHeight then uses child 0's height for that row only.
     */
    public boolean oddFirstRow;
    /**
     * When above zero, onMeasure sets columnCount to the child count divided by this value,
     * rounded up.
     */
    public int itemsPerColumn;
    /**
     * View that currently carries the checked style in single-choice modes, kept so that the next
     * click can restore its normal style.
     */
    private View selectedView;
    /**
     * Width in pixels that fixedWidthMode uses for the content when the value is above zero.
     */
    public float fixedWidth;
    /**
     * Padding around the whole block of items and the gaps between items, in pixels; these are
     * separate from the View's own padding.
     */
    public int paddingLeft, paddingTop, paddingRight, paddingBottom, itemHorizontalSpacing, itemVerticalSpacing;
    /**
     * When true, onMeasure ignores the parent's width spec and takes its width from fixedWidth or
     * autoColumnCount; in autoFit or fixed-column mode it then replaces that width with
     * columnCount times the widest child.
     */
    public boolean fixedWidthMode;
    /**
     * Item positions currently selected in multi-choice modes, in click order; getSelecteds
     * returns a copy. Titled modes store the child index minus one, so positions never count the
     * title.
     */
    private List<Integer> selectedIndices;
    public List<Integer> pendingSelections;
    /**
     * Child indices styled by setSelectedIndexes. resetState drops this array, so
     * setSelectedIndexes must run after a builder.
     */
    public int[] preselectedIndices;
    /**
     * dispatchDraw creates this lazily and reuses it on every frame, so a path effect set on it
     * once stays in place for later lines.
     */
    public Paint borderPaint;
    public List<List<Integer>> groupedSelections;
    /**
     * A background color or resource is applied only when its value is above zero; the style
     * setters zero the other kind so that only one of them applies.
     */
    private int normalTextColor, normalBackgroundRes, normalBackgroundColor;
    public List<Float> verticalLinePositions;
    public List<Float> horizontalLinePositions;
    private int checkedTextColor, checkedBackgroundRes, checkedBackgroundColor;
    private int selectedTextColor, selectedBackgroundRes, selectedBackgroundColor;
    private int headTextColor, headBackgroundRes, headBackgroundColor;
    /**
     * At 0 or below, children are added without animation; the values 1 to 4 select the behavior
     * in addView.
     */
    private int animationType;
    private OnFlowClickListener itemClickListener;
    /**
     * setAutoFit(true) clears fixedColumns and setFixedColumns(true) clears autoFit. With autoFit,
     * onMeasure derives columnCount from the widest child; with fixedColumns it keeps the set
     * count.
     */
    public boolean autoFit;
    public boolean fixedColumns;
    public boolean showGrid;
    public boolean showInnerGrid;
    /**
     * Offsets used only by the grid lines in dispatchDraw. topInset and bottomInset both come from
     * the flowVerticalInset attribute.
     */
    public int leftInset, rightInset, topInset, bottomInset;
    public int borderColor, innerBorderColor;
    public float borderWidth, innerBorderWidth;
    /**
     * onLayout writes these from each child it places, so they end up reflecting the last child.
     * dispatchDraw spaces every line by them, which assumes rows and columns of uniform size.
     */
    public float rowHeightStep, columnWidthStep;
    public boolean showTopBorder;
    /**
     * Children grouped by onMeasure, rebuilt on every measure pass. onLayout places them row by
     * row, and dispatchDraw counts them to draw the grid.
     */
    public List<List<View>> rows = new ArrayList<>();
    /**
     * Unused width of each row after its items, paddings and spacing, indexed like rows; onLayout
     * spreads this width across the row's items.
     */
    public List<Integer> rowRemainders = new ArrayList<>();
    public int alignMode = 1;
    /**
     * When false, clicks skip onItemTriggered and all selection logic but still report
     * onItemClick. resetState does not touch it, so the false set by addPlainItems carries into
     * later builders until setItemClickable(true) is called.
     */
    public boolean clickable = true;
    /**
     * When false, selecting skips the checked colors but still updates the selection state; some
     * unselect paths restore the normal colors regardless.
     */
    public boolean highlightSelected = true;
    /**
     * Item positions of the special items, -1 when a mode has none; some builders set one of them
     * to the item count, which no item matches. Clicking firstIndex or lastIndex hides the view,
     * headIndex selects all and middleIndex inverts the selection. selectedMarker is the child
     * that onMeasure leaves out when finding the widest item.
     */
    private int headIndex = -1, firstIndex = -1, middleIndex = -1, lastIndex = -1, selectedMarker = -1;
    public int selectedPosition = -1;
    /**
     * Number of rows onMeasure builds before it stops. -1 never equals a row index, so -1 means no
     * limit.
     */
    public int itemLimit = -1;
    /**
     * The autosize builders divide the item count by this value. It is 12 by default from
     * attributes but stays -1 without attributes: 30 items / -1 gives -30, which the builders
     * clamp to 1.
     */
    public int columnDivisor = -1;
    /**
     * Number of default-width columns that onMeasure uses for the width in fixedWidthMode when
     * fixedWidth is not above zero.
     */
    public int autoColumnCount = -1;
    /**
     * Shared by every item view. It reads the position tag and, when clicks are enabled, either
     * moves a single highlight or updates selectedIndices, depending on layoutMode and on which
     * special item was clicked.
     */
    private View.OnClickListener itemClickHandler = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only item views carry this handler. In title-only mode the title is tagged -1, which
            // equals the -1 that resetState leaves in firstIndex and lastIndex, so clicking it
            // hides the view.
            final int currentIndex = (int) v.getTag(R.id.TAG_POSITION);
            if (clickable) {
                // Fires before any selection state changes; onItemClick at the end fires after the
                // changes, and it fires even when clicks are disabled.
                if (itemClickListener != null) itemClickListener.onItemTriggered(v, currentIndex);
                // Modes -2, 0, 1, 2, 3, 4 and 5 keep at most one highlighted item; every other
                // mode goes through the multi-choice branch.
                boolean singleSelectable = layoutMode == MODE_UNSELECTABLE || layoutMode == 0 || layoutMode == MODE_SINGLE_CHOICE
                        || layoutMode == 1 || layoutMode == 2 || layoutMode == MODE_SINGLE_CHOICE_TITLED
                        || layoutMode == MODE_TAIL_CHOICE;
                // A click on the firstIndex or lastIndex item hides this whole FlowView, not only
                // the item, and it leaves selectedPosition unchanged.
                boolean isSpecialIndex = (currentIndex == firstIndex) || (currentIndex == lastIndex);
                if (isSpecialIndex)
                    setVisibility(GONE);
                // Before moving the highlight, restore the normal style of the previous selection
                // unless the same item was clicked again.
                if (selectedView != null && singleSelectable && selectedPosition != currentIndex && !isSpecialIndex) {
                    if (highlightSelected) {
                        ((TextView) selectedView).setTextColor(normalTextColor);
                        if (normalBackgroundColor > 0) selectedView.setBackgroundColor(normalBackgroundColor);
                        if (normalBackgroundRes > 0) selectedView.setBackgroundResource(normalBackgroundRes);
                    }
                }
                // selectedView is updated even for a special item, so the next click restores that
                // item's style.
                selectedView = v;
                if (!isSpecialIndex)
                    selectedPosition = currentIndex;
                if (singleSelectable && !isSpecialIndex) {
                    if (highlightSelected) {
                        ((TextView) v).setTextColor(checkedTextColor);
                        if (checkedBackgroundColor > 0)
                            v.setBackgroundColor(checkedBackgroundColor);
                        if (checkedBackgroundRes > 0)
                            v.setBackgroundResource(checkedBackgroundRes);
                    }
                } else if (!singleSelectable) {
                    // Two- and three-tail modes, where the last two or three items act as controls
                    // rather than choices.
                    final boolean isType13 = layoutMode == MODE_THREE_TAIL || layoutMode == MODE_TWO_TAIL
                            || layoutMode == MODE_TITLED_TWO_TAIL || layoutMode == MODE_TITLED_THREE_TAIL;
                    // In titled modes child 0 is the title, so the loops start at child 1 and
                    // store i - startIdx to keep item positions.
                    final int startIdx = (layoutMode == MODE_TITLED_MULTI ||
                            layoutMode == MODE_TITLED_LAST_FLAG || layoutMode == MODE_TITLED_REVERSED
                            || layoutMode == MODE_TITLED_TWO_TAIL || layoutMode == MODE_TITLED_THREE_TAIL) ? 1 : 0;
                    final boolean isThreeTail = layoutMode == MODE_THREE_TAIL || layoutMode == MODE_TITLED_THREE_TAIL;
                    // The head control selects every body item. For example, an untitled
                    // three-tail view with 6 items has 6 children and endIdx 3, so it selects
                    // children 0 to 2.
                    if (isType13 && (currentIndex == headIndex)) {
                        // endIdx stops before the tail controls. A titled three-tail view with 6
                        // items has 7 children, so endIdx is 4 and children 1 to 3, which are
                        // items 0 to 2, get selected.
                        int endIdx = (isThreeTail ? (getChildCount() - 3) : (getChildCount() - 2));
                        for (int i = startIdx; i < endIdx; i++) {
                            if (highlightSelected) {
                                ((TextView) getChildAt(i)).setTextColor(checkedTextColor);
                                if (checkedBackgroundColor > 0)
                                    getChildAt(i).setBackgroundColor(checkedBackgroundColor);
                                if (checkedBackgroundRes > 0)
                                    getChildAt(i).setBackgroundResource(checkedBackgroundRes);
                            }
                            // The contains check keeps a position from being listed twice when
                            // select-all runs while some items are already selected.
                            if (!selectedIndices.contains(i - startIdx))
                                selectedIndices.add(i - startIdx);
                        }
                    } else if (isType13 && (currentIndex == middleIndex)) {
                        // The middle control inverts the selection: each selected body item
                        // returns to normal and leaves the list, and each unselected one becomes
                        // checked and joins it.
                        int endIdx = (isThreeTail ? (getChildCount() - 3) : (getChildCount() - 2));
                        for (int i = startIdx; i < endIdx; i++) {
                            if (selectedIndices.contains(i - startIdx)) {
                                ((TextView) getChildAt(i)).setTextColor(normalTextColor);
                                if (normalBackgroundColor > 0)
                                    getChildAt(i).setBackgroundColor(normalBackgroundColor);
                                if (normalBackgroundRes > 0)
                                    getChildAt(i).setBackgroundResource(normalBackgroundRes);
                                // Removes by matching value rather than calling remove(Integer),
                                // which keeps the int overload from removing by index.
                                for (int j = 0, size = selectedIndices.size(); j < size; j++) {
                                    if (selectedIndices.get(j) == i - startIdx) {
                                        selectedIndices.remove(j);
                                        break;
                                    }
                                }
                            } else {
                                if (highlightSelected) {
                                    ((TextView) getChildAt(i)).setTextColor(checkedTextColor);
                                    if (checkedBackgroundColor > 0)
                                        getChildAt(i).setBackgroundColor(checkedBackgroundColor);
                                    if (checkedBackgroundRes > 0)
                                        getChildAt(i).setBackgroundResource(checkedBackgroundRes);
                                }
                                selectedIndices.add(i - startIdx);
                            }
                        }
                    } else if (currentIndex == lastIndex) {
                        setVisibility(GONE);
                    } else if (currentIndex == firstIndex) {
                        setVisibility(GONE);
                    } else if (selectedIndices.contains(currentIndex)) { //someone unselected
                        // Deselecting an ordinary item removes it. Deselecting the head control,
                        // which select-all added to the list, clears everything instead.
                        if (currentIndex != headIndex) {
                            ((TextView) v).setTextColor(normalTextColor);
                            if (normalBackgroundColor > 0)
                                v.setBackgroundColor(normalBackgroundColor);
                            if (normalBackgroundRes > 0)
                                v.setBackgroundResource(normalBackgroundRes);
                            // Searches from the end and removes one matching entry, so any
                            // duplicate entries that remain stay in the list.
                            for (int i = selectedIndices.size() - 1; i >= 0; i--) {
                                if (selectedIndices.get(i) == currentIndex) {
                                    selectedIndices.remove(i);
                                    break;
                                }
                            }
                        } else {//unselect all items,exclude header
                            // Restores the normal style on every child from startIdx to the end,
                            // including the head control, and does so regardless of
                            // highlightSelected.
                            for (int i = startIdx, childCount = getChildCount(); i < childCount; i++) {
                                ((TextView) getChildAt(i)).setTextColor(normalTextColor);
                                if (normalBackgroundColor > 0)
                                    getChildAt(i).setBackgroundColor(normalBackgroundColor);
                                if (normalBackgroundRes > 0)
                                    getChildAt(i).setBackgroundResource(normalBackgroundRes);
                            }
                            selectedIndices.clear();
                        }
                    } else if (currentIndex == headIndex) {
                        //select all items
                        int endIdx = trailingSelectable ? getChildCount() : getChildCount() - 1;
                        ((TextView) getChildAt(headIndex)).setTextColor(headTextColor);
                        // The head control gets the head style, and its own position goes into
                        // selectedIndices so that the next click on it reaches the unselect-all
                        // branch.
                        if (headBackgroundColor > 0)
                            getChildAt(headIndex).setBackgroundColor(headBackgroundColor);
                        if (headBackgroundRes > 0)
                            getChildAt(headIndex).setBackgroundResource(headBackgroundRes);
                        selectedIndices.add(headIndex);
                        // The loop skips child 0 only when the head is item 0 in an untitled mode.
                        // Mixed mode with 5 items and trailingSelectable false has headIndex 4 and
                        // endIdx 4, so it selects 0 to 3.
                        for (int i = (startIdx + headIndex == 0) ? 1 : 0; i < endIdx; i++) {
                            if (highlightSelected) {
                                ((TextView) getChildAt(i)).setTextColor(checkedTextColor);
                                if (checkedBackgroundColor > 0)
                                    getChildAt(i).setBackgroundColor(checkedBackgroundColor);
                                if (checkedBackgroundRes > 0)
                                    getChildAt(i).setBackgroundResource(checkedBackgroundRes);
                            }
                            if (!selectedIndices.contains(i))
                                selectedIndices.add(i);
                        }
                    } else {
                        // An ordinary unselected item becomes checked. No duplicate check is
                        // needed here, because the contains branch above has already handled
                        // listed positions.
                        if (highlightSelected) {
                            ((TextView) v).setTextColor(checkedTextColor);
                            if (checkedBackgroundColor > 0)
                                v.setBackgroundColor(checkedBackgroundColor);
                            if (checkedBackgroundRes > 0)
                                v.setBackgroundResource(checkedBackgroundRes);
                        }
                        selectedIndices.add(currentIndex);
                    }
                }
            }
            // Reads all three tags back from the clicked view, so the listener receives the same
            // text and extra int that the builder stored.
            if (itemClickListener != null)
                itemClickListener.onItemClick(v, v.getTag(R.id.TAG_TEXT), (Integer) v.getTag(R.id.TAG_POSITION), (Integer) v.getTag(R.id.TAG_EXTRA));
        }
    };

    /**
     * Chains to the three-argument constructor; with null attributes applyAttributes returns early
     * and the fields keep their initial values.
     */
    public FlowView(Context context) {
        this(context, null);
    }

    public FlowView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * applyAttributes runs after the superclass constructor because it reads resources and display
     * metrics through the View.
     */
    public FlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    /**
     * Copies the FlowView styleable attributes into fields, converting dp values to pixels with
     * the display density.
     */
    public void applyAttributes(AttributeSet attrs) {

        // Runs before the null check, so views created in code also reach it; onMeasure later
        // reads FlowGlobals.defaultWidth.
        FlowGlobals.init(getContext());

        // Without attributes, paddings, spacing and colors all stay 0 and columnDivisor stays -1.
        if (attrs == null) return;

        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FlowView);

        final float denx = getResources().getDisplayMetrics().density;

        autoFit = a.getBoolean(R.styleable.FlowView_flowAutoFit, false);
        fixedColumns = a.getBoolean(R.styleable.FlowView_flowFixedColumns, false);
        // fixedColumns wins over autoFit when the XML sets both.
        if (fixedColumns) autoFit = false;
        columnCount = a.getInt(R.styleable.FlowView_flowColumnCount, 4);
        itemsPerColumn = a.getInt(R.styleable.FlowView_flowItemsPerColumn, 0);
        // A positive per-column count overrides both column flags: columns are derived from it,
        // and the width follows the widest item.
        if (itemsPerColumn > 0) {
            fixedColumns = false;
            autoFit = true;
            fixedWidthMode = true;
        }
        // The attribute is read in dp and scaled to pixels: 300 at density 2 gives 600 px. The
        // fallback, the screen width in pixels, is used as is.
        fixedWidth = a.hasValue(R.styleable.FlowView_flowFixedWidth)
                ? getResources().getDisplayMetrics().density * a.getFloat(R.styleable.FlowView_flowFixedWidth, 0)
                : getResources().getDisplayMetrics().widthPixels;
        alignMode = a.getInt(R.styleable.FlowView_flowAlignMode, 1);
        showGrid = a.getBoolean(R.styleable.FlowView_flowShowGrid, false);
        showInnerGrid = a.getBoolean(R.styleable.FlowView_flowShowInnerGrid, false);
        leftInset = (int) a.getDimension(R.styleable.FlowView_flowLeftInset, 0);
        rightInset = (int) a.getDimension(R.styleable.FlowView_flowRightInset, 0);
        // Both vertical insets come from the same attribute, so the top and bottom offsets are
        // always equal here.
        topInset = (int) a.getDimension(R.styleable.FlowView_flowVerticalInset, 0);
        bottomInset = (int) a.getDimension(R.styleable.FlowView_flowVerticalInset, 0);
        borderColor = a.getColor(R.styleable.FlowView_flowBorderColor, getResources().getColor(android.R.color.darker_gray));
        innerBorderColor = a.getColor(R.styleable.FlowView_flowInnerBorderColor, getResources().getColor(android.R.color.darker_gray));
        borderWidth = a.getDimension(R.styleable.FlowView_flowBorderWidth, 1.0f);
        innerBorderWidth = a.getDimension(R.styleable.FlowView_flowInnerBorderWidth, 1.0f);
        showTopBorder = a.getBoolean(R.styleable.FlowView_flowShowTopBorder, true);
        showBottomBorder = a.getBoolean(R.styleable.FlowView_flowShowBottomBorder, true);
        showLeftBorder = a.getBoolean(R.styleable.FlowView_flowShowLeftBorder, true);
        showRightBorder = a.getBoolean(R.styleable.FlowView_flowShowRightBorder, true);
        hasBottomGap = a.getBoolean(R.styleable.FlowView_flowHasBottomGap, true);
        fillLastRowWidth = a.getBoolean(R.styleable.FlowView_flowFillLastRowWidth, true);
        alignLastRow = a.getBoolean(R.styleable.FlowView_flowAlignLastRow, true);
        lineStyle = a.getInt(R.styleable.FlowView_flowLineStyle, 0);
        dashIntervalsSpec = a.getString(R.styleable.FlowView_flowDashIntervalsSpec);
        // An empty or missing spec falls back to four intervals of 4 dp.
        if (TextUtils.isEmpty(dashIntervalsSpec))
            dashIntervalsSpec = "4,4,4,4";
        // Each segment is parsed and scaled: "4,4,4,4" at density 2 gives 8 px dashes and gaps. A
        // segment that is not a number makes Float.valueOf throw NumberFormatException.
        String[] specs = dashIntervalsSpec.split(",");
        dashIntervals = new float[specs.length];
        for (int i = 0; i < specs.length; i++) {
            dashIntervals[i] = Float.valueOf(specs[i]) * denx;
        }
        dashCircleRadius = a.getDimension(R.styleable.FlowView_flowDashCircleRadius, 1f * denx);
        dashPathAdvance = a.getDimension(R.styleable.FlowView_flowDashPathAdvance, 4f * denx);
        // Only an initial mode; every builder overwrites layoutMode.
        layoutMode = a.getInt(R.styleable.FlowView_flowLineStyleMode, 0);
        clickable = a.getBoolean(R.styleable.FlowView_flowClickable, true);
        trailingSelectable = a.getBoolean(R.styleable.FlowView_flowTrailingSelectable, false);
        headSelectable = a.getBoolean(R.styleable.FlowView_flowHeadSelectable, false);
        tailSelectable = a.getBoolean(R.styleable.FlowView_flowTailSelectable, false);
        normalTextColor = a.getColor(R.styleable.FlowView_flowNormalTextColor, getResources().getColor(android.R.color.black));
        normalBackgroundRes = a.getResourceId(R.styleable.FlowView_flowNormalBackgroundRes, 0);
        normalBackgroundColor = a.getColor(R.styleable.FlowView_flowNormalBackgroundColor, getResources().getColor(android.R.color.white));
        checkedTextColor = a.getColor(R.styleable.FlowView_flowCheckedTextColor, getResources().getColor(android.R.color.white));
        checkedBackgroundRes = a.getResourceId(R.styleable.FlowView_flowCheckedBackgroundRes, 0);
        checkedBackgroundColor = a.getColor(R.styleable.FlowView_flowCheckedBackgroundColor, getResources().getColor(android.R.color.white));
        headTextColor = a.getColor(R.styleable.FlowView_flowHeadTextColor, getResources().getColor(android.R.color.holo_blue_dark));
        headBackgroundRes = a.getResourceId(R.styleable.FlowView_flowHeadBackgroundRes, 0);
        headBackgroundColor = a.getColor(R.styleable.FlowView_flowHeadBackgroundColor, getResources().getColor(android.R.color.white));
        selectedTextColor = a.getColor(R.styleable.FlowView_flowSelectedTextColor, getResources().getColor(android.R.color.holo_red_dark));
        selectedBackgroundRes = a.getResourceId(R.styleable.FlowView_flowSelectedBackgroundRes, 0);
        selectedBackgroundColor = a.getColor(R.styleable.FlowView_flowSelectedBackgroundColor, getResources().getColor(android.R.color.white));
        animationType = a.getInt(R.styleable.FlowView_flowAnimationType, 0);
        // 12 is the item count per column used by the autosize builders when the attribute is
        // absent.
        columnDivisor = a.getInteger(R.styleable.FlowView_flowColumnDivisor, 12);
        oddFirstRow = a.getBoolean(R.styleable.FlowView_flowOddFirstRow, false);
        // Spacing defaults to 7 dp, and padding defaults to twice the spacing: at density 2 that
        // gives 14 px of spacing and 28 px of padding.
        int itemSpacing = (int) (a.getDimension(R.styleable.FlowView_flowItemSpacing, denx * 7.0f));
        paddingLeft = (int) a.getDimension(R.styleable.FlowView_flowItemPadding, itemSpacing * 2);
        paddingTop = (int) a.getDimension(R.styleable.FlowView_flowItemPadding, itemSpacing * 2);
        paddingRight = (int) a.getDimension(R.styleable.FlowView_flowItemPadding, itemSpacing * 2);
        paddingBottom = (int) a.getDimension(R.styleable.FlowView_flowItemPadding, itemSpacing * 2);
        itemHorizontalSpacing = itemSpacing;
        itemVerticalSpacing = (int) a.getDimension(R.styleable.FlowView_flowItemVerticalSpacing, itemSpacing);
        // Releases the TypedArray; none of its values are read after this point.
        a.recycle();
    }

    /**
     * Takes a row count and measures the last row built so far: the item widths plus left and
     * right padding plus one spacing per gap. Items of 100 and 80 with 28 px padding and 14 px
     * spacing give 250. A count of 0 gives 0, so the first child sees the whole content width
     * free.
     */
    private int computeRowWidth(int count) {
        if (count < 1) {
            return 0;
        }
        int rowWidth = 0;
        List<View> currentRow = rows.get(count - 1);
        int size = currentRow.size();
        for (int i = 0; i < size; i++) {
            View child = currentRow.get(i);
            rowWidth += child.getMeasuredWidth();
        }
        rowWidth += paddingLeft + paddingRight + itemHorizontalSpacing * (size - 1);
        return rowWidth;
    }

    /**
     * Estimates the height from one reference child, assuming every row is as tall as that child,
     * plus the spacing and the top and bottom padding.
     */
    private int computeContentHeight(int childCount) {
        if (childCount == 0) return 0;
        int contentHeight;
        // With a lone first row, that row uses child 0's height and the others use the first child
        // of row 1: 3 rows with heights 40 and 30, 14 px spacing and 28 px padding give 40 + 60 +
        // 14 + 56 = 170.
        if (oddFirstRow && rows.size() > 1) {
            View titleChild = rows.get(0).get(0);
            View normalChild = rows.get(1).get(0);
            contentHeight = titleChild.getMeasuredHeight() + normalChild.getMeasuredHeight() * (rows.size() - 1) + itemVerticalSpacing * (rows.size() - 2)
                    + paddingTop + paddingBottom;
        } else if (rows.get(0).size() == 1 && rows.size() == 1) {
            View title = rows.get(0).get(0);
            contentHeight = title.getMeasuredHeight() * rows.size() + itemVerticalSpacing * (rows.size() - 1) + paddingTop + paddingBottom;
        } else if (rows.get(0).size() > 1) {
            View tmp = rows.get(0).get(1);
            contentHeight = tmp.getMeasuredHeight() * rows.size() + itemVerticalSpacing * (rows.size() - 1) + paddingTop + paddingBottom;
        } else {
            View tmp = rows.get(1).get(0);
            contentHeight = tmp.getMeasuredHeight() * rows.size() + itemVerticalSpacing * (rows.size() - 1) + paddingTop + paddingBottom;
        }
        return contentHeight;
    }

    /**
     * Each builder calls this first. It returns the markers to -1, turns off the selectable flags
     * and fixedWidthMode, empties the lists and drops preselectedIndices. The WithLimit and
     * AutoSize wrappers therefore set itemLimit and fixedWidthMode after the builder returns.
     */
    private void resetState() {
        selectedPosition = headIndex = firstIndex = middleIndex = lastIndex = selectedMarker = itemLimit = autoColumnCount = -1;
        fixedWidthMode = trailingSelectable = tailSelectable = headSelectable = false;
        if (selectedIndices != null) selectedIndices.clear();
        else selectedIndices = new ArrayList<>();
        if (groupedSelections != null) groupedSelections.clear();
        else groupedSelections = new ArrayList<>();
        if (preselectedIndices != null) preselectedIndices = null;
    }

    /**
     * Adds a title view followed by multi-choice items in MODE_TITLED_LAST_FLAG. The title has no
     * tags and no click handler. A null array leaves the view empty but keeps its visibility; an
     * empty array sets the mode and adds nothing.
     */
    public FlowView addTitledItems(String[] items, String title, int titleRes, int bodyRes, List<Integer> selectIndexes, int ind, boolean trailingSelectable) {
        removeAllViews();  //reset
        resetState();
        if (items == null) {
            return this;
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        final int count = items.length;
        layoutMode = MODE_TITLED_LAST_FLAG;
        if (count < 1) {
            return this;
        }
        this.trailingSelectable = trailingSelectable;
        // With trailingSelectable false, headIndex is count, which no item position reaches, so no
        // item gets the head role.
        headIndex = trailingSelectable ? 1 : count;
        final TextView titleTv = (TextView) inflate(getContext(), titleRes, null);
        titleTv.setText(title);
        addView(titleTv);
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) inflate(getContext(), bodyRes, null);
            String item = items[i];
            if (selectIndexes != null && selectIndexes.contains(i)) {
                // A preselected item at headIndex gets the head style and stays out of
                // selectedIndices; other preselected items are checked and listed.
                if (i == headIndex) {
                    tv.setTextColor(headTextColor);
                    if (headBackgroundColor > 0) tv.setBackgroundColor(headBackgroundColor);
                    if (headBackgroundRes > 0) tv.setBackgroundResource(headBackgroundRes);
                } else {
                    selectedIndices.add(i);
                    tv.setTextColor(checkedTextColor);
                    if (checkedBackgroundColor > 0) tv.setBackgroundColor(checkedBackgroundColor);
                    if (checkedBackgroundRes > 0) tv.setBackgroundResource(checkedBackgroundRes);
                }
            }
            tv.setTag(R.id.TAG_POSITION, i);
            tv.setTag(R.id.TAG_TEXT, item);
            tv.setTag(R.id.TAG_EXTRA, ind);
            tv.setText(item);
            tv.setOnClickListener(itemClickHandler);
            addView(tv);
        }
        return this;
    }

    /**
     * Multi-choice items in MODE_MULTI_REVERSED, where one item is flagged with the head style
     * instead of taking part in selection. Clicking the flagged item hides the view.
     */
    public FlowView addItemsWithTrailingChoice(String[] items, int flag, List<Integer> selectIndexes, int ind, boolean headSelectable) {
        removeAllViews();  //reset
        resetState();
        if (items == null) {
            return this;
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        final int count = items.length;
        layoutMode = MODE_MULTI_REVERSED;
        if (count <= 0) return this;
        this.headSelectable = headSelectable;
        // The flagged item is item 0 when headSelectable is true, otherwise the last item, which
        // onMeasure then puts on its own row.
        firstIndex = headSelectable ? 0 : count - 1;
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) inflate(getContext(), flag, null);
            String item = items[i];
            if (i == firstIndex) {
                tv.setTextColor(headTextColor);
                if (headBackgroundColor > 0)
                    tv.setBackgroundColor(headBackgroundColor);
                if (headBackgroundRes > 0)
                    tv.setBackgroundResource(headBackgroundRes);
            } else if (selectIndexes != null && selectIndexes.contains(i)) {
                selectedIndices.add(i);
                tv.setTextColor(checkedTextColor);
                if (checkedBackgroundColor > 0)
                    tv.setBackgroundColor(checkedBackgroundColor);
                if (checkedBackgroundRes > 0)
                    tv.setBackgroundResource(checkedBackgroundRes);
            }
            tv.setTag(R.id.TAG_POSITION, i);
            tv.setTag(R.id.TAG_TEXT, item);
            tv.setTag(R.id.TAG_EXTRA, ind);
            tv.setText(item);
            tv.setOnClickListener(itemClickHandler);
            addView(tv);
        }
        return this;
    }

    /**
     * Titled multi-choice items with a flagged item. The trailingSelectable argument goes into
     * headSelectable, and false gives firstIndex the value count, so no item is flagged.
     */
    public FlowView addTitledItemsReversed(String[] items, String title, int titleRes, int bodyRes, List<Integer> selectIndexes, int ind, boolean trailingSelectable) {
        removeAllViews();  //reset
        resetState();
        if (items == null) {
            return this;
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        final int count = items.length;
        layoutMode = MODE_TITLED_REVERSED;
        if (count < 1) {
            return this;
        }
        this.headSelectable = trailingSelectable;
        firstIndex = trailingSelectable ? 1 : count;
        final TextView titleTv = (TextView) inflate(getContext(), titleRes, null);
        titleTv.setText(title);
        addView(titleTv);
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) inflate(getContext(), bodyRes, null);
            String item = items[i];
            if (i == firstIndex) {
                tv.setTextColor(headTextColor);
                if (headBackgroundColor > 0) tv.setBackgroundColor(headBackgroundColor);
                if (headBackgroundRes > 0) tv.setBackgroundResource(headBackgroundRes);
            } else if (selectIndexes != null && selectIndexes.contains(i)) {
                selectedIndices.add(i);
                tv.setTextColor(checkedTextColor);
                if (checkedBackgroundColor > 0) tv.setBackgroundColor(checkedBackgroundColor);
                if (checkedBackgroundRes > 0) tv.setBackgroundResource(checkedBackgroundRes);
            }
            tv.setTag(R.id.TAG_POSITION, i);
            tv.setTag(R.id.TAG_TEXT, item);
            tv.setTag(R.id.TAG_EXTRA, ind);
            tv.setText(item);
            tv.setOnClickListener(itemClickHandler);
            addView(tv);
        }
        return this;
    }

    /**
     * Needs at least three items: all but the last three are selectable, and the last three are
     * the head (select all), middle (invert) and last (hide view) controls, each inflated from its
     * own layout. With 5 items, 0 and 1 are body items and 2, 3 and 4 are the controls.
     */
    public FlowView addItemsWithThreeTail(String[] items, int titleRes, int middleRes, int lastRes, int bodyRes, List<Integer> selectIndexes, int ind) {
        removeAllViews();  //reset
        resetState();
        if (items == null) {
            return this;
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        final int count = items.length;
        layoutMode = MODE_THREE_TAIL;
        trailingSelectable = false;
        tailSelectable = false;
        // With fewer than three items the mode is set but nothing is added.
        if (count < 3) return this;
        headIndex = count - 3;
        middleIndex = count - 2;
        lastIndex = count - 1;
        for (int i = 0; i < count; i++) {
            TextView tv;
            if (i < headIndex) {
                tv = (TextView) inflate(getContext(), bodyRes, null);
                // Only body items can start selected; preselection of a control position is
                // ignored.
                if (selectIndexes != null && selectIndexes.contains(i)) {
                    selectedIndices.add(i);
                    tv.setTextColor(checkedTextColor);
                    if (checkedBackgroundColor > 0) tv.setBackgroundColor(checkedBackgroundColor);
                    if (checkedBackgroundRes > 0) tv.setBackgroundResource(checkedBackgroundRes);
                }
            } else if (i == headIndex) {
                tv = (TextView) inflate(getContext(), titleRes, null);
            } else if (i == middleIndex) {
                tv = (TextView) inflate(getContext(), middleRes, null);
            } else {
                tv = (TextView) inflate(getContext(), lastRes, null);
            }
            String item = items[i];
            tv.setTag(R.id.TAG_POSITION, i);
            tv.setTag(R.id.TAG_TEXT, item);
            tv.setTag(R.id.TAG_EXTRA, ind);
            tv.setText(item);
            tv.setOnClickListener(itemClickHandler);
            addView(tv);
        }
        return this;
    }

    /**
     * Same as addItemsWithThreeTail with a title view as child 0. Item positions stay zero-based,
     * while child indices are one higher.
     */
    public FlowView addTitledItemsWithThreeTail(String[] items, String title, int headerRes, int titleRes, int middleRes, int lastRes, int bodyRes, List<Integer> selectIndexes, int ind) {
        removeAllViews();  //reset
        resetState();
        if (items == null) {
            return this;
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        final int count = items.length;
        layoutMode = MODE_TITLED_THREE_TAIL;
        trailingSelectable = false;
        tailSelectable = false;
        if (count < 3) return this;
        headIndex = count - 3;
        middleIndex = count - 2;
        lastIndex = count - 1;
        final TextView tv1 = (TextView) inflate(getContext(), headerRes, null);
        tv1.setText(title);
        addView(tv1);
        for (int i = 0; i < count; i++) {
            TextView tv2;
            if (i < headIndex) {
                tv2 = (TextView) inflate(getContext(), bodyRes, null);
                if (selectIndexes != null && selectIndexes.contains(i)) {
                    selectedIndices.add(i);
                    tv2.setTextColor(checkedTextColor);
                    if (checkedBackgroundColor > 0) tv2.setBackgroundColor(checkedBackgroundColor);
                    if (checkedBackgroundRes > 0) tv2.setBackgroundResource(checkedBackgroundRes);
                }
            } else if (i == headIndex) {
                tv2 = (TextView) inflate(getContext(), titleRes, null);
            } else if (i == middleIndex) {
                tv2 = (TextView) inflate(getContext(), middleRes, null);
            } else {
                tv2 = (TextView) inflate(getContext(), lastRes, null);
            }
            String item = items[i];
            tv2.setTag(R.id.TAG_POSITION, i);
            tv2.setTag(R.id.TAG_TEXT, item);
            tv2.setTag(R.id.TAG_EXTRA, ind);
            tv2.setText(item);
            tv2.setOnClickListener(itemClickHandler);
            addView(tv2);
        }
        return this;
    }

    /**
     * Needs at least two items: the second-to-last item selects all body items and the last
     * inverts them. lastIndex stays -1, so no item hides the view.
     */
    public FlowView addItemsWithTwoTail(String[] items, int titleRes, int lastRes, int bodyRes, List<Integer> selectIndexes, int ind) {
        removeAllViews();  //reset
        resetState();
        if (items == null) {
            return this;
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        final int count = items.length;
        layoutMode = MODE_TWO_TAIL;
        trailingSelectable = false;
        tailSelectable = false;
        if (count < 2) return this;
        headIndex = count - 2;
        middleIndex = count - 1;
        for (int i = 0; i < count; i++) {
            TextView tv;
            if (i < headIndex) {
                tv = (TextView) inflate(getContext(), bodyRes, null);
                if (selectIndexes != null && selectIndexes.contains(i)) {
                    selectedIndices.add(i);
                    tv.setTextColor(checkedTextColor);
                    if (checkedBackgroundColor > 0) tv.setBackgroundColor(checkedBackgroundColor);
                    if (checkedBackgroundRes > 0) tv.setBackgroundResource(checkedBackgroundRes);
                }
            } else if (i == headIndex) {
                tv = (TextView) inflate(getContext(), titleRes, null);
            } else {
                tv = (TextView) inflate(getContext(), lastRes, null);
            }
            String item = items[i];
            tv.setTag(R.id.TAG_POSITION, i);
            tv.setTag(R.id.TAG_TEXT, item);
            tv.setTag(R.id.TAG_EXTRA, ind);
            tv.setText(item);
            tv.setOnClickListener(itemClickHandler);
            addView(tv);
        }
        return this;
    }

    /**
     * Titled two-tail variant that returns empty below three items, even though its item roles
     * match the two-item minimum of addItemsWithTwoTail.
     */
    public FlowView addTitledItemsWithTwoTail(String[] items, String title, int headerRes, int titleRes, int lastRes, int bodyRes, List<Integer> selectIndexes, int ind) {
        removeAllViews();  //reset
        resetState();
        if (items == null) {
            return this;
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        final int count = items.length;
        layoutMode = MODE_TITLED_TWO_TAIL;
        trailingSelectable = false;
        tailSelectable = false;
        if (count < 3) return this;
        headIndex = count - 2;
        middleIndex = count - 1;
        final TextView tv1 = (TextView) inflate(getContext(), headerRes, null);
        tv1.setText(title);
        addView(tv1);
        for (int i = 0; i < count; i++) {
            TextView tv2;
            if (i < headIndex) {
                tv2 = (TextView) inflate(getContext(), bodyRes, null);
                if (selectIndexes != null && selectIndexes.contains(i)) {
                    selectedIndices.add(i);
                    tv2.setTextColor(checkedTextColor);
                    if (checkedBackgroundColor > 0) tv2.setBackgroundColor(checkedBackgroundColor);
                    if (checkedBackgroundRes > 0) tv2.setBackgroundResource(checkedBackgroundRes);
                }
            } else if (i == headIndex) {
                tv2 = (TextView) inflate(getContext(), titleRes, null);
            } else {
                tv2 = (TextView) inflate(getContext(), lastRes, null);
            }
            String item = items[i];
            tv2.setTag(R.id.TAG_POSITION, i);
            tv2.setTag(R.id.TAG_TEXT, item);
            tv2.setTag(R.id.TAG_EXTRA, ind);
            tv2.setText(item);
            tv2.setOnClickListener(itemClickHandler);
            addView(tv2);
        }
        return this;
    }

    /**
     * Titled multi-choice items with no special positions, so every click goes to the plain toggle
     * in the click handler.
     */
    public FlowView addTitledMultiItems(String[] items, String title, int titleRes, int bodyRes, List<Integer> selectIndexes, int ind) {
        removeAllViews();  //reset
        resetState();
        if (items == null) {
            return this;
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        final int count = items.length;
        layoutMode = MODE_TITLED_MULTI;
        if (count < 1) return this;
        final TextView titleTv = (TextView) inflate(getContext(), titleRes, null);
        titleTv.setText(title);
        addView(titleTv);
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) inflate(getContext(), bodyRes, null);
            String item = items[i];
            if (selectIndexes != null && selectIndexes.contains(i)) {
                selectedIndices.add(i);
                tv.setTextColor(checkedTextColor);
                if (checkedBackgroundColor > 0)
                    tv.setBackgroundColor(checkedBackgroundColor);
                if (checkedBackgroundRes > 0)
                    tv.setBackgroundResource(checkedBackgroundRes);
            }
            tv.setTag(R.id.TAG_POSITION, i);
            tv.setTag(R.id.TAG_TEXT, item);
            tv.setTag(R.id.TAG_EXTRA, ind);
            tv.setText(item);
            tv.setOnClickListener(itemClickHandler);
            addView(tv);
        }
        return this;
    }

    /**
     * itemLimit is set after the builder because the builder's resetState sets it back to -1.
     */
    public FlowView addTitledMultiItemsWithLimit(String[] items, String title, int titleRes, int bodyRes, List<Integer> selectIndexes, int ind, int limit) {
        addTitledMultiItems(items, title, titleRes, bodyRes, selectIndexes, ind);
        itemLimit = limit;
        return this;
    }

    /**
     * A single title view tagged with position -1 in MODE_TITLE_ONLY; onLayout stretches it to the
     * full width. A null title leaves the view empty.
     */
    public FlowView addTitleOnly(String title, int titleRes, int ind) {
        removeAllViews();  //reset
        resetState();
        if (title == null) {
            return this;
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        layoutMode = MODE_TITLE_ONLY;
        final TextView titleTv = (TextView) inflate(getContext(), titleRes, null);
        titleTv.setTag(R.id.TAG_POSITION, -1);
        titleTv.setTag(R.id.TAG_TEXT, title);
        titleTv.setTag(R.id.TAG_EXTRA, ind);
        titleTv.setText(title);
        titleTv.setOnClickListener(itemClickHandler);
        addView(titleTv);
        return this;
    }

    public FlowView addTitleOnlyWithLimit(String title, int titleRes, int ind, int limit) {
        addTitleOnly(title, titleRes, ind);
        itemLimit = limit;
        return this;
    }

    /**
     * Single-choice items in MODE_SINGLE_CHOICE with pos preselected. A pos outside 0..count-1, or
     * highlightSelected off, highlights nothing and leaves selectedView unset here.
     */
    public FlowView addSingleChoiceItems(String[] items, int bodyRes, int pos, int ind) {
        removeAllViews();  //reset
        resetState();
        if (items == null) {
            return this;
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        final int count = items.length;
        layoutMode = MODE_SINGLE_CHOICE;
        if (count < 1) return this;
        // Marks child 0 so that onMeasure leaves it out when finding the widest item.
        selectedMarker = 0;
        selectedPosition = pos;
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) inflate(getContext(), bodyRes, null);
            String item = items[i];
            if (i == pos && highlightSelected) {
                tv.setTextColor(checkedTextColor);
                if (checkedBackgroundColor > 0)
                    tv.setBackgroundColor(checkedBackgroundColor);
                if (checkedBackgroundRes > 0)
                    tv.setBackgroundResource(checkedBackgroundRes);
                selectedView = tv;
            }
            tv.setTag(R.id.TAG_POSITION, i);
            tv.setTag(R.id.TAG_TEXT, item);
            tv.setTag(R.id.TAG_EXTRA, ind);
            tv.setText(item);
            tv.setOnClickListener(itemClickHandler);
            addView(tv);
        }
        return this;
    }

    public FlowView addSingleChoiceItemsWithLimit(String[] items, int bodyRes, int pos, int ind, int limit) {
        addSingleChoiceItems(items, bodyRes, pos, ind);
        itemLimit = limit;
        return this;
    }

    /**
     * Sizes the width by item count: 30 items with divisor 12 give 2 default-width columns, and 5
     * items give 0, which is raised to 1. The width only follows this count when fixedWidth is not
     * above zero, for example after setColumnDivisor.
     */
    public FlowView addSingleChoiceItemsAutoSize(String[] items, int bodyRes, int pos, int ind, boolean autosize) {
        addSingleChoiceItems(items, bodyRes, pos, ind);
        fixedWidthMode = autosize;
        if (autosize && items != null) {
            autoColumnCount = items.length / columnDivisor;
            autoColumnCount = autoColumnCount <= 0 ? 1 : autoColumnCount;
        }
        return this;
    }

    /**
     * Single-choice mode 1 with a flagged item: item 0 when headSelectable is true, otherwise the
     * last item on its own row. The flagged item takes the head style before the pos check, so it
     * cannot also show as selected.
     */
    public FlowView addSingleChoiceItemsReversed(String[] items, int bodyRes, int pos, int ind, boolean headSelectable) {
        removeAllViews();  //reset
        resetState();
        if (items == null) {
            return this;
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        final int count = items.length;
        layoutMode = 1;
        if (count < 1) return this;
        selectedMarker = 0;
        selectedPosition = pos;
        this.headSelectable = headSelectable;
        firstIndex = headSelectable ? 0 : count - 1;
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) inflate(getContext(), bodyRes, null);
            String item = items[i];
            if (i == firstIndex) {
                tv.setTextColor(headTextColor);
                if (headBackgroundColor > 0) tv.setBackgroundColor(headBackgroundColor);
                if (headBackgroundRes > 0) tv.setBackgroundResource(headBackgroundRes);
            } else if (i == pos && highlightSelected) {
                tv.setTextColor(checkedTextColor);
                if (checkedBackgroundColor > 0) tv.setBackgroundColor(checkedBackgroundColor);
                if (checkedBackgroundRes > 0) tv.setBackgroundResource(checkedBackgroundRes);
                selectedView = tv;
            }
            tv.setTag(R.id.TAG_POSITION, i);
            tv.setTag(R.id.TAG_TEXT, item);
            tv.setTag(R.id.TAG_EXTRA, ind);
            tv.setText(item);
            tv.setOnClickListener(itemClickHandler);
            addView(tv);
        }
        return this;
    }

    /**
     * Titled single choice in MODE_SINGLE_CHOICE_TITLED. With headSelectable false, firstIndex is
     * count and no item is flagged.
     */
    public FlowView addTitledSingleChoiceItems(String[] items, String title, int titleRes, int bodyRes, int pos, int ind, boolean headSelectable) {
        removeAllViews();  //reset
        resetState();
        if (items == null) {
            return this;
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        final int count = items.length;
        layoutMode = MODE_SINGLE_CHOICE_TITLED;
        if (count < 1) return this;
        selectedMarker = 0;
        selectedPosition = pos;
        this.headSelectable = headSelectable;
        firstIndex = headSelectable ? 1 : count;
        final TextView titleTv = (TextView) inflate(getContext(), titleRes, null);
        titleTv.setText(title);
        addView(titleTv);
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) inflate(getContext(), bodyRes, null);
            String item = items[i];
            if (i == firstIndex) {
                tv.setTextColor(headTextColor);
                if (headBackgroundColor > 0) tv.setBackgroundColor(headBackgroundColor);
                if (headBackgroundRes > 0) tv.setBackgroundResource(headBackgroundRes);
            } else if (i == pos && highlightSelected) {
                tv.setTextColor(checkedTextColor);
                if (checkedBackgroundColor > 0) tv.setBackgroundColor(checkedBackgroundColor);
                if (checkedBackgroundRes > 0) tv.setBackgroundResource(checkedBackgroundRes);
                selectedView = tv;
            }
            tv.setTag(R.id.TAG_POSITION, i);
            tv.setTag(R.id.TAG_TEXT, item);
            tv.setTag(R.id.TAG_EXTRA, ind);
            tv.setText(item);
            tv.setOnClickListener(itemClickHandler);
            addView(tv);
        }
        return this;
    }

    /**
     * Single-choice mode 2 with a flagged item in lastIndex: item 0 when tailSelectable is true,
     * otherwise the last item, which gets its own row. Clicking it hides the view.
     */
    public FlowView addTailChoiceItems(String[] items, int bodyRes, int pos, int ind, boolean tailSelectable) {
        removeAllViews();  //reset
        resetState();
        if (items == null) {
            return this;
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        final int count = items.length;
        layoutMode = 2;
        if (count < 1) return this;
        selectedMarker = 0;
        selectedPosition = pos;
        this.tailSelectable = tailSelectable;
        lastIndex = tailSelectable ? 0 : count - 1;
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) inflate(getContext(), bodyRes, null);
            String item = items[i];
            if (i == lastIndex) {
                tv.setTextColor(headTextColor);
                if (headBackgroundColor > 0) tv.setBackgroundColor(headBackgroundColor);
                if (headBackgroundRes > 0) tv.setBackgroundResource(headBackgroundRes);
            } else if (i == pos && highlightSelected) {
                tv.setTextColor(checkedTextColor);
                if (checkedBackgroundColor > 0) tv.setBackgroundColor(checkedBackgroundColor);
                if (checkedBackgroundRes > 0) tv.setBackgroundResource(checkedBackgroundRes);
                selectedView = tv;
            }
            tv.setTag(R.id.TAG_POSITION, i);
            tv.setTag(R.id.TAG_TEXT, item);
            tv.setTag(R.id.TAG_EXTRA, ind);
            tv.setText(item);
            tv.setOnClickListener(itemClickHandler);
            addView(tv);
        }
        return this;
    }

    /**
     * Titled tail-choice variant in MODE_TAIL_CHOICE; with tailSelectable false, lastIndex is
     * count and no item is flagged.
     */
    public FlowView addTitledTailChoiceItems(String[] items, String title, int titleRes, int bodyRes, int pos, int ind, boolean tailSelectable) {
        removeAllViews();  //reset
        resetState();
        if (items == null) {
            return this;
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        final int count = items.length;
        layoutMode = MODE_TAIL_CHOICE;
        if (count < 1) return this;
        selectedMarker = 0;
        selectedPosition = pos;
        this.tailSelectable = tailSelectable;
        lastIndex = tailSelectable ? 1 : count;
        final TextView titleTv = (TextView) inflate(getContext(), titleRes, null);
        titleTv.setText(title);
        addView(titleTv);
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) inflate(getContext(), bodyRes, null);
            String item = items[i];
            if (i == lastIndex) {
                tv.setTextColor(headTextColor);
                if (headBackgroundColor > 0) tv.setBackgroundColor(headBackgroundColor);
                if (headBackgroundRes > 0) tv.setBackgroundResource(headBackgroundRes);
            } else if (i == pos && highlightSelected) {
                tv.setTextColor(checkedTextColor);
                if (checkedBackgroundColor > 0) tv.setBackgroundColor(checkedBackgroundColor);
                if (checkedBackgroundRes > 0) tv.setBackgroundResource(checkedBackgroundRes);
                selectedView = tv;
            }
            tv.setTag(R.id.TAG_POSITION, i);
            tv.setTag(R.id.TAG_TEXT, item);
            tv.setTag(R.id.TAG_EXTRA, ind);
            tv.setText(item);
            tv.setOnClickListener(itemClickHandler);
            addView(tv);
        }
        return this;
    }

    /**
     * Single choice with a title in MODE_SINGLE_CHOICE, the same mode as the untitled builder, so
     * the click handler treats both alike.
     */
    public FlowView addTitledPlainChoiceItems(String[] items, String title, int titleRes, int bodyRes, int pos, int ind) {
        removeAllViews();  //reset
        resetState();
        if (items == null) {
            return this;
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        final int count = items.length;
        layoutMode = MODE_SINGLE_CHOICE;
        if (count < 1) return this;
        // Child 0 here is the title, which onMeasure leaves out of the widest-item search.
        selectedMarker = 0;
        selectedPosition = pos;
        final TextView titleTv = (TextView) inflate(getContext(), titleRes, null);
        titleTv.setText(title);
        addView(titleTv);
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) inflate(getContext(), bodyRes, null);
            String item = items[i];
            if (i == pos && highlightSelected) {
                tv.setTextColor(checkedTextColor);
                if (checkedBackgroundColor > 0) tv.setBackgroundColor(checkedBackgroundColor);
                if (checkedBackgroundRes > 0) tv.setBackgroundResource(checkedBackgroundRes);
                selectedView = tv;
            }
            tv.setTag(R.id.TAG_POSITION, i);
            tv.setTag(R.id.TAG_TEXT, item);
            tv.setTag(R.id.TAG_EXTRA, ind);
            tv.setText(item);
            tv.setOnClickListener(itemClickHandler);
            addView(tv);
        }
        return this;
    }

    public FlowView addTitledPlainChoiceItemsWithLimit(String[] items, String title, int titleRes, int bodyRes, int pos, int ind, int limit) {
        addTitledPlainChoiceItems(items, title, titleRes, bodyRes, pos, ind);
        itemLimit = limit;
        return this;
    }

    /**
     * Every builder adds its children through this override, so each child can be hidden and then
     * animated in as it is added.
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        // With no animation type, the child stays visible and is placed normally.
        if (animationType < 1) return;
        if (child != null) {
            int ix = 0;
            // Finds the child's index by scanning from the end; a newly added child is last, so
            // the first comparison usually matches.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                if (child.equals(getChildAt(i))) {
                    ix = i;
                    break;
                }
            }
            // The child starts INVISIBLE and relies on the animation to show it; with type 4 it
            // stays hidden unless the listener's onItemTriggered makes it visible.
            child.setVisibility(INVISIBLE);
            // Types 2 and 3 divide 1500 by the number of children so far, so the third child added
            // gets 500; the count grows as the builder adds more.
            if (animationType == 1)
                ViewAnimations.animateItemAt(child, 0, 1, 500, 250, ix);
            else if (animationType == 2)
                ViewAnimations.animateItemsSequence(child, 0, 1, 1500 / getChildCount(), 500, getChildCount(), 1);
            else if (animationType == 3)
                ViewAnimations.animateItemsSequence(child, 0, 1, 1500 / getChildCount(), 750, getChildCount(), 2);
            else if (animationType == 4 && itemClickListener != null)
                itemClickListener.onItemTriggered(child, ix);
        }
    }

    /**
     * Sets the paddings around the items, in dp.
     */
    public FlowView setItemPaddings(float leftPadding, float topPadding, float rightPadding, float bottomPadding) {
        // Converts dp to pixels and truncates: 10 dp at density 1.5 gives 15 px, and 3 dp at 1.5
        // gives 4.
        paddingLeft = (int) (leftPadding * getResources().getDisplayMetrics().density);
        paddingTop = (int) (topPadding * getResources().getDisplayMetrics().density);
        paddingRight = (int) (rightPadding * getResources().getDisplayMetrics().density);
        paddingBottom = (int) (bottomPadding * getResources().getDisplayMetrics().density);
        return this;
    }

    /**
     * Sets the horizontal and vertical spacing between items, in dp.
     */
    public FlowView setItemSpacing(float horizontalSpacing, float verticalSpacing) {
        itemHorizontalSpacing = (int) (horizontalSpacing * getResources().getDisplayMetrics().density);
        itemVerticalSpacing = (int) (verticalSpacing * getResources().getDisplayMetrics().density);
        return this;
    }

    /**
     * Draws the grid over the children after they are drawn, using the row count from onMeasure
     * and the steps from onLayout. Before the first measure pass rows is empty and only the
     * children are drawn.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (rows == null || rows.size() == 0) return;

        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
        }
        // the last row holds tail items of its own
        final boolean hasTailRow = layoutMode == MODE_THREE_TAIL || layoutMode == MODE_TITLED_THREE_TAIL
                || layoutMode == MODE_TWO_TAIL || layoutMode == MODE_TITLED_TWO_TAIL
                || layoutMode == MODE_UNSELECTABLE && !headSelectable
                || layoutMode == 1 && !headSelectable
                || layoutMode == 2 && !tailSelectable
                || layoutMode == MODE_MIXED && !trailingSelectable
                || layoutMode == MODE_MULTI_REVERSED && !headSelectable;

        int flag = hasTailRow ? 1 : 0;

        if (showGrid) {
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);

            // Index of the line above the tail row, or of the bottom line when there is no tail
            // row.
            int tailRowIndex = rows.size() - flag;
            //horizontal lines
            for (int i = 0; i <= rows.size(); i++) {
                // There are rows.size() + 1 candidate lines. At y = rowHeightStep * i + paddingTop
                // - itemVerticalSpacing / 2, steps of 70 with 28 padding and 14 spacing give 21,
                // 91 and 161.
                if (!(i == 0 && !showTopBorder) && !(i == rows.size() && !showBottomBorder)) {
                    // With a tail row, the line below it is never drawn, and the line above it is
                    // dropped along with the hidden bottom border.
                    if (flag == 1 && (!(i == rows.size() - 1 && !showBottomBorder) && !(i == rows.size()))) {
                        // With hasBottomGap off, the line is cut back by the row above's empty
                        // columns: 4 columns with 3 items and a step of 120 shorten it by 120 px.
                        float shrinkY = hasBottomGap ? 0 : i == tailRowIndex ? (columnCount - rows.get(tailRowIndex - 1).size()) * columnWidthStep : 0;
                        if (lineStyle == 0) {
                            canvas.drawLine(leftInset + paddingLeft - itemVerticalSpacing / 2, rowHeightStep * i + paddingTop - itemVerticalSpacing / 2,
                                    getWidth() - paddingRight - rightInset + itemVerticalSpacing / 2 - (i == tailRowIndex ? shrinkY : 0),
                                    rowHeightStep * i + paddingTop - itemVerticalSpacing / 2, borderPaint);
                        } else {
                            // Dashed and circle styles need a Path, because path effects act on
                            // paths rather than on drawLine.
                            Path path = new Path();
                            path.moveTo(leftInset + paddingLeft - itemVerticalSpacing / 2, rowHeightStep * i + paddingTop - itemVerticalSpacing / 2);
                            path.lineTo(getWidth() - paddingRight - rightInset + itemVerticalSpacing / 2 - (i == tailRowIndex ? shrinkY : 0),
                                    rowHeightStep * i + paddingTop - itemVerticalSpacing / 2);
                            if (lineStyle == 1 && dashIntervals != null) {
                                borderPaint.setPathEffect(new DashPathEffect(dashIntervals, 1));
                            } else if (lineStyle == 2) {
                                // The circle joins the line path, and the combined path becomes
                                // the stamp that PathDashPathEffect repeats every dashPathAdvance
                                // pixels.
                                path.addCircle(leftInset + paddingLeft - itemVerticalSpacing / 2, paddingTop - itemVerticalSpacing / 2 - dashCircleRadius, dashCircleRadius, Path.Direction.CW);
                                borderPaint.setPathEffect(new PathDashPathEffect(path, dashPathAdvance, 0, PathDashPathEffect.Style.ROTATE));
                            }
                            canvas.drawPath(path, borderPaint);
                        }
                    } else if (flag == 0) {
                        float shrinkY = hasBottomGap ? 0 : i == tailRowIndex ? (columnCount - rows.get(tailRowIndex - 1).size()) * columnWidthStep : 0;
                        if (lineStyle == 0) {
                            canvas.drawLine(leftInset + paddingLeft - itemVerticalSpacing / 2, rowHeightStep * i + paddingTop - itemVerticalSpacing / 2,
                                    getWidth() - paddingRight - rightInset + itemVerticalSpacing / 2 - (i == tailRowIndex ? shrinkY : 0),
                                    rowHeightStep * i + paddingTop - itemVerticalSpacing / 2, borderPaint);
                        } else {
                            Path path = new Path();
                            path.moveTo(leftInset + paddingLeft - itemVerticalSpacing / 2, rowHeightStep * i + paddingTop - itemVerticalSpacing / 2);
                            path.lineTo(getWidth() - paddingRight - rightInset + itemVerticalSpacing / 2 - (i == tailRowIndex ? shrinkY : 0),
                                    rowHeightStep * i + paddingTop - itemVerticalSpacing / 2);
                            if (lineStyle == 1 && dashIntervals != null) {
                                borderPaint.setPathEffect(new DashPathEffect(dashIntervals, 1));
                            } else if (lineStyle == 2) {
                                path.addCircle(leftInset + paddingLeft - itemVerticalSpacing / 2, paddingTop - itemVerticalSpacing / 2 - dashCircleRadius, dashCircleRadius, Path.Direction.CW);
                                borderPaint.setPathEffect(new PathDashPathEffect(path, dashPathAdvance, 0, PathDashPathEffect.Style.ROTATE));
                            }
                            canvas.drawPath(path, borderPaint);
                        }
                    }
                }
            }
        }

        if (showInnerGrid) {
            // Vertical lines use the inner border color and width, which setOuterBorderStyle sets.
            borderPaint.setColor(innerBorderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(innerBorderWidth);
            //vertical lines
            int lastRowIndex = rows.size() - (flag == 1 ? 2 : 1);
            // Index of the last regular row, clamped to 0 so that a single row followed by a tail
            // row does not read index -1.
            int lastRowSize = rows.get(lastRowIndex <= 0 ? 0 : lastRowIndex).size();
            // Line i sits at x = paddingLeft + columnWidthStep * i - itemHorizontalSpacing / 2, so
            // 4 columns give 5 lines.
            for (int i = 0; i <= columnCount; i++) {
                if (!(i == 0 && !showLeftBorder) && !(i == columnCount && !showRightBorder)) {
                    float shrinkX = fillLastRowWidth ? 0 : (flag == 1 ? 2 : 1) * rowHeightStep;
                    if (lineStyle == 0) {
                        canvas.drawLine(paddingLeft + columnWidthStep * i - itemHorizontalSpacing / 2,
                                paddingTop - topInset - itemHorizontalSpacing / 2 + (alignLastRow ? 0f : rowHeightStep),
                                paddingLeft + columnWidthStep * i - itemHorizontalSpacing / 2,
                                getHeight() - paddingBottom - bottomInset + itemHorizontalSpacing / 2 - ((i > lastRowSize) ? shrinkX : 0), borderPaint);
                    } else {
                        Path path = new Path();
                        path.moveTo(paddingLeft + columnWidthStep * i - itemHorizontalSpacing / 2,
                                paddingTop - topInset - itemHorizontalSpacing / 2 + (alignLastRow ? 0f : rowHeightStep));
                        path.lineTo(paddingLeft + columnWidthStep * i - itemHorizontalSpacing / 2,
                                getHeight() - paddingBottom - bottomInset + itemHorizontalSpacing / 2 - ((i > lastRowSize) ? shrinkX : 0));
                        if (lineStyle == 1 && dashIntervals != null) {
                            borderPaint.setPathEffect(new DashPathEffect(dashIntervals, 1));
                        } else if (lineStyle == 2) {
                            path.addCircle(paddingLeft + columnWidthStep * i - itemHorizontalSpacing / 2, -(paddingTop - topInset - itemHorizontalSpacing / 2 + dashCircleRadius), dashCircleRadius, Path.Direction.CW);
                            borderPaint.setPathEffect(new PathDashPathEffect(path, dashPathAdvance, 0, PathDashPathEffect.Style.ROTATE));
                        }
                        canvas.drawPath(path, borderPaint);
                    }
                }
            }
        }
    }

    public FlowView setAutoFit(boolean autoFit) {
        this.autoFit = autoFit;
        fixedColumns = autoFit ? false : fixedColumns;
        return this;
    }

    public FlowView setTailStyleRes(int color, int res) {
        headTextColor = getResources().getColor(color);
        headBackgroundRes = res;
        headBackgroundColor = 0;
        return this;
    }

    public FlowView setTailStyleColors(int color, int background) {
        headTextColor = getResources().getColor(color);
        headBackgroundColor = getResources().getColor(background);
        headBackgroundRes = 0;
        return this;
    }

    public List<Integer> getSelecteds() {
        ArrayList<Integer> selectedItems = new ArrayList<>();
        int count = selectedIndices == null ? 0 : selectedIndices.size();
        for (int i = 0; i < count; i++) {
            selectedItems.add(selectedIndices.get(i));
        }
        return selectedItems;
    }

    public FlowView setBorderStyle(int color, int width) {
        borderColor = color;
        borderWidth = width;
        return this;
    }

    public FlowView setFixedWidth(float width) {
        this.fixedWidth = width * getResources().getDisplayMetrics().density;
        return this;
    }

    public FlowView setColumnDivisor(int divisor) {
        this.columnDivisor = divisor;
        this.fixedWidth = 0;
        return this;
    }

    public FlowView setSelectedStyleRes(int color, int res) {
        selectedTextColor = getResources().getColor(color);
        selectedBackgroundRes = res;
        selectedBackgroundColor = 0;
        return this;
    }

    public FlowView setSelectedStyleColors(int color, int background) {
        selectedTextColor = getResources().getColor(color);
        selectedBackgroundColor = getResources().getColor(background);
        selectedBackgroundRes = 0;
        return this;
    }

    public FlowView setSelectedIndexes(int[] indexes) {
        final int c = getChildCount();
        final int cli = indexes.length;
        preselectedIndices = new int[cli];
        int rc = 0;
        for (int i = 0; i < c; i++) {
            for (int j = 0; j < cli; j++) {
                if (i == indexes[j]) {
                    preselectedIndices[rc++] = indexes[j];
                    ((TextView) getChildAt(i)).setTextColor(selectedTextColor);
                    if (selectedBackgroundColor > 0) getChildAt(i).setBackgroundColor(selectedBackgroundColor);
                    if (selectedBackgroundRes > 0) getChildAt(i).setBackgroundResource(selectedBackgroundRes);
                    break;
                }
            }
        }
        return this;
    }

    public FlowView setMaxPerRow(int max) {
        itemsPerColumn = max;
        fixedColumns = false;
        autoFit = true;
        fixedWidthMode = true;
        return this;
    }

    public FlowView setLineStyle(int style) {
        lineStyle = style;
        return this;
    }

    /**
     * Places the rows from onMeasure left to right and top to bottom, re-measuring each child with
     * EXACTLY so that it fills its slot. It also updates the steps that dispatchDraw uses.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int rowCount = rows.size();
        boolean showTitleOnly = layoutMode == MODE_TITLE_ONLY;
        // Tail modes, together with the flagged-item modes, are the modes where onMeasure closed
        // off a separate last row.
        boolean tailTypeEnabled = layoutMode == MODE_THREE_TAIL || layoutMode == MODE_TITLED_THREE_TAIL
                || layoutMode == MODE_TWO_TAIL || layoutMode == MODE_TITLED_TWO_TAIL;
        boolean hasInvalidHeader = layoutMode == MODE_UNSELECTABLE && !headSelectable
                || layoutMode == 1 && !headSelectable
                || layoutMode == 2 && !tailSelectable
                || layoutMode == MODE_MIXED && !trailingSelectable
                || layoutMode == MODE_MULTI_REVERSED && !headSelectable;
        boolean primaryTailTypeEnable = tailTypeEnabled || hasInvalidHeader;
        boolean secondaryTailTypeEnabled = !tailTypeEnabled && hasInvalidHeader;
        boolean trailingRowEnabled = !tailTypeEnabled && hasInvalidHeader;
        int maxCol = 0;
        int top = 0;
        int currentWidth = 0;
        int currentHeight = 0;
        for (int i = 0; i < rowCount; i++) {
            int left = 0;
            List<View> currentRow = rows.get(i);
            // The row's unused width is shared equally: 60 px over 3 items widens each by 20.
            // Single-item rows and the last regular row before a tail row are not widened, and the
            // last row of other modes has no remainder entry.
            int shrinkWidth = currentRow.size() != 1 && rowRemainders.size() > i
                    && (!primaryTailTypeEnable || i != rowCount - 2) ? rowRemainders.get(i) / currentRow.size() : 0;
            int rowSize = currentRow.size();
            // maxCol is the widest row seen so far, not the widest overall, so column widths in
            // early rows use a smaller gap count.
            if (maxCol < rowSize) maxCol = rowSize;
            int currentLeft;
            int currentTop;
            for (int j = 0; j < rowSize; j++) {
                View child = currentRow.get(j);
                // The first item starts after paddingLeft, and later items start one spacing after
                // the previous item's right edge.
                currentLeft = left + (j == 0 ? paddingLeft : itemHorizontalSpacing);
                currentTop = top + (i == 0 ? paddingTop : itemVerticalSpacing);
                if (j == 0) {
                    // The title-only view spans from the left padding to r - paddingRight.
                    if (showTitleOnly)
                        currentWidth = r - paddingRight;
                    else if (fixedColumns || autoFit) {
                        // Equal columns: 600 px wide with 28 px padding on each side, 14 px
                        // spacing, maxCol 4 and columnCount 4 gives (600 - 56 - 42) / 4 = 125 px
                        // per item.
                        currentWidth = (contentWidth - paddingLeft - paddingRight - itemHorizontalSpacing * (maxCol - 1)) / columnCount + currentLeft;
                    } else if (currentRow.size() > 1)
                        currentWidth = currentLeft + child.getMeasuredWidth() + shrinkWidth;
                    else if (currentRow.size() == 1) {
                        // A lone item is stretched to the right edge, except in the last regular
                        // row, which is rowCount - 2 when a tail row follows, where it keeps its
                        // measured width.
                        if (primaryTailTypeEnable) {
                            if (secondaryTailTypeEnabled && !trailingRowEnabled)
                                currentWidth = (i == rowCount - 1) ? (currentLeft + child.getMeasuredWidth() + shrinkWidth) : r - paddingRight;
                            else
                                currentWidth = (i == rowCount - 2) ? (currentLeft + child.getMeasuredWidth() + shrinkWidth) : r - paddingRight;
                        } else {
                            // Without a tail row, only the final row's lone item keeps its own
                            // width.
                            currentWidth = (i == rowCount - 1) ? (currentLeft + child.getMeasuredWidth() + shrinkWidth) : r - paddingRight;
                        }
                    }
                } else {
                    // The last item of any row except the final one is stretched to the right edge
                    // in flowing modes without a tail row.
                    if (j == currentRow.size() - 1 && i != rowCount - 1) {
                        if (fixedColumns || autoFit)
                            currentWidth = (contentWidth - paddingLeft - paddingRight - itemHorizontalSpacing * (maxCol - 1)) / columnCount + currentLeft;
                        else
                            currentWidth = primaryTailTypeEnable ? (currentLeft + child.getMeasuredWidth() + shrinkWidth) : (r - paddingRight);
                    } else
                        currentWidth = fixedColumns || autoFit ? (contentWidth - paddingLeft - paddingRight - itemHorizontalSpacing * (maxCol - 1)) / columnCount + currentLeft :
                                currentLeft + child.getMeasuredWidth() + shrinkWidth;
                }
                // Overwritten for each child, so after the loop these steps come from the last
                // child placed.
                rowHeightStep = child.getMeasuredHeight() + itemVerticalSpacing;
                columnWidthStep = currentWidth - currentLeft + itemHorizontalSpacing;
                currentHeight = top + child.getMeasuredHeight() + (i == 0 ? paddingTop : itemVerticalSpacing);
                // The re-measure makes the child's measured size match the slot it is laid out
                // into.
                child.measure(
                        MeasureSpec.makeMeasureSpec(currentWidth - currentLeft, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(currentHeight - currentTop, MeasureSpec.EXACTLY));
                child.layout(currentLeft, currentTop, currentWidth, currentHeight);
                // The next item's left edge starts from this item's right edge.
                left = currentWidth;
            }
            // The next row starts below the last child of this row, which assumes all children in
            // a row are the same height.
            top = currentHeight;
        }
        // Requests a redraw so that dispatchDraw uses the new row and column steps.
        invalidate();
    }

    /**
     * Splits the children into rows, filling each row against contentWidth, and records every
     * row's unused width. It opens a separate last row for the tail controls or the flagged item,
     * and sets the height from computeContentHeight.
     */
    @Override
    @SuppressLint("DrawAllocation")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows are rebuilt from scratch on every pass, so children added or removed since the last
        // pass are picked up.
        rows.clear();
        rowRemainders.clear();
        int w;
        // In fixedWidthMode, fixedWidth wins when it is above zero; otherwise the width is the
        // default width times autoColumnCount.
        if (fixedWidthMode)
            w = (int) (fixedWidth > 0 ? fixedWidth : FlowGlobals.defaultWidth * autoColumnCount);
        else
            w = MeasureSpec.getSize(widthMeasureSpec);
        contentWidth = w;
        int count = getChildCount();
        int startIndex = 0;
        boolean headerEnabled = false;
        // startIndex is the first child of the separate last row: the last three children in
        // three-tail modes, the last two in two-tail modes, and the last one in the flagged-item
        // modes.
        if (layoutMode == MODE_THREE_TAIL || layoutMode == MODE_TITLED_THREE_TAIL) {
            startIndex = count - 3;
            headerEnabled = true;
        } else if (layoutMode == MODE_TWO_TAIL || layoutMode == MODE_TITLED_TWO_TAIL) {
            startIndex = count - 2;
            headerEnabled = true;
        } else if (layoutMode == MODE_UNSELECTABLE && !headSelectable
                || layoutMode == 1 && !headSelectable
                || layoutMode == 2 && !tailSelectable
                || layoutMode == MODE_MIXED && !trailingSelectable
                || layoutMode == MODE_MULTI_REVERSED && !headSelectable) {
            startIndex = count - 1;
            headerEnabled = true;
        }
        // Column counts are recomputed on every pass unless fixedColumns keeps the set value.
        if (!fixedColumns) {
            columnCount = 0;
        }
        if (itemsPerColumn > 0) {
            if (count > 0) {
                // Rounds up: 10 children at 4 per column gives 10 % 4 = 2, so 10 / 4 + 1 = 3
                // columns.
                columnCount = count % itemsPerColumn;
                columnCount = count / itemsPerColumn + (columnCount != 0 ? 1 : 0);
            }
        }
        if (autoFit || fixedColumns) {
            int maxRowItemWidth = 0;
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                // measure(0, 0) measures with UNSPECIFIED, giving each child its natural width.
                child.measure(0, 0);
                // The child at selectedMarker, a title or the first single-choice item, is left
                // out so that it cannot widen every column.
                if (i != selectedMarker)
                    maxRowItemWidth = child.getMeasuredWidth() > maxRowItemWidth ? child.getMeasuredWidth() : maxRowItemWidth;
            }
            // The width becomes columnCount times the widest item: 3 columns of 120 px give 360.
            if (fixedWidthMode) {
                contentWidth = columnCount * maxRowItemWidth;
            }
            // Fits as many columns as the widest item allows, at least one: (600 - 56 + 14) / (120
            // + 14) = 558 / 134 = 4.
            if (!fixedWidthMode && !fixedColumns && maxRowItemWidth != 0) //calc col count
                columnCount = Math.max(1, (contentWidth - paddingLeft - paddingRight + itemHorizontalSpacing)
                        / (maxRowItemWidth + itemHorizontalSpacing));
        }
        // Fixed-column mode without a set count falls back to 4 columns.
        if (fixedColumns && columnCount == 0)
            columnCount = 4;
        List<View> currentRow = null;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(0, 0);
            final int index = rows.size();
            // Free width left in the row being filled; the current row count is passed, so
            // computeRowWidth measures that last row.
            int leftWidth = (contentWidth - computeRowWidth(index));
            // The first tail child always opens a new row, closing off the previous row with its
            // remainder.
            if (headerEnabled && i == startIndex && startIndex >= 0) {
                if (i != 0) rowRemainders.add(leftWidth);
                currentRow = new ArrayList<>();
                rows.add(currentRow);
            } else {
                // A new row starts at child 0, at child 1 after a lone first row, every
                // columnCount children in column modes, or when the child plus one spacing does
                // not fit. With a lone first row and 3 columns, children 1 and 4 open rows.
                if (i == 0 || i == 1 && oddFirstRow || ((fixedColumns || autoFit) && columnCount != 0
                        && (i - (oddFirstRow ? 1 : 0)) % columnCount == 0)
                        || child.getMeasuredWidth() + itemHorizontalSpacing > leftWidth) {
                    if (i != 0) {
                        rowRemainders.add(leftWidth);
                    } else if (i == 1 && oddFirstRow) {
                        rowRemainders.add(leftWidth);
                    }
                    // Stops before opening row number itemLimit: a limit of 2 keeps rows 0 and 1,
                    // and the remaining children get no row, so onLayout never positions them.
                    if (index == itemLimit) break;
                    currentRow = new ArrayList<>();
                    rows.add(currentRow);
                }
            }
            currentRow.add(child);

            // After the last child, one more remainder is recorded. index was read before this
            // child could open a row, so a one-child tail measures the row before it, and a tail
            // of two or three children measures the tail row.
            if (headerEnabled && i == count - 1 && startIndex >= 0) {
                rowRemainders.add(contentWidth - computeRowWidth(index));
            }
        }

        int contentHeight = computeContentHeight(count);
        // The UNSPECIFIED mode has zero mode bits, so the height value passed equals
        // contentHeight.
        setMeasuredDimension(fixedWidthMode ? MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY) : MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.UNSPECIFIED));
    }

    /**
     * Stores the alignment value; no layout or drawing step in this class reads alignMode.
     */
    public FlowView setAlignment(int alignment) {
        alignMode = alignment;
        return this;
    }

    /**
     * Fixes the column count; onMeasure keeps it instead of recomputing it, but autoFit is left as
     * it is.
     */
    public FlowView setColumnCount(int count) {
        columnCount = count;
        fixedColumns = true;
        return this;
    }

    /**
     * Puts child 0 alone on the first row, for a title above the columns.
     */
    public FlowView setFirstRowFull(boolean full) {
        oddFirstRow = full;
        return this;
    }

    /**
     * Checked style from a color resource id and a background drawable; the background color is
     * zeroed so that only the drawable applies.
     */
    public FlowView setCheckedStyleRes(int color, int res) {
        checkedTextColor = getResources().getColor(color);
        checkedBackgroundRes = res;
        checkedBackgroundColor = 0;
        return this;
    }

    public FlowView setCheckedStyleColors(int color, int background) {
        checkedTextColor = getResources().getColor(color);
        checkedBackgroundColor = getResources().getColor(background);
        checkedBackgroundRes = 0;
        return this;
    }

    public void setOnFlowClickListener(OnFlowClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Turning fixed columns on clears autoFit; turning them off leaves autoFit unchanged.
     */
    public FlowView setFixedColumns(boolean fixedColumns) {
        this.fixedColumns = fixedColumns;
        autoFit = fixedColumns ? false : autoFit;
        return this;
    }

    /**
     * Multi-choice items in MODE_FIRST_LAST. resetState has just set trailingSelectable to false,
     * so headIndex is always the last item, which acts as the select-all control when clicked.
     * Preselected items, the last one included, all get the checked style.
     */
    public FlowView addMultiChoiceItems(String[] items, int bodyRes, List<Integer> selectIndexes, int ind) {
        removeAllViews();  //reset
        resetState();
        if (items == null) {
            return this;
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        final int count = items.length;
        layoutMode = MODE_FIRST_LAST;
        if (count <= 0) return this;
        headIndex = trailingSelectable ? 0 : count - 1;
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) inflate(getContext(), bodyRes, null);
            String item = items[i];
            if (selectIndexes != null && selectIndexes.contains(i)) {
                selectedIndices.add(i);
                tv.setTextColor(checkedTextColor);
                if (checkedBackgroundColor > 0)
                    tv.setBackgroundColor(checkedBackgroundColor);
                if (checkedBackgroundRes > 0)
                    tv.setBackgroundResource(checkedBackgroundRes);
            }
            tv.setTag(R.id.TAG_POSITION, i);
            tv.setTag(R.id.TAG_TEXT, item);
            tv.setTag(R.id.TAG_EXTRA, ind);
            tv.setText(item);
            tv.setOnClickListener(itemClickHandler);
            addView(tv);
        }
        return this;
    }

    public FlowView addMultiChoiceItemsWithLimit(String[] items, int bodyRes, List<Integer> selectIndexes, int ind, int limit) {
        addMultiChoiceItems(items, bodyRes, selectIndexes, ind);
        itemLimit = limit;
        return this;
    }

    /**
     * fixedWidthMode and autoColumnCount are set after the builder because its resetState clears
     * them.
     */
    public FlowView addMultiChoiceItemsAutoSize(String[] items, int bodyRes, List<Integer> selectIndexes, int ind, boolean autosize) {
        addMultiChoiceItems(items, bodyRes, selectIndexes, ind);
        fixedWidthMode = autosize;
        if (autosize && items != null) {
            autoColumnCount = items.length / columnDivisor;
            autoColumnCount = autoColumnCount <= 0 ? 1 : autoColumnCount;
        }
        return this;
    }

    /**
     * Multi-choice items in MODE_MIXED where headIndex is a select-all item: item 0 when
     * trailingSelectable is true, otherwise the last item, which gets its own row. A preselected
     * head gets the head style and is listed as selected.
     */
    public FlowView addMixedItems(String[] items, int bodyRes, List<Integer> selectIndexes, int ind, boolean trailingSelectable) {
        removeAllViews();  //reset
        resetState();
        if (items == null) {
            return this;
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        final int count = items.length;
        layoutMode = MODE_MIXED;
        if (count <= 0) return this;
        this.trailingSelectable = trailingSelectable;
        headIndex = trailingSelectable ? 0 : count - 1;
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) inflate(getContext(), bodyRes, null);
            String item = items[i];
            if (selectIndexes != null && selectIndexes.contains(i)) {
                selectedIndices.add(i);
                if (i == headIndex) {
                    tv.setTextColor(headTextColor);
                    if (headBackgroundColor > 0) tv.setBackgroundColor(headBackgroundColor);
                    if (headBackgroundRes > 0) tv.setBackgroundResource(headBackgroundRes);
                } else {
                    tv.setTextColor(checkedTextColor);
                    if (checkedBackgroundColor > 0) tv.setBackgroundColor(checkedBackgroundColor);
                    if (checkedBackgroundRes > 0) tv.setBackgroundResource(checkedBackgroundRes);
                }
            }
            tv.setTag(R.id.TAG_POSITION, i);
            tv.setTag(R.id.TAG_TEXT, item);
            tv.setTag(R.id.TAG_EXTRA, ind);
            tv.setText(item);
            tv.setOnClickListener(itemClickHandler);
            addView(tv);
        }
        return this;
    }

    public FlowView setNormalStyleRes(int color, int res) {
        normalTextColor = getResources().getColor(color);
        normalBackgroundRes = res;
        normalBackgroundColor = 0;
        return this;
    }

    public FlowView setNormalStyleColors(int color, int background) {
        normalTextColor = getResources().getColor(color);
        normalBackgroundColor = getResources().getColor(background);
        normalBackgroundRes = 0;
        return this;
    }

    /**
     * Sets all four styles from resource ids and drawables but leaves the background colors as
     * they are. Where a color and a drawable are both above zero, the drawable is applied second
     * and replaces the color.
     */
    public FlowView setStyleResources(int normalColor, int normalRes, int checkedColor, int checkedRes,
                                      int selectedColor, int selectedRes, int headerColor, int headerRes) {
        normalTextColor = getResources().getColor(normalColor);
        normalBackgroundRes = normalRes;
        checkedTextColor = getResources().getColor(checkedColor);
        checkedBackgroundRes = checkedRes;
        selectedTextColor = getResources().getColor(selectedColor);
        selectedBackgroundRes = selectedRes;
        headTextColor = getResources().getColor(headerColor);
        headBackgroundRes = headerRes;
        return this;
    }

    /**
     * Display-only items in mode -1. Clicks are turned off, so a click only reports onItemClick,
     * and the setting outlives this call because resetState does not restore it.
     */
    public FlowView addPlainItems(String[] items, int bodyRes, int ind) {
        removeAllViews();  //reset
        resetState();
        if (items == null) {
            return this;
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        final int count = items.length;
        clickable = false;
        layoutMode = -1;
        if (count <= 0) return this;
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) inflate(getContext(), bodyRes, null);
            String item = items[i];
            tv.setTag(R.id.TAG_POSITION, i);
            tv.setTag(R.id.TAG_TEXT, item);
            tv.setTag(R.id.TAG_EXTRA, ind);
            tv.setText(item);
            tv.setOnClickListener(itemClickHandler);
            addView(tv);
        }
        return this;
    }

    /**
     * The limit counts rows, not items, and is set after the builder resets it.
     */
    public FlowView addPlainItemsWithLimit(String[] items, int bodyRes, int ind, int limit) {
        addPlainItems(items, bodyRes, ind);
        itemLimit = limit;
        return this;
    }

    /**
     * Same autosize rule as the other builders: the item count divided by columnDivisor, at least
     * 1.
     */
    public FlowView addPlainItemsAutoSize(String[] items, int bodyRes, int ind, boolean autosize) {
        addPlainItems(items, bodyRes, ind);
        fixedWidthMode = autosize;
        if (autosize && items != null) {
            autoColumnCount = items.length / columnDivisor;
            autoColumnCount = autoColumnCount <= 0 ? 1 : autoColumnCount;
        }
        return this;
    }

    /**
     * Affects later clicks and single-choice builders.
     */
    public FlowView setHighlightSelected(boolean highlight) {
        highlightSelected = highlight;
        return this;
    }

    /**
     * Flagged single choice in MODE_UNSELECTABLE with nothing preselected: selectedPosition stays
     * -1. The flagged item is item 0 or the last item, and clicking it hides the view.
     */
    public FlowView addSingleChoiceItemsFlagged(String[] items, int bodyRes, int ind, boolean headSelectable) {
        removeAllViews();  //reset
        resetState();
        if (items == null) {
            return this;
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        final int count = items.length;
        layoutMode = MODE_UNSELECTABLE;
        if (count < 1) return this;
        selectedMarker = 0;
        this.headSelectable = headSelectable;
        firstIndex = headSelectable ? 0 : count - 1;
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) inflate(getContext(), bodyRes, null);
            String item = items[i];
            if (i == firstIndex) {
                tv.setTextColor(headTextColor);
                if (headBackgroundColor > 0) tv.setBackgroundColor(headBackgroundColor);
                if (headBackgroundRes > 0) tv.setBackgroundResource(headBackgroundRes);
            }
            tv.setTag(R.id.TAG_POSITION, i);
            tv.setTag(R.id.TAG_TEXT, item);
            tv.setTag(R.id.TAG_EXTRA, ind);
            tv.setText(item);
            tv.setOnClickListener(itemClickHandler);
            addView(tv);
        }
        return this;
    }

    /**
     * A title followed by items in mode -1. Unlike addPlainItems, this builder leaves clickable as
     * it is, so with clicks on, the items toggle through the multi-choice branch.
     */
    public FlowView addTitledPlainItems(String[] items, String title, int titleRes, int bodyRes, int ind) {
        removeAllViews();  //reset
        resetState();
        if (items == null) {
            return this;
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        final int count = items.length;
        layoutMode = -1;
        if (count < 1) return this;
        // Child 0 is the title, and marking it keeps its width out of the widest-item search.
        selectedMarker = 0;
        final TextView titleTv = (TextView) inflate(getContext(), titleRes, null);
        titleTv.setText(title);
        addView(titleTv);
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) inflate(getContext(), bodyRes, null);
            String item = items[i];
            tv.setTag(R.id.TAG_POSITION, i);
            tv.setTag(R.id.TAG_TEXT, item);
            tv.setTag(R.id.TAG_EXTRA, ind);
            tv.setText(item);
            tv.setOnClickListener(itemClickHandler);
            addView(tv);
        }
        return this;
    }

    public FlowView setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
        return this;
    }

    public FlowView setItemClickable(boolean enabled) {
        this.clickable = enabled;
        return this;
    }

    /**
     * Enables the vertical lines; their color and width come from innerBorderColor and
     * innerBorderWidth.
     */
    public FlowView setShowInnerGrid(boolean show) {
        showInnerGrid = show;
        return this;
    }

    /**
     * Sets the fields used by the vertical lines, not the horizontal lines drawn by showGrid.
     */
    public FlowView setOuterBorderStyle(int color, int width) {
        innerBorderColor = color;
        innerBorderWidth = width;
        return this;
    }

    /**
     * Applies only to children added afterwards, so it must be called before a builder to animate
     * that builder's items.
     */
    public FlowView setAnimationType(int type) {
        this.animationType = type;
        return this;
    }
}
