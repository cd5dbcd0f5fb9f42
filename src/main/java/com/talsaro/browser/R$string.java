package com.talsaro.browser;

/**
 * Maps string resource names to the IDs read by Context.getString and TextView.setText(int). The
 * 52 fields cover every value from 2131165184 to 2131165235 exactly once, which is 0x7F070000 to
 * 0x7F070033 with type byte 0x07. They are ordered by name with capitals first, so a field's
 * position tells nothing about its value.
 */
public final class R$string {
    /**
     * The ten UM-prefixed strings take the highest entries, 42 to 51. For example, UMBreak_Network
     * is 2131165226 and UMDialog_InstallAPK is 2131165235.
     */
    public static final int UMAppUpdate = 2131165231;
    public static final int UMBreak_Network = 2131165226;
    public static final int UMDialog_InstallAPK = 2131165235;
    public static final int UMGprsCondition = 2131165229;
    public static final int UMNewVersion = 2131165228;
    public static final int UMNotNow = 2131165233;
    public static final int UMToast_IsUpdating = 2131165234;
    public static final int UMUpdateNow = 2131165230;
    public static final int UMUpdateTitle = 2131165227;
    public static final int UMUpdatingNow = 2131165232;
    /**
     * app_name is entry 0, 2131165184, the lowest string ID here. download_name and bookmark_name
     * follow at 2131165185 and 2131165186.
     */
    public static final int app_name = 2131165184;
    public static final int back = 2131165193;
    public static final int bm_tips_a = 2131165215;
    public static final int bookmark_name = 2131165186;
    public static final int bookmark_rename = 2131165221;
    public static final int bookmark_rename_err1 = 2131165225;
    public static final int change_bm_name = 2131165224;
    public static final int complete_input = 2131165217;
    public static final int copy_tips = 2131165190;
    public static final int copy_tips_2 = 2131165191;
    public static final int copy_tips_3 = 2131165192;
    /**
     * down2bar_tab0 to down2bar_tab4 are five consecutive IDs, 2131165207 to 2131165211. They come
     * directly after topbar_tab1 to topbar_tab4 at 2131165203 to 2131165206, so both tab label
     * sets occupy one unbroken run of nine.
     */
    public static final int down2bar_tab0 = 2131165207;
    public static final int down2bar_tab1 = 2131165208;
    public static final int down2bar_tab2 = 2131165209;
    public static final int down2bar_tab3 = 2131165210;
    public static final int down2bar_tab4 = 2131165211;
    public static final int download_name = 2131165185;
    public static final int enlarge = 2131165198;
    public static final int forward = 2131165194;
    public static final int history_name = 2131165187;
    public static final int home = 2131165197;
    public static final int menu = 2131165195;
    public static final int multi = 2131165196;
    public static final int pls_input_bm_name = 2131165222;
    public static final int pls_input_bm_url = 2131165223;
    public static final int pls_input_search = 2131165216;
    public static final int prop_tip = 2131165220;
    public static final int reduce = 2131165199;
    public static final int refresh = 2131165202;
    public static final int refresh_tips_a = 2131165212;
    public static final int screen_shot = 2131165200;
    public static final int screenshot_tips_a = 2131165213;
    public static final int screenshot_tips_b = 2131165214;
    public static final int screenshots_name = 2131165188;
    public static final int setting_name = 2131165189;
    public static final int share = 2131165201;
    public static final int topbar_tab1 = 2131165203;
    public static final int topbar_tab2 = 2131165204;
    public static final int topbar_tab3 = 2131165205;
    public static final int topbar_tab4 = 2131165206;
    public static final int zoomin_end = 2131165218;
    public static final int zoomout_end = 2131165219;
}
