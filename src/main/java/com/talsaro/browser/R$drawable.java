package com.talsaro.browser;

/**
 * Maps drawable resource names to the integer IDs taken by calls such as Resources.getDrawable,
 * ImageView.setImageResource and View.setBackgroundResource. The values run from 2130837504
 * (0x7F020000) to 2130837606 (0x7F020066) without a gap, so 103 names hold entries 0 to 102 of
 * resource type 0x02. Each value has to match the entry that the app's resource table holds for
 * that name; otherwise the name resolves to another image or to none.
 */
public final class R$drawable {
    /**
     * From here down to zhzw the fields are in name order, and each value equals 2130837504 plus
     * the field's position. For example, aa is 2130837504, and icon, the thirty-eighth field, is
     * 2130837504 + 37 = 2130837541.
     */
    public static final int aa = 2130837504;
    public static final int aqy = 2130837505;
    public static final int back_normal = 2130837506;
    public static final int baidu = 2130837507;
    public static final int baike = 2130837508;
    /**
     * bmc01 to bmc08 hold eight consecutive IDs, 2130837509 to 2130837516, in the same order as
     * their numeric suffixes.
     */
    public static final int bmc01 = 2130837509;
    public static final int bmc02 = 2130837510;
    public static final int bmc03 = 2130837511;
    public static final int bmc04 = 2130837512;
    public static final int bmc05 = 2130837513;
    public static final int bmc06 = 2130837514;
    public static final int bmc07 = 2130837515;
    public static final int bmc08 = 2130837516;
    public static final int bottom_dot_normal = 2130837517;
    public static final int browser_action_stop_normal = 2130837518;
    public static final int btn_close_tab = 2130837519;
    public static final int caipiao = 2130837520;
    public static final int close_window = 2130837521;
    public static final int close_window_pressed = 2130837522;
    /**
     * The disabled and normal images for the back and forward controls sit at 2130837523,
     * 2130837524, 2130837526 and 2130837527. The two states of one control are separate IDs, so
     * switching a control's look means passing the other constant.
     */
    public static final int controlbar_backword_disable = 2130837523;
    public static final int controlbar_backword_normal = 2130837524;
    public static final int controlbar_button = 2130837525;
    public static final int controlbar_forward_disable = 2130837526;
    public static final int controlbar_forward_normal = 2130837527;
    public static final int controlbar_home_normal = 2130837528;
    public static final int controlbar_menu_normal = 2130837529;
    public static final int controlbar_mulwindow_normal = 2130837530;
    public static final int cs = 2130837531;
    public static final int doudizhu = 2130837532;
    public static final int enlarge = 2130837533;
    public static final int fhw = 2130837534;
    public static final int footer_crop = 2130837535;
    public static final int guoke = 2130837536;
    public static final int hao123 = 2130837537;
    public static final int hdcp = 2130837538;
    public static final int home_list_above_selector = 2130837539;
    public static final int hqjs = 2130837540;
    public static final int icon = 2130837541;
    public static final int icon58 = 2130837542;
    public static final int icon_recycle_enable = 2130837543;
    public static final int icon_share_arrow_right = 2130837544;
    public static final int image_viewer_save = 2130837545;
    public static final int image_viewer_share_2 = 2130837546;
    public static final int license_check = 2130837547;
    public static final int license_uncheck = 2130837548;
    public static final int login_input_bg = 2130837549;
    public static final int m1905 = 2130837550;
    public static final int main_grid_itm_button = 2130837551;
    public static final int manhua = 2130837552;
    public static final int mblog2 = 2130837553;
    public static final int mimi = 2130837554;
    /**
     * The focused, normal and pressed title button images are adjacent entries 2130837555,
     * 2130837556 and 2130837557.
     */
    public static final int mm_title_btn_focused = 2130837555;
    public static final int mm_title_btn_normal = 2130837556;
    public static final int mm_title_btn_pressed = 2130837557;
    public static final int mm_title_btn_right = 2130837558;
    public static final int mmb = 2130837559;
    public static final int mmfooter_bg = 2130837560;
    public static final int mmtitle_bg = 2130837561;
    public static final int mop = 2130837562;
    public static final int music = 2130837563;
    public static final int myw = 2130837564;
    public static final int net163 = 2130837565;
    public static final int notifyicon = 2130837566;
    public static final int oj = 2130837567;
    public static final int ol = 2130837568;
    public static final int picnews = 2130837569;
    public static final int progress_1 = 2130837570;
    public static final int py = 2130837571;
    public static final int qq = 2130837572;
    public static final int qqnews = 2130837573;
    public static final int qzone = 2130837574;
    public static final int rdsp = 2130837575;
    public static final int reduce = 2130837576;
    public static final int renren = 2130837577;
    public static final int scrollbar = 2130837578;
    public static final int search_button_selector2 = 2130837579;
    public static final int share_normal = 2130837580;
    public static final int shareyd = 2130837581;
    public static final int sina = 2130837582;
    public static final int sinamb = 2130837583;
    public static final int smallplay = 2130837584;
    public static final int sohu = 2130837585;
    public static final int sports3g = 2130837586;
    public static final int sub_tab_bg = 2130837587;
    public static final int switch_selector = 2130837588;
    public static final int tab_thumbnail_add = 2130837589;
    public static final int tab_thumbnail_selected = 2130837590;
    public static final int taomf = 2130837591;
    public static final int tclt = 2130837592;
    public static final int tenpic = 2130837593;
    public static final int tenword = 2130837594;
    public static final int tieba = 2130837595;
    public static final int train = 2130837596;
    public static final int ty = 2130837597;
    public static final int wenyis = 2130837598;
    public static final int xh2 = 2130837599;
    public static final int ycdt = 2130837600;
    public static final int ycts = 2130837601;
    public static final int youyuan = 2130837602;
    public static final int ysxs = 2130837603;
    public static final int zhihu = 2130837604;
    public static final int zhzw = 2130837605;
    /**
     * Breaks the name order kept by the fields above. Its value 2130837606 is one past zhzw, so it
     * is entry 102, the top of the range. As with every field, only its value ties it to a
     * resource.
     */
    public static final int setting_list_nomal_color = 2130837606;
}
