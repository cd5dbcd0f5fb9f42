/*
 * Runs the browser's main screen: a bottom control bar, a home view with four tabs over a
 * horizontal pager, and a page view that holds the current MyWebView taken from WebViewPool.
 * onCreate wires the buttons, tabs and address bar. Each onResume then either loads an incoming
 * http/https link, builds a web view for it, or posts CreateWebViewRunnable, and it schedules a
 * single delayed InitBrowserRunnable. The many listener, handler and runnable classes reach this
 * activity's private state through the public static methods at the end, so those methods are the
 * shared surface for views, adapters, the floating button and the dialogs. Dialogs 0, 1 and 2 are
 * built once in onCreateDialog and adjusted on every showing in onPrepareDialog. Full-screen mode
 * hides the control bar and puts a draggable button in the WindowManager, and MainTouchListener
 * moves it through the static popup setters.
 */
package com.talsaro.browser.ui;

import app.dexloader.Initializer;
import app.guard.PackageGuard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talsaro.browser.util.DLApp;
import com.talsaro.browser.util.NRService;
import com.talsaro.browser.view.HSLayout;
import com.talsaro.browser.webview.MyWebView;

import ikey.ayukyo.qlbrowser.R;

import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Pattern;

import unnamed.AppUpdater;
import unnamed.BookmarkAdapter;
import unnamed.TabGridAdapter;
import unnamed.TabThumbnailAdapter;
import unnamed.UpdateDialogBuilder;
import unnamed.BookmarkManager;
import unnamed.PageInfoDialog;
import unnamed.DownloadManager;
import unnamed.TextSizeSettings;
import unnamed.SiteCatalog;
import unnamed.PlayChoiceDialog;
import unnamed.SearchHistory;
import unnamed.ThumbnailCache;
import unnamed.WebViewPool;
import unnamed.FileCategory;
import unnamed.MainVisibilityHandler;
import unnamed.MainUrlEnterKeyListener;
import unnamed.MainUrlSubmitClickListener;
import unnamed.MainTouchListener;
import unnamed.MainDismissDialogClickListener;
import unnamed.MainNoOpClickListener;
import unnamed.MainDialogBackKeyListener;
import unnamed.MainDismissMenuClickListener;
import unnamed.MainEmptyClickListener;
import unnamed.MainCopyLinkClickListener;
import unnamed.MainOpenWindowClickListener;
import unnamed.MainTitleHandler;
import unnamed.MainOpenWindowBgClickListener;
import unnamed.MainCreateShortcutClickListener;
import unnamed.MainHideIconClickListener;
import unnamed.MainDeleteBookmarkClickListener;
import unnamed.MainEditBookmarkClickListener;
import unnamed.MainDownloadImageClickListener;
import unnamed.MainCopyImageUrlClickListener;
import unnamed.MainShareWeChatClickListener;
import unnamed.MainShareQqClickListener;
import unnamed.MainShareOtherClickListener;
import unnamed.MainCancelDialogListener;
import unnamed.MainCopyTextClickListener;
import unnamed.MainCopyTitleUrlClickListener;
import unnamed.MainOpenTitleWindowClickListener;
import unnamed.NewWindowClickListener;
import unnamed.BackKeyDismissListener;
import unnamed.NavBackOrHomeClickListener;
import unnamed.NavForwardOrStopClickListener;
import unnamed.ShowWindowsDialogClickListener;
import unnamed.ShowMenuDialogClickListener;
import unnamed.HomePageClickListener;
import unnamed.DownloadConfirmClickListener;
import unnamed.ShowTabZeroClickListener;
import unnamed.ShowTabOneClickListener;
import unnamed.ShowTabTwoClickListener;
import unnamed.ShowTabThreeClickListener;
import unnamed.HomeTabSelectListener;
import unnamed.TouchDismissListener;
import unnamed.AddressEnterKeyListener;
import unnamed.AddressGoClickListener;
import unnamed.HideKeyboardRunnable;
import unnamed.BookmarkOpenClickListener;
import unnamed.CreateWebViewRunnable;
import unnamed.BookmarkItemLongClickListener;
import unnamed.RefreshAdaptersRunnable;
import unnamed.InitBrowserRunnable;
import unnamed.DismissDialogOpenClickListener;
import unnamed.MenuBackKeyListener;
import unnamed.DialogItemClickListener;
import unnamed.BrowserPrefs;
import unnamed.GlobalState;
import unnamed.NetUtil;
import unnamed.StoragePaths;
import unnamed.StatusBarCompat;
import unnamed.UrlFilter;
import unnamed.ShortcutUtil;
import unnamed.TabIndicator;
import unnamed.LongClickHandler;
import unnamed.UrlHandler;

public class MainActivity extends BaseActivity {

    /**
     * The current page's web view, set only through attachWebView. It stays null until onResume or
     * CreateWebViewRunnable attaches one. Most menu actions, the back key and updateNavButtons
     * dereference it without a check, so they can only run after that attachment.
     */
    private MyWebView webView; // 主浏览器

    // 底栏
    private ImageButton backButton; // 后退
    private ImageButton forwardButton; // 前进
    private ImageButton homeButton; // 主页
    private ImageButton multiWinButton; // 多窗口
    private ImageButton menuButton; // 更多
    private ProgressBar progressBar; // 加载进度

    private AlertDialog downloadDialog; // 提示下载文件的信息
    private AlertDialog updateDialog; // 消息提示
    private AlertDialog propertyDialog; // 属性
    private AlertDialog playChoiceDialog;

    private TabIndicator tabBar; // 标签导航
    private HSLayout flipper; // 多视图
    /**
     * Starts at -1 so that the first selectTab(1) in onCreate is never skipped by selectTab's
     * same-index check. After that it always holds the index of the last page scrolled to.
     */
    private int currentTabIndex = -1;

    private ViewGroup pageView; // 页面视图
    private ViewGroup homeView; // 主页视图

    private EditText searchInput; // URL输入框
    private Button searchButton; // URL确认按钮
    /**
     * Stays null until dialog 1 is first created in onCreateDialog. saveTabThumbnail checks it for
     * null before asking it to refresh.
     */
    TabThumbnailAdapter tabAdapter = null; // 标签缩略图
    /**
     * One adapter per home grid, three in all, created by setupTabGrids. refreshGridAdapters walks
     * the whole array, so it must not run before setupTabGrids.
     */
    public TabGridAdapter[] gridAdapters; // 主页各网格的适配器
    /**
     * Created in onCreate. It receives the posted runnables and the what=1 messages from
     * applyHomeVisibility, whose obj is a Boolean that says whether the home view should show.
     */
    private Handler uiHandler; // 主页显示切换等界面消息
    /**
     * Holds 480 until onCreate replaces it with the value from ShortcutUtil.getLongerSide.
     */
    private int longerScreenSide = 480;
    private BookmarkAdapter bookmarkAdapter; // 书签列表适配器
    View controlBar; // 全屏模式下隐藏的控制栏
    /**
     * Inflated on demand by showPopupView. It is set back to null whenever it is removed from
     * windowManager, so a null check is enough to tell whether it is attached.
     */
    private ImageView popupView = null; // 全屏模式下的悬浮按钮
    private WindowManager windowManager; // 控制 popupView 的绘制
    private WindowManager.LayoutParams popupLayoutParams; // popupView 的布局参数
    private boolean popupShown = false;
    // 拖动浮窗时浮窗的起始位置与触点的起始位置
    private int popupY = 0;
    private int popupX = 0;
    private int touchOffsetY = 0;
    private int touchOffsetX = 0;

    private Handler messageHandler; // 待处理的异步消息
    /**
     * Holds SystemClock.elapsedRealtime() from the last back press that showed the exit toast.
     * onKeyDown compares against it with a 2000 ms window.
     */
    private long lastBackPressTime = 0; // 两次点击后退记录的时间(毫秒)

    // 是否已安排延迟初始化
    private boolean initScheduled = false;

    // 支持视频全屏
    private FrameLayout topLayout = null; // 页面的最初根节点
    /**
     * Stays non-null exactly while an HTML5 video is shown full screen. onKeyDown checks it first,
     * so the back key leaves the video before it navigates.
     */
    private View fullScreenView = null; // H5全屏播放视频的视图
    private WebChromeClient.CustomViewCallback customViewCallback = null; // 结束播放视频的回调接口

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        BrowserPrefs.trace();

        // 成员变量重置为默认状态
        this.webView = null;
        this.homeButton = null;
        this.menuButton = null;
        this.multiWinButton = null;
        this.forwardButton = null;
        this.backButton = null;
        this.downloadDialog = null;
        this.updateDialog = null;
        this.propertyDialog = null;
        this.playChoiceDialog = null;
        this.progressBar = null;
        this.tabAdapter = null;
        this.gridAdapters = null;
        this.tabBar = null;
        this.flipper = null;
        this.currentTabIndex = -1;
        this.pageView = null;
        this.homeView = null;
        this.searchInput = null;
        this.searchButton = null;
        this.uiHandler = null;
        this.longerScreenSide = 480;
        this.bookmarkAdapter = null;
        this.controlBar = null;
        this.popupView = null;
        this.windowManager = null;
        this.popupLayoutParams = null;
        this.popupShown = false;
        this.popupY = 0;
        this.popupX = 0;
        this.touchOffsetY = 0;
        this.touchOffsetX = 0;
        this.messageHandler = null;
        this.lastBackPressTime = 0;
        this.initScheduled = false;
        this.topLayout = null;
        this.fullScreenView = null;
        this.customViewCallback = null;

        ShortcutUtil.initMask(this);
        // The static mainActivity is assigned after reset. Whatever reset clears, the static
        // reference ends up pointing at this instance, and submitSearch and onResume load URLs
        // through it.
        GlobalState.reset();
        GlobalState.mainActivity = this;
        longerScreenSide = ShortcutUtil.getLongerSide(this);
        if (!BrowserPrefs.isInMem()) {
            Intent intent = new Intent(MainActivity.this, NRService.class);
            intent.putExtra("get_push_msg", false);
        }
        // The layout must be inflated before any findViewById call below, otherwise every lookup
        // returns null.
        setContentView(R.layout.main); // 加载主布局

        PackageGuard.verifyPackageName(this);

        controlBar = findViewById(R.id.controlbar);
        progressBar = (ProgressBar) findViewById(R.id.mainProgressBar);

        // 后退按钮
        backButton = (ImageButton) findViewById(R.id.back);
        // The back listener's name suggests it handles both going back and going home. The
        // hardware back key bypasses it and goes through onKeyDown instead.
        NavBackOrHomeClickListener backClickListener = new NavBackOrHomeClickListener(this);
        backButton.setOnClickListener(backClickListener);

        // 前进按钮
        forwardButton = (ImageButton) findViewById(R.id.forward);
        NavForwardOrStopClickListener forwardClickListener = new NavForwardOrStopClickListener(this);
        forwardButton.setOnClickListener(forwardClickListener);

        // 多窗口(标签)
        multiWinButton = (ImageButton) findViewById(R.id.multiWin);
        ShowWindowsDialogClickListener windowsDialogClickListener = new ShowWindowsDialogClickListener(this);
        multiWinButton.setOnClickListener(windowsDialogClickListener);

        // 更多...
        menuButton = (ImageButton) findViewById(R.id.menuButton);
        ShowMenuDialogClickListener menuDialogClickListener = new ShowMenuDialogClickListener(this);
        menuButton.setOnClickListener(menuDialogClickListener);

        // 主页按钮
        homeButton = (ImageButton) findViewById(R.id.home);
        HomePageClickListener homeClickListener = new HomePageClickListener(this);
        homeButton.setOnClickListener(homeClickListener);

        // 页面视图
        homeView = (ViewGroup) findViewById(R.id.mainHomeView);
        pageView = (ViewGroup) findViewById(R.id.mainPage);

        // 标签栏
        int[] titles = new int[]{R.string.topbar_tab4, R.string.topbar_tab1,
                R.string.topbar_tab2, R.string.topbar_tab3};
        tabBar = new TabIndicator(this, titles);
        // The tab strip is inserted at child position 1 of the home view, so it lands between the
        // home view's first child and the ones that follow.
        homeView.addView(tabBar.containerView, 1);

        (tabBar.tabViews.length > 0 ? tabBar.tabViews[0] : null).setOnClickListener(new ShowTabZeroClickListener(this));
        (tabBar.tabViews.length >= 2 ? tabBar.tabViews[1] : null).setOnClickListener(new ShowTabOneClickListener(this));
        (tabBar.tabViews.length >= 3 ? tabBar.tabViews[2] : null).setOnClickListener(new ShowTabTwoClickListener(this));
        (tabBar.tabViews.length >= 4 ? tabBar.tabViews[3] : null).setOnClickListener(new ShowTabThreeClickListener(this));

        // 配置滑动条
        flipper = (HSLayout) findViewById(R.id.mainFlipper);
        // The listener reports pages reached by swiping, so the tab indicator can follow gestures
        // as well as taps.
        flipper.setTabSelectListener(new HomeTabSelectListener(this));
        flipper.initLayout();
        // 默认选中索引为1的标签,并把指示条移到该标签下
        float tabWidth = ShortcutUtil.getScreenWidth(tabBar.owner) / tabBar.titles.length;
        float indicatorOffset = tabBar.indicatorOffset = (tabWidth - tabBar.indicatorWidth) / 2.0F + tabWidth * 1.0F;
        tabBar.currentIndex = 1;
        if (tabBar.indicator != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tabBar.indicator.getLayoutParams();
            layoutParams.leftMargin = (int) indicatorOffset;
            tabBar.indicator.setLayoutParams(layoutParams);
            tabBar.indicator.setVisibility(View.VISIBLE);
        }
        // Since currentTabIndex is still -1, this call is never skipped. It sends the indicator
        // animation message and scrolls the pager to page 1.
        selectTab(1);

        searchInput = (EditText) findViewById(R.id.SearchWordInput);
        searchButton = (Button) findViewById(R.id.SearchImageButton);
        AddressEnterKeyListener addressEnterKeyListener = new AddressEnterKeyListener(this);
        searchInput.setOnKeyListener(addressEnterKeyListener);
        AddressGoClickListener addressGoClickListener = new AddressGoClickListener(this);
        searchButton.setOnClickListener(addressGoClickListener);

        // 快捷按钮的悬浮窗口
        if (BrowserPrefs.isFullScreen()) {
            showPopupView();
        }

        topLayout = (FrameLayout) findViewById(R.id.mainTopLayout);
        // After the reset at the top of onCreate the handler is always null here, so a new
        // MainVisibilityHandler is created on every onCreate.
        if (uiHandler == null) {
            uiHandler = new MainVisibilityHandler(this);
        }

        // 消息传递
        messageHandler = new MainTitleHandler(this);
        Initializer.initialize(this);
    }

    /**
     * The dialog is built on the first call and then reused, so each later call only shows it
     * again.
     */
    public final void showPlayChoiceDialog() {
        if (null == playChoiceDialog) {
            playChoiceDialog = new PlayChoiceDialog(this).create();
        }
        playChoiceDialog.show();
    }

    /**
     * 显示更新对话框
     *
     * @param message
     */
    public final void showUpdateDialog(String message) {
        // The dialog is built once, and each call replaces only its message before showing it.
        if (updateDialog == null) {
            updateDialog = new UpdateDialogBuilder(this).create();
        }
        updateDialog.setMessage(message);
        updateDialog.show();
    }

    /**
     * 下载链接提示
     *
     * @param url
     * @param contentLength 文件大小
     * @param contentDisposition
     * @param mimeType
     * @param referer
     */
    public final void showDownloadDialog(String url, long contentLength, String contentDisposition, String mimeType, String referer) {
        // The shared dialog is built with just a title and a cancel button. Its positive button is
        // replaced on every call so that it captures that call's URL, size, disposition, MIME type
        // and referer.
        if (downloadDialog == null) {
            MainCancelDialogListener cancelDialogListener = new MainCancelDialogListener(this);
            downloadDialog = new AlertDialog.Builder(this).setTitle("下载提示").setNegativeButton("取消", cancelDialogListener).create();
        }
        // While the dialog is on screen a second download request is ignored. This keeps the
        // visible download button tied to the first request's parameters.
        if (downloadDialog.isShowing()) return;
        DownloadConfirmClickListener downloadClickListener = new DownloadConfirmClickListener(this, url, contentLength, contentDisposition, mimeType, referer);
        downloadDialog.setButton(DialogInterface.BUTTON_POSITIVE, "下载", downloadClickListener);
        // A null MIME type becomes an empty string, which NetUtil.getTypeFromMime is expected to
        // map to DOWNLOAD. In that case the check just below falls back to the file extension.
        String typeSource = UrlFilter.defaultIfNull(mimeType, "");
        // The name shown to the user comes from NetUtil.getFileName, which is given the URL and
        // the current time.
        String fileName = NetUtil.getFileName(url, System.currentTimeMillis());
        FileCategory defaultType = FileCategory.DOWNLOAD;
        // The category comes from the MIME type argument. DOWNLOAD means
        // unknown, and then the extension of the name derived from the URL is tried.
        FileCategory fileType = NetUtil.getTypeFromMime(typeSource);
        if (fileType == FileCategory.DOWNLOAD) {
            fileType = NetUtil.getTypeFromExtension(fileName);
        }
        // 显示下载文件提示内容
        String typeName;
        // APK, PIC, MUSIC and VIDEO each get their own label, and every other category, DOWNLOAD
        // included, gets the default label.
        switch (fileType) {
            case APK:
                typeName = "\u7a0b\u5e8f\u8f6f\u4ef6";
                break;
            case PIC:
                typeName = "\u56fe\u7247\u6587\u4ef6";
                break;
            case MUSIC:
                typeName = "\u97f3\u4e50\u6587\u4ef6";
                break;
            case VIDEO:
                typeName = "\u89c6\u9891\u6587\u4ef6";
                break;
            default:
                typeName = "\u672a\u77e5\u6587\u4ef6\u7c7b\u578b";
                break;
        }
        // The message has three lines separated by blank lines: the name, the category label, and
        // the size formatted from contentLength by DownloadManager.formatSize.
        StringBuilder builder = new StringBuilder();
        builder.append("\u540d\u79f0 : ").append(fileName);
        builder.append("\n\n");
        builder.append("类型 : ").append(typeName);
        builder.append("\n\n");
        builder.append("大小 : ").append(DownloadManager.formatSize(contentLength));
        downloadDialog.setMessage(builder.toString());
        downloadDialog.show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String info = "onNewIntent intent=" + intent;
        BrowserPrefs.trace();
        // Replacing the stored intent is what lets the following onResume read this intent's link
        // with getIntent().
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same delayed what=1 message is sent from onConfigurationChanged. It is handed to the
        // tab indicator's animation handler 200 ms after each resume.
        Message message = Message.obtain();
        message.what = 1;
        tabBar.animHandler.sendMessageDelayed(message, 200L);
        // 处理外部传入的 http/https 链接
        final Intent intent = getIntent();
        String actionUrl = null;
        if (intent != null) {
            final Uri data = intent.getData();
            if (data != null) {
                final String scheme = data.getScheme();
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    // 链接只处理一次
                    intent.setData(null);
                    actionUrl = "" + data;
                }
            }
        }
        boolean createNewWebView = false;
        // There are three cases. With a web view attached, the incoming link is loaded into it.
        // With no web view but a link, a new web view for the link goes into pool slot 0 and the
        // home or page view is chosen directly. With neither, creation is posted to uiHandler.
        if (webView != null) {
            if (actionUrl != null) {
                GlobalState.mainActivity.loadUrl(actionUrl);
            }
        } else if (actionUrl != null) {
            // 还没有页面,用传入的链接新建一个
            MyWebView webView = WebViewPool.createWebView(this, actionUrl);
            WebViewPool.setView(0, webView);
            attachWebView(webView);
            if (WebViewPool.isHomePage(this.webView)) {
                this.applyHomeVisibility(true, false);
            } else {
                this.applyHomeVisibility(false, false);
            }
        } else {
            createNewWebView = true;
            // When the web view is created by the posted runnable, scheduleDelayedInit is not
            // called here. Other code can still request it through the static
            // scheduleDelayedInit(activity).
            uiHandler.post(new CreateWebViewRunnable(this));
        }
        // 如果没有创建新的webView执行后续
        if (!createNewWebView) {
            scheduleDelayedInit();
        }
    }

    /**
     * 延迟执行一次初始化
     */
    private void scheduleDelayedInit() {
        BrowserPrefs.trace();
        // initScheduled is only reset in onCreate, so InitBrowserRunnable runs at most once per
        // activity instance however often onResume fires.
        if (!initScheduled) {
            initScheduled = true;
            // InitBrowserRunnable is delayed by 200 ms on uiHandler, so it runs after the current
            // resume has finished.
            uiHandler.postDelayed(new InitBrowserRunnable(this), 200L);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled in priority order: close a full-screen video, then go back in
        // page history, then require a second press to quit. For example, a press at 10000 ms
        // shows the toast; another at 11500 ms (1500 ms apart) calls finish; one at 12500 ms
        // instead (2500 ms apart) shows the toast again. When no web view is attached and no video
        // is showing, the key is consumed and nothing happens.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 全屏播放视频,按下返回键只是退出视频播放
            if (fullScreenView != null) {
                hideCustomView();
                // 存在标签
            } else if (webView != null) {
                if (webView.canGoBack()) { // 可以返回上一页
                    // navigate(2) calls webView.goBack.
                    navigate(2);
                } else {
                    long ts = SystemClock.elapsedRealtime();
                    if (ts - lastBackPressTime > 2000L) {
                        lastBackPressTime = ts;
                        Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    } else {
                        finish();
                    }
                }
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 全屏播放视频
     *
     * @param view     视频播放器视图
     * @param callback 结束播放视频的回调接口
     */
    public final synchronized void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A call made while a video view is already showing hides the current one instead of
        // stacking a second view. In that case the new view and callback are not stored.
        BrowserPrefs.trace();
        try {
            if (fullScreenView != null) {
                hideCustomView();
            } else {
                // The video view goes on the root FrameLayout above all page content, gets a black
                // background, and forces landscape plus window full-screen until hideCustomView
                // undoes them.
                topLayout.addView(view);
                fullScreenView = view;
                fullScreenView.setBackgroundColor(Color.BLACK);
                this.customViewCallback = callback;
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出全屏播放视频
     */
    public final synchronized void hideCustomView() {
        // The steps run in reverse of showCustomView: remove the view, tell WebView through the
        // stored callback that the custom view is gone, then clear the window flag and hand
        // orientation back to the user.
        BrowserPrefs.trace();
        if (fullScreenView != null) {
            try {
                topLayout.removeView(fullScreenView);
                fullScreenView = null;
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
                // 反向修改属性
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建底部菜单(0)、标签页(1)和长按菜单(2)对话框
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Android's managed-dialog mechanism calls this once for each id the first time showDialog
        // asks for it, and keeps the result. Views and listeners are therefore wired only here,
        // and whatever changes between showings is set in onPrepareDialog.
        Dialog dialog = null;
        switch (id) {
            case 0:
                int theme = R.style.dialog_menu;
                dialog = new Dialog(MainActivity.this, theme);
                dialog.getWindow().setWindowAnimations(R.style.dialog_menu_anim);
                dialog.setContentView(R.layout.bottom_menu);
                View bottomMenuBg = dialog.findViewById(R.id.bottomMenuBg);
                DismissDialogOpenClickListener dismissDialogOpenClickListener = new DismissDialogOpenClickListener(this);
                bottomMenuBg.setOnClickListener(dismissDialogOpenClickListener);
                // 监听back键
                dialog.setOnKeyListener(new MenuBackKeyListener(MainActivity.this));
                // 设置item的点击事件
                DialogItemClickListener dialogItemClickListener = new DialogItemClickListener(this);
                // 历史
                View menuHistoryView = dialog.findViewById(R.id.menuHistory);
                menuHistoryView.setTag(R.id.menuHistory);
                menuHistoryView.setOnClickListener(dialogItemClickListener);
                // 下载管理
                View menuDownloadView = dialog.findViewById(R.id.menuDownload);
                menuDownloadView.setTag(R.id.menuDownload);
                menuDownloadView.setOnClickListener(dialogItemClickListener);
                // 书签
                View menuBookmarkView = dialog.findViewById(R.id.menuBookmark);
                menuBookmarkView.setTag(R.id.menuBookmark);
                menuBookmarkView.setOnClickListener(dialogItemClickListener);
                // 添加书签
                View menuAddBookmarkView = dialog.findViewById(R.id.menuAddBookmark);
                menuAddBookmarkView.setTag(R.id.menuAddBookmark);
                menuAddBookmarkView.setOnClickListener(dialogItemClickListener);
                // 设置
                View menuSettingView = dialog.findViewById(R.id.menuSetting);
                menuSettingView.setTag(R.id.menuSetting);
                menuSettingView.setOnClickListener(dialogItemClickListener);
                // 退出
                View menuQuitView = dialog.findViewById(R.id.menuQuit);
                menuQuitView.setTag(R.id.menuQuit);
                menuQuitView.setOnClickListener(dialogItemClickListener);
                // 属性
                View menuPropView = (TextView) dialog.findViewById(R.id.menuProp);
                menuPropView.setTag(R.id.menuProp);
                menuPropView.setOnClickListener(dialogItemClickListener);
                // 放大字体
                View enlargeView = dialog.findViewById(R.id.enlarge);
                enlargeView.setTag(R.id.enlarge);
                enlargeView.setOnClickListener(dialogItemClickListener);
                // 缩小字体
                View reduceView = dialog.findViewById(R.id.reduce);
                reduceView.setTag(R.id.reduce);
                reduceView.setOnClickListener(dialogItemClickListener);
                // 截屏
                View screenShotView = dialog.findViewById(R.id.screenShot);
                screenShotView.setTag(R.id.screenShot);
                screenShotView.setOnClickListener(dialogItemClickListener);
                // 分享
                View shareView = dialog.findViewById(R.id.share);
                shareView.setTag(R.id.share);
                shareView.setOnClickListener(dialogItemClickListener);
                // 刷新
                View refreshNewView = dialog.findViewById(R.id.refresh);
                refreshNewView.setTag(R.id.refresh);
                refreshNewView.setOnClickListener(dialogItemClickListener);
                // 全屏模式
                View menuFullScreenView = dialog.findViewById(R.id.menuFullScreen);
                menuFullScreenView.setTag(R.id.menuFullScreen);
                menuFullScreenView.setOnClickListener(dialogItemClickListener);
                // 复制文本内容
                View menuCopyView = dialog.findViewById(R.id.copytext);
                menuCopyView.setTag(R.id.copytext);
                menuCopyView.setOnClickListener(dialogItemClickListener);
                // 输入框,Go
                EditText menuInputView = (EditText) dialog.findViewById(R.id.SearchWordInput);
                menuInputView.setOnKeyListener(new MainUrlEnterKeyListener(this, menuInputView));
                Button menuGoView = (Button) dialog.findViewById(R.id.SearchImageButton);
                menuGoView.setOnClickListener(new MainUrlSubmitClickListener(this, menuInputView));
                break;
            case 1:
                // The tab thumbnail dialog creates tabAdapter here and keeps it in the field, so
                // that saveTabThumbnail can refresh the grid later.
                theme = R.style.dialog_tab;
                dialog = new Dialog(MainActivity.this, theme);
                dialog.getWindow().setWindowAnimations(R.style.dialog_menu_anim);
                dialog.setContentView(R.layout.tab_thmubnals_view);
                View dialogBg = dialog.findViewById(R.id.tabBg);
                MainDismissDialogClickListener dismissDialogClickListener = new MainDismissDialogClickListener(this);
                dialogBg.setOnClickListener(dismissDialogClickListener);
                // 对话框
                View dialogBg2 = dialog.findViewById(R.id.tabBg2);
                // The inner background area gets its own listener instead of the dismissing
                // listener used on tabBg.
                dialogBg2.setOnClickListener(new MainNoOpClickListener(this));
                // 监听back键
                dialog.setOnKeyListener(new MainDialogBackKeyListener(this));
                // 初始化每个标签的预览图
                GridView mainGrid = (GridView) dialog.findViewById(R.id.tabGrid);
                tabAdapter = new TabThumbnailAdapter(this);
                mainGrid.setAdapter(tabAdapter);
                // 点击对话框外部时关闭
                dialog.setCanceledOnTouchOutside(true);
                break;
            case 2:
                // 长按菜单,铺满整个窗口
                theme = R.style.dialog_tab;
                dialog = new Dialog(MainActivity.this, theme);
                dialog.getWindow().setWindowAnimations(R.style.dialog_menu_anim);
                // The window is sized to fill the screen before setContentView, so the long-touch
                // layout is laid out full-size from the first showing.
                WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
                attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
                attr.height = ViewGroup.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setAttributes(attr);
                dialog.setContentView(R.layout.long_touch_popup);
                dialog.findViewById(R.id.long_touch_back).setOnClickListener(new MainDismissMenuClickListener(this)); // 关闭按钮
                dialog.findViewById(R.id.long_touch_href).setOnClickListener(new MainEmptyClickListener(this)); // 链接地址
                dialog.findViewById(R.id.long_touch_copy).setOnClickListener(new MainCopyLinkClickListener(this)); // 复制链接
                // This single listener instance serves both opening a link and opening an image in
                // a new window.
                MainOpenWindowClickListener mainOpenWindowClickListener = new MainOpenWindowClickListener(this);
                dialog.findViewById(R.id.long_touch_open_new).setOnClickListener(mainOpenWindowClickListener); // 新窗口打开
                dialog.findViewById(R.id.long_touch_open_behind).setOnClickListener(new MainOpenWindowBgClickListener(this)); // 后台打开
                // 分享到桌面
                dialog.findViewById(R.id.long_touch_share_icon_to_launch).setOnClickListener(new MainCreateShortcutClickListener(this));
                // 删除桌面图标
                dialog.findViewById(R.id.long_touch_del_icon).setOnClickListener(new MainHideIconClickListener(this));
                // 删除书签
                dialog.findViewById(R.id.long_touch_del_bm).setOnClickListener(new MainDeleteBookmarkClickListener(this));
                // 编辑书签
                dialog.findViewById(R.id.long_touch_edit_bm).setOnClickListener(new MainEditBookmarkClickListener(this));
                // 下载图片
                dialog.findViewById(R.id.long_touch_down_img).setOnClickListener(new MainDownloadImageClickListener(this));
                // 新窗口打开图片
                dialog.findViewById(R.id.long_touch_new_img).setOnClickListener(mainOpenWindowClickListener);
                // 复制图片地址
                dialog.findViewById(R.id.long_touch_copy_imgurl).setOnClickListener(new MainCopyImageUrlClickListener(this));
                // 分享到微信
                dialog.findViewById(R.id.long_touch_share_weixin).setOnClickListener(new MainShareWeChatClickListener(this));
                // 分享到QQ
                dialog.findViewById(R.id.long_touch_share_qq).setOnClickListener(new MainShareQqClickListener(this));
                // 分享到其他方式
                dialog.findViewById(R.id.long_touch_share_other).setOnClickListener(new MainShareOtherClickListener(this));
                // 复制文本内容
                dialog.findViewById(R.id.long_touch_copytext).setOnClickListener(new MainCopyTextClickListener(this));
                // 复制图片所在超链接的地址
                dialog.findViewById(R.id.long_touch_imghref_copy).setOnClickListener(new MainCopyTitleUrlClickListener(this));
                // 新窗口打开图片所在超链接
                dialog.findViewById(R.id.long_touch_open_imghref_new).setOnClickListener(new MainOpenTitleWindowClickListener(this));
                // 后台打开图片所在超链接
                dialog.findViewById(R.id.long_touch_open_imghref_behind).setOnClickListener(new NewWindowClickListener(this));
                // 监听back键
                dialog.setOnKeyListener(new BackKeyDismissListener(this));
                break;
            default:
                break;
        }
        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The options menu needs at least one item for the menu key to reach onMenuOpened. That
        // method then replaces the system menu with dialog 0.
        menu.add("menu");
        return true;
    }

    /**
     * 以对话框代替系统菜单
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // In full-screen mode the control bar comes back and the floating button is hidden while
        // the menu is open. Returning false keeps the system menu from showing.
        if (BrowserPrefs.isFullScreen()) {
            controlBar.setVisibility(View.VISIBLE);
            if (popupView != null) {
                popupView.setVisibility(View.GONE);
            }
        }
        showDialog(0);
        return false;
    }

    private void onMenuItemClicked(int id) {
        Intent intent = new Intent();
        switch (id) {
            // 缩小字体
            case R.id.reduce:
                if (TextSizeSettings.textSize == null) {
                    String textSize = DLApp.preferences.getString("webview_font_size", "NORMAL");
                    TextSizeSettings.textSize = WebSettings.TextSize.valueOf(textSize);
                }
                WebSettings.TextSize tz = TextSizeSettings.textSize;
                switch (tz) {
                    case SMALLEST:
                    case SMALLER:
                        Toast.makeText(this, "已经最小了，休息休息！", Toast.LENGTH_SHORT).show();
                        break;
                    case NORMAL:
                        TextSizeSettings.setTextSize(WebSettings.TextSize.SMALLER);
                        Toast.makeText(this, "网页字体设置为：【小码】", Toast.LENGTH_SHORT).show();
                        break;
                    case LARGER:
                        TextSizeSettings.setTextSize(WebSettings.TextSize.NORMAL);
                        Toast.makeText(this, "网页字体设置为：【标准】", Toast.LENGTH_SHORT).show();
                        break;
                    case LARGEST:
                        TextSizeSettings.setTextSize(WebSettings.TextSize.LARGER);
                        Toast.makeText(this, "网页字体设置为：【加大】", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
                break;
            // 放大字体
            case R.id.enlarge:
                // Enlarging steps SMALLEST or SMALLER to NORMAL, then to LARGER, then to LARGEST.
                // At LARGEST it only shows a toast.
                if (TextSizeSettings.textSize == null) {
                    String textSize = DLApp.preferences.getString("webview_font_size", "NORMAL");
                    TextSizeSettings.textSize = WebSettings.TextSize.valueOf(textSize);
                }
                tz = TextSizeSettings.textSize;
                switch (tz) {
                    case SMALLEST:
                    case SMALLER:
                        TextSizeSettings.setTextSize(WebSettings.TextSize.NORMAL);
                        Toast.makeText(this, "网页字体设置为：【标准】", Toast.LENGTH_SHORT).show();
                        break;
                    case NORMAL:
                        TextSizeSettings.setTextSize(WebSettings.TextSize.LARGER);
                        Toast.makeText(this, "网页字体设置为：【加大】", Toast.LENGTH_SHORT).show();
                        break;
                    case LARGER:
                        TextSizeSettings.setTextSize(WebSettings.TextSize.LARGEST);
                        Toast.makeText(this, "网页字体设置为：【最大】", Toast.LENGTH_SHORT).show();
                        break;
                    case LARGEST:
                        Toast.makeText(this, "已经最大了，休息休息！", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
                break;
            // 截屏
            case R.id.screenShot:
                Bitmap bitmap = null;
                // The capture is taken from whichever view is visible. The old drawing cache is
                // destroyed first so getDrawingCache renders the current content rather than a
                // stale image.
                if (homeView.getVisibility() == View.VISIBLE) {
                    homeView.destroyDrawingCache();
                    homeView.setDrawingCacheEnabled(true);
                    bitmap = homeView.getDrawingCache();
                } else {
                    webView.destroyDrawingCache();
                    webView.setDrawingCacheEnabled(true);
                    bitmap = webView.getDrawingCache();
                }
                if (null != bitmap) {
                    String filePath = StoragePaths.getScreenshotPath();
                    FileOutputStream output = null;
                    boolean saved;
                    try {
                        output = new FileOutputStream(filePath);
                        // The bitmap is written as JPEG at quality 50 to the path from
                        // StoragePaths.getScreenshotPath. saved records whether compress reported
                        // success.
                        saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 50, output);
                    } catch (Exception e) {
                        Toast.makeText(this, getString(R.string.screenshot_tips_a), Toast.LENGTH_SHORT).show();
                        saved = false;
                    } finally {
                        if (null != output) {
                            try {
                                output.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                    // The cache bitmap is recycled and caching is switched off on both views,
                    // whichever was captured. ScreenShotsActivity opens only after a successful
                    // save.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    homeView.setDrawingCacheEnabled(false);
                    webView.setDrawingCacheEnabled(false);
                    if (!saved) {
                        Toast.makeText(this, getString(R.string.screenshot_tips_a), Toast.LENGTH_SHORT).show();
                    } else {
                        intent.setClass(this, ScreenShotsActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(this, getString(R.string.screenshot_tips_a), Toast.LENGTH_SHORT).show();
                }
                break;
            // 分享
            case R.id.share:
                shareCurrentPage();
                break;
            // 历史
            case R.id.menuHistory:
                intent.setClass(this, HistoryActivity.class);
                startActivity(intent);
                break;
            // 书签
            case R.id.menuBookmark:
                intent.setClass(this, BookmarkActivity.class);
                startActivity(intent);
                break;
            // 添加书签
            case R.id.menuAddBookmark:
                // File URLs, such as the bundled start page, cannot be bookmarked and return
                // before anything is stored.
                if (webView.isFileUrl()) {
                    Toast.makeText(this, getString(R.string.bm_tips_a), Toast.LENGTH_SHORT).show();
                    return;
                }
                String url = webView.getCurrentUrl();
                String title = webView.getTitle();
                // addBookmark returns 0 on success and -1 for an existing bookmark, and any other
                // value counts as failure. The home bookmark list is refreshed before the toast,
                // whatever the result.
                int result = BookmarkManager.getInstance().addBookmark(url, title, 0L, true);
                bookmarkAdapter.notifyDataSetChanged();
                title = null;
                if (result == 0) {
                    title = "添加书签成功。";
                } else if (result == -1) {
                    title = "书签已经存在，无需重复添加。";
                } else {
                    title = "添加书签失败。";
                }
                Toast.makeText(this, title, Toast.LENGTH_SHORT).show();
                break;
            // 刷新
            case R.id.refresh:
                // File URLs refuse reload with a toast. Otherwise navigate(3) calls
                // webView.reload.
                if (webView.isFileUrl()) {
                    Toast.makeText(this, getString(R.string.refresh_tips_a), Toast.LENGTH_SHORT).show();
                    return;
                }
                navigate(3);
                break;
            // 下载管理
            case R.id.menuDownload:
                intent.setClass(this, DownloadActivity.class);
                startActivity(intent);
                break;
            // 页面属性
            case R.id.menuProp:
                String pageInfo = null;
                // For a file URL the dialog shows a fixed start-page title and site address in
                // place of the web view's own values. The title and url variables here are shared
                // with the add-bookmark case above.
                if (webView.isFileUrl()) {
                    title = "起始页";
                    url = "http://m.browserhome.example";
                } else {
                    title = webView.getTitle();
                    url = webView.getCurrentUrl();
                }
                pageInfo = new StringBuilder().append("标题：").append(title).append("\n\n网址：").append(url).toString();
                if (propertyDialog == null) {
                    propertyDialog = new PageInfoDialog(this).create();
                }
                propertyDialog.setMessage(pageInfo);
                propertyDialog.show();
                break;
            // 全屏切换
            case R.id.menuFullScreen:
                if (BrowserPrefs.isFullScreen()) {
                    // Leaving full-screen brings back the control bar, clears the window flag and
                    // restores status bar padding. It also removes the floating button from the
                    // window manager and drops it, so the next showPopupView inflates a fresh one
                    // at the bottom-right corner.
                    BrowserPrefs.setFullScreen(false);
                    controlBar.setVisibility(View.VISIBLE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    StatusBarCompat.applyStatusBarPadding(this, getWindow());
                    if (popupView != null) {
                        windowManager.removeView(popupView);
                        popupView = null;
                    }
                } else {
                    BrowserPrefs.setFullScreen(true);
                    showPopupView();
                }
                break;
            // 复制网页文本
            case R.id.copytext:
                copyPageText();
                break;
            // 设置
            case R.id.menuSetting:
                intent.setClass(this, SettingActivity.class);
                startActivity(intent);
                break;
            // 退出
            case R.id.menuQuit:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The button view and its layout parameters are built only when popupView is null. addView is
     * then called on every call, so the caller must make sure the view is not already attached.
     */
    private void showPopupView() {
        controlBar.setVisibility(View.GONE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (popupView == null) {
            popupView = (ImageView) LayoutInflater.from(MainActivity.this).inflate(R.layout.popview, null);
            popupView.setOnTouchListener(new MainTouchListener(this));
            // 默认位于右下角
            popupX = 0;
            popupY = 0;
            popupLayoutParams = new WindowManager.LayoutParams();
            // With BOTTOM|RIGHT gravity, x and y are distances from the right and bottom edges.
            // That is why 0, 0 puts the button in the bottom-right corner, and why movePopup
            // reverses the drag direction.
            popupLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            popupLayoutParams.x = popupX;
            popupLayoutParams.y = popupY;
            popupLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            popupLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            // FLAG_NOT_FOCUSABLE lets key input go on reaching the activity while the floating
            // button is on screen.
            popupLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            popupLayoutParams.format = PixelFormat.TRANSLUCENT;
            popupLayoutParams.windowAnimations = 0;
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        }
        popupView.setVisibility(View.VISIBLE);
        windowManager.addView(popupView, popupLayoutParams);
    }

    /**
     * 全屏模式下隐藏控制栏,显示悬浮按钮
     */
    public final void hideControlBar() {
        // This only acts in full-screen mode while the bar is visible. It swaps the bar for the
        // floating button, the reverse of showControlBar.
        if (BrowserPrefs.isFullScreen() && controlBar.getVisibility() == View.VISIBLE) {
            controlBar.setVisibility(View.GONE);
            if (popupView != null) {
                popupView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 分享当前页面
     */
    public final void shareCurrentPage() {
        // For a file URL, the shared title, URL and text are fixed values for the browser's site.
        // Otherwise the text is the page title, its URL and a fixed suffix, separated by spaces.
        String title = "";
        String url = "";
        String content = "";
        if (webView.isFileUrl()) {
            title = "轻灵浏览器官网";
            url = "http://m.browserhome.example";
            content = new StringBuilder().append("轻灵浏览器官网").append(" ").append("http://m.browserhome.example").toString();
        } else {
            title = webView.getTitle();
            url = webView.getCurrentUrl();
            content = title + " " + url + " 【分享自轻灵浏览器】";
        }
        // Type 997 selects the branch of onPrepareDialog that shows only the share items.
        LongClickHandler.showContextMenu(997, url, title, content, -1);
    }

    @Override
    protected void onDestroy() {
        // When the system ends the activity without finish, the floating button goes here.
        if (this.popupView != null) {
            this.windowManager.removeView(this.popupView);
            this.popupView = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Quitting stops NRService and has WebViewPool load blank pages, then removes the floating
        // button before the activity finishes.
        this.stopService(new Intent(this, NRService.class));
        WebViewPool.loadBlankPages();
        if (this.popupView != null) {
            this.windowManager.removeView(this.popupView);
            this.popupView = null;
        }
        super.finish();
    }

    /**
     * 长按链接或图片时的菜单项
     *
     * @param dialog
     * @param isImage 是否长按的是图片
     */
    private static void setLongTouchItemsVisibility(Dialog dialog, boolean isImage) {
        // 分享桌面快捷
        dialog.findViewById(R.id.long_touch_share_icon_to_launch).setVisibility(View.GONE);
        // 删除桌面快捷
        dialog.findViewById(R.id.long_touch_del_icon).setVisibility(View.GONE);
        // 删除书签
        dialog.findViewById(R.id.long_touch_del_bm).setVisibility(View.GONE);
        // 编辑书签
        dialog.findViewById(R.id.long_touch_edit_bm).setVisibility(View.GONE);
        // 复制
        dialog.findViewById(R.id.long_touch_copy).setVisibility(isImage ? View.GONE : View.VISIBLE);
        // 新窗口打开
        dialog.findViewById(R.id.long_touch_open_new).setVisibility(isImage ? View.GONE : View.VISIBLE);
        // 后台打开
        dialog.findViewById(R.id.long_touch_open_behind).setVisibility(isImage ? View.GONE : View.VISIBLE);
        // 复制图片链接
        dialog.findViewById(R.id.long_touch_copy_imgurl).setVisibility(isImage ? View.VISIBLE : View.GONE);
        // 保存图片
        dialog.findViewById(R.id.long_touch_down_img).setVisibility(isImage ? View.VISIBLE : View.GONE);
        // 新窗口查看
        dialog.findViewById(R.id.long_touch_new_img).setVisibility(isImage ? View.VISIBLE : View.GONE);
        // 分享到微信
        dialog.findViewById(R.id.long_touch_share_weixin).setVisibility(View.GONE);
        // 分享到QQ
        dialog.findViewById(R.id.long_touch_share_qq).setVisibility(View.GONE);
        // 分享到其他
        dialog.findViewById(R.id.long_touch_share_other).setVisibility(View.GONE);
        // 复制文本内容
        dialog.findViewById(R.id.long_touch_copytext).setVisibility(isImage ? View.GONE : View.VISIBLE);
        // 图片所在超链接的菜单项
        if (NetUtil.isHttpUrl(GlobalState.lastRequestUrl) && !GlobalState.lastRequestUrl.equals(GlobalState.longTouchUrl)) {
            dialog.findViewById(R.id.long_touch_open_imghref_behind).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.long_touch_open_imghref_new).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.long_touch_imghref_copy).setVisibility(View.VISIBLE);
        } else {
            dialog.findViewById(R.id.long_touch_open_imghref_behind).setVisibility(View.GONE);
            dialog.findViewById(R.id.long_touch_open_imghref_new).setVisibility(View.GONE);
            dialog.findViewById(R.id.long_touch_imghref_copy).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        // 追加全屏模式标记
        if (BrowserPrefs.isFullScreen()) {
            // The dialog window copies the activity's full-screen state on every showing, since
            // the preference can change between showings.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        switch (id) {
            // 底部菜单
            case 0:
                TextView fullScreenItem = (TextView) dialog.findViewById(R.id.menuFullScreen);
                if (BrowserPrefs.isFullScreen()) {
                    fullScreenItem.setText("复屏");
                } else {
                    fullScreenItem.setText("全屏");
                }
                // 主页显示时隐藏页面搜索栏
                boolean pageVisible = homeView.getVisibility() != View.VISIBLE;
                ViewGroup frameView = (ViewGroup) dialog.findViewById(R.id.page_search_bar);
                if (pageVisible) {
                    frameView.setVisibility(View.VISIBLE);
                } else {
                    frameView.setVisibility(View.GONE);
                }
                break;
            // 长按菜单
            case 2:
                // 长按类型
                int longTouch = GlobalState.longTouchType;
                TextView textView = (TextView) dialog.findViewById(R.id.long_touch_href);
                // 997, 998 and 999 are app-defined long-touch types, and any other value is a
                // WebView.HitTestResult type. Every item's visibility is set explicitly in each
                // branch because the dialog keeps the visibility from its last showing.
                if (longTouch == 998) {
                    textView.setText(UrlFilter.abbreviateTitle(GlobalState.longTouchTitle));
                    dialog.findViewById(R.id.long_touch_open_behind).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.long_touch_del_bm).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.long_touch_edit_bm).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.long_touch_copy).setVisibility(View.VISIBLE);
                    // 分享桌面快捷
                    dialog.findViewById(R.id.long_touch_share_icon_to_launch).setVisibility(View.VISIBLE);
                    // 删除桌面快捷
                    dialog.findViewById(R.id.long_touch_del_icon).setVisibility(View.GONE);
                    // 新窗口打开
                    dialog.findViewById(R.id.long_touch_open_new).setVisibility(View.GONE);
                    // 复制图片链接
                    dialog.findViewById(R.id.long_touch_copy_imgurl).setVisibility(View.GONE);
                    // 保存图片
                    dialog.findViewById(R.id.long_touch_down_img).setVisibility(View.GONE);
                    // 新窗口查看
                    dialog.findViewById(R.id.long_touch_new_img).setVisibility(View.GONE);
                    // 分享到微信
                    dialog.findViewById(R.id.long_touch_share_weixin).setVisibility(View.GONE);
                    // 分享到QQ
                    dialog.findViewById(R.id.long_touch_share_qq).setVisibility(View.GONE);
                    // 分享到其他
                    dialog.findViewById(R.id.long_touch_share_other).setVisibility(View.GONE);
                    // 复制文本内容
                    dialog.findViewById(R.id.long_touch_copytext).setVisibility(View.GONE);
                    // 图片所在超链接的菜单项
                    dialog.findViewById(R.id.long_touch_open_imghref_behind).setVisibility(View.GONE);
                    dialog.findViewById(R.id.long_touch_open_imghref_new).setVisibility(View.GONE);
                    dialog.findViewById(R.id.long_touch_imghref_copy).setVisibility(View.GONE);
                } else if (longTouch == 997) {
                    textView.setText("当前网址：\n" + UrlFilter.abbreviateUrl(GlobalState.longTouchUrl));
                    // 后台打开
                    dialog.findViewById(R.id.long_touch_open_behind).setVisibility(View.GONE);
                    // 删除书签
                    dialog.findViewById(R.id.long_touch_del_bm).setVisibility(View.GONE);
                    // 编辑书签
                    dialog.findViewById(R.id.long_touch_edit_bm).setVisibility(View.GONE);
                    // 复制
                    dialog.findViewById(R.id.long_touch_copy).setVisibility(View.GONE);
                    // 分享桌面快捷
                    dialog.findViewById(R.id.long_touch_share_icon_to_launch).setVisibility(View.GONE);
                    // 删除桌面快捷
                    dialog.findViewById(R.id.long_touch_del_icon).setVisibility(View.GONE);
                    // 新窗口打开
                    dialog.findViewById(R.id.long_touch_open_new).setVisibility(View.GONE);
                    // 复制图片链接
                    dialog.findViewById(R.id.long_touch_copy_imgurl).setVisibility(View.GONE);
                    // 保存图片
                    dialog.findViewById(R.id.long_touch_down_img).setVisibility(View.GONE);
                    // 新窗口查看
                    dialog.findViewById(R.id.long_touch_new_img).setVisibility(View.GONE);
                    // 分享到微信
                    dialog.findViewById(R.id.long_touch_share_weixin).setVisibility(View.VISIBLE);
                    // 分享到QQ
                    dialog.findViewById(R.id.long_touch_share_qq).setVisibility(View.VISIBLE);
                    // 分享到其他
                    dialog.findViewById(R.id.long_touch_share_other).setVisibility(View.VISIBLE);
                    // 复制文本内容
                    dialog.findViewById(R.id.long_touch_copytext).setVisibility(View.GONE);
                    // 图片所在超链接的菜单项
                    dialog.findViewById(R.id.long_touch_open_imghref_behind).setVisibility(View.GONE);
                    dialog.findViewById(R.id.long_touch_open_imghref_new).setVisibility(View.GONE);
                    dialog.findViewById(R.id.long_touch_imghref_copy).setVisibility(View.GONE);
                } else if (longTouch == 999) {
                    textView.setText(GlobalState.longTouchTitle);
                    // 后台打开
                    dialog.findViewById(R.id.long_touch_open_behind).setVisibility(View.VISIBLE);
                    // 删除书签
                    dialog.findViewById(R.id.long_touch_del_bm).setVisibility(View.GONE);
                    // 编辑书签
                    dialog.findViewById(R.id.long_touch_edit_bm).setVisibility(View.GONE);
                    // 分享桌面快捷
                    dialog.findViewById(R.id.long_touch_share_icon_to_launch).setVisibility(View.VISIBLE);
                    // For this one extra value copy is hidden, and the desktop-icon delete item is
                    // left as it was on the previous showing. Any other value shows both copy and
                    // the delete item.
                    if ("doudizhu".equals(GlobalState.longTouchExtra)) {
                        // 复制
                        dialog.findViewById(R.id.long_touch_copy).setVisibility(View.GONE);
                    } else {
                        // 复制
                        dialog.findViewById(R.id.long_touch_copy).setVisibility(View.VISIBLE);
                        // 删除桌面快捷
                        dialog.findViewById(R.id.long_touch_del_icon).setVisibility(View.VISIBLE);
                    }
                    // 新窗口打开
                    dialog.findViewById(R.id.long_touch_open_new).setVisibility(View.GONE);
                    // 复制图片链接
                    dialog.findViewById(R.id.long_touch_copy_imgurl).setVisibility(View.GONE);
                    // 保存图片
                    dialog.findViewById(R.id.long_touch_down_img).setVisibility(View.GONE);
                    // 新窗口查看
                    dialog.findViewById(R.id.long_touch_new_img).setVisibility(View.GONE);
                    // 分享到微信
                    dialog.findViewById(R.id.long_touch_share_weixin).setVisibility(View.GONE);
                    // 分享到QQ
                    dialog.findViewById(R.id.long_touch_share_qq).setVisibility(View.GONE);
                    // 分享到其他
                    dialog.findViewById(R.id.long_touch_share_other).setVisibility(View.GONE);
                    // 复制文本内容
                    dialog.findViewById(R.id.long_touch_copytext).setVisibility(View.GONE);
                    // 图片所在超链接的菜单项
                    dialog.findViewById(R.id.long_touch_open_imghref_behind).setVisibility(View.GONE);
                    dialog.findViewById(R.id.long_touch_open_imghref_new).setVisibility(View.GONE);
                    dialog.findViewById(R.id.long_touch_imghref_copy).setVisibility(View.GONE);
                } else {
                    // For hit types other than the three image and anchor types tested below, only
                    // the header text is updated.
                    textView.setText(UrlFilter.abbreviateUrl(GlobalState.longTouchUrl));
                    if (longTouch == WebView.HitTestResult.IMAGE_TYPE || longTouch == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        setLongTouchItemsVisibility(dialog, true);
                    } else if (longTouch == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                        setLongTouchItemsVisibility(dialog, false);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onMenuItemClicked(item.getItemId());
        return true;
    }

    /**
     * There are three paths. A file URL gets a toast only. Before Honeycomb a synthetic left-Shift
     * key-down is sent to the web view to start text selection. From Honeycomb on, selectText is
     * looked up by reflection on MyWebView.
     */
    private void copyPageText() {
        if (webView.isFileUrl()) {
            Toast.makeText(this, getString(R.string.copy_tips_3), Toast.LENGTH_SHORT).show();
        } else if (ShortcutUtil.getSdkVersion() < Build.VERSION_CODES.HONEYCOMB) {
            // 模拟按下 Shift 键进入文本选择
            Toast.makeText(this, getString(R.string.copy_tips), Toast.LENGTH_SHORT).show();
            KeyEvent shiftPressEvent = new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0);
            shiftPressEvent.dispatch(webView);
        } else { // HONEYCOMB
            boolean copySucc = false;
            try {
                // 通过反射调用 selectText
                boolean selected = (Boolean) MyWebView.class.getMethod("selectText").invoke(webView);
                // A false return from selectText still counts as success after the toast. Only an
                // exception, such as a missing method, leaves copySucc false.
                if (!selected) {
                    Toast.makeText(MainActivity.this, getString(R.string.copy_tips_2), Toast.LENGTH_SHORT).show();
                }
                copySucc = true;
            } catch (Exception e) {
            }
            if (!copySucc) {
                // When reflection fails, GlobalState.skipNextLongTouch is set before the toast.
                GlobalState.skipNextLongTouch = true;
                Toast.makeText(MainActivity.this, getString(R.string.copy_tips_2), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 更新导航按钮的图标
     */
    public final void updateNavButtons(int progress) {
        // The back icon follows canGoBack. While progress is under 100 the forward button shows a
        // stop icon; once loading completes it shows the enabled or disabled forward icon
        // according to canGoForward.
        if (webView.canGoBack()) {
            backButton.setImageResource(R.drawable.controlbar_backword_normal);
        } else {
            backButton.setImageResource(R.drawable.controlbar_backword_disable);
        }
        if (progress < 100) {
            forwardButton.setImageResource(R.drawable.browser_action_stop_normal);
        } else {
            if (webView.canGoForward()) {
                forwardButton.setImageResource(R.drawable.controlbar_forward_normal);
            } else {
                forwardButton.setImageResource(R.drawable.controlbar_forward_disable);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 4 is the file-upload chooser. The callback receives the picked Uri, or null
        // when the result is not OK or no intent came back, and is cleared so that one chooser
        // result is delivered at most once.
        switch (requestCode) {
            // 上传文件
            case 4:
                if (null == GlobalState.uploadCallback) {
                    return;
                }
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                GlobalState.uploadCallback.onReceiveValue(result);
                GlobalState.uploadCallback = null;
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = this.getResources().getConfiguration().orientation;
        Message msg = Message.obtain();
        msg.what = 1;
        // The same delayed what=1 message is sent to the tab indicator as in onResume.
        this.tabBar.animHandler.sendMessageDelayed(msg, 200L);
        // In full-screen mode the floating button is put back at the bottom-right corner with all
        // drag state zeroed. This needs popupView and popupLayoutParams to exist, which they do
        // once showPopupView has run.
        if (BrowserPrefs.isFullScreen()) {
            this.touchOffsetX = 0;
            this.touchOffsetY = 0;
            this.popupX = 0;
            this.popupY = 0;
            this.popupLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            this.popupLayoutParams.x = 0;
            this.popupLayoutParams.y = 0;
            this.windowManager.updateViewLayout(this.popupView, this.popupLayoutParams);
        }
    }

    /**
     * 获取当前主浏览器webView
     *
     * @return
     */
    public final MyWebView getCurrentWebView() {
        return webView;
    }

    /**
     * 给进度条设置进度
     *
     * @param progress [0,100]
     */
    public final void setLoadProgress(int progress) {
        // The raw percentage is reshaped before display. Anything below 12 shows as 12; from 12 to
        // 38 it is stretched by 1.63157895, so 20 becomes 32 and 38 becomes 62; from 39 to 61 it
        // holds at 62; from 62 to 99 it passes unchanged. Above 99 the bar resets to 0, so a
        // finished page leaves it empty. The value is multiplied by 100, so 30 ends up as 4800.
        if (progress < 12) {
            progress = 12;
        } else if (progress <= 38) {
            progress = (int) (progress * 1.63157895);
        } else if (progress > 38 && progress < 62) {
            progress = 62;
        }
        if (progress > 99) {
            progressBar.setProgress(0);
        } else {
            progressBar.setProgress(progress * 100);
        }
    }

    /**
     * The wrapper is emptied first, so it only ever holds the current web view. The progress bar
     * and nav icons are restored from the new view's own progress, since it may still be loading.
     */
    private void attachWebView(MyWebView view) {
        webView = view;
        LinearLayout wrapper = (LinearLayout) findViewById(R.id.webViewWrapper);
        wrapper.removeAllViews();
        wrapper.addView(webView, 0, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        // 恢复当前页面加载的进度
        int progress = view.getLoadProgress();
        setLoadProgress(progress);
        updateNavButtons(progress);
        webView.requestFocus();
    }

    /**
     * Unlike replaceWebView, this also chooses between the home and page views straight away,
     * based on whether the new view shows the home page.
     */
    public final void switchWebView(MyWebView view) {
        attachWebView(view);
        if (WebViewPool.isHomePage(this.webView)) {
            this.applyHomeVisibility(true, false);
        } else {
            this.applyHomeVisibility(false, false);
        }
    }

    public final void replaceWebView(MyWebView view) {
        attachWebView(view);
    }

    /**
     * 切换主页标签
     *
     * @param index 标签索引
     */
    private void selectTab(int index) {
        // The indicator animation message carries the old index in arg1 and the new index in arg2
        // with what=0. The pager scrolls in the same call, and the field is updated last so the
        // message still holds the previous index.
        if (index == currentTabIndex) {
            return;
        }
        Message msg = Message.obtain();
        msg.arg1 = currentTabIndex;
        msg.arg2 = index;
        msg.what = 0;
        tabBar.animHandler.sendMessageDelayed(msg, 0L); // 更新指示条动画
        flipper.scrollToPage(index);
        currentTabIndex = index;
    }

    public final void refreshBookmarks() {
        bookmarkAdapter.notifyDataSetChanged();
    }

    /**
     * The catalogue is reloaded before the three adapters are told to refresh, so they read the
     * new data.
     */
    public final void refreshGridAdapters() {
        SiteCatalog.load();
        for (int index = 0; index < gridAdapters.length; index++) {
            gridAdapters[index].notifyDataSetChanged();
        }
    }

    public final void postHomeRefresh() {
        // The refresh runs later on uiHandler through RefreshAdaptersRunnable instead of inline,
        // so it can be requested from code that should not touch the adapters directly.
        uiHandler.post(new RefreshAdaptersRunnable(this));
    }

    public final void setHomeVisible(boolean flag) {
        // This always goes the asynchronous way through uiHandler. The in-file callers use
        // applyHomeVisibility(…, false) to switch immediately.
        this.applyHomeVisibility(flag, true);
    }

    private void applyHomeVisibility(boolean show, boolean asyncUpdate) {
        // The asynchronous path sends a what=1 message with the Boolean in obj. The direct path
        // always sets both views, so exactly one of home and page ends up visible.
        if (asyncUpdate) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = show;
            uiHandler.sendMessage(msg);
        } else if (show) {
            homeView.setVisibility(View.VISIBLE);
            pageView.setVisibility(View.GONE);
        } else {
            pageView.setVisibility(View.VISIBLE);
            homeView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载网址,应用市场链接优先启动已安装的应用
     *
     * @param url
     */
    public final void loadUrl(String url) {
        // App-market URLs are split on "id=", and the text after the first occurrence is taken as
        // a package name. If the package manager has a launch intent for it, that app starts and
        // nothing loads. Any exception here is logged and the URL falls through to the normal
        // path.
        if (NetUtil.isMarketUrl(url)) {
            try {
                String[] parts = UrlFilter.splitByDelimiter(url, "id=");
                if (parts.length > 1) {
                    String packageName = parts[1];
                    Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
                    if (intent != null) {
                        startActivity(intent);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // UrlHandler may consume special URLs itself, in which case the web view is not asked to
        // load them.
        if (UrlHandler.handleUrl(url)) {
            return;
        }
        webView.loadUrl(url);
        // Only the bundled asset index page counts as home here. Every other URL switches to the
        // page view immediately.
        if ("file:///android_asset/index.html".equals(url)) {
            applyHomeVisibility(true, false);
        } else {
            applyHomeVisibility(false, false);
        }
    }

    private void navigate(int navState) {
        // 1 goes forward, 2 goes back and 3 reloads; any other value is ignored.
        switch (navState) {
            case 1:
                webView.goForward();
                break;
            case 2:
                webView.goBack();
                break;
            case 3:
                webView.reload();
                break;
            default:
                break;
        }
    }

    /**
     * 获取webView上次单击的焦点节点
     *
     * @param webView
     */
    public final void requestNodeHref(MyWebView webView) {
        // 清空上次点击的超链接地址
        GlobalState.lastRequestUrl = null;
        // lastRequestUrl is cleared first, so a reply that never arrives cannot leave the previous
        // page's link behind. The reply comes back on messageHandler with what=1.
        Message msg = messageHandler.obtainMessage();
        msg.what = 1;
        webView.requestFocusNodeHref(msg);
    }

    /**
     * 超链接地址到达后显示长按菜单(参考@MainTitleHandler)
     */
    public final void postLongTouchMenu() {
        Message msg = messageHandler.obtainMessage();
        // what=2 asks MainTitleHandler to show dialog 2.
        msg.what = 2;
        messageHandler.sendMessage(msg);
    }

    /**
     * These static methods give listener, handler and runnable classes access to private members.
     * Most pass straight through without extra logic.
     */
    public static MyWebView getWebView(MainActivity activity) {
        return activity.webView;
    }

    public static BookmarkAdapter getBookmarkAdapter(MainActivity activity) {
        return activity.bookmarkAdapter;
    }

    public static EditText getSearchInput(MainActivity activity) {
        return activity.searchInput;
    }

    public static void updateTabIndex(MainActivity activity, int index) {
        activity.selectTab(index);
    }

    public static void scheduleDelayedInit(MainActivity activity) {
        activity.scheduleDelayedInit();
    }

    /**
     * The catalogue is loaded before the adapters exist. Grids sit in pager children 1 to 3, so
     * adapter index 0 belongs to child 1, and child 0 gets no grid here.
     */
    public static void setupTabGrids(MainActivity activity) {
        SiteCatalog.load();
        activity.gridAdapters = new TabGridAdapter[3];
        ViewGroup mainFlipper = (ViewGroup) activity.findViewById(R.id.mainFlipper);
        // The pager's touch listener is set here, at the same time as the grids.
        mainFlipper.setOnTouchListener(new TouchDismissListener(activity));
        for (int index = 0; index < 3; index++) {
            GridView gridView = (GridView) mainFlipper.getChildAt(index + 1).findViewById(R.id.mainGrid);
            activity.gridAdapters[index] = new TabGridAdapter(activity, index);
            gridView.setAdapter(activity.gridAdapters[index]);
        }
    }

    /**
     * The list is built from BookmarkManager's current bookmarks. A tap opens an item and a long
     * press is handled separately; refreshBookmarks and the add-bookmark menu action both rely on
     * bookmarkAdapter being set here.
     */
    public static void setupBookmarkList(MainActivity activity) {
        ListView listView = (ListView) activity.findViewById(R.id.bookmark4jsList);
        ArrayList data = BookmarkManager.getInstance().getBookmarks();
        activity.bookmarkAdapter = new BookmarkAdapter(activity, data);
        listView.setAdapter(activity.bookmarkAdapter);
        listView.setOnItemClickListener(new BookmarkOpenClickListener(activity));
        listView.setOnItemLongClickListener(new BookmarkItemLongClickListener(activity));
    }

    public static void performMenuAction(MainActivity activity, int id) {
        activity.onMenuItemClicked(id);
    }

    public static void navigateBy(MainActivity activity, int navState) {
        activity.navigate(navState);
    }

    public static ViewGroup getHomeView(MainActivity activity) {
        return activity.homeView;
    }

    public static ViewGroup getPageView(MainActivity activity) {
        return activity.pageView;
    }

    public static void scheduleHideKeyboard(MainActivity activity) {
        // The keyboard is hidden 100 ms later on uiHandler instead of immediately.
        activity.uiHandler.postDelayed(new HideKeyboardRunnable(activity), 100L);
    }

    /**
     * 提交搜索框内容:网址直接打开,其余作为关键字搜索
     *
     * @param activity
     */
    public static void submitSearch(MainActivity activity, EditText editText) {
        //隐藏软键盘
        activity.uiHandler.postDelayed(new HideKeyboardRunnable(activity), 100L);
        String url = editText.getText().toString().trim();
        if (url.length() == 0) {
            String from = AppUpdater.getConfigParam(DLApp.getAppContext(), "baiduid");
            if (from == null || "".equals(from)) {
                from = "your_baidu_from_id";
            }
            url = "http://m.baidu.com/?from=" + from;
            GlobalState.mainActivity.loadUrl(url);
            AppUpdater.trackEvent(activity, "search_null");
        } else if (NetUtil.isHttpUrl(url)) {
            GlobalState.mainActivity.loadUrl(url);
            AppUpdater.trackEvent(activity, "search_url");
            // Addresses are recorded in search history with type 0 and keywords with type 1. Each
            // outcome also sends a matching tracking event.
            SearchHistory.getInstance().addAsync(url, 0);
        } else {
            String from = AppUpdater.getConfigParam(DLApp.getAppContext(), "baiduid");
            if (from == null || "".equals(from)) {
                from = "your_baidu_from_id";
            }
            String prefix = "http://m.baidu.com/s?from=" + from + "&word=";
            // 判断是否像一个域名
            String url2Reg = "^[-a-zA-Z0-9@:%_\\+.~#?&//=]{2,256}\\.[a-z]{2,4}\\b(\\/[-a-zA-Z0-9@:%_\\+.~#?&//=]*)?$";
            Pattern regex = Pattern.compile(url2Reg);
            boolean isAddress = regex.matcher(url).matches();
            if (isAddress) {
                url = "http://" + url;
                AppUpdater.trackEvent(activity, "search_url");
                SearchHistory.getInstance().addAsync(url, 0);
            } else {
                String keyword = url;
                url = "";
                try {
                    // 搜索关键字
                    url = prefix + URLEncoder.encode(keyword, "UTF-8");
                    AppUpdater.trackEvent(activity, "search_word");
                    SearchHistory.getInstance().addAsync(keyword, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            GlobalState.mainActivity.loadUrl(url);
        }
    }

    public static void setCurrentWebView(MainActivity activity, MyWebView webView) {
        activity.attachWebView(webView);
    }

    /**
     * 全屏模式下拖动悬浮按钮
     */
    public static int setTouchOffsetX(MainActivity activity, int touchOffsetX) {
        activity.touchOffsetX = touchOffsetX;
        return touchOffsetX;
    }

    public static int setTouchOffsetY(MainActivity activity, int touchOffsetY) {
        activity.touchOffsetY = touchOffsetY;
        return touchOffsetY;
    }

    public static int setPopupX(MainActivity activity, int popupX) {
        activity.popupX = popupX;
        return popupX;
    }

    public static int setPopupY(MainActivity activity, int popupY) {
        activity.popupY = popupY;
        return popupY;
    }

    public static void dimPopup(MainActivity activity) {
        // The button is drawn at half opacity while it is being dragged, and restorePopupAlpha
        // brings it back to full opacity.
        activity.popupLayoutParams.alpha = 0.5f;
        activity.windowManager.updateViewLayout(activity.popupView, activity.popupLayoutParams);
    }

    public static WindowManager.LayoutParams getPopupLayoutParams(MainActivity activity) {
        return activity.popupLayoutParams;
    }

    public static boolean isPopupShown(MainActivity activity) {
        return activity.popupShown;
    }

    public static void restorePopupAlpha(MainActivity activity) {
        activity.popupLayoutParams.alpha = 1f;
        activity.windowManager.updateViewLayout(activity.popupView, activity.popupLayoutParams);
    }

    public static boolean setPopupShown(MainActivity activity, boolean popupShown) {
        activity.popupShown = popupShown;
        return popupShown;
    }

    public static int getTouchOffsetX(MainActivity activity) {
        return activity.touchOffsetX;
    }

    public static int getTouchOffsetY(MainActivity activity) {
        return activity.touchOffsetY;
    }

    public static boolean isTouchInsidePopup(MainActivity activity, int touchX, int touchY) {
        // The hit test uses the button's on-screen position and its measured size, so touchX and
        // touchY must be raw screen coordinates. Rect.contains includes the left and top edges and
        // excludes the right and bottom. A 120 px button at (900, 1700) contains (1019, 1819) but
        // not (1020, 1750).
        int[] location = new int[2];
        activity.popupView.getLocationOnScreen(location);
        int startX = location[0];
        int startY = location[1];
        int width = activity.popupView.getMeasuredWidth();
        int height = activity.popupView.getMeasuredHeight();
        Rect rect = new Rect(startX, startY, startX + width, startY + height);
        return rect.contains(touchX, touchY);
    }

    public static void movePopup(MainActivity activity, int rawX, int rawY) {
        activity.popupLayoutParams.alpha = 0.5f;
        // With RIGHT gravity, x grows as the button moves left, so finger movement is subtracted.
        // For example, with popupX 0 and a drag that started at rawX 1000 and is now at 900, x
        // becomes 100, which puts the button 100 px from the right edge. The vertical case with
        // BOTTOM works the same way. The view must already be attached for updateViewLayout to
        // succeed.
        if ((activity.popupLayoutParams.gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            activity.popupLayoutParams.x = activity.popupX + activity.touchOffsetX - rawX;
        } else {
            activity.popupLayoutParams.x = activity.popupX + rawX - activity.touchOffsetX;
        }
        if ((activity.popupLayoutParams.gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            activity.popupLayoutParams.y = activity.popupY + activity.touchOffsetY - rawY;
        } else {
            activity.popupLayoutParams.y = activity.popupY + rawY - activity.touchOffsetY;
        }
        activity.windowManager.updateViewLayout(activity.popupView, activity.popupLayoutParams);
    }

    public static void showControlBar(MainActivity activity){
        // This acts only in full-screen mode. It brings the control bar back and hides the
        // floating button, the reverse of hideControlBar.
        if (BrowserPrefs.isFullScreen()) {
            activity.controlBar.setVisibility(View.VISIBLE);
            if (null != activity.popupView) {
                activity.popupView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 保存当前标签页缩略图并刷新标签列表
     */
    public static void saveTabThumbnail(MainActivity activity){
        Bitmap thumbnail = null;
        // The capture comes from the home view when the current web view is on the home page,
        // otherwise from the web view. The tile is stored in ThumbnailCache under the web view's
        // pool index and scaled by the tab_bitmap_size dimension.
        if (WebViewPool.isHomePage(activity.webView)) {
            // 丢弃旧的绘图缓存
            activity.homeView.destroyDrawingCache();
            activity.homeView.setDrawingCacheEnabled(true);
            thumbnail = activity.homeView.getDrawingCache();
            if (null != thumbnail) {
                int tileSize = (int) activity.getResources().getDimension(R.dimen.tab_bitmap_size);
                ThumbnailCache.setThumbnail(WebViewPool.indexOfView(activity.webView), thumbnail, tileSize);
            }
        } else {
            // 丢弃旧的绘图缓存
            activity.webView.destroyDrawingCache();
            activity.webView.setDrawingCacheEnabled(true);
            thumbnail = activity.webView.getDrawingCache();
            if (thumbnail != null) {
                int tileSize = (int) activity.getResources().getDimension(R.dimen.tab_bitmap_size);
                ThumbnailCache.setThumbnail(WebViewPool.indexOfView(activity.webView), thumbnail, tileSize);
            }
        }
        // 回收绘图缓存
        if (null != thumbnail && !thumbnail.isRecycled()) {
            thumbnail.recycle();
        }
        // 关闭绘图缓存
        activity.homeView.setDrawingCacheEnabled(false);
        activity.webView.setDrawingCacheEnabled(false);
        if (null != activity.tabAdapter) {
            activity.tabAdapter.notifyDataSetChanged();
        }
    }

    public static void showHomePage(MainActivity activity){
        // Unlike setHomeVisible, this switches to the home view at once, without going through
        // uiHandler.
        activity.applyHomeVisibility(true,false);
    }

    public static void triggerCopy(MainActivity activity){
        activity.copyPageText();
    }
}
