/*
 * Drives a ViewPager from a main-looper Handler. startAutoScroll posts scrollOnce, which moves one
 * page and posts itself again while isAutoScroll holds. stopAutoScroll, or detaching from the
 * window, removes the pending post. To change the speed of automatic page changes without touching
 * swipes, the constructor swaps ViewPager's private scroller for one that scales every scroll
 * duration by a factor. scrollOnce sets that factor only around its own animated change. If the
 * reflection fails, pages still change, at normal speed.
 */
package com.talletra.lakshyatv.lakshyatv.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager that moves to its next page every interval milliseconds. With cycle set it goes
 * from the last page back to the first; a touch stops it when stopScrollWhenTouch is set, and
 * lifting the finger starts it again. autoScrollDurationFactor slows the page change down.
 */
public class AutoScrollViewPager extends ViewPager {
    /**
     * Only these two modes are defined. TO_PARENT stops the parent from intercepting this pager's
     * touches.
     */
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollOnce = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // Checked after each step, so a stopAutoScroll between steps ends the chain instead of
            // posting again.
            if (isAutoScroll) {
                handler.postDelayed(this, interval);
            }
        }
    };

    private long interval = 1500;
    private boolean cycle = true;
    private boolean stopScrollWhenTouch = true;
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    private double autoScrollDurationFactor = 1.0;
    private boolean isAutoScroll;
    private boolean isStopByTouch;
    private DurationScroller scroller;

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // mScroller and sInterpolator are private ViewPager fields reached by reflection. The
            // new scroller keeps ViewPager's own interpolator, so only the duration differs.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scroller = new DurationScroller(context, (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            // Any failure leaves scroller null, and scrollOnce checks for null before setting the
            // factor.
            scroller = null;
        }
    }

    public void startAutoScroll(int delayTimeInMills) {
        isAutoScroll = true;
        // Removing the old post first keeps at most one step pending, so calling start twice does
        // not double the pace.
        handler.removeCallbacks(scrollOnce);
        handler.postDelayed(scrollOnce, delayTimeInMills);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeCallbacks(scrollOnce);
    }

    /** Moves one page on; past the last page it goes back to the first only when cycle is set. */
    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        // With no adapter, or with a single page, there is nothing to move to.
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next >= count) {
            if (cycle) {
                // The jump back to the first page is not animated, so the duration factor does not
                // apply. Without cycle the pager stays on the last page, while the chain keeps
                // posting.
                setCurrentItem(0, false);
            }
        } else {
            if (scroller != null) {
                // Example: with factor 2.0, an animation of 400 ms becomes 800 ms. The factor is
                // put back to 1.0 right after, so a user's swipe runs at normal speed.
                scroller.factor = autoScrollDurationFactor;
            }
            setCurrentItem(next, true);
            if (scroller != null) {
                scroller.factor = 1.0;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            // A finger down during auto scroll stops it and records that a touch did so. That way
            // a lift restarts only a stop caused by touch.
            if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
                isStopByTouch = true;
                stopAutoScroll();
            } else if (action == MotionEvent.ACTION_UP && isStopByTouch) {
                isStopByTouch = false;
                // The restart waits a full interval, so the page does not move right after the
                // finger lifts.
                startAutoScroll((int) interval);
            }
        }
        if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT) {
            // Asked on every event, so the parent never takes over a gesture that starts on the
            // pager, even a vertical one.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending steps are dropped so that the main-looper handler holds no runnable for a
        // detached view. isAutoScroll stays true, but nothing runs again until startAutoScroll is
        // called.
        handler.removeCallbacks(scrollOnce);
        super.onDetachedFromWindow();
    }

    public long getInterval() {
        return interval;
    }

    /**
     * Takes effect at the next post; a step already queued keeps its old delay.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public boolean getCycle() {
        return cycle;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public double getAutoScrollDurationFactor() {
        return autoScrollDurationFactor;
    }

    public void setAutoScrollDurationFactor(double autoScrollDurationFactor) {
        this.autoScrollDurationFactor = autoScrollDurationFactor;
    }

    public int getSlideBorderMode() {
        return slideBorderMode;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    private static class DurationScroller extends Scroller {
        double factor = 1.0;

        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The scaled duration is cast to int, so fractions of a millisecond are dropped.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
