/*
 * Maps 488 view names to fixed int identifiers, one public static final field each, with no
 * methods and no mutable state. Each value is an int of the kind Android's findViewById takes and
 * View.getId() returns. Names are listed in ASCII order, uppercase before lowercase, so a field's
 * position says nothing about its value. The values run from 2131034112 (stroke) to 2131034599
 * (playlightbut). Every field is a compile-time constant, so javac copies its value into each
 * class that reads it, and a changed value only reaches those classes once they are recompiled.
 */
package com.mivozo.mm2u.acts;

/**
 * Final and made only of static constants, so it is read through the class name, as in
 * R$id.stroke, not through an instance; $ is a legal identifier character in Java, so the name
 * needs no escaping in source.
 */
public final class R$id {
    /**
     * The fifteen bottom-menu ids from 2131034516 to 2131034530 come in runs of three per entry:
     * LinearLayout, then Button, then TextView. For the exit entry that gives LinearLayout_exitApp
     * 2131034528, Button_bottom_exit 2131034529 and TextView_bottom_exit 2131034530. The suffixes
     * do not always match, as LinearLayout_addShuqian pairs with Button_bottom_shuqian and
     * LinearLayout_addCollection with Button_bottom_shouchang, so match a container to its button
     * by value, not by name.
     */
    public static final int Button_bottom_exit = 2131034529;
    public static final int Button_bottom_jump = 2131034526;
    public static final int Button_bottom_shouchang = 2131034523;
    public static final int Button_bottom_shuqian = 2131034520;
    public static final int Button_bottom_viewImage = 2131034517;
    public static final int LinearLayout_addCollection = 2131034522;
    public static final int LinearLayout_addShuqian = 2131034519;
    public static final int LinearLayout_cutoverView = 2131034516;
    public static final int LinearLayout_exitApp = 2131034528;
    public static final int LinearLayout_pageJump = 2131034525;
    /**
     * RLLoadingProgress (2131034208) sits between progressbarNext (2131034207) and progressBarInfo
     * (2131034209), followed by progressbarTextView at 2131034210 and progressBarText at
     * 2131034211. Those last two names differ in more than letter case, so each must be spelled
     * exactly.
     */
    public static final int RLLoadingProgress = 2131034208;
    /**
     * Sorted before TextView_battery because uppercase T precedes lowercase b in ASCII. Its value,
     * 2131034388, lies far from the other TextView_ ids.
     */
    public static final int TextView_TEST = 2131034388;
    /**
     * TextView_battery, TextView_netType and TextView_currentTime take the consecutive values
     * 2131034217 to 2131034219, directly after batteryLayout at 2131034216. Their order by value
     * is battery, netType, currentTime, while the listing here is alphabetical.
     */
    public static final int TextView_battery = 2131034217;
    public static final int TextView_bottom_exit = 2131034530;
    public static final int TextView_bottom_jump = 2131034527;
    public static final int TextView_bottom_shouchang = 2131034524;
    public static final int TextView_bottom_shuqian = 2131034521;
    public static final int TextView_bottom_viewText = 2131034518;
    public static final int TextView_currentTime = 2131034219;
    public static final int TextView_netType = 2131034218;
    public static final int aboutbut = 2131034498;
    public static final int aboutlayout = 2131034497;
    public static final int add_bookmark = 2131034489;
    public static final int addword = 2131034269;
    public static final int agin_game = 2131034274;
    public static final int anim_loved = 2131034433;
    public static final int autodown_switch = 2131034491;
    public static final int autodowntext = 2131034490;
    public static final int autor_name = 2131034453;
    public static final int autorname = 2131034258;
    public static final int backhome = 2131034194;
    public static final int batteryLayout = 2131034216;
    public static final int bg = 2131034160;
    public static final int bignum = 2131034260;
    public static final int billing_listView = 2131034482;
    public static final int billing_time = 2131034480;
    public static final int bottom_layout = 2131034295;
    public static final int bottom_menu_p_Layout = 2131034515;
    public static final int brandwork_detail_container = 2131034169;
    /**
     * bt_1 through bt_20 are consecutive, so bt_n equals 2131034342 + (n - 1). For bt_15 that
     * gives 2131034342 + 14 = 2131034356, which matches its declaration. In the listing, bt_10 to
     * bt_19 appear between bt_1 and bt_2 because names sort character by character.
     */
    public static final int bt_1 = 2131034342;
    public static final int bt_10 = 2131034351;
    public static final int bt_11 = 2131034352;
    public static final int bt_12 = 2131034353;
    public static final int bt_13 = 2131034354;
    public static final int bt_14 = 2131034355;
    public static final int bt_15 = 2131034356;
    public static final int bt_16 = 2131034357;
    public static final int bt_17 = 2131034358;
    public static final int bt_18 = 2131034359;
    public static final int bt_19 = 2131034360;
    public static final int bt_2 = 2131034343;
    public static final int bt_20 = 2131034361;
    public static final int bt_3 = 2131034344;
    public static final int bt_4 = 2131034345;
    public static final int bt_5 = 2131034346;
    public static final int bt_6 = 2131034347;
    public static final int bt_7 = 2131034348;
    public static final int bt_8 = 2131034349;
    public static final int bt_9 = 2131034350;
    public static final int bt_back = 2131034275;
    /**
     * The billing dialog buttons come in OK/cancel pairs one apart: bt_billing_OK 2131034118 with
     * bt_billing_cancel 2131034119, the step pair at 2131034122 and 2131034123, and the month pair
     * at 2131034125 and 2131034126. The gaps hold oder_bookname and oder_moeny (2131034120,
     * 2131034121) and oder_month_moeny (2131034124).
     */
    public static final int bt_billing_OK = 2131034118;
    public static final int bt_billing_cancel = 2131034119;
    public static final int bt_billing_month_OK = 2131034125;
    public static final int bt_billing_month_cancel = 2131034126;
    public static final int bt_billing_step_OK = 2131034122;
    public static final int bt_billing_step_cancel = 2131034123;
    public static final int bt_booklib_gohome = 2131034128;
    public static final int bt_booklib_ok = 2131034136;
    public static final int bt_booklib_openfile = 2131034129;
    public static final int bt_brandhouse_menu = 2131034156;
    public static final int bt_brandwork_back = 2131034163;
    public static final int bt_delete = 2131034444;
    public static final int bt_homepage_cancel = 2131034328;
    public static final int bt_homepage_detail_continue = 2131034378;
    public static final int bt_homepage_detail_dir_onoff = 2131034380;
    public static final int bt_homepage_detail_download = 2131034385;
    public static final int bt_homepage_detail_select_all = 2131034384;
    /**
     * bt_label_mark1 to bt_label_mark5 run from 2131034404 to 2131034408, so mark k is 2131034403
     * + k. The value 2131034403 itself is bt_label_all, and bt_label_change (2131034402) and
     * bt_label_ok (2131034409) bracket the run.
     */
    public static final int bt_label_all = 2131034403;
    public static final int bt_label_change = 2131034402;
    public static final int bt_label_mark1 = 2131034404;
    public static final int bt_label_mark2 = 2131034405;
    public static final int bt_label_mark3 = 2131034406;
    public static final int bt_label_mark4 = 2131034407;
    public static final int bt_label_mark5 = 2131034408;
    public static final int bt_label_ok = 2131034409;
    public static final int bt_login_recheck = 2131034425;
    public static final int bt_login_step_finish = 2131034426;
    public static final int bt_login_step_next = 2131034421;
    public static final int bt_menu = 2131034243;
    public static final int bt_moreabout_back = 2131034470;
    public static final int bt_morehelp_back = 2131034487;
    public static final int bt_mybilling_back = 2131034472;
    public static final int bt_order_label = 2131034398;
    public static final int bt_scanner_autoscan = 2131034145;
    public static final int bt_scanner_back = 2131034144;
    public static final int bt_scanner_btn_cancel = 2131034149;
    public static final int bt_scanner_btn_delete = 2131034150;
    public static final int bt_scanner_btn_import = 2131034147;
    public static final int bt_scanner_btn_selall = 2131034148;
    public static final int bt_searchwork_game = 2131034561;
    public static final int bt_select_all = 2131034443;
    public static final int butdownlayout = 2131034250;
    public static final int butlayout = 2131034249;
    public static final int buttomBar = 2131034267;
    public static final int button_animation = 2131034503;
    public static final int button_comic = 2131034502;
    public static final int cachclean_switch = 2131034493;
    public static final int canceloder = 2131034476;
    public static final int cancle = 2131034565;
    public static final int cartoonmeaubg = 2131034212;
    public static final int cartoonmlight_close = 2131034182;
    public static final int cartoonmlight_systemswitch = 2131034181;
    public static final int cartoonmrecomment_close = 2131034195;
    public static final int cartoonmshare_close = 2131034203;
    public static final int cartoonview = 2131034206;
    public static final int cartoonviewlayout = 2131034205;
    public static final int cb_booklib_hint = 2131034137;
    public static final int centerview = 2131034429;
    public static final int cfi_homepage_detail_indicator = 2131034382;
    public static final int challeng_layout = 2131034276;
    public static final int challenge_image = 2131034279;
    public static final int chapter_list = 2131034221;
    public static final int chapter_name = 2131034508;
    public static final int chapterlist_loadingProgress = 2131034222;
    public static final int chapternum = 2131034259;
    public static final int chaptername = 2131034582;
    public static final int cname = 2131034484;
    public static final int comic_loved = 2131034432;
    public static final int coveropusimage = 2131034256;
    public static final int ctype_tag = 2131034446;
    public static final int currentIndex = 2131034225;
    public static final int d_fenge = 2131034278;
    /**
     * Each downloading row uses five consecutive ids in this value order: download_contname
     * 2131034238, download_cont_size 2131034239, download_cont_progressbar 2131034240,
     * download_cont_command 2131034241 and download_cont_delete_btn 2131034242.
     */
    public static final int download_cont_command = 2131034241;
    public static final int download_cont_delete_btn = 2131034242;
    public static final int download_cont_progressbar = 2131034240;
    public static final int download_cont_size = 2131034239;
    public static final int download_contname = 2131034238;
    public static final int downloadbut = 2131034261;
    /**
     * downloaded_cont_delete_btn (2131034255) is a different constant from
     * download_cont_delete_btn (2131034242). The names differ only by the letters "ed", so a typo
     * here picks a view from the other list.
     */
    public static final int downloaded_cont_delete_btn = 2131034255;
    public static final int downloaded_cont_read = 2131034254;
    public static final int downloaded_view = 2131034246;
    public static final int downloadedbut = 2131034252;
    public static final int downloadedlist = 2131034248;
    public static final int downloadingbut = 2131034251;
    public static final int downloadinglist = 2131034245;
    public static final int downnet_switch = 2131034492;
    public static final int downstaus = 2131034263;
    public static final int dpmonth = 2131034237;
    public static final int dpyear = 2131034236;
    /**
     * The numbered suffixes of dq_name1 to dq_name4 do not follow the values: dq_name1 is
     * 2131034315, dq_name3 2131034318, dq_name2 2131034321 and dq_name4 2131034324. So dq_name1
     * plus 3 gives dq_name3, not dq_name2. Each dq_name sits one after an ib_ image button and two
     * after an ib_layout, as in ib_layout1 2131034313, ib_rihan 2131034314, dq_name1 2131034315.
     */
    public static final int dq_name1 = 2131034315;
    public static final int dq_name2 = 2131034321;
    public static final int dq_name3 = 2131034318;
    public static final int dq_name4 = 2131034324;
    public static final int editImg = 2131034268;
    public static final int edit_but_view = 2131034430;
    public static final int edit_lovedpro = 2131034457;
    public static final int edit_lovedtag = 2131034449;
    public static final int edit_menubut = 2131034244;
    public static final int errorhint = 2131034223;
    public static final int et_login_check = 2131034420;
    public static final int et_login_mscheck = 2131034422;
    public static final int et_login_phone = 2131034418;
    public static final int et_search_key = 2131034535;
    public static final int fill = 2131034113;
    public static final int gallery_progressbar = 2131034284;
    public static final int game_layout = 2131034282;
    public static final int game_loading = 2131034307;
    public static final int gl_gesture = 2131034298;
    public static final int guess_loved_cover = 2131034299;
    public static final int guess_recom_layout = 2131034302;
    public static final int guesslike = 2131034193;
    public static final int guesslove_direction_info = 2131034277;
    public static final int guesslove_direction_text = 2131034281;
    public static final int guesslove_gameview = 2131034283;
    public static final int guesslove_prof = 2131034303;
    public static final int guesslove_pron = 2131034304;
    public static final int guesslove_pror = 2131034305;
    public static final int homepage_detail_container = 2131034334;
    public static final int ib_billing_close = 2131034114;
    public static final int ib_booklib_exithelp = 2131034133;
    /**
     * The three brandwork list-item slots take 2131034173 to 2131034175 in suffix order. The
     * homepage list repeats the three-slot pattern at 2131034362 to 2131034364, and the searchwork
     * list has only two slots, 2131034562 and 2131034563.
     */
    public static final int ib_brandwork_list_item_work1 = 2131034173;
    public static final int ib_brandwork_list_item_work2 = 2131034174;
    public static final int ib_brandwork_list_item_work3 = 2131034175;
    /**
     * ib_dalu (2131034317) lies in the run of ib_layout3 and dq_name3, and ib_gangtai (2131034320)
     * in the run of ib_layout2 and dq_name2. ib_oumei (2131034323) belongs with ib_layout4 and
     * dq_name4, and ib_rihan (2131034314) with ib_layout1 and dq_name1.
     */
    public static final int ib_dalu = 2131034317;
    public static final int ib_gangtai = 2131034320;
    public static final int ib_homepage_detail_like = 2131034370;
    public static final int ib_homepage_history_close = 2131034333;
    public static final int ib_homepage_label = 2131034329;
    public static final int ib_homepage_list_item_work1 = 2131034362;
    public static final int ib_homepage_list_item_work2 = 2131034363;
    public static final int ib_homepage_list_item_work3 = 2131034364;
    public static final int ib_homepage_menu = 2131034326;
    /**
     * ib_item_work1 (2131034308) and pro_name1 (2131034309) are adjacent, as are ib_item_work2
     * (2131034311) and pro_name2 (2131034312). vs takes 2131034310 between the two pairs, so the
     * second pair starts three after the first, not two.
     */
    public static final int ib_item_work1 = 2131034308;
    public static final int ib_item_work2 = 2131034311;
    public static final int ib_layout1 = 2131034313;
    public static final int ib_layout2 = 2131034319;
    public static final int ib_layout3 = 2131034316;
    public static final int ib_layout4 = 2131034322;
    public static final int ib_login_close = 2131034417;
    public static final int ib_orderlabel_back = 2131034501;
    public static final int ib_oumei = 2131034323;
    public static final int ib_rihan = 2131034314;
    public static final int ib_scanner_return = 2131034151;
    public static final int ib_search_do = 2131034536;
    public static final int ib_search_menu = 2131034533;
    public static final int ib_searchv_do = 2131034537;
    public static final int ib_searchwork_back = 2131034548;
    public static final int ib_searchwork_list_item_work1 = 2131034562;
    public static final int ib_searchwork_list_item_work2 = 2131034563;
    public static final int ibback = 2131034580;
    public static final int ibhpause = 2131034595;
    public static final int ibhplay = 2131034596;
    public static final int id_tv_loadingmsg = 2131034235;
    public static final int image = 2131034386;
    public static final int imageGallery = 2131034389;
    /**
     * imageView (2131034387) and imageview (2131034511) are separate constants because Java names
     * are case-sensitive. The first sits next to image (2131034386) and the second next to
     * imageviewLayout (2131034510), so changing the case of one letter silently targets a
     * different view.
     */
    public static final int imageView = 2131034387;
    public static final int imagelayout = 2131034450;
    public static final int imageview = 2131034511;
    public static final int imageviewLayout = 2131034510;
    public static final int induced_image = 2131034340;
    public static final int inducedlist = 2131034339;
    public static final int info = 2131034270;
    public static final int into_image = 2131034341;
    /**
     * iv_booklib_cover1 to cover3 alternate with pb_booklib_progress1 to progress3 over 2131034138
     * to 2131034143. So cover n is 2131034136 + 2n and its progress bar is one above it; for n = 2
     * that gives 2131034140 and 2131034141.
     */
    public static final int iv_booklib_cover1 = 2131034138;
    public static final int iv_booklib_cover2 = 2131034140;
    public static final int iv_booklib_cover3 = 2131034142;
    public static final int iv_brandhouse_cover = 2131034159;
    public static final int iv_brandwork_fake_image = 2131034170;
    public static final int iv_download_update = 2131034469;
    public static final int iv_homepage_fake_image = 2131034335;
    public static final int iv_homepage_hint_icon = 2131034337;
    public static final int iv_label_hint_icon = 2131034411;
    public static final int iv_like_update = 2131034468;
    public static final int iv_login_check = 2131034419;
    public static final int iv_menu_shadow = 2131034467;
    public static final int iv_scanner_icon = 2131034152;
    public static final int iv_scanner_selicon = 2131034155;
    public static final int iv_searchwork_fake_image = 2131034558;
    public static final int jumpimage = 2131034391;
    public static final int jumptext = 2131034392;
    public static final int label_listview = 2131034504;
    public static final int label_name = 2131034506;
    public static final int label_shadow_image = 2131034396;
    public static final int layout = 2131034478;
    public static final int lightbg = 2131034179;
    public static final int lightlayout = 2131034587;
    public static final int lightseekBar = 2131034180;
    public static final int lightview = 2131034233;
    public static final int linearTop = 2131034412;
    public static final int listViewImage = 2131034512;
    public static final int ll_data_none = 2131034560;
    public static final int ll_homepage_detail = 2131034365;
    public static final int ll_homepage_detail_topedge = 2131034366;
    public static final int ll_searchwork_tag_label = 2131034553;
    public static final int loading = 2131034439;
    public static final int loadingImageView = 2131034234;
    public static final int loadingText = 2131034573;
    public static final int love_radiogroup = 2131034431;
    public static final int loveanimnewtag = 2131034436;
    public static final int lovebut = 2131034230;
    public static final int lovecomicnewtag = 2131034435;
    public static final int lovedlist = 2131034438;
    public static final int lovetag_name = 2131034447;
    public static final int lovetag_time = 2131034448;
    public static final int lv_booklib_list = 2131034131;
    public static final int lv_brandhouse_list = 2131034157;
    public static final int lv_brandwork_list = 2131034165;
    public static final int lv_homepage_list = 2131034330;
    public static final int lv_scanner_list = 2131034146;
    public static final int lv_searchwork_list = 2131034557;
    public static final int main = 2131034204;
    public static final int markimage = 2131034178;
    public static final int marktext = 2131034177;
    public static final int markupdown = 2131034176;
    /**
     * menu (2131034227) begins a run of six. pausejumpbut, pauselistbut, lovebut, pauselightbut
     * and pausesharebut follow at 2131034228 to 2131034232, an order that differs from the
     * alphabetical listing.
     */
    public static final int menu = 2131034227;
    public static final int morepay = 2131034116;
    public static final int my_billing = 2131034494;
    public static final int mybilling_layout = 2131034473;
    public static final int newLinerlayout = 2131034514;
    public static final int newtag = 2131034253;
    public static final int nextpalyer_image_btn = 2131034499;
    public static final int no_fun = 2131034306;
    public static final int noloved = 2131034441;
    public static final int oder_bookname = 2131034120;
    public static final int oder_choice = 2131034507;
    public static final int oder_moeny = 2131034121;
    public static final int oder_month_moeny = 2131034124;
    public static final int oderdate = 2131034486;
    public static final int oderhistory = 2131034479;
    public static final int odertext = 2131034474;
    public static final int odertime = 2131034475;
    public static final int opusinfo = 2131034581;
    public static final int opusname = 2131034215;
    public static final int pagegallery = 2131034394;
    public static final int pageinfolinearlayout = 2131034224;
    public static final int pageshowbutton2 = 2131034226;
    public static final int pauseexitbut = 2131034214;
    public static final int pausejumpbut = 2131034228;
    public static final int pauselightbut = 2131034231;
    public static final int pauselistbut = 2131034229;
    public static final int pausesharebut = 2131034232;
    public static final int pb_Label_loading = 2131034505;
    public static final int pb_booklib_progress1 = 2131034139;
    public static final int pb_booklib_progress2 = 2131034141;
    public static final int pb_booklib_progress3 = 2131034143;
    public static final int pb_brandhouse_loading = 2131034158;
    public static final int pb_brandwork_loading = 2131034171;
    public static final int pb_homepage_loading = 2131034336;
    public static final int pb_loved_loading = 2131034440;
    public static final int pb_searchwork_loading = 2131034559;
    public static final int phonebookbutton = 2131034569;
    public static final int phoneedittext = 2131034568;
    public static final int play_grame = 2131034280;
    public static final int playandpause = 2131034592;
    public static final int playicon = 2131034574;
    public static final int playlightbut = 2131034599;
    public static final int playnextbut = 2131034597;
    public static final int playviocebut = 2131034598;
    public static final int pname = 2131034483;
    public static final int pro_name = 2131034452;
    public static final int pro_name1 = 2131034309;
    public static final int pro_name2 = 2131034312;
    public static final int progressBarInfo = 2131034209;
    public static final int progressBarText = 2131034211;
    public static final int progressbar = 2131034531;
    public static final int progressbarNext = 2131034207;
    public static final int progressbarTextView = 2131034210;
    public static final int proname = 2131034300;
    public static final int radiobutton1 = 2131034115;
    public static final int radiobutton2 = 2131034117;
    public static final int rb_brandwork_anim = 2131034168;
    public static final int rb_brandwork_comic = 2131034167;
    public static final int rb_homepage_detail_dir = 2131034369;
    public static final int rb_homepage_detail_intro = 2131034368;
    public static final int rb_label_anim = 2131034401;
    public static final int rb_label_comic = 2131034400;
    /**
     * The eight rb_menu_ buttons follow rg_menu (2131034458) in this value order: homepage
     * 2131034459, search, booklib, brandhouse, guesslove, like, download, and more at 2131034466.
     * The alphabetical listing puts booklib first, so a field's position in this class is not a
     * tab index.
     */
    public static final int rb_menu_booklib = 2131034461;
    public static final int rb_menu_brandhouse = 2131034462;
    public static final int rb_menu_download = 2131034465;
    public static final int rb_menu_guesslove = 2131034463;
    public static final int rb_menu_homepage = 2131034459;
    public static final int rb_menu_like = 2131034464;
    public static final int rb_menu_more = 2131034466;
    public static final int rb_menu_search = 2131034460;
    /**
     * rg_searchwork_change is 2131034549, and its buttons follow as all 2131034550, comic
     * 2131034551 and anim 2131034552. The brandwork group uses the same comic-then-anim order,
     * with rb_brandwork_comic at 2131034167 before rb_brandwork_anim at 2131034168.
     */
    public static final int rb_searchwork_all = 2131034550;
    public static final int rb_searchwork_anim = 2131034552;
    public static final int rb_searchwork_comic = 2131034551;
    public static final int recomentbg = 2131034183;
    /**
     * Each recommended-book slot owns three consecutive ids: book, then bg, then name. Slot k
     * starts at 2131034181 + 3k, so slot 2 gives recommentbook2 2131034187, recommentbookbg2
     * 2131034188 and recommentbookname2 2131034189.
     */
    public static final int recommentbook1 = 2131034184;
    public static final int recommentbook2 = 2131034187;
    public static final int recommentbook3 = 2131034190;
    public static final int recommentbookbg1 = 2131034185;
    public static final int recommentbookbg2 = 2131034188;
    public static final int recommentbookbg3 = 2131034191;
    public static final int recommentbookname1 = 2131034186;
    public static final int recommentbookname2 = 2131034189;
    public static final int recommentbookname3 = 2131034192;
    public static final int relaLayout = 2131034509;
    public static final int restart_player_btn = 2131034500;
    public static final int returnbutton = 2131034266;
    public static final int rg_brandwork_change = 2131034166;
    public static final int rg_brandwork_header2 = 2131034172;
    public static final int rg_homepage_detail_switch = 2131034367;
    public static final int rg_label = 2131034399;
    public static final int rg_menu = 2131034458;
    public static final int rg_searchwork_change = 2131034549;
    public static final int rl_booklib_help = 2131034134;
    public static final int rl_booklib_hint = 2131034132;
    public static final int rl_booklib_top = 2131034127;
    public static final int rl_homepage_detail_content = 2131034371;
    public static final int rl_homepage_detail_content_dir = 2131034379;
    public static final int rl_homepage_detail_content_intro = 2131034372;
    public static final int rl_homepage_detail_dir_bottom = 2131034383;
    public static final int rl_homepage_help = 2131034338;
    public static final int rl_homepage_history_bar = 2131034331;
    public static final int rl_homepage_title_bar = 2131034325;
    public static final int rl_login_coundown = 2131034423;
    public static final int rl_search_title_bar = 2131034532;
    public static final int rl_searchwork_title_bar = 2131034547;
    public static final int sanjiao = 2131034257;
    public static final int save = 2131034271;
    public static final int searchwork_detail_container = 2131034301;
    /**
     * seekBar (2131034272), seekbar (2131034395), seekBar_jumpPageNumber (2131034390),
     * lightseekBar (2131034180) and voiceseekBar (2131034586) are all different constants. The
     * first two differ only in the case of one letter.
     */
    public static final int seekBar = 2131034272;
    public static final int seekBar_jumpPageNumber = 2131034390;
    public static final int seekbar = 2131034395;
    public static final int select_time = 2131034481;
    public static final int shadaowimage = 2131034442;
    public static final int shareContent = 2131034200;
    public static final int sharebg = 2131034196;
    public static final int sharebookimage = 2131034197;
    public static final int sharebysinna = 2131034201;
    public static final int sharebyunicon = 2131034199;
    public static final int shareopusname = 2131034198;
    public static final int showTaskLinLayout = 2131034513;
    public static final int show_chapter_list = 2131034220;
    public static final int showmemoryinfo = 2131034247;
    public static final int showsysteminfo = 2131034213;
    /**
     * siv_search_1 to siv_search_8 are consecutive from 2131034538, so siv_search_n is 2131034537
     * + n for n from 1 to 8. The value 2131034537 belongs to ib_searchv_do and 2131034546 to
     * yiying, so n of 0 or 9 lands on those views rather than on a search slot.
     */
    public static final int siv_search_1 = 2131034538;
    public static final int siv_search_2 = 2131034539;
    public static final int siv_search_3 = 2131034540;
    public static final int siv_search_4 = 2131034541;
    public static final int siv_search_5 = 2131034542;
    public static final int siv_search_6 = 2131034543;
    public static final int siv_search_7 = 2131034544;
    public static final int siv_search_8 = 2131034545;
    /**
     * stroke, at 2131034112, is the lowest value in the class, and fill follows at 2131034113.
     * Every other id is higher, up to 2131034599.
     */
    public static final int stroke = 2131034112;
    public static final int submitoder = 2131034477;
    public static final int submitshare = 2131034202;
    public static final int sv_scroll = 2131034130;
    public static final int systeminfo = 2131034583;
    public static final int tag_linearlayout = 2131034445;
    public static final int tag_listview = 2131034437;
    public static final int tag_loved = 2131034434;
    public static final int tagright = 2131034488;
    public static final int text_bg = 2131034161;
    public static final int textview_titile_textinfo = 2131034414;
    public static final int timeinfo = 2131034485;
    public static final int title_layout = 2131034273;
    public static final int title_name = 2131034428;
    public static final int titleView = 2131034427;
    public static final int titletext = 2131034265;
    public static final int toplayout = 2131034264;
    public static final int topmeun = 2131034579;
    public static final int totalprogress = 2131034262;
    public static final int tuijianEdit = 2131034570;
    public static final int tv_brandhouse_name = 2131034162;
    public static final int tv_brandwork_title = 2131034164;
    public static final int tv_homepage_detail_author = 2131034375;
    public static final int tv_homepage_detail_intro = 2131034376;
    public static final int tv_homepage_detail_name = 2131034373;
    public static final int tv_homepage_detail_record = 2131034377;
    public static final int tv_homepage_detail_state = 2131034374;
    public static final int tv_homepage_history_info = 2131034332;
    public static final int tv_homepage_title = 2131034327;
    public static final int tv_label_title = 2131034410;
    public static final int tv_login_count = 2131034424;
    public static final int tv_rt = 2131034135;
    public static final int tv_scanner_fileinfo = 2131034154;
    public static final int tv_scanner_filename = 2131034153;
    public static final int tv_search_title = 2131034534;
    public static final int tv_searchwork_tag_name = 2131034555;
    public static final int tv_searchwork_tag_pos = 2131034556;
    public static final int tv_searchwork_tag_pre = 2131034554;
    public static final int tx_order_label = 2131034397;
    public static final int updata_num = 2131034455;
    public static final int updata_text = 2131034454;
    public static final int updata_unit = 2131034456;
    public static final int update = 2131034571;
    public static final int update_newtag = 2131034451;
    public static final int userhelpbut = 2131034496;
    public static final int userhelplayout = 2131034495;
    public static final int vedioq = 2131034591;
    public static final int ver = 2131034471;
    public static final int vf_homepage_detail_dir = 2131034381;
    public static final int video_bottompanel = 2131034578;
    public static final int video_toppanel = 2131034577;
    public static final int videochange = 2131034584;
    public static final int videoclosescreenbut = 2131034575;
    /**
     * videototaltime (2131034588) comes just before videocurtime (2131034589) by value, although
     * it is listed after it.
     */
    public static final int videocurtime = 2131034589;
    public static final int videolovebut = 2131034594;
    public static final int videosharebut = 2131034593;
    public static final int videoshowchaperbut = 2131034576;
    public static final int videototaltime = 2131034588;
    /**
     * videoview (2131034572) opens the highest block of ids, which runs through playlightbut at
     * 2131034599. The play controls at its end are consecutive: ibhpause 2131034595, ibhplay
     * 2131034596, playnextbut 2131034597, playviocebut 2131034598 and playlightbut 2131034599.
     */
    public static final int videoview = 2131034572;
    public static final int videovlo = 2131034590;
    public static final int voice = 2131034564;
    public static final int voicelayout = 2131034585;
    public static final int voiceseekBar = 2131034586;
    public static final int vs = 2131034310;
    /**
     * widget28 (2131034566) and widget34 (2131034567) are adjacent in value, while widget32
     * (2131034393) lies far away. The numbers in these names therefore give no ordering.
     */
    public static final int widget28 = 2131034566;
    public static final int widget32 = 2131034393;
    public static final int widget34 = 2131034567;
    public static final int wodm_agein_game = 2131034297;
    public static final int wodm_guess_apro1 = 2131034289;
    public static final int wodm_guess_apro2 = 2131034291;
    public static final int wodm_guess_author = 2131034293;
    public static final int wodm_guess_brandhouse = 2131034292;
    /**
     * wodm_guess_tupu is 2131034285 and wodm_guess_center 2131034286, but the numbered entries
     * after them do not form clean runs. cpro1 and cpro2 are 2131034287 and 2131034288 while cpro3
     * is 2131034294. apro1 (2131034289) and apro2 (2131034291) are split by wodm_guess_tag at
     * 2131034290.
     */
    public static final int wodm_guess_center = 2131034286;
    public static final int wodm_guess_cpro1 = 2131034287;
    public static final int wodm_guess_cpro2 = 2131034288;
    public static final int wodm_guess_cpro3 = 2131034294;
    public static final int wodm_guess_tag = 2131034290;
    public static final int wodm_guess_tupu = 2131034285;
    public static final int wodm_save_tupu = 2131034296;
    /**
     * xuanji_back (2131034413), xuanji_listView (2131034415) and xuanji_item_name (2131034416)
     * leave 2131034414 to textview_titile_textinfo.
     */
    public static final int xuanji_back = 2131034413;
    public static final int xuanji_item_name = 2131034416;
    public static final int xuanji_listView = 2131034415;
    /**
     * yiying is listed last only because of alphabetical order. Its value, 2131034546, sits
     * between siv_search_8 (2131034545) and rl_searchwork_title_bar (2131034547).
     */
    public static final int yiying = 2131034546;
}
