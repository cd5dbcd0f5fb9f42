package com.talsaro.browser;

/**
 * Maps view ID names to the integers that View.findViewById and similar lookups compare against.
 * Each value lies between 2131296256 (0x7F090000) and 2131296391 (0x7F090087). In Android's
 * resource ID layout the top byte 0x7F marks the app package, the next byte 0x09 the type and the
 * low 16 bits the entry, so about is entry 0 and the last progress bar ID is entry 135. No two
 * fields here share a value, which keeps lookups by ID from confusing two different views in one
 * hierarchy.
 */
public final class R$id {
    /**
     * Fields are sorted by name with capitals first, not by value. AlertOKSubmit is 2131296264,
     * eight above about, which appears three lines later.
     */
    public static final int AlertOKSubmit = 2131296264;
    public static final int SearchImageButton = 2131296349;
    public static final int SearchWordInput = 2131296348;
    public static final int about = 2131296256;
    public static final int animation_image = 2131296380;
    public static final int app_detail = 2131296369;
    public static final int back = 2131296327;
    /**
     * Each screen has its own back ID: backFromBookmark, backFromDownload, backFromHistory,
     * backFromShots and backFromSetting spread from 2131296267 to 2131296351. A click handler can
     * therefore tell by value alone which screen's back control was pressed.
     */
    public static final int backFromBookmark = 2131296267;
    public static final int backFromDownload = 2131296292;
    public static final int backFromHistory = 2131296300;
    public static final int backFromSetting = 2131296351;
    public static final int backFromShots = 2131296347;
    public static final int back_bm = 2131296367;
    public static final int bookmark4jsList = 2131296268;
    public static final int bookmarkItemCheck = 2131296270;
    public static final int bookmarkItemTitle = 2131296269;
    public static final int bookmarkItemUrl = 2131296271;
    public static final int bookmarkList = 2131296265;
    public static final int bottomMenuBg = 2131296272;
    public static final int clean_cache = 2131296354;
    public static final int clean_cookie = 2131296357;
    public static final int clean_form = 2131296356;
    public static final int clean_history = 2131296355;
    public static final int clean_option = 2131296366;
    public static final int clearBookmark = 2131296266;
    public static final int clearDownloadList = 2131296291;
    public static final int clearHistory = 2131296299;
    public static final int controlbar = 2131296326;
    public static final int copytext = 2131296286;
    public static final int down_title_text = 2131296289;
    public static final int downloadDel = 2131296297;
    public static final int downloadFileName = 2131296293;
    public static final int downloadList = 2131296290;
    public static final int downloadProgress = 2131296295;
    public static final int downloadStatus = 2131296294;
    public static final int downloadSwitcher = 2131296296;
    public static final int e_account = 2131296262;
    public static final int e_password = 2131296263;
    public static final int emailAddr = 2131296260;
    public static final int enlarge = 2131296276;
    public static final int export_bm = 2131296352;
    public static final int forward = 2131296328;
    public static final int historyItemTime = 2131296302;
    public static final int historyItemTitle = 2131296301;
    public static final int historyItemUrl = 2131296303;
    public static final int historyList = 2131296298;
    public static final int home = 2131296331;
    public static final int import_bm = 2131296353;
    public static final int launch_icon = 2131296261;
    public static final int layout_search_bar = 2131296336;
    /**
     * The nineteen long_touch_ IDs take the unbroken run 2131296306 to 2131296324, from
     * long_touch_back up to long_touch_share_icon_to_launch. Their name order here differs from
     * that value order; long_touch_copytext, for instance, is 2131296320 but comes before
     * long_touch_del_bm at 2131296312.
     */
    public static final int long_touch_back = 2131296306;
    public static final int long_touch_copy = 2131296310;
    public static final int long_touch_copy_imgurl = 2131296316;
    public static final int long_touch_copytext = 2131296320;
    public static final int long_touch_del_bm = 2131296312;
    public static final int long_touch_del_icon = 2131296311;
    public static final int long_touch_down_img = 2131296314;
    public static final int long_touch_edit_bm = 2131296313;
    public static final int long_touch_href = 2131296307;
    public static final int long_touch_imghref_copy = 2131296323;
    public static final int long_touch_new_img = 2131296315;
    public static final int long_touch_open_behind = 2131296308;
    public static final int long_touch_open_imghref_behind = 2131296321;
    public static final int long_touch_open_imghref_new = 2131296322;
    public static final int long_touch_open_new = 2131296309;
    public static final int long_touch_share_icon_to_launch = 2131296324;
    public static final int long_touch_share_other = 2131296319;
    public static final int long_touch_share_qq = 2131296318;
    public static final int long_touch_share_weixin = 2131296317;
    public static final int mainFlipper = 2131296337;
    public static final int mainGrid = 2131296338;
    public static final int mainHomeView = 2131296335;
    public static final int mainPage = 2131296332;
    public static final int mainProgressBar = 2131296333;
    /**
     * Breaks the name ordering kept by the other lowercase fields. Its value 2131296334 is one
     * above mainProgressBar's, and lookups depend only on that value, not on where the field is
     * declared.
     */
    public static final int webViewWrapper = 2131296334;
    public static final int mainTopLayout = 2131296325;
    public static final int main_bookmark_icon = 2131296304;
    public static final int main_bookmark_str = 2131296305;
    public static final int menuAddBookmark = 2131296281;
    public static final int menuBookmark = 2131296280;
    public static final int menuButton = 2131296329;
    public static final int menuDownload = 2131296283;
    public static final int menuFullScreen = 2131296285;
    public static final int menuHistory = 2131296279;
    public static final int menuProp = 2131296284;
    public static final int menuQuit = 2131296288;
    public static final int menuSetting = 2131296287;
    public static final int multiWin = 2131296330;
    public static final int multi_title_view = 2131296372;
    public static final int nav_layout = 2131296377;
    public static final int numberlocation_show = 2131296343;
    public static final int page_search_bar = 2131296273;
    public static final int qqAt = 2131296257;
    public static final int reduce = 2131296275;
    public static final int refresh = 2131296282;
    public static final int saveShots = 2131296346;
    public static final int screenShot = 2131296277;
    /**
     * Each setting_vgroup_ ID is one below its setting_check_ partner. For example,
     * setting_vgroup_night is 2131296358 and setting_check_night is 2131296359. The four pairs
     * fill 2131296358 to 2131296365 in night, nopic, nostack, inmem order.
     */
    public static final int setting_check_inmem = 2131296365;
    public static final int setting_check_night = 2131296359;
    public static final int setting_check_nopic = 2131296361;
    public static final int setting_check_nostack = 2131296363;
    public static final int setting_content_viewflipper = 2131296350;
    public static final int setting_show_about = 2131296370;
    public static final int setting_vgroup_inmem = 2131296364;
    public static final int setting_vgroup_night = 2131296358;
    public static final int setting_vgroup_nopic = 2131296360;
    public static final int setting_vgroup_nostack = 2131296362;
    public static final int setting_vgroup_restoreicon = 2131296368;
    public static final int share = 2131296278;
    public static final int shareShots = 2131296345;
    public static final int shotsImage = 2131296344;
    public static final int sinaAt = 2131296258;
    public static final int split_view = 2131296274;
    public static final int tabBg = 2131296371;
    public static final int tabBg2 = 2131296373;
    public static final int tabGrid = 2131296374;
    public static final int tabItemBackground = 2131296375;
    public static final int tabItemBg = 2131296339;
    public static final int tabItemClose = 2131296376;
    public static final int tabItemFrame = 2131296340;
    public static final int tabItemThumbnail = 2131296341;
    public static final int tabItemTitle = 2131296342;
    /**
     * The numeric suffix does not follow the values: tab_widget_line1 is 2131296379 and
     * tab_widget_line2 is 2131296378. Each of the two has to be referenced by its own name rather
     * than reached by adding to or subtracting from the other.
     */
    public static final int tab_widget_line1 = 2131296379;
    public static final int tab_widget_line2 = 2131296378;
    public static final int total_tab_layout = 2131296381;
    public static final int total_tab_produce = 2131296384;
    public static final int total_tab_produce_shade = 2131296383;
    public static final int total_tab_selected_image = 2131296382;
    /**
     * The last seven IDs, which share the prefix of the final constant in R$layout, take the
     * highest values in this class, 2131296385 to 2131296391. Within them the order again differs
     * from the values: the progress text ID 2131296387 is declared after the notification ID
     * 2131296388.
     */
    public static final int umeng_analyse_app = 2131296385;
    public static final int umeng_analyse_appIcon = 2131296386;
    public static final int umeng_analyse_description = 2131296390;
    public static final int umeng_analyse_notification = 2131296388;
    public static final int umeng_analyse_progress_bar = 2131296391;
    public static final int umeng_analyse_progress_text = 2131296387;
    public static final int umeng_analyse_title = 2131296389;
}
