/*
 * Holds fixed int resource id values for Android, each a public static final field of a final
 * class that has no methods. The fields share no state and need no call order. Every field has an
 * int literal initializer, so it is a compile-time constant, and the Java compiler copies its
 * literal value into any class that reads it. Declaration order follows no numeric order, though
 * related names often sit on consecutive values.
 */
package android.support.v7.appcompat;

/**
 * Final, with only static members, so it is never subclassed and no instance is needed; callers
 * read values as R$id.name, and because every field here is a constant, each one may also serve as
 * a case label in a switch statement.
 */
public final class R$id {

    /**
     * BilderToast is declared first but holds 2131493259, between toast_frame at 2131493258 and
     * toast_layout_root at 2131493260, so a field's place in this source tells nothing about its
     * value.
     */
    public static final int BilderToast = 2131493259;
    /**
     * Nothing in Java stops two fields from holding the same number; if a new constant reused a
     * value such as GameDescription's 2131493216, code comparing against either name could no
     * longer tell the two apart.
     */
    public static final int GameDescription = 2131493216;
    public static final int SpellText = 2131493014;
    public static final int about_fragment = 2131493050;

    /**
     * action_clear at 2131493297, clear at 2131493176 and clear_button at 2131493169 are three
     * separate values, so putting one name where another was meant still compiles but matches a
     * different id.
     */
    public static final int action_clear = 2131493297;
    public static final int action_help = 2131493292;
    public static final int action_new_game = 2131493293;
    public static final int action_solution = 2131493301;
    /**
     * action_menu_divider at 2131492866 is among the lowest values here, right after home at
     * 2131492864 and action_bar_activity_content at 2131492865.
     */
    public static final int action_menu_divider = 2131492866;
    public static final int active = 2131493269;

    public static final int add_or_remove_flashcard = 2131493267;
    public static final int adjust_height = 2131492870;
    public static final int adjust_width = 2131492871;
    public static final int ads_layout = 2131493149;
    public static final int all_content = 2131493237;
    public static final int allgamelangs = 2131493198;

    public static final int alphabet_sort = 2131493233;
    /**
     * always at 2131492882 starts a consecutive run: collapseActionView 2131492883, ifRoom
     * 2131492884, never 2131492885 and withText 2131492886.
     */
    public static final int always = 2131492882;
    public static final int anchored = 2131492892;
    /**
     * Names sharing a prefix are not grouped by value: answerview is 2131492982, one below answer,
     * while answer_text_field is 2131492949 and answer_layout is 2131492952.
     */
    public static final int answer = 2131492983;
    public static final int answer_layout = 2131492952;
    public static final int answer_text_field = 2131492949;
    public static final int answers_markers_ll = 2131493236;
    public static final int answerview = 2131492982;
    public static final int app = 2131493073;
    public static final int arrow = 2131493088;
    public static final int arrow_down = 2131493128;
    public static final int arrow_up = 2131493127;
    public static final int articlefontc = 2131493164;
    public static final int articlefonts = 2131493165;
    public static final int articlefontw = 2131493166;
    /**
     * back and back_dis are adjacent, 2131492935 and 2131492936, as are forward and forward_dis at
     * 2131492937 and 2131492938; in both pairs the _dis value is one higher.
     */
    public static final int back = 2131492935;
    public static final int back_dis = 2131492936;
    public static final int backspace_button = 2131492950;
    public static final int banner = 2131493150;
    public static final int beginning = 2131492889;

    public static final int bestseller = 2131493061;
    public static final int bitmap_cache = 2131492961;
    public static final int both = 2131493191;
    public static final int bottomBlock = 2131493016;
    public static final int bottom_gradient = 2131492963;
    public static final int bottom_panel = 2131493227;
    public static final int bread = 2131493281;
    /**
     * The quiz ids run from panel_answers 2131493107 through btn_positive_quiz 2131493108 and this
     * 2131493109, then panel_turn_card 2131493110, btn_turn_card_quiz 2131493111, panel_repeat
     * 2131493112 and btn_repeat_quiz 2131493113, so each panel value sits just below its buttons.
     */
    public static final int btn_negative_quiz = 2131493109;

    public static final int btn_positive_quiz = 2131493108;
    public static final int btn_repeat_quiz = 2131493113;
    public static final int btn_turn_card_quiz = 2131493111;
    public static final int buttonStart = 2131493020;
    public static final int buttonStatistics = 2131493022;
    /**
     * Because readers inline the literal, changing a value here, for example this 2131492959, only
     * reaches classes compiled after the change; older class files keep comparing against the old
     * number.
     */
    public static final int button_restart_profi = 2131492959;

    public static final int buy = 2131493011;
    public static final int buy_container = 2131493072;
    public static final int buy_product = 2131493031;
    public static final int buyc = 2131493038;
    public static final int cancel = 2131493033;
    public static final int card_back_frame_view = 2131493092;
    public static final int card_back_view = 2131493091;
    public static final int card_frame = 2131493102;
    public static final int card_front_view = 2131493093;
    public static final int card_remove = 2131492965;
    /**
     * card_webview_one holds 2131493104, one above card_webview_two at 2131493103, so number words
     * in names do not follow value order.
     */
    public static final int card_webview_one = 2131493104;
    public static final int card_webview_two = 2131493103;

    public static final int cards_grid = 2131493097;
    public static final int cardview = 2131493090;
    public static final int catalog_fragment = 2131493054;
    public static final int catalog_item = 2131493056;
    public static final int cell_text_view = 2131492967;

    public static final int changelang = 2131493219;
    public static final int check = 2131493271;
    public static final int check_ans = 2131492974;
    public static final int check_button = 2131492955;
    public static final int checkbox = 2131492915;
    public static final int checkmark_is_card_selected = 2131492966;

    public static final int choose_lang = 2131493218;
    public static final int choose_lang_label = 2131493017;
    public static final int clear = 2131493176;
    public static final int clear_button = 2131493169;
    public static final int clearwords = 2131493255;
    public static final int close = 2131492945;
    public static final int collapseActionView = 2131492883;
    public static final int collapsed = 2131492893;

    /**
     * The dialog buttons ascend as negative 2131492988, neutral 2131492989, positive 2131492990,
     * while the quiz buttons put positive at 2131493108 below negative at 2131493109, so there is
     * no fixed offset between a positive and a negative id.
     */
    public static final int common_dialog_btn_negative = 2131492988;
    public static final int common_dialog_btn_neutral = 2131492989;
    public static final int common_dialog_btn_positive = 2131492990;

    public static final int common_dialog_message = 2131492986;
    public static final int common_dialog_title = 2131492975;
    public static final int common_dialog_webview = 2131492987;

    public static final int congrtext = 2131493278;
    public static final int content = 2131493053;
    public static final int content_frame = 2131493082;
    public static final int content_news_fragment = 2131493145;
    public static final int content_news_webview = 2131493146;
    public static final int content_start_pons_games = 2131493200;

    public static final int contentblock = 2131493015;
    public static final int counter = 2131492942;
    public static final int counterwithstate = 2131493003;
    public static final int crumbs = 2131493282;

    /**
     * delete at 2131493052 and delete_all at 2131493294 are far apart; one cannot be derived from
     * the other.
     */
    public static final int delete = 2131493052;
    public static final int delete_all = 2131493294;
    public static final int demo = 2131493009;
    public static final int description = 2131493152;
    public static final int dialog = 2131492887;
    public static final int dictionary = 2131493074;

    public static final int direction = 2131493262;
    public static final int disableHome = 2131492876;
    public static final int discount_image = 2131493063;
    public static final int discount_text = 2131493062;
    public static final int done = 2131493126;
    public static final int download = 2131493075;
    /**
     * The drawer values are consecutive: drawer_layout 2131493081, content_frame 2131493082,
     * left_drawer 2131493083, this child icon 2131493084, child title 2131493085, group icon
     * 2131493086, group title 2131493087, arrow 2131493088 and group count 2131493089.
     */
    public static final int drawer_child_item_icon = 2131493084;
    public static final int drawer_child_item_title = 2131493085;
    public static final int drawer_group_item_count = 2131493089;

    public static final int drawer_group_item_icon = 2131493086;
    public static final int drawer_group_item_title = 2131493087;
    public static final int drawer_layout = 2131493081;
    public static final int dropdown = 2131492888;
    public static final int emptyc = 2131493286;
    /**
     * Names that differ only by a trailing c are unrelated numbers: emptyc is 2131493286 against
     * empty at 2131492997, and listc is 2131493285 against list at 2131492998.
     */
    public static final int empty = 2131492997;
    public static final int end = 2131492890;
    public static final int expanded = 2131492894;
    public static final int expanded_menu = 2131492914;
    public static final int expand_btn = 2131493275;
    public static final int faq_answer_fragment = 2131493154;
    public static final int faq_questions_fragment = 2131493153;
    public static final int favorites = 2131493266;
    /**
     * favorites_add 2131493304, favorites_del 2131493305, flashcards_add 2131493306 and
     * flashcards_del 2131493307 are consecutive, while favorites itself sits apart at 2131493266.
     */
    public static final int favorites_add = 2131493304;
    public static final int favorites_del = 2131493305;
    public static final int firstlanguage = 2131493189;
    public static final int flash_card_percent_text_view = 2131492964;
    public static final int flash_card_view_with_bg = 2131492960;
    public static final int flash_card_web_view1 = 2131493096;
    public static final int flashcard_bullet_image_view = 2131493129;
    public static final int flashcard_detail_settings_fragment = 2131493095;
    public static final int flashcard_menu_fragment = 2131493114;
    public static final int flashcards_add = 2131493306;
    public static final int flashcards_del = 2131493307;
    /**
     * Here the c-suffixed name is one below its partner: fontmatchc 2131493159 against fontmatch
     * 2131493160, and likewise keyboardc and keyboard, and newsc and news. searchc at 2131492940
     * is one above search at 2131492939, so the suffix gives no ordering rule.
     */
    public static final int fontmatch = 2131493160;
    public static final int fontmatchc = 2131493159;
    public static final int footer = 2131492953;
    public static final int forward = 2131492937;
    public static final int forward_dis = 2131492938;
    public static final int fragment = 2131493156;

    public static final int fragment_parent = 2131492999;
    public static final int fragment_pons_game = 2131493000;
    public static final int free = 2131492993;
    public static final int from = 2131493079;
    public static final int game_block = 2131493222;

    public static final int game_layout = 2131493224;
    public static final int game_name = 2131493194;
    public static final int game_scroll = 2131493223;
    public static final int game_status = 2131493195;
    public static final int gameblock = 2131493238;
    public static final int globallay = 2131493001;
    /**
     * goLeft 2131493225 and goRight 2131493226 are adjacent.
     */
    public static final int goLeft = 2131493225;
    public static final int goRight = 2131493226;

    public static final int go_to_download = 2131493143;
    public static final int handle = 2131493210;
    public static final int hangview = 2131493004;
    public static final int header = 2131493030;
    public static final int headercongr = 2131493277;
    public static final int help_fragment = 2131493142;
    public static final int hidden = 2131492895;

    public static final int hide_settings = 2131493309;
    /**
     * hideblock at 2131493264 is separate from hideblock_expand at 2131493302 and
     * hideblock_collapse at 2131493303; expand is the lower of the pair.
     */
    public static final int hideblock = 2131493264;
    public static final int hideblock_collapse = 2131493303;
    public static final int hideblock_expand = 2131493302;
    public static final int history = 2131493308;
    /**
     * home holds 2131492864, the smallest value in this class, and wissenwertes the largest at
     * 2131493310, so every id here falls within a span of 447 values.
     */
    public static final int home = 2131492864;
    public static final int homeAsUp = 2131492877;
    public static final int howto = 2131493295;
    public static final int icon = 2131492912;
    public static final int icon_favourites = 2131492984;
    public static final int icon_left = 2131493040;
    public static final int icon_right = 2131493046;
    public static final int ifRoom = 2131492884;
    public static final int image = 2131492909;

    /**
     * Numbered suffixes do not ascend: imageView is 2131493118, imageView2 2131492973 and
     * imageView3 2131493228.
     */
    public static final int imageView = 2131493118;
    public static final int imageView2 = 2131492973;
    public static final int imageView3 = 2131493228;
    /**
     * imagepart_with_border 2131492969, subimage 2131492970, imagepart 2131492971 and textpart
     * 2131492972 form one consecutive block, with imageView2 at 2131492973 right after.
     */
    public static final int imagepart = 2131492971;
    public static final int imagepart_with_border = 2131492969;
    public static final int imagewinstate = 2131493170;
    public static final int include = 2131493123;
    public static final int info = 2131493027;
    public static final int input = 2131492941;
    public static final int input_field_with_clear = 2131492948;
    public static final int inputandresult = 2131493239;
    public static final int item_news_date = 2131493147;
    public static final int item_news_title = 2131493148;

    /**
     * markers 2131493131, iv_marker 2131493132, this 2131493133, tv_percentage 2131493134, tv_name
     * 2131493135, tv_second_name 2131493136 and iv_details 2131493137 run without gaps, though the
     * source lists them in another order.
     */
    public static final int iv_contextual_selection = 2131493133;
    public static final int iv_details = 2131493137;
    public static final int iv_marker = 2131493132;
    public static final int keyboard = 2131493158;
    public static final int keyboardc = 2131493157;
    public static final int lang = 2131493078;
    public static final int languages = 2131493018;
    public static final int large_icon = 2131493023;
    public static final int launch = 2131493066;
    public static final int layItem = 2131492968;
    public static final int left_drawer = 2131493083;
    public static final int leftblock = 2131493215;

    public static final int linearLayout = 2131493120;
    public static final int linearLayout2 = 2131493125;
    public static final int linearStart = 2131493019;
    public static final int linear_statistics = 2131493021;
    public static final int list = 2131492998;
    public static final int listMode = 2131492873;
    public static final int list_item = 2131492911;
    public static final int list_news_fragment = 2131493144;
    public static final int list_of_words = 2131493291;
    public static final int list_words = 2131493235;
    public static final int listc = 2131493285;
    public static final int listgames = 2131493199;
    /**
     * listtextc, listtexts and listtextv hold 2131493161 to 2131493163, and articlefontc,
     * articlefonts and articlefontw continue at 2131493164 to 2131493166.
     */
    public static final int listtextc = 2131493161;
    public static final int listtexts = 2131493162;
    public static final int listtextv = 2131493163;
    public static final int loading = 2131493049;
    /**
     * Each error id is one above its field: login 2131493034 and login_error 2131493035, password
     * 2131493036 and password_error 2131493037.
     */
    public static final int login = 2131493034;
    public static final int login_error = 2131493035;
    public static final int manage = 2131493296;
    public static final int mark_all_as_read = 2131493298;
    public static final int markers = 2131493131;
    public static final int message = 2131492996;
    /**
     * methodc 2131493177, methodt 2131493178, then method at 2131493179; here the name with no
     * suffix comes last in value.
     */
    public static final int method = 2131493179;
    public static final int methodc = 2131493177;
    public static final int methodt = 2131493178;
    public static final int middle = 2131492891;
    public static final int morpho = 2131493263;
    public static final int name = 2131493010;
    public static final int neu = 2131493060;

    public static final int never = 2131492885;
    public static final int new_game = 2131492985;
    public static final int news = 2131493168;
    public static final int news_devel = 2131493252;
    public static final int news_empty_stub = 2131493151;
    public static final int newsc = 2131493167;
    public static final int next = 2131492944;
    public static final int no = 2131492977;

    public static final int nomatch = 2131493273;
    public static final int none = 2131492872;
    public static final int normal = 2131492874;
    public static final int ok = 2131492992;
    public static final int panel_answers = 2131493107;
    public static final int panel_repeat = 2131493112;
    public static final int panel_turn_card = 2131493110;
    public static final int panels_with_buttons = 2131493106;
    public static final int parent = 2131493039;
    /**
     * part1 to part4 hold 2131493180 to 2131493183 in steps of one, so partN equals 2131493179
     * plus N; for part3 that is 2131493179 + 3 = 2131493182. This holds only for these four.
     */
    public static final int part1 = 2131493180;
    public static final int part2 = 2131493181;
    public static final int part3 = 2131493182;
    public static final int part4 = 2131493183;
    public static final int password = 2131493036;
    public static final int password_error = 2131493037;

    public static final int path = 2131493047;
    public static final int pause = 2131493070;
    public static final int popup = 2131493203;
    public static final int prev = 2131492943;
    public static final int product_available_until = 2131493058;
    public static final int product_available_until_layout = 2131493057;
    public static final int product_fragment = 2131493055;
    public static final int progress = 2131493025;


    /**
     * progressBar 2131493105, progress_bar 2131493069, progress 2131493025, progress_circular
     * 2131492868 and progress_horizontal 2131492869 are five distinct values despite the similar
     * names.
     */
    public static final int progressBar = 2131493105;
    public static final int progress_bar = 2131493069;
    public static final int progress_circular = 2131492868;
    public static final int progress_horizontal = 2131492869;
    public static final int promo = 2131493013;

    public static final int promoc = 2131493064;
    public static final int question = 2131493155;
    public static final int question_layout = 2131493005;
    public static final int question_text_view = 2131492947;
    /**
     * quiz_fragment 2131493098, quiz_panel_bullets 2131493099, quiz_bullets_first 2131493100,
     * quiz_bullets_second 2131493101 and card_frame 2131493102 are consecutive.
     */
    public static final int quiz_bullets_first = 2131493100;
    public static final int quiz_bullets_second = 2131493101;
    public static final int quiz_fragment = 2131493098;
    public static final int quiz_panel_bullets = 2131493099;

    public static final int radio = 2131492917;
    public static final int radio_group_filters = 2131493232;
    /**
     * Two separate sort families exist: radio_group_sort 2131493138 with rb_alphabet_sort
     * 2131493139 and rb_score_sort 2131493140, and radio_group_filters 2131493232 with
     * alphabet_sort 2131493233 and score_sort 2131493234; the rb_ names and the bare names are not
     * interchangeable.
     */
    public static final int radio_group_sort = 2131493138;
    public static final int rb_alphabet_sort = 2131493139;
    public static final int rb_score_sort = 2131493140;
    public static final int reg_mes = 2131493174;
    public static final int reset = 2131493256;
    public static final int restart_game = 2131493250;
    public static final int restore = 2131493012;
    public static final int restore_product = 2131493299;
    public static final int restore_products = 2131493032;
    public static final int right_gradient = 2131492962;
    public static final int right_panel = 2131493115;
    public static final int rightblock = 2131493217;
    public static final int root = 2131493270;
    public static final int save = 2131493257;
    public static final int score_sort = 2131493234;

    public static final int scroll = 2131492991;
    public static final int scroller = 2131493119;
    public static final int search = 2131492939;
    /**
     * The search values run from search_bar 2131492919 through search_voice_btn 2131492929 without
     * gaps, with submit_area at 2131492927 inside the run.
     */
    public static final int search_badge = 2131492920;
    public static final int search_bar = 2131492919;
    public static final int search_button = 2131492921;

    public static final int search_close_btn = 2131492926;
    public static final int search_edit_frame = 2131492922;
    public static final int search_go_btn = 2131492928;
    public static final int search_mag_icon = 2131492923;
    public static final int search_plate = 2131492924;
    public static final int search_src_text = 2131492925;
    public static final int search_voice_btn = 2131492929;
    public static final int searchc = 2131492940;
    public static final int searcht = 2131493175;
    public static final int secondlanguage = 2131493193;
    public static final int select_all = 2131493121;
    public static final int select_deselect_items = 2131493300;
    public static final int separator = 2131493048;
    public static final int setoneword = 2131493253;
    public static final int setsixwords = 2131493254;
    public static final int settings_change_own_vocabulary = 2131493197;
    public static final int settings_fragment = 2131493130;
    public static final int settings_game_catalog_name = 2131493185;
    public static final int settings_game_catalog_status = 2131493184;
    public static final int settings_go_to_subcatalog = 2131493186;
    public static final int settings_hide_blocks_control_fragment = 2131493202;

    public static final int settings_hide_blocks_preview_fragment = 2131493201;
    public static final int settings_listview_categories = 2131493187;
    public static final int settings_shadow = 2131493141;
    public static final int shortcut = 2131492916;
    public static final int showCustom = 2131492878;
    public static final int showHome = 2131492879;
    public static final int showTitle = 2131492880;
    public static final int skip_button = 2131493243;
    public static final int sliding_content = 2131493212;
    public static final int sliding_layout = 2131493209;
    public static final int small_icon = 2131493028;
    public static final int snackbar_action = 2131492980;
    public static final int snackbar_text = 2131492979;
    public static final int solution_button = 2131492957;
    public static final int sound = 2131493044;
    public static final int sound1 = 2131493076;
    public static final int sound2 = 2131493077;
    public static final int sound_progress = 2131493045;
    /**
     * spacer1 2131492930 sits below spacer1_sep 2131492931, but spacer2_sep 2131492933 sits below
     * spacer2 2131492934, with translate_web 2131492932 between the pairs.
     */
    public static final int spacer1 = 2131492930;
    public static final int spacer1_sep = 2131492931;
    public static final int spacer2 = 2131492934;
    public static final int spacer2_sep = 2131492933;
    public static final int spellcont = 2131493248;
    /**
     * The spelling_game values span 2131493240 to 2131493249, interleaved with skip_button
     * 2131493243 and spellcont 2131493248, and restart_game follows at 2131493250.
     */
    public static final int spelling_game_answer_field = 2131493241;
    public static final int spelling_game_chrono = 2131493240;
    public static final int spelling_game_congrats = 2131493245;
    public static final int spelling_game_next_button = 2131493244;
    public static final int spelling_game_play_sound = 2131493242;
    public static final int spelling_game_results_markers = 2131493249;
    public static final int spelling_game_results_title = 2131493246;
    public static final int spelling_game_time = 2131493247;
    public static final int split_action_bar = 2131492900;
    public static final int start_game = 2131493221;
    public static final int start_game_lay = 2131493220;
    public static final int state = 2131493071;
    public static final int stateanswer = 2131492951;
    public static final int status_left = 2131493067;
    public static final int status_right = 2131493068;
    public static final int sub_text = 2131493029;
    public static final int subimage = 2131492970;
    public static final int subitems = 2131493006;
    public static final int submit_area = 2131492927;
    public static final int subtitle = 2131492976;
    public static final int tabMode = 2131492875;
    /**
     * tabv 2131493283 and tabh 2131493284 come first, then tabs 2131493289 and tabc 2131493290,
     * with listc, emptyc, words_fragment_in and translation_top_padding filling 2131493285 to
     * 2131493288.
     */
    public static final int tabc = 2131493290;
    public static final int tabh = 2131493284;
    public static final int tabs = 2131493289;
    public static final int tabv = 2131493283;
    public static final int tags = 2131493059;
    public static final int testedit = 2131493008;
    public static final int text = 2131493026;
    public static final int text1 = 2131493041;
    public static final int text2 = 2131493042;
    public static final int text3 = 2131493043;
    /**
     * The digits in textView names are no guide: textView is 2131493117, textView12 2131492954 and
     * textView2 2131492981.
     */
    public static final int textView = 2131493117;
    public static final int textView10 = 2131493208;
    public static final int textView11 = 2131493279;
    public static final int textView12 = 2131492954;
    public static final int textView13 = 2131492958;
    public static final int textView14 = 2131492956;
    public static final int textView15 = 2131493171;
    public static final int textView16 = 2131493172;
    public static final int textView17 = 2131493173;

    public static final int textView2 = 2131492981;
    public static final int textView5 = 2131493196;
    public static final int textView6 = 2131493251;
    public static final int textView8 = 2131493229;
    public static final int textView9 = 2131493207;

    public static final int text_extra = 2131493065;
    public static final int textpart = 2131492972;
    public static final int title = 2131492913;
    public static final int to = 2131493080;
    /**
     * toast_frame 2131493258 is one below BilderToast and two below toast_layout_root.
     */
    public static final int toast_frame = 2131493258;
    public static final int toast_layout_root = 2131493260;
    public static final int toolbar_handheld_bottom = 2131493261;
    public static final int toolbar_tablet = 2131493268;
    public static final int top_action_bar = 2131492902;
    public static final int total = 2131493002;
    public static final int totalgamelay = 2131492946;
    public static final int totallay = 2131493094;
    public static final int translate_web = 2131492932;
    public static final int translation_fragment = 2131493211;
    public static final int translation_top_padding = 2131493288;
    public static final int tv_name = 2131493135;
    public static final int tv_on_all_cards_delete_complete = 2131493116;
    public static final int tv_percentage = 2131493134;
    public static final int tv_second_name = 2131493136;
    public static final int type = 2131493272;

    public static final int up = 2131492903;
    public static final int useLogo = 2131492881;
    public static final int used = 2131492994;
    public static final int used_spacer = 2131492995;
    public static final int usedchars = 2131493007;
    /**
     * varone 2131493188, firstlanguage 2131493189, vartwo 2131493190, both 2131493191, varthree
     * 2131493192 and secondlanguage 2131493193 are interleaved in one run.
     */
    public static final int varone = 2131493188;
    public static final int varthree = 2131493192;
    public static final int vartwo = 2131493190;
    public static final int view = 2131493122;
    public static final int view2 = 2131493124;
    public static final int voice = 2131493265;
    public static final int web = 2131493051;
    public static final int web_view = 2131493274;
    public static final int webImage = 2131493276;
    public static final int welcome_text = 2131493214;
    public static final int when = 2131493024;
    public static final int wissenwertes = 2131493310;
    public static final int wissenwertes_fragment = 2131493280;
    public static final int withText = 2131492886;

    /**
     * word_name at 2131493230 and wordname at 2131493206 are different constants; only the
     * underscore separates the names.
     */
    public static final int word_accuracy = 2131493231;
    public static final int word_name = 2131493230;
    public static final int wordname = 2131493206;
    public static final int wordrow = 2131493204;
    public static final int words_fragment = 2131493213;
    public static final int words_fragment_in = 2131493287;
    public static final int wordtranslates = 2131493205;




    /**
     * These action bar ids hold some of the lowest values, 2131492865 to 2131492918, though
     * declared last; Java gives declaration order no meaning for static constants.
     */
    public static final int action_bar = 2131492898;
    public static final int action_bar_activity_content = 2131492865;
    public static final int action_bar_container = 2131492897;
    public static final int action_bar_overlay_layout = 2131492901;
    public static final int action_bar_root = 2131492896;
    public static final int action_bar_subtitle = 2131492905;
    public static final int action_bar_title = 2131492904;
    public static final int action_context_bar = 2131492899;
    public static final int action_menu_presenter = 2131492867;
    public static final int action_mode_close_button = 2131492906;
    public static final int activity_chooser_view_content = 2131492907;
    public static final int default_activity_button = 2131492910;
    public static final int edit_query = 2131492918;
    /**
     * expand_activities_button 2131492908 lies between activity_chooser_view_content 2131492907
     * and image 2131492909.
     */
    public static final int expand_activities_button = 2131492908;
}
