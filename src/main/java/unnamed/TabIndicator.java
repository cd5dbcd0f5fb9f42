/*
 * Builds a home-view tab strip from string resource ids and keeps an indicator under the selected
 * tab. All moves go through animHandler: what 0 slides the indicator from one tab to another, and
 * what 1 puts it back under currentIndex, for example after the width changes. moveIndicator first
 * sets the indicator's left margin to its final spot, then plays a slide that starts from the old
 * spot, so the view is already in place when the animation ends.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import ikey.ayukyo.qlbrowser.R;

/**
 * The home view's tab strip: a row of equal tabs, one per title, and under it an indicator whose
 * left margin puts it under the selected tab.
 */
public final class TabIndicator {

    public final Activity owner;
    /**
     * String resource ids, one per tab; their count sets each tab's width.
     */
    public final int[] titles;
    public final View containerView;
    public final View[] tabViews;
    public final View indicator;
    public final int indicatorWidth;
    /**
     * The last left margin computed, in pixels.
     */
    public float indicatorOffset;
    /**
     * Starts at 0 and changes only through moveIndicator.
     */
    public int currentIndex;

    /**
     * what 0 moves the indicator from tab arg1 (-1: none) to tab arg2; what 1 puts it again under
     * currentIndex for the current screen width.
     */
    public final Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                moveIndicator(msg.arg1, msg.arg2);
            } else if (msg.what == 1) {
                moveIndicator(-1, currentIndex);
            }
        }
    };

    public TabIndicator(Activity owner, int[] titles) {
        this.owner = owner;
        this.titles = titles;
        LayoutInflater inflater = LayoutInflater.from(owner);
        // Inflated without a parent; the caller adds containerView to its own layout.
        containerView = inflater.inflate(R.layout.total_tab_template, null);
        ViewGroup row = (ViewGroup) containerView.findViewById(R.id.total_tab_produce);
        tabViews = new View[titles.length];
        for (int i = 0; i < titles.length; i++) {
            // Inflated against the row to get its layout params, then added by hand on the next
            // line.
            TextView tab = (TextView) inflater.inflate(R.layout.total_tab_custom, row, false);
            tab.setText(titles[i]);
            row.addView(tab);
            tabViews[i] = tab;
        }
        indicator = containerView.findViewById(R.id.total_tab_selected_image);
        // The fixed indicator width in pixels, used to center it inside a tab.
        indicatorWidth = owner.getResources().getDimensionPixelSize(R.dimen.total_tab_animation_tv_length);
    }

    /** Marks tab to as selected and slides the indicator there from tab from. */
    private void moveIndicator(int from, int to) {
        // The width is divided as an int before it becomes a float, so the remainder is dropped.
        // Example: width 1080 and 3 titles give 360.
        float tabWidth = ShortcutUtil.getScreenWidth(owner) / titles.length;
        // Centers the indicator in tab to. Example: tab width 360, indicator 120, to 2 gives (360
        // - 120) / 2 + 720 = 840.
        indicatorOffset = (tabWidth - indicatorWidth) / 2.0F + tabWidth * to;
        currentIndex = to;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == to);
        }
        // Selection states are updated even when the layout has no indicator view.
        if (indicator == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) indicator.getLayoutParams();
        layoutParams.leftMargin = (int) indicatorOffset;
        indicator.setLayoutParams(layoutParams);
        // There is no slide on the first placement (from is -1) or when the tab does not change.
        if (from >= 0 && from != to) {
            // The margin already holds the end spot, so the slide starts tabWidth * (from - to)
            // away and ends at 0. Example: from 0 to 2 at width 360 starts 720 pixels to the left.
            TranslateAnimation animation = new TranslateAnimation(tabWidth * (from - to), 0, 0, 0);
            animation.setDuration(200L);
            indicator.startAnimation(animation);
        }
    }
}
