package com.talsaro.browser;

/**
 * Maps color resource names to the IDs that Resources.getColor takes. All 26 values fall in
 * 2131034112 to 2131034137, which is 0x7F050000 to 0x7F050019, so each name holds one entry of
 * resource type 0x05.
 */
public final class R$color {
    /**
     * Fields follow name order, not value order: title_bg_color, listed near the end, is entry 0
     * at 2131034112, while this first field is entry 2.
     */
    public static final int all_list_bg_color = 2131034114;
    public static final int all_list_devider_color = 2131034115;
    public static final int all_list_item_text_color = 2131034117;
    public static final int all_list_scrollbar_color = 2131034116;
    public static final int blue_bottom_tab_top_line1 = 2131034126;
    public static final int blue_bottom_tab_top_line2 = 2131034127;
    public static final int default_skin_text_color = 2131034125;
    public static final int gray_bg = 2131034121;
    public static final int gray_bg_2 = 2131034122;
    public static final int lightgrey = 2131034136;
    public static final int menu_bg_color = 2131034119;
    public static final int menu_split_bg_color = 2131034120;
    public static final int mm_title_btn_text = 2131034137;
    public static final int setting_note_color = 2131034134;
    public static final int tab_end_color = 2131034133;
    public static final int tab_start_color = 2131034132;
    public static final int text_shadow = 2131034128;
    public static final int textcolor_black = 2131034135;
    public static final int textcolor_gray = 2131034131;
    public static final int title_bg_color = 2131034112;
    public static final int title_text_color = 2131034113;
    public static final int toolbar_pressed_bg_color = 2131034118;
    public static final int total_tab_unselected_color = 2131034130;
    public static final int transparent = 2131034123;
    public static final int white = 2131034124;
    /**
     * talsaro_white at 2131034129 and white at 2131034124 are separate entries, so using one
     * constant in place of the other picks a different resource.
     */
    public static final int talsaro_white = 2131034129;
}
