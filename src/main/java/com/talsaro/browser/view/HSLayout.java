/*
 * Lays its children out in a horizontal row, each the full size of this view, and shows one at a
 * time by scrolling by whole widths. currentPage is the state shared by layout and touch handling.
 * A drag is taken from the page only when it is mostly sideways and longer than the touch slop. On
 * release the page turns at most one step, and the listener hears the new index. initLayout must
 * run before touches, or the slop stays 0.
 */
package com.talsaro.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import unnamed.OnTabSelectedListener;

/**
 * The home pages side by side, each child as wide as this layout. A horizontal swipe turns to the
 * next or previous page and tells the listener its index.
 */
public class HSLayout extends ViewGroup {

    private OnTabSelectedListener tabSelectListener;
    /**
     * onLayout scrolls back to this index after every layout, so a size change keeps the same page
     * in view.
     */
    private int currentPage = 0;
    private int touchSlop = 0;
    /**
     * downX and downY mark where the gesture started, for deciding a swipe; lastX is where the
     * finger was at the previous step, for the next scroll amount.
     */
    private float downX;
    private float downY;
    private float lastX;

    public HSLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reads the distance a finger must move before a touch counts as a swipe. */
    public void initLayout() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setTabSelectListener(OnTabSelectedListener listener) {
        tabSelectListener = listener;
    }

    /** Shows page index; before the first layout it is shown once the width is known. */
    public void scrollToPage(int index) {
        currentPage = index;
        // For example, index 2 on a layout 720 pixels wide scrolls to x = 1440.
        scrollTo(index * getWidth(), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child is measured at exactly this view's size, so it fills the width-sized slot
        // onLayout gives it.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        scrollTo(currentPage * width, 0);
    }

    /** Takes the touch from the page once the finger moves further sideways than up or down. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getX() - downX);
            if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                lastX = ev.getX();
                // Returning true sends the rest of the gesture to onTouchEvent, and setting lastX
                // here makes its first scroll step start from this point rather than the down
                // point.
                return true;
            }
        }
        return false;
    }

    /** The pages follow the finger; on release a swipe turns one page that way. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = ev.getY();
                lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left gives a positive amount and reveals the next page; for
                // example, lastX 300 and x 280 scroll by 20.
                scrollBy((int) (lastX - x), 0);
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int page = currentPage;
                // Only the total travel from the down point counts, not speed. Less than touchSlop
                // of travel snaps back, and the first and last pages never move past the ends.
                if (x - downX > touchSlop && page > 0) {
                    page--;
                } else if (downX - x > touchSlop && page < getChildCount() - 1) {
                    page++;
                }
                boolean changed = page != currentPage;
                // This also runs when the page is unchanged, so a short drag snaps back into
                // place.
                scrollToPage(page);
                if (changed && tabSelectListener != null) {
                    tabSelectListener.onTabSelected(page);
                }
                break;
        }
        return true;
    }
}
