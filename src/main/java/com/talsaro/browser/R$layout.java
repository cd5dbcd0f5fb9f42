package com.talsaro.browser;

/**
 * Maps layout resource names to the IDs that Activity.setContentView and LayoutInflater.inflate
 * accept. Fields are in name order, and each value is 2130903040 plus the field's position. That
 * gives 29 entries with no gap, from about at 0x7F030000 to the last at 0x7F03001C.
 */
public final class R$layout {
    public static final int about = 2130903040;
    public static final int bm_for_launcher = 2130903041;
    public static final int book_edit = 2130903042;
    public static final int bookmark = 2130903043;
    public static final int bookmark4js = 2130903044;
    public static final int bookmark_item = 2130903045;
    public static final int bottom_menu = 2130903046;
    public static final int download = 2130903047;
    public static final int download_item = 2130903048;
    public static final int history = 2130903049;
    public static final int history_item = 2130903050;
    public static final int list_item_1 = 2130903051;
    public static final int long_touch_popup = 2130903052;
    /**
     * main is 2130903053, or 0x7F03000D, which is entry 13. A value that stops matching the
     * packaged layout makes inflation load a different screen or fail with
     * Resources.NotFoundException.
     */
    public static final int main = 2130903053;
    public static final int main_grid_view = 2130903054;
    public static final int main_grid_view_item = 2130903055;
    public static final int maingrid_for_launcher = 2130903056;
    public static final int popview = 2130903057;
    public static final int screenshots = 2130903058;
    public static final int search_input_layout2 = 2130903059;
    public static final int setting = 2130903060;
    public static final int setting_bm = 2130903061;
    public static final int setting_clean = 2130903062;
    public static final int setting_main = 2130903063;
    public static final int tab_thmubnals_view = 2130903064;
    public static final int tab_thumbnails_view_item = 2130903065;
    public static final int total_tab_custom = 2130903066;
    public static final int total_tab_template = 2130903067;
    public static final int umeng_analyse_download_notification = 2130903068;
}
