/*
 * Maps each style name to an int identifier as compile-time constants; the 17 values fill
 * 2131230720 to 2131230736 with no gap or duplicate, though listing order differs from value
 * order.
 */
package com.mivozo.mm2u.acts;

public final class R$style {
    /**
     * Capitalised names come first because uppercase letters sort before lowercase in ASCII.
     */
    public static final int AnimationDialogTheme1 = 2131230735;
    public static final int AnimationDialogTheme2 = 2131230736;
    public static final int CustomDialog = 2131230729;
    public static final int CustomProgressDialog = 2131230730;
    public static final int MenuDialogTheme = 2131230734;
    public static final int UncoimDialogTheme = 2131230733;
    public static final int booklib_progress = 2131230727;
    public static final int brandwork_radio_button = 2131230728;
    public static final int homepage_detail_dir_btn = 2131230726;
    public static final int homepage_detail_radio_button = 2131230725;
    public static final int label_button_mark = 2131230723;
    public static final int label_button_order = 2131230724;
    public static final int label_radio_button = 2131230722;
    public static final int menu_mark = 2131230721;
    /**
     * Lowest value, 2131230720; AnimationDialogTheme2 holds the highest, 2131230736.
     */
    public static final int menu_radio_button = 2131230720;
    public static final int myRadioButton1 = 2131230732;
    public static final int no_title_dialog = 2131230731;
}
