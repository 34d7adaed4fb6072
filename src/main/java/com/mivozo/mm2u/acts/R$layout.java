/*
 * Maps each layout name to a fixed int identifier, as compile-time constants that other code names
 * instead of writing the number. The 73 values run without a gap from 2130903040 to 2130903112,
 * rising by one per field in listing order, so no two layouts share an identifier.
 */
package com.mivozo.mm2u.acts;

/**
 * Final and made only of static constants, so an instance would carry no data.
 */
public final class R$layout {
    /**
     * Each field is a constant variable (static final int with a literal initializer), so Java
     * copies its value into every class compiled against it; a changed number reaches those
     * callers only once they are recompiled.
     */
    public static final int billing_step1 = 2130903040;
    public static final int billing_step2 = 2130903041;
    public static final int billing_step3 = 2130903042;
    /**
     * Fields are in ASCII name order, so booklib (2130903043) precedes booklib_help (2130903044):
     * a name that is a prefix of a longer one sorts first.
     */
    public static final int booklib = 2130903043;
    public static final int booklib_help = 2130903044;
    public static final int booklib_list_item = 2130903045;
    public static final int booklib_scanner = 2130903046;
    public static final int booklib_scanner_help = 2130903047;
    public static final int booklib_scanner_list_header = 2130903048;
    public static final int booklib_scanner_list_item = 2130903049;
    public static final int brandhouse = 2130903050;
    public static final int brandhouse_list_item = 2130903051;
    public static final int brandhouse_work = 2130903052;
    public static final int brandhouse_work_list_header = 2130903053;
    public static final int brandhouse_work_list_item = 2130903054;
    public static final int cartoonmark = 2130903055;
    public static final int cartoonmlight = 2130903056;
    public static final int cartoonmrecomment = 2130903057;
    public static final int cartoonmshare = 2130903058;
    public static final int cartoonview = 2130903059;
    public static final int customprogressdialog = 2130903060;
    public static final int datepick = 2130903061;
    /**
     * Because 'l' sorts before 'o', downlaoding_childitem takes 2130903062, one below download at
     * 2130903063.
     */
    public static final int downlaoding_childitem = 2130903062;
    public static final int download = 2130903063;
    public static final int downloaded_childitem = 2130903064;
    public static final int downloaded_item = 2130903065;
    public static final int downloading_item = 2130903066;
    public static final int edit_bitmap = 2130903067;
    public static final int guesslove_game = 2130903068;
    public static final int guesslove_gameview_item1 = 2130903069;
    public static final int guesslove_gameview_item2 = 2130903070;
    public static final int homepage = 2130903071;
    public static final int homepage_label = 2130903072;
    /**
     * The six numbered homepage_list_item fields take 2130903073 through 2130903078 in suffix
     * order.
     */
    public static final int homepage_list_item1 = 2130903073;
    public static final int homepage_list_item2 = 2130903074;
    public static final int homepage_list_item3 = 2130903075;
    public static final int homepage_list_item4 = 2130903076;
    public static final int homepage_list_item5 = 2130903077;
    public static final int homepage_list_item6 = 2130903078;
    public static final int homepage_work_detail = 2130903079;
    public static final int inducedlist_item = 2130903080;
    /**
     * The underscore sorts below lowercase letters, so jump_item_detail (2130903081) comes before
     * jumpdialog (2130903082), as love_tagitem does before loved_pro_item.
     */
    public static final int jump_item_detail = 2130903081;
    public static final int jumpdialog = 2130903082;
    public static final int jumpgalleryitem = 2130903083;
    public static final int jumpview = 2130903084;
    public static final int label = 2130903085;
    public static final int list_setzen = 2130903086;
    public static final int list_setzen_item = 2130903087;
    public static final int login_step1 = 2130903088;
    public static final int login_step2 = 2130903089;
    public static final int love = 2130903090;
    public static final int love_tagitem = 2130903091;
    public static final int loved_pro_item = 2130903092;
    public static final int menu = 2130903093;
    public static final int more_about = 2130903094;
    public static final int more_my_billing = 2130903095;
    public static final int more_my_billing_item = 2130903096;
    public static final int more_usehelp = 2130903097;
    public static final int moreseting = 2130903098;
    public static final int next_layout = 2130903099;
    public static final int order_labellist = 2130903100;
    public static final int order_labellist_item = 2130903101;
    public static final int play_chapter_listdialog = 2130903102;
    public static final int play_chapterlist_item = 2130903103;
    public static final int playerview = 2130903104;
    public static final int progressbar_crash = 2130903105;
    public static final int search = 2130903106;
    public static final int searchwork = 2130903107;
    public static final int searchwork_list_item = 2130903108;
    public static final int serch_by_voice = 2130903109;
    public static final int tuijian = 2130903110;
    public static final int update = 2130903111;
    /**
     * Highest value: 2130903112 is 72 steps above the first field, giving 73 identifiers.
     */
    public static final int videoplayer = 2130903112;
}
