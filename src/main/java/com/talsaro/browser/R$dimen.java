package com.talsaro.browser;

/**
 * Maps dimension resource names to the IDs passed to calls such as
 * Resources.getDimensionPixelSize. The 26 values fill 2131099648 to 2131099673, which is
 * 0x7F060000 to 0x7F060019, one entry each.
 */
public final class R$dimen {
    /**
     * As static final ints with constant initializers, these are compile-time constants. A class
     * that reads one holds the number itself, so a value edited here reaches that class only when
     * it is compiled again.
     */
    public static final int CustomTab_height = 2131099653;
    public static final int bmc_size = 2131099673;
    public static final int book_edit_title_height = 2131099668;
    public static final int common_search_bar_hint_text_size = 2131099656;
    public static final int control_bar_height = 2131099648;
    public static final int dialog_split_height = 2131099652;
    public static final int longtouch_href_text_size = 2131099666;
    public static final int m_size = 2131099655;
    public static final int main_gird_item_margin_top = 2131099661;
    public static final int main_gird_item_width = 2131099660;
    public static final int main_gird_vertical_spacing = 2131099659;
    public static final int menu_height = 2131099649;
    public static final int menu_text_size = 2131099650;
    public static final int searchbar_input_height = 2131099657;
    public static final int searchbar_padding = 2131099658;
    public static final int setting_column_height = 2131099662;
    public static final int setting_text_size = 2131099663;
    public static final int setting_text_title_size = 2131099664;
    public static final int setting_small_text_size = 2131099665;
    public static final int tab_bitmap_size = 2131099651;
    public static final int textsize_xm = 2131099667;
    public static final int title_text_size = 2131099670;
    /**
     * title_height is 2131099669, one below title_text_size on the line above. Declaration order
     * has no effect; the value alone decides which dimension a name reads.
     */
    public static final int title_height = 2131099669;
    public static final int title_height_2 = 2131099672;
    public static final int title_btn_text_size = 2131099671;
    public static final int total_tab_animation_tv_length = 2131099654;
}
