package com.fenritec.flowviews.global;

import android.view.View;

/**
 * Entrance animations of FlowView items: a fade and scale from one alpha to another.
 */
public class ViewAnimations {
    private ViewAnimations() {
    }

    /** Shows the view and animates it from alpha from to alpha to, started after delay + index steps. */
    public static void animateItemAt(View view, float from, float to, long duration, long delay, int index) {
        view.setAlpha(from);
        view.setScaleX(0.8f);
        view.setScaleY(0.8f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(to).scaleX(1f).scaleY(1f).setDuration(duration).setStartDelay(delay + (long) index * duration / 4).start();
    }

    /**
     * Animates one of count views appearing in sequence, each step lasting stepDuration. mode 1
     * fades in, mode 2 also slides up from below.
     */
    public static void animateItemsSequence(View view, float from, float to, long stepDuration, long delay, int count, int mode) {
        view.setAlpha(from);
        if (mode == 2) {
            view.setTranslationY(view.getResources().getDisplayMetrics().density * 16);
        }
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(to).translationY(0).setDuration(Math.max(1, stepDuration) * Math.max(1, count) / 2).setStartDelay(delay).start();
    }
}
