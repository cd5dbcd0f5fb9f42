/*
 * Base screen that the other activities extend. It keeps two static counters, incremented on every
 * resume and pause of any subclass instance. onStop compares them to tell whether any screen of
 * the app is still in front. onCreate applies status bar padding, and resume and pause report to
 * AppUpdater. When the main activity is finishing, pause calls hideMask and stop syncs cookies.
 */
package com.talsaro.browser.ui;

import android.app.Activity;
import android.os.Bundle;

import unnamed.AppUpdater;
import unnamed.BrowserPrefs;
import unnamed.GlobalState;
import unnamed.NotificationHelper;
import unnamed.PageFilter;
import unnamed.ShortcutUtil;
import unnamed.StatusBarCompat;

public class BaseActivity extends Activity {

    // onResume 与 onPause 的累计次数
    private static int resumeCount = 0;
    /**
     * Shared by every subclass instance because it is static, so it counts pauses across all
     * screens.
     */
    private static int pauseCount = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.applyStatusBarPadding(this, getWindow());
    }

    @Override
    protected void onResume() {
        BrowserPrefs.isDisabled();
        resumeCount += 1;

        super.onResume();
        ShortcutUtil.showMask(true);
        // The notification bar is touched only when the in-memory preference is on; onStop calls
        // the same method with false under the same check.
        if (BrowserPrefs.isInMem()) {
            NotificationHelper.showNotificationBar(this, true);
        }

        AppUpdater.onResumed(this);
    }

    @Override
    protected void onPause() {
        BrowserPrefs.isDisabled();
        pauseCount += 1;

        super.onPause();

        // Only the main activity finishing triggers hideMask; other screens finishing leave it
        // alone.
        if (this == GlobalState.mainActivity && isFinishing()) {
            ShortcutUtil.hideMask();
            BrowserPrefs.isDisabled();
        }

        AppUpdater.onPaused(this);
    }

    @Override
    protected void onStop() {
        String message = "onStop " + BaseActivity.resumeCount + " " + BaseActivity.pauseCount;
        BrowserPrefs.isDisabled();

        if (this == GlobalState.mainActivity) {
            GlobalState.mainActivity.postHomeRefresh();
        }

        // When the main activity is finishing, cookies are synced without checking whether another
        // screen is still in front.
        if (this == GlobalState.mainActivity && isFinishing()) {
            PageFilter.syncCookies(this);
        } else {
            // Equal counts mean every resume has been matched by a pause. For example, A resumes
            // (1,0), A starts B, A pauses (1,1), B resumes (2,1) and A stops: 2≠1, so nothing
            // runs. If B then pauses (2,2) and stops, the counts match, so cookies are synced and
            // showMask(false) is called.
            if (BaseActivity.resumeCount == BaseActivity.pauseCount) {
                PageFilter.syncCookies(this);
                ShortcutUtil.showMask(false);
                if (BrowserPrefs.isInMem()) {
                    NotificationHelper.showNotificationBar(this, false);
                }
            }
        }
        super.onStop();
    }

}
