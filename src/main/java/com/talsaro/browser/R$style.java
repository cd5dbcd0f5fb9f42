package com.talsaro.browser;

/**
 * Maps style resource names to the IDs accepted by Activity.setTheme and by Dialog constructors
 * that take a theme. The 30 fields cover each value from 2131230720 to 2131230749 once, which is
 * 0x7F080000 to 0x7F08001D.
 */
public final class R$style {
    public static final int bm_list = 2131230724;
    public static final int bookmark_rename_row = 2131230746;
    public static final int dialog = 2131230745;
    public static final int dialog_menu = 2131230727;
    public static final int dialog_menu_anim = 2131230731;
    public static final int dialog_menu_horizontal_line = 2131230728;
    public static final int dialog_menu_item = 2131230730;
    public static final int dialog_menu_vertical_line = 2131230729;
    public static final int dialog_split_line = 2131230733;
    public static final int dialog_tab = 2131230732;
    public static final int footbar_1 = 2131230725;
    public static final int footbar_item_1 = 2131230726;
    public static final int list_1 = 2131230723;
    public static final int notitle = 2131230720;
    public static final int setting_arrow = 2131230742;
    public static final int setting_checkbox = 2131230743;
    public static final int setting_row = 2131230741;
    public static final int setting_split_line_A = 2131230734;
    public static final int setting_split_line_B = 2131230735;
    public static final int setting_text = 2131230736;
    public static final int setting_text_2 = 2131230738;
    public static final int setting_text_2_note = 2131230739;
    public static final int setting_text_group = 2131230737;
    public static final int setting_text_title = 2131230740;
    public static final int textstyle_xm_black = 2131230744;
    public static final int title_1 = 2131230722;
    public static final int title_bar_style = 2131230747;
    /**
     * title_bg_color is also a name in R$color, but there it is 2131034112 and here it is
     * 2131230721. The two belong to different resource types, so reading the name from the wrong
     * class passes a color ID where a style is expected, or the reverse.
     */
    public static final int title_bg_color = 2131230721;
    public static final int title_btn_style = 2131230749;
    public static final int title_text_style = 2131230748;
}
