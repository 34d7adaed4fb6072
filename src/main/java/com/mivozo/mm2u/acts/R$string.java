/*
 * Maps each string name to an int identifier, as compile-time constants referred to by name. The
 * 198 fields are listed in ASCII name order, but their values follow another order: they fill
 * 2131165184 through 2131165381 with no gap and no duplicate, and names sharing a prefix mostly
 * hold a run of adjacent values. There is no state and no method.
 */
package com.mivozo.mm2u.acts;

/**
 * Final and made only of static constants, so an instance would carry no data.
 */
public final class R$string {
    /**
     * A value cannot be told from a field's position: about_add_wodm is listed first yet holds
     * 2131165316, two above about_attention_wodm (2131165314) and three above about_desc
     * (2131165313).
     */
    public static final int about_add_wodm = 2131165316;
    public static final int about_attention_wodm = 2131165314;
    public static final int about_desc = 2131165313;
    /**
     * Lowest value in the class, 2131165184; sd_unavailable is one above it and net_no_data and
     * net_unconn are two and three above.
     */
    public static final int app_name = 2131165184;
    public static final int autodown_info = 2131165296;
    public static final int billing = 2131165354;
    public static final int billing_cancelinfo = 2131165323;
    public static final int billing_single = 2131165322;
    public static final int booklib_delerr = 2131165264;
    /**
     * Digits sort as characters, so booklib_help_11 is listed between booklib_help_1 and
     * booklib_help_2, yet its value 2131165270 comes right after booklib_help_5 (2131165269); the
     * ten booklib_* fields run from booklib_openfile (2131165262) to booklib_help_22 (2131165271).
     */
    public static final int booklib_help_1 = 2131165265;
    public static final int booklib_help_11 = 2131165270;
    public static final int booklib_help_2 = 2131165266;
    public static final int booklib_help_22 = 2131165271;
    public static final int booklib_help_3 = 2131165267;
    public static final int booklib_help_4 = 2131165268;
    public static final int booklib_help_5 = 2131165269;
    public static final int booklib_listnone = 2131165263;
    public static final int booklib_openfile = 2131165262;
    /**
     * brandhouse_title and the five brandwork_* fields form one run, 2131165287 to 2131165292.
     */
    public static final int brandhouse_title = 2131165287;
    public static final int brandwork_anim = 2131165289;
    public static final int brandwork_animnone = 2131165292;
    public static final int brandwork_comic = 2131165288;
    public static final int brandwork_comicnone = 2131165291;
    public static final int brandwork_dataerr = 2131165290;
    public static final int cache_clean = 2131165299;
    public static final int cancel_button = 2131165347;
    /**
     * Sits alone at 2131165217, between the guesslove_* run ending at 2131165216 and
     * homepage_hist_comic at 2131165218.
     */
    public static final int changle_young = 2131165217;
    public static final int confirm_button = 2131165346;
    /**
     * Falls at 2131165326, between smsString (2131165325) and kuai (2131165327), far from the
     * names listed beside it.
     */
    public static final int currutn_loaidng = 2131165326;
    public static final int download_confirm_msg = 2131165345;
    /**
     * downstatue1 and downstatue2 take 2131165197 and 2131165198, directly after menu_manager
     * (2131165196).
     */
    public static final int downstatue1 = 2131165197;
    public static final int downstatue2 = 2131165198;
    public static final int exit = 2131165358;
    public static final int fengxiang = 2131165362;
    public static final int file_id = 2131165359;
    public static final int file_name = 2131165363;
    public static final int file_size = 2131165364;
    /**
     * guesslove alone sits inside the menu_* run at 2131165194, while the thirteen guesslove_*
     * fields take 2131165204 to 2131165216.
     */
    public static final int guesslove = 2131165194;
    public static final int guesslove_agin = 2131165205;
    public static final int guesslove_agingame = 2131165213;
    public static final int guesslove_areas = 2131165208;
    public static final int guesslove_frist = 2131165204;
    public static final int guesslove_nofun = 2131165216;
    public static final int guesslove_opus = 2131165206;
    public static final int guesslove_prof = 2131165214;
    public static final int guesslove_pror = 2131165215;
    public static final int guesslove_resultdir = 2131165211;
    public static final int guesslove_sex = 2131165207;
    public static final int guesslove_style = 2131165209;
    public static final int guesslove_submit = 2131165212;
    public static final int guesslove_tupu = 2131165210;
    /**
     * The nineteen homepage_* fields without _detail cover 2131165218 to 2131165236, and the
     * fifteen homepage_detail_* fields follow at 2131165237 to 2131165251, opened by
     * homepage_detail_download rather than the first-listed homepage_detail_all.
     */
    public static final int homepage_cancel = 2131165228;
    public static final int homepage_detail_all = 2131165243;
    public static final int homepage_detail_author = 2131165250;
    public static final int homepage_detail_cancel = 2131165240;
    public static final int homepage_detail_conanim = 2131165245;
    public static final int homepage_detail_conanimnow = 2131165247;
    public static final int homepage_detail_concomi = 2131165244;
    public static final int homepage_detail_concominow = 2131165246;
    public static final int homepage_detail_continue = 2131165238;
    public static final int homepage_detail_dir = 2131165241;
    public static final int homepage_detail_download = 2131165237;
    public static final int homepage_detail_histanim = 2131165249;
    public static final int homepage_detail_histcomic = 2131165248;
    public static final int homepage_detail_intro = 2131165242;
    public static final int homepage_detail_introCont = 2131165251;
    public static final int homepage_detail_over = 2131165239;
    public static final int homepage_exit = 2131165226;
    public static final int homepage_help_skip = 2131165233;
    public static final int homepage_help_test = 2131165234;
    public static final int homepage_hist_anim = 2131165219;
    public static final int homepage_hist_comic = 2131165218;
    public static final int homepage_info_cancel_fail = 2131165224;
    public static final int homepage_info_cancel_suess = 2131165223;
    public static final int homepage_info_order = 2131165220;
    public static final int homepage_info_order_fail = 2131165222;
    public static final int homepage_info_order_suess = 2131165221;
    public static final int homepage_is_softdowning = 2131165235;
    public static final int homepage_like_dberr = 2131165225;
    public static final int homepage_like_fail = 2131165230;
    public static final int homepage_like_suc = 2131165229;
    public static final int homepage_ok = 2131165227;
    public static final int homepage_softdown_fail = 2131165236;
    public static final int homepage_unlike_fail = 2131165232;
    public static final int homepage_unlike_suc = 2131165231;
    public static final int kuai = 2131165327;
    /**
     * The ten label_* fields occupy 2131165252 to 2131165261, starting with label_all_comic rather
     * than label_all.
     */
    public static final int label_all = 2131165259;
    public static final int label_all_anim = 2131165253;
    public static final int label_all_comic = 2131165252;
    public static final int label_anim = 2131165256;
    public static final int label_cancel = 2131165255;
    public static final int label_change = 2131165258;
    public static final int label_comic = 2131165257;
    public static final int label_ok = 2131165254;
    public static final int label_order = 2131165260;
    public static final int label_order_info = 2131165261;
    /**
     * Highest value in the class: 2131165381 is 2131165184 + 197, the last of the 198 identifiers;
     * the fifteen login_* fields hold this top run from 2131165367, opened by login_title.
     */
    public static final int login_error_check = 2131165381;
    public static final int login_error_phone = 2131165380;
    public static final int login_hint_check = 2131165369;
    public static final int login_hint_phone = 2131165368;
    public static final int login_notice_content = 2131165377;
    public static final int login_notice_title = 2131165376;
    public static final int login_step_final = 2131165375;
    public static final int login_step_next = 2131165374;
    public static final int login_title = 2131165367;
    public static final int login_txt_check = 2131165371;
    public static final int login_txt_count = 2131165379;
    public static final int login_txt_msg = 2131165372;
    public static final int login_txt_msg2 = 2131165373;
    public static final int login_txt_phone = 2131165370;
    public static final int login_txt_recheck = 2131165378;
    /**
     * The five love_* fields run 2131165199 to 2131165203, love_title lowest.
     */
    public static final int love_noanim = 2131165203;
    public static final int love_nocomic = 2131165202;
    public static final int love_notag = 2131165201;
    public static final int love_tag = 2131165200;
    public static final int love_title = 2131165199;
    public static final int man = 2131165329;
    /**
     * The menu_* fields are split: eight sit at 2131165188 to 2131165196 with guesslove among
     * them, while menu_pause stands apart at 2131165324.
     */
    public static final int menu_booklib = 2131165190;
    public static final int menu_brandhouse = 2131165191;
    public static final int menu_download = 2131165193;
    public static final int menu_homepage = 2131165188;
    public static final int menu_like = 2131165192;
    public static final int menu_manager = 2131165196;
    public static final int menu_more = 2131165195;
    public static final int menu_pause = 2131165324;
    public static final int menu_search = 2131165189;
    public static final int moer_oder = 2131165321;
    public static final int moneyinfo = 2131165355;
    public static final int month_billing = 2131165356;
    public static final int monthbilling = 2131165350;
    public static final int monthbillinginfo = 2131165351;
    /**
     * Seven more_* fields take 2131165293 to 2131165301, shared with autodown_info and
     * cache_clean, while more_mybilling, more_odermouth and more_cancelorder sit at 2131165318 to
     * 2131165320, just below moer_oder (2131165321).
     */
    public static final int more_about = 2131165301;
    public static final int more_autodown = 2131165295;
    public static final int more_cachesetting = 2131165298;
    public static final int more_cancelorder = 2131165320;
    public static final int more_downnet = 2131165297;
    public static final int more_downsetting = 2131165294;
    public static final int more_mybilling = 2131165318;
    public static final int more_odermouth = 2131165319;
    public static final int more_title = 2131165293;
    public static final int more_userhelp = 2131165300;
    public static final int morebilling = 2131165349;
    public static final int net_no_data = 2131165186;
    public static final int net_unconn = 2131165187;
    /**
     * The fifteen scanner_* fields run 2131165272 to 2131165286, right after the booklib_* run
     * ends.
     */
    public static final int scanner_autocancel = 2131165275;
    public static final int scanner_autoscan = 2131165272;
    public static final int scanner_autoscan_info = 2131165273;
    public static final int scanner_autoscan_stop = 2131165274;
    public static final int scanner_cancel = 2131165278;
    public static final int scanner_delete = 2131165279;
    public static final int scanner_help_11 = 2131165285;
    public static final int scanner_help_22 = 2131165286;
    public static final int scanner_import = 2131165276;
    public static final int scanner_imptdup = 2131165283;
    public static final int scanner_impterr = 2131165282;
    public static final int scanner_imptsuc = 2131165284;
    public static final int scanner_return = 2131165280;
    public static final int scanner_selall = 2131165277;
    public static final int scanner_selnone = 2131165281;
    public static final int sd_unavailable = 2131165185;
    /**
     * The seven search_* fields take 2131165338 to 2131165344, and the eight searchwork_* fields
     * sit just below at 2131165330 to 2131165337.
     */
    public static final int search_by_voice = 2131165344;
    public static final int search_hint = 2131165342;
    public static final int search_label1 = 2131165339;
    public static final int search_label2 = 2131165340;
    public static final int search_label3 = 2131165341;
    public static final int search_neterr = 2131165343;
    public static final int search_title = 2131165338;
    public static final int searchwork_all = 2131165332;
    public static final int searchwork_anim = 2131165334;
    public static final int searchwork_comic = 2131165333;
    public static final int searchwork_game = 2131165331;
    public static final int searchwork_none_msg = 2131165330;
    public static final int searchwork_tag = 2131165335;
    public static final int searchwork_tag_pos = 2131165336;
    public static final int searchwork_tag_pre = 2131165337;
    public static final int shouchang = 2131165357;
    public static final int shuqian = 2131165361;
    public static final int sina = 2131165315;
    /**
     * Part of the run 2131165346 to 2131165358 that starts with confirm_button and cancel_button
     * and holds the billing-named fields together with shouchang and exit.
     */
    public static final int singlebilling = 2131165348;
    public static final int singlebillingmoneya = 2131165352;
    public static final int singlebillingmoneyc = 2131165353;
    public static final int smsString = 2131165325;
    /**
     * The eleven userhelp_* fields take 2131165302 to 2131165312, userhelp_left lowest.
     */
    public static final int userhelp_animplay = 2131165311;
    public static final int userhelp_animvoice = 2131165312;
    public static final int userhelp_comicchapter = 2131165310;
    public static final int userhelp_comiclight = 2131165309;
    public static final int userhelp_comicmark = 2131165308;
    public static final int userhelp_comicplay = 2131165307;
    public static final int userhelp_left = 2131165302;
    public static final int userhelp_leftdesc = 2131165303;
    public static final int userhelp_playgesture = 2131165306;
    public static final int userhelp_right = 2131165304;
    public static final int userhelp_rightdesc = 2131165305;
    public static final int vedio_hdb = 2131165365;
    public static final int vedio_hdg = 2131165366;
    public static final int weixin = 2131165317;
    public static final int xuanji = 2131165360;
    /**
     * Sits at 2131165328, between kuai (2131165327) and man (2131165329).
     */
    public static final int zhong = 2131165328;
}
