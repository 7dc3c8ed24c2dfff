/*
 * Keeps a HorizontalRecyclerView of tab items in step with a ViewPager, where item i stands for
 * page i. The caller forwards the pager's onPageScrolled and onScrollStateChanged here, and calls
 * prepareScroll before a page jump made from code. onPageScrolled works in three modes. It scrolls
 * the list back after the user has dragged it. While a coded page change is running, it slides the
 * current item toward the list's centre. During a finger swipe, it works out a per-page offset
 * each time the page changes and scrolls by a fraction of that offset. Every move goes through
 * recyclerView.scrollTo on its offsetX, and ignoreScroll stops those moves from being recorded as
 * user drags.
 */
package com.lqr.picker.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public class ViewPagerSyncHelper {
    private ViewPager viewPager;
    private HorizontalRecyclerView recyclerView;

    /**
     * Position from the previous onPageScrolled call, compared with the new one to tell forward
     * from backward swipes.
     */
    private int lastPage = 0;
    /**
     * Distance in px from the relevant item's centre to the list centre; a positive value pulls
     * the content toward its end.
     */
    private int pageOffset = 0;
    private int centerOffset = 0;
    private int scrollRange = 0;
    /**
     * offsetX captured when pageOffset was computed; swipe scroll targets are this value minus a
     * fraction of pageOffset.
     */
    private int baseOffsetX = 0;
    /**
     * baseScroll and centerOffset play the same roles for coded page changes; 0 means not captured
     * yet, and onScrollStateChanged clears them when the pager goes idle.
     */
    private int baseScroll = 0;
    private int scrollDelta = 0;

    private boolean ignoreScroll = false;
    private boolean pendingScroll = false;
    private boolean pageChanging = false;
    private int targetPage = 0;

    /**
     * Set when a coded page change settles, so that the next call reporting that same page
     * recomputes the swipe offsets.
     */
    private boolean needRestore = false;
    private int restorePage = -1;

    public ViewPagerSyncHelper(ViewPager viewPager, HorizontalRecyclerView recyclerView) {
        this.viewPager = viewPager;
        this.recyclerView = recyclerView;
        registerScrollListener();
    }

    private void registerScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //if ignored scroll listener
                if (ignoreScroll) {
                    return;
                }

                //record pending scroll & delta
                pendingScroll = true;
                // Uses the same sign convention as offsetX, so scrollDelta holds the negated
                // distance the list was dragged.
                scrollDelta -= dx;
            }
        });
    }

    /**
     * Switches onPageScrolled into coded-change mode until the pager reports idle, and drops any
     * recorded drag.
     */
    public void prepareScroll(int targetPage) {
        pendingScroll = false;
        scrollDelta = 0;
        pageChanging = true;
        this.targetPage = targetPage;
    }

    public void onScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (pageChanging) {
                //ensure restore state
                restorePage = viewPager.getCurrentItem();
                needRestore = true;
            }

            //reset page changing state
            pageChanging = false;
            centerOffset = 0;
            baseScroll = 0;
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //recyclerView centerX
        int viewPagerCenter = (int) (recyclerView.getWidth() * 1.0f / 2);

        //scrolling by move finger
        if (pendingScroll && scrollDelta != 0) {
            recyclerView.stopScroll();
            ignoreScroll = true;
            recyclerView.scrollBy(scrollDelta, 0);
            ignoreScroll = false;
            pendingScroll = false;
            scrollDelta = 0;
            return;
        }

        if (pageChanging) {
            // The pager reports the left page of the pair it sits between, so both the current
            // page and the one before it are accepted.
            if ((position == viewPager.getCurrentItem() - 1) || (position == viewPager.getCurrentItem())) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(viewPager.getCurrentItem());

                if (holder != null) {
                    if (centerOffset == 0) {
                        // Captured once per change: an item at left 700 and width 200 with a
                        // centre of 540 gives 800 - 540 = 260.
                        centerOffset = (int) ((holder.itemView.getLeft() + holder.itemView.getWidth() * 1.0f / 2) - viewPagerCenter);//itemCenterX - recyclerViewCenterX
                    }

                    if (baseScroll == 0) {
                        baseScroll = recyclerView.getOffsetX();
                    }

                    if (positionOffset != 0) {
                        ignoreScroll = true;

                        // With baseScroll -300, centerOffset 260 and positionOffset 0.25, this
                        // branch targets -300 - 65 = -365, and the other branch targets -300 - 195
                        // = -495.
                        if (targetPage < viewPager.getCurrentItem()) {
                            recyclerView.scrollTo((int) (baseScroll - centerOffset * positionOffset), 0);
                        } else {
                            recyclerView.scrollTo((int) (baseScroll - centerOffset * (1 - positionOffset)), 0);
                        }
                        ignoreScroll = false;
                    }
                }
            }
            lastPage = position;
        } else {
            RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(position);

            if (vh != null) {
                int halfItem = (int) (vh.itemView.getWidth() * 1.0f / 2);
                int itemLeft = vh.itemView.getLeft();
                recyclerView.getSpace_horizontal();

                RecyclerView.ViewHolder nextVh = recyclerView.findViewHolderForAdapterPosition(position + 1);

                // On page 0 nothing is offset, so the first item stays in place.
                if (position == 0) {
                    pageOffset = 0;
                    baseOffsetX = 0;
                    if (nextVh != null) {
                        scrollRange = (int) (halfItem + recyclerView.getSpace_horizontal() + (nextVh.itemView.getWidth() * 1.0f / 2));
                    }
                } else if (lastPage < position) {//moved forward
                    if (nextVh != null) {
                        pageOffset = (int) ((nextVh.itemView.getLeft() + nextVh.itemView.getWidth() * 1.0f / 2) - viewPagerCenter);
                        if (pageOffset < 0) {
                            pageOffset = 0;
                        }
                        baseOffsetX = recyclerView.getOffsetX();
                        scrollRange = (int) (halfItem + recyclerView.getSpace_horizontal() + (nextVh.itemView.getWidth() * 1.0f / 2));
                    }
                } else if (lastPage > position) {//moved backward
                    // Backward: this item's centre minus the list centre, clamped at 0 so that
                    // this step only scrolls the content back toward its start.
                    pageOffset = (itemLeft + halfItem) - viewPagerCenter;
                    if (pageOffset > 0) {
                        pageOffset = 0;
                    }
                    baseOffsetX = recyclerView.getOffsetX();

                    if (nextVh != null) {
                        scrollRange = (int) (halfItem + (nextVh.itemView.getWidth() * 1.0f / 2));
                    }
                } else {
                    // needRestore is cleared on the first same-page call, whether or not that call
                    // is for restorePage.
                    if (needRestore) {
                        if (position == restorePage) {
                            if (nextVh != null) {
                                pageOffset = (int) ((nextVh.itemView.getLeft() + nextVh.itemView.getWidth() * 1.0f / 2) - viewPagerCenter);
                                baseOffsetX = recyclerView.getOffsetX();
                                scrollRange = (int) (halfItem + (nextVh.itemView.getWidth() * 1.0f / 2));
                            }
                        }
                        needRestore = false;
                    }
                }

                //try calc offset
                if (pageOffset != 0 && positionOffset != 0 && lastPage == position) {
                    ignoreScroll = true;
                    if (pageOffset > 0) {
                        recyclerView.scrollTo((int) (baseOffsetX - pageOffset * positionOffset), 0);
                    } else {//pageOffset < 0
                        recyclerView.scrollTo((int) (baseOffsetX - pageOffset * (1 - positionOffset)), 0);
                    }
                    ignoreScroll = false;
                }
            } else {
                // When the item has no laid-out holder, the list jumps to it so the holder can be
                // found on later calls.
                recyclerView.scrollToPosition(position);
                recyclerView.findViewHolderForAdapterPosition(position);
            }

            lastPage = position;
        }
    }
}
