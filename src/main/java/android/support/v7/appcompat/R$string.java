/*
 * Maps string resource names to fixed int ids: each field is a public static final int set from a
 * hex literal, so the class is a flat, read-only table with no methods, no changing state and no
 * call order to respect. Code elsewhere names a string by its field rather than by its number, and
 * a number only means something against the resource table it was built together with. Because
 * each initializer is a constant expression, the fields are compile-time constants that javac
 * copies into every class that reads them. The strings span many features, from search, sync and
 * downloads to purchases and word games, all in this one class.
 */
package android.support.v7.appcompat;

/**
 * The class is final and declares no instance fields, so it is only ever read through its static
 * fields. Each field is a constant variable in the Java sense, so a caller compiled against an old
 * value keeps that old number until it is recompiled. Any change to a value here must therefore be
 * rebuilt together with every class that uses it and with the resource table the ids index;
 * otherwise the wrong string, or none, is found.
 */
public final class R$string {
    /**
     * All values here share the upper 16 bits 0x7f07 and differ only in the low 16 bits, so the
     * last four hex digits tell two ids apart. Worked example: 0x7f07023b is 0x7f070000 plus
     * 0x23b, that is 2131165184 + 571 = 2131165755 in decimal, which is how this id appears if
     * printed as a plain int. Since the top byte 0x7f is below 0x80, every value is a positive
     * int. This id is distinct from flashcard_ab_clear_selection at 0x7f0701dd, despite the shared
     * name ending.
     */
    public static final int ab_clear_selection = 0x7f07023b;
    /**
     * Splitting a declaration across two lines changes nothing; the initializer on the next line
     * still yields a compile-time constant. The abc_ ids fill the compact range 0x7f070022 to
     * 0x7f07002e, but not in declaration order: abc_action_mode_done holds 0x22, below the home
     * description's 0x23.
     */
    public static final int abc_action_bar_home_description 
    	=  0x7f070023;
    public static final int abc_action_bar_up_description 
    	=  0x7f070024;
    public static final int abc_action_menu_overflow_description 
    	=  0x7f070025;
    public static final int abc_action_mode_done = 0x7f070022;
    /**
     * The two activity chooser strings are reversed relative to their declarations:
     * choose_application holds 0x2b and see_all holds 0x2c, so neither an id's value nor its
     * position in the file implies anything about the other.
     */
    public static final int abc_activity_chooser_view_see_all 
    	= 0x7f07002c;
    public static final int abc_activitychooserview_choose_application 
    	=  0x7f07002b;
    /**
     * The five search view descriptions take the consecutive ids 0x26 to 0x2a in the order search,
     * query, clear, submit, voice, which differs from the alphabetical order they are declared in;
     * declaration order never influences a value.
     */
    public static final int abc_searchview_description_clear = 0x7f070028;
    public static final int abc_searchview_description_query = 0x7f070027;
    public static final int abc_searchview_description_search = 0x7f070026;
    public static final int abc_searchview_description_submit = 0x7f070029;
    public static final int abc_searchview_description_voice = 0x7f07002a;
    /**
     * share_with_application holds 0x2d and share_with holds 0x2e, which closes the abc_ range;
     * the longer name gets the lower id.
     */
    public static final int abc_shareactionprovider_share_with 
    	= 0x7f07002e;
    public static final int abc_shareactionprovider_share_with_application 
    	= 0x7f07002d;
    public static final int about_title_wahrig = 0x7f070116;
    /**
     * action_sync_registration (0x7f0700a9) and its title (0x7f0700aa) are adjacent ids, while
     * action_change_password at 0x7f0700b6 sits elsewhere, so related actions are not grouped by
     * value.
     */
    public static final int action_change_password = 0x7f0700b6;
    public static final int action_sync_registration = 0x7f0700a9;
    public static final int action_sync_registration_title = 0x7f0700aa;
    public static final int ads_notification_banner_title = 0x7f0700ba;
    /**
     * The four alphabet ids run 0x7f07002f for En, 0x7f070030 for De, 0x7f070031 for Fr and
     * 0x7f070032 for Es. Value order is thus En, De, Fr, Es, so code needing one per language has
     * to pick by field name rather than step through ids.
     */
    public static final int alphabetDe = 0x7f070030;
    public static final int alphabetEn = 0x7f07002f;
    public static final int alphabetEs = 0x7f070032;
    public static final int alphabetFr = 0x7f070031;
    public static final int alphabet_soup = 0x7f07023f;
    public static final int android_version_mail_text = 0x7f0700bf;
    public static final int app_ready_for_use = 0x7f07015d;
    public static final int arabic_digits_name = 0x7f070228;
    /**
     * The two auth display names sit at the bottom of the range: the google one holds 0x7f070000,
     * the lowest value the shared 0x7f07 prefix allows, and the other holds 0x7f070001.
     */
    public static final int auth_google_play_services_client_facebook_display_name
    	= 0x7f070001;
    public static final int auth_google_play_services_client_google_display_name
    	= 0x7f070000;
    public static final int base_check_wrong_crc = 0x7f07015e;
    public static final int base_open_error_try_redownload = 0x7f070151;
    public static final int behavior_category = 0x7f0700b8;
    public static final int btn_sync_change_current_acc = 0x7f07008a;
    public static final int btn_sync_change_password = 0x7f070097;
    public static final int btn_sync_off = 0x7f070090;
    public static final int btn_sync_on = 0x7f07008f;
    public static final int btn_sync_register = 0x7f070093;
    public static final int buffer_buy_to_use = 0x7f070110;
    public static final int buffer_dismiss_acton = 0x7f070111;
    public static final int buffer_empty_message = 0x7f07010f;
    public static final int cancel = 0x7f0700ab;
    /**
     * The cant_download_base ids run 0x7f070153 to 0x7f070158: the general message first, then one
     * id per cause, namely check network, try later, insufficient external space, inaccessible
     * external storage and file system error. A caller that reports a cause has to map it to the
     * matching field itself.
     */
    public static final int cant_download_base = 0x7f070153;
    public static final int cant_download_base_check_network = 0x7f070154;
    public static final int cant_download_base_ext_storage_insufficient_space = 0x7f070156;
    public static final int cant_download_base_ext_storage_not_accessible = 0x7f070157;
    public static final int cant_download_base_fs_error = 0x7f070158;
    public static final int cant_download_base_try_later = 0x7f070155;
    /**
     * The cant_open_ and cant_start_ ids form the run 0x7f07014a to 0x7f07014e; the storage case
     * appears once for opening (0x14a) and once for starting a download (0x14e), as two separate
     * resources.
     */
    public static final int cant_open_dictionary_active_downloading = 0x7f07014b;
    public static final int cant_open_dictionary_storage_not_accessible = 0x7f07014a;
    public static final int cant_start_download_network_unavailable = 0x7f07014c;
    public static final int cant_start_download_storage_not_accessible = 0x7f07014e;
    public static final int cant_start_download_unsufficient_space = 0x7f07014d;
    public static final int check_answer = 0x7f070233;
    public static final int choose_game_mobile_header = 0x7f070247;
    public static final int choose_lang = 0x7f070262;
    public static final int choose_pen_color = 0x7f070227;
    public static final int clear_favorites = 0x7f070107;
    public static final int clear_history = 0x7f070105;
    public static final int clearjsons = 0x7f070284;
    /**
     * The three clip_ ids are consecutive: dialog title 0x79, dialog analyz 0x7a and help 0x7b.
     */
    public static final int clip_dialog_analyz = 0x7f07007a;
    public static final int clip_dialog_title = 0x7f070079;
    public static final int clip_help = 0x7f07007b;
    /**
     * colorH, colorP and colorPS hold 0x7f070287, 0x7f070288 and 0x7f070289, the highest values
     * declared in the class. Like every other field they are string ids, so the names do not make
     * them color resources.
     */
    public static final int colorH = 0x7f070287;
    public static final int colorP = 0x7f070288;
    public static final int colorPS = 0x7f070289;
    public static final int common_android_wear_notification_needs_update_text 
    	= 0x7f070004;
    public static final int common_android_wear_update_text = 0x7f070011;
    public static final int common_android_wear_update_title = 0x7f07000f;
    /**
     * The common_ strings use low ids between 0x7f070002 and 0x7f070021, just above the two auth
     * ids. Install text has phone and tablet variants at 0x08 and 0x09, so a caller that chooses
     * by device type must pick between two separate fields.
     */
    public static final int common_google_play_services_api_unavailable_text
    	= 0x7f07001f;
    public static final int common_google_play_services_enable_button = 0x7f07000d;
    public static final int common_google_play_services_enable_text = 0x7f07000c;
    public static final int common_google_play_services_enable_title = 0x7f07000b;
    public static final int common_google_play_services_error_notification_requested_by_msg
    	= 0x7f070006;
    public static final int common_google_play_services_install_button = 0x7f07000a;
    public static final int common_google_play_services_install_text_phone = 0x7f070008;
    public static final int common_google_play_services_install_text_tablet = 0x7f070009;
    public static final int common_google_play_services_install_title = 0x7f070007;
    public static final int common_google_play_services_invalid_account_text = 0x7f070017;
    public static final int common_google_play_services_invalid_account_title = 0x7f070016;
    public static final int common_google_play_services_needs_enabling_title = 0x7f070005;
    public static final int common_google_play_services_network_error_text = 0x7f070015;
    public static final int common_google_play_services_network_error_title = 0x7f070014;
    /**
     * Titles and texts in this block are not paired by adjacent ids; for example the update title
     * holds 0x0e while the update text holds 0x10, with the enable title and text at 0x0b and
     * 0x0c.
     */
    public static final int common_google_play_services_notification_needs_update_title = 0x7f070003;
    public static final int common_google_play_services_notification_ticker = 0x7f070002;
    public static final int common_google_play_services_sign_in_failed_text = 0x7f070021;
    public static final int common_google_play_services_sign_in_failed_title = 0x7f070020;
    public static final int common_google_play_services_unknown_issue = 0x7f070018;
    public static final int common_google_play_services_unsupported_text = 0x7f07001a;
    public static final int common_google_play_services_unsupported_title = 0x7f070019;
    public static final int common_google_play_services_update_button = 0x7f07001b;
    public static final int common_google_play_services_update_text = 0x7f070010;
    public static final int common_google_play_services_update_title = 0x7f07000e;
    public static final int common_google_play_services_updating_text = 0x7f070013;
    public static final int common_google_play_services_updating_title = 0x7f070012;
    public static final int common_open_on_phone = 0x7f07001e;
    public static final int common_signin_button_text = 0x7f07001c;
    public static final int common_signin_button_text_long = 0x7f07001d;
    /**
     * congrat_string (0x235), congratulations (0x121) and spelling_game_congrats (0x278) are three
     * distinct ids despite the similar names; replacing one with another silently shows a
     * different string.
     */
    public static final int congrat_string = 0x7f070235;
    public static final int congratulations = 0x7f070121;
    public static final int copy_book_description = 0x7f070225;
    public static final int copy_book_search_letters_name = 0x7f07021e;
    public static final int copy_book_sure_reset_string = 0x7f070221;
    public static final int copy_book_variant_description = 0x7f070222;
    /**
     * correct_answer (0x236), correctanswer (0x26d) and dialog_correct_answer (0x267) are separate
     * resources, so a reference to one never reaches the others.
     */
    public static final int correct_answer = 0x7f070236;
    public static final int correctanswer = 0x7f07026d;
    /**
     * The seven delete_bases ids are contiguous from 0x1ba to 0x1c0: the action label,
     * confirmations for all, all-single and all-multiple, success, failure, and single
     * confirmation last at 0x1c0, after success and failure.
     */
    public static final int delete_bases = 0x7f0701ba;
    public static final int delete_bases_all_confirm = 0x7f0701bb;
    public static final int delete_bases_all_multiple_confirm = 0x7f0701bd;
    public static final int delete_bases_all_single_confirm = 0x7f0701bc;
    public static final int delete_bases_failure = 0x7f0701bf;
    public static final int delete_bases_single_confirm = 0x7f0701c0;
    public static final int delete_bases_success = 0x7f0701be;
    /**
     * The two demo_entry_buy_info parts are separate resources at consecutive ids 0x13a and 0x13b,
     * so each must be looked up by its own id.
     */
    public static final int demo_entry_buy_info_part1 = 0x7f07013a;
    public static final int demo_entry_buy_info_part2 = 0x7f07013b;
    public static final int demo_fts_buy_more_results = 0x7f0700f8;
    public static final int demo_fts_buy_no_results = 0x7f0700f9;
    public static final int demo_product = 0x7f07027f;
    /**
     * The description_ fields for the games spread across 0x248 to 0x260 and do not follow
     * alphabetical order; the memo text holds the lowest of them at 0x248.
     */
    public static final int description = 0x7f070263;
    public static final int description_alphabetsoap = 0x7f07024b;
    public static final int description_combinator = 0x7f070249;
    public static final int description_memo = 0x7f070248;
    public static final int description_profitest = 0x7f07024c;
    public static final int description_evrivo_hangman = 0x7f070260;
    public static final int description_snake = 0x7f07024a;
    public static final int description_topics_and_words = 0x7f070250;
    public static final int device_information_mail_title = 0x7f0700be;
    /**
     * The dialog_ ids run 0x266 to 0x26a as ok, correct answer, next question, wrong answer, this
     * is. dialog_ok is distinct from ok at 0x0ac.
     */
    public static final int dialog_correct_answer = 0x7f070267;
    public static final int dialog_next_question = 0x7f070268;
    public static final int dialog_ok = 0x7f070266;
    public static final int dialog_this_is = 0x7f07026a;
    public static final int dialog_wrong_answer = 0x7f070269;
    public static final int dont_show_again = 0x7f0700df;
    /**
     * The download group mixes several ranges: download and downloading at 0x148 and 0x149, the
     * size, remaining, success and error messages at 0x159 to 0x15c, and the dictionary and sound
     * entries at 0x1af to 0x1b3.
     */
    public static final int download = 0x7f070148;
    public static final int download_base_audio_module_duden = 0x7f070112;
    public static final int download_destination_free = 0x7f0701b7;
    public static final int download_destination_message = 0x7f0701b4;
    /**
     * The destination ids run from the message at 0x1b4 through internal 0x1b5 and external 0x1b6
     * to free 0x1b7. The field names use two prefixes, download_destionation_ and
     * download_destination_, and references must match each exactly.
     */
    public static final int download_destionation_external = 0x7f0701b6;
    public static final int download_destionation_internal = 0x7f0701b5;
    public static final int download_dictionary = 0x7f0701af;
    public static final int download_error = 0x7f07015c;
    public static final int download_insufficient = 0x7f0701b8;
    public static final int download_penreader_confirm = 0x7f0701a3;
    public static final int download_penreader_success = 0x7f0701a4;
    public static final int download_remaining = 0x7f07015a;
    public static final int download_size_of = 0x7f070159;
    public static final int download_sound = 0x7f0701b1;
    public static final int download_sound_notification = 0x7f0701b3;
    public static final int download_success = 0x7f07015b;
    public static final int downloaded_dictionary = 0x7f0701b0;
    public static final int downloaded_sound = 0x7f0701b2;
    public static final int downloading = 0x7f070149;
    /**
     * The drawer_ entries span several ranges, from drawer_restore_purchases at 0x12c up to
     * drawer_spelling_game at 0x277, so the drawer's item order cannot be read off the ids.
     */
    public static final int drawer_appearance = 0x7f0701ab;
    public static final int drawer_find_dictionary = 0x7f0701a8;
    public static final int drawer_flashcard = 0x7f0701d0;
    public static final int drawer_info = 0x7f0701ad;
    public static final int drawer_item_catalog = 0x7f0701a7;
    public static final int drawer_my_dictionaries = 0x7f0701a9;
    public static final int drawer_pons_games = 0x7f070253;
    public static final int drawer_restore_purchases = 0x7f07012c;
    public static final int drawer_settings = 0x7f0701aa;
    public static final int drawer_settings_news = 0x7f0701ac;
    public static final int drawer_evrivo_hangman = 0x7f07025f;
    public static final int drawer_software_info = 0x7f0701ae;
    public static final int drawer_spelling_game = 0x7f070277;
    public static final int drawer_study = 0x7f0701cf;
    public static final int empty_news = 0x7f0700bb;
    /**
     * The enter_serial ids run 0x11f to 0x12b, with congratulations at 0x121 inside the run
     * between no_network_connection (0x120) and accepted_permanently (0x122). The other ten
     * outcomes follow in sequence, ending with the progress text at 0x12b.
     */
    public static final int enter_serial = 0x7f07011f;
    public static final int enter_serial_accepted_permanently = 0x7f070122;
    public static final int enter_serial_accepted_temporary = 0x7f070123;
    public static final int enter_serial_activation_period_expired = 0x7f070125;
    public static final int enter_serial_blocked = 0x7f070128;
    public static final int enter_serial_invalid = 0x7f070124;
    public static final int enter_serial_max_users_exceeded = 0x7f070127;
    public static final int enter_serial_no_network_connection = 0x7f070120;
    public static final int enter_serial_platform_not_allowed = 0x7f070129;
    public static final int enter_serial_progress_text = 0x7f07012b;
    public static final int enter_serial_server_error = 0x7f07012a;
    public static final int enter_serial_usage_period_expired = 0x7f070126;
    /**
     * entries_number (0x161), provided_by (0x162), software (0x163) and rate_this_app (0x164) are
     * adjacent ids, just below the lang_ block that starts at 0x165.
     */
    public static final int entries_number = 0x7f070161;
    public static final int equal_text_size = 0x7f07010e;
    public static final int faq = 0x7f070160;
    public static final int favorites_add = 0x7f070052;
    public static final int favorites_can_sync = 0x7f0700a6;
    public static final int favorites_clear_dialog_msg_all = 0x7f070054;
    public static final int favorites_clear_dialog_msg_one = 0x7f070053;
    public static final int favorites_clear_menu = 0x7f070051;
    public static final int favorites_menu = 0x7f07007e;
    public static final int find_on_page = 0x7f07007d;
    public static final int flashcard_ab_clear_selection = 0x7f0701dd;
    public static final int flashcard_ab_delete = 0x7f0701df;
    public static final int flashcard_ab_info = 0x7f0701de;
    public static final int flashcard_ab_select_all = 0x7f0701dc;
    public static final int flashcard_details_remove = 0x7f0701f0;
    public static final int flashcard_dialog_what_to_do = 0x7f0701ea;
    public static final int flashcard_does_not_exist = 0x7f0701d2;
    public static final int flashcard_main_all_quiz_cards_disabled = 0x7f0701db;
    public static final int flashcard_main_delete_all = 0x7f0701d5;
    public static final int flashcard_main_delete_all_description = 0x7f0701d8;
    public static final int flashcard_main_delete_all_dialog = 0x7f0701d9;
    public static final int flashcard_main_quit_test_dialog = 0x7f0701da;
    public static final int flashcard_main_settings = 0x7f0701d4;
    public static final int flashcard_main_settings_description = 0x7f0701d7;
    public static final int flashcard_main_start = 0x7f0701d3;
    public static final int flashcard_main_start_description = 0x7f0701d6;
    public static final int flashcard_order_alphabet = 0x7f0701e0;
    public static final int flashcard_order_by_score = 0x7f0701e1;
    public static final int flashcard_product_base_does_not_exist = 0x7f0701d1;
    public static final int flashcard_quiz_negative = 0x7f0701e3;
    public static final int flashcard_quiz_positive = 0x7f0701e2;
    public static final int flashcard_quiz_recall_translation = 0x7f0701e6;
    public static final int flashcard_quiz_repeat = 0x7f0701e5;
    public static final int flashcard_quiz_statistic_html = 0x7f0701e7;
    public static final int flashcard_quiz_statistic_html_empty_quiz = 0x7f0701ee;
    public static final int flashcard_quiz_turn_card = 0x7f0701e4;
    public static final int flashcard_settings_info_html = 0x7f0701ef;
    public static final int free_days_left = 0x7f0700e4;
    public static final int free_until = 0x7f0700e2;
    public static final int free_until_spec = 0x7f0700e3;
    public static final int full_search_buy = 0x7f0701cc;
    public static final int game_settings = 0x7f070271;
    public static final int games_settings_title = 0x7f070238;
    public static final int go_to_download = 0x7f07026e;
    /**
     * The seven guard_error_ ids run 0xd0 to 0xd6 and echo the enter_serial_ outcomes, but they
     * are distinct resources: guard_error_blocked is 0xd4 while enter_serial_blocked is 0x128, and
     * guard_error_network pairs by meaning with enter_serial_no_network_connection at 0x120.
     */
    public static final int guard_error_activation_period_expired = 0x7f0700d1;
    public static final int guard_error_blocked = 0x7f0700d4;
    public static final int guard_error_max_users_exceeded = 0x7f0700d3;
    public static final int guard_error_network = 0x7f0700d5;
    public static final int guard_error_serial_invalid = 0x7f0700d0;
    public static final int guard_error_server = 0x7f0700d6;
    public static final int guard_error_usage_period_expired = 0x7f0700d2;
    public static final int hangman_title = 0x7f07026c;
    public static final int headerselectvoc = 0x7f07024e;
    public static final int headersettings = 0x7f07024d;
    public static final int help = 0x7f070109;
    public static final int help_games_title = 0x7f07024f;
    public static final int hint_games = 0x7f070245;
    public static final int history_can_sync = 0x7f0700a7;
    public static final int history_msg = 0x7f07007f;
    public static final int howto_manage = 0x7f0701c9;
    /**
     * iap_in_progress holds 0x13f and the five iap_error_ ids follow from 0x140 to 0x144. The
     * in_app_buy_ group sits just below, from 0x134 to 0x139, so the two purchase groups are
     * separate id runs.
     */
    public static final int iap_error_already_purchased = 0x7f070140;
    public static final int iap_error_authentication_getpurchased_getavaliable = 0x7f070143;
    public static final int iap_error_iap_package = 0x7f070141;
    public static final int iap_error_payment_failed = 0x7f070142;
    public static final int iap_error_undefined_or_product_does_not_exist = 0x7f070144;
    public static final int iap_in_progress = 0x7f07013f;
    public static final int in_app_buy = 0x7f070134;
    public static final int in_app_buy_allready_owned = 0x7f070135;
    public static final int in_app_buy_error = 0x7f070136;
    public static final int in_app_buy_item_unavailable = 0x7f070138;
    public static final int in_app_buy_successfull = 0x7f070137;
    public static final int in_app_buyed = 0x7f070139;
    /**
     * Each input_type_ id plus 4 gives the input_help_ id of the same suffix; for example
     * input_type_voice is 0x7f0700f0 and input_help_voice is 0x7f0700f4. No code enforces this
     * spacing, so references go by name.
     */
    public static final int input_help_buffer = 0x7f0700f7;
    public static final int input_help_goggles = 0x7f0700f5;
    public static final int input_help_penreader = 0x7f0700f6;
    public static final int input_help_voice = 0x7f0700f4;
    public static final int input_type_buffer = 0x7f0700f3;
    public static final int input_type_goggles = 0x7f0700f1;
    public static final int input_type_penreader = 0x7f0700f2;
    public static final int input_type_voice = 0x7f0700f0;
    public static final int insufficient = 0x7f0701b9;
    /**
     * The five item_ color labels are consecutive, from item_black at 0x6a to item_standart at
     * 0x6e, in the order black, white, yellow, sepia, standart.
     */
    public static final int item_black = 0x7f07006a;
    public static final int item_sepia = 0x7f07006d;
    public static final int item_standart = 0x7f07006e;
    public static final int item_white = 0x7f07006b;
    public static final int item_yellow = 0x7f07006c;
    /**
     * The ivs_ fields use two ranges: the account, login, logout and error strings from 0x1f1 to
     * 0x208, and the purchase and word-set strings from 0x22b to 0x231.
     */
    public static final int ivs_account_inaccessible = 0x7f070207;
    public static final int ivs_account_inaccessible_email_subject = 0x7f070208;
    public static final int ivs_bought_product_not_found = 0x7f070200;
    public static final int ivs_buy_dict = 0x7f07022d;
    public static final int ivs_cancel_buy = 0x7f07022c;
    public static final int ivs_change_later = 0x7f07022e;
    public static final int ivs_change_please = 0x7f070230;
    public static final int ivs_changewords = 0x7f07022f;
    public static final int ivs_check_connection = 0x7f0701fc;
    public static final int ivs_drawer_login = 0x7f0701f2;
    public static final int ivs_drawer_logout = 0x7f0701f3;
    public static final int ivs_empty_set = 0x7f070231;
    public static final int ivs_enter_password = 0x7f0701fb;
    public static final int ivs_enter_username = 0x7f0701fa;
    public static final int ivs_error = 0x7f070203;
    /**
     * ivs_error (0x203), ivs_error_bad_username_or_password (0x202) and
     * ivs_error_max_devices_limit_exceeded (0x201) are separate ids, one per case.
     */
    public static final int ivs_error_bad_username_or_password = 0x7f070202;
    public static final int ivs_error_max_devices_limit_exceeded = 0x7f070201;
    public static final int ivs_hint_password = 0x7f0701f8;
    public static final int ivs_hint_username = 0x7f0701f9;
    public static final int ivs_logged_in_dialog = 0x7f0701fe;
    public static final int ivs_logged_in_toast = 0x7f0701ff;
    public static final int ivs_login_message = 0x7f0701f5;
    public static final int ivs_login_title = 0x7f0701f4;
    public static final int ivs_loginning = 0x7f0701fd;
    public static final int ivs_logout_message = 0x7f0701f7;
    public static final int ivs_logout_title = 0x7f0701f6;
    public static final int ivs_my = 0x7f0701f1;
    public static final int ivs_prod_available_until = 0x7f070204;
    public static final int ivs_product_unavailable = 0x7f070205;
    public static final int ivs_products_unavailable = 0x7f070206;
    public static final int ivs_restore_buy = 0x7f07022b;
    /**
     * The lang_ fields span 0x7f070165 to 0x7f070196, including lang_not_found and lang_results at
     * the bottom. Value order does not follow the suffixes: lang_af holds 0x190 while lang_ar
     * holds 0x168.
     */
    public static final int lang_af = 0x7f070190;
    public static final int lang_all = 0x7f070167;
    public static final int lang_ar = 0x7f070168;
    public static final int lang_bg = 0x7f070177;
    public static final int lang_ca = 0x7f070178;
    public static final int lang_cs = 0x7f07017d;
    public static final int lang_da = 0x7f070169;
    public static final int lang_de = 0x7f07016a;
    public static final int lang_el = 0x7f07016b;
    public static final int lang_en = 0x7f07016c;
    public static final int lang_es = 0x7f07016d;
    public static final int lang_et = 0x7f07018b;
    public static final int lang_eu = 0x7f07018d;
    public static final int lang_fa = 0x7f070195;
    public static final int lang_fi = 0x7f070187;
    public static final int lang_fr = 0x7f07016e;
    public static final int lang_ga = 0x7f07018c;
    public static final int lang_he = 0x7f07016f;
    public static final int lang_hi = 0x7f070192;
    public static final int lang_hr = 0x7f07017f;
    public static final int lang_hu = 0x7f070185;
    public static final int lang_id = 0x7f070191;
    public static final int lang_is = 0x7f07018e;
    public static final int lang_it = 0x7f070170;
    public static final int lang_ja = 0x7f070186;
    public static final int lang_ko = 0x7f070189;
    public static final int lang_la = 0x7f07017c;
    public static final int lang_lt = 0x7f070183;
    public static final int lang_lv = 0x7f070180;
    public static final int lang_ms = 0x7f070193;
    public static final int lang_nl = 0x7f070174;
    public static final int lang_no = 0x7f070176;
    /**
     * lang_not_found and lang_results are declared among the language codes but are not codes
     * themselves; they take the two lowest ids of the lang_ block.
     */
    public static final int lang_not_found = 0x7f070165;
    public static final int lang_pl = 0x7f07017a;
    public static final int lang_pt = 0x7f070175;
    public static final int lang_results = 0x7f070166;
    public static final int lang_ro = 0x7f07017e;
    public static final int lang_ru = 0x7f070171;
    public static final int lang_sk = 0x7f070181;
    public static final int lang_sl = 0x7f07018a;
    public static final int lang_sq = 0x7f07018f;
    public static final int lang_sr = 0x7f070184;
    public static final int lang_sv = 0x7f070172;
    public static final int lang_th = 0x7f070196;
    public static final int lang_tr = 0x7f070179;
    public static final int lang_uk = 0x7f070173;
    public static final int lang_ur = 0x7f070194;
    public static final int lang_uz = 0x7f070182;
    public static final int lang_vi = 0x7f070188;
    public static final int lang_zh = 0x7f07017b;
    /**
     * The language_ fields form a set separate from lang_, at 0xaf to 0xb5 with their own
     * suffixes; language_en is 0x0af while lang_en is 0x16c, so the two sets cannot be swapped.
     */
    public static final int language_ch = 0x7f0700b5;
    public static final int language_en = 0x7f0700af;
    public static final int language_fr = 0x7f0700b0;
    public static final int language_ge = 0x7f0700b1;
    public static final int language_it = 0x7f0700b2;
    public static final int language_ru = 0x7f0700b3;
    public static final int language_sp = 0x7f0700b4;
    public static final int languages_name = 0x7f070217;
    public static final int languages_notify_toast = 0x7f07021f;
    public static final int launch_app = 0x7f07011d;
    public static final int launch_app_demo = 0x7f07011e;
    public static final int locale = 0x7f07011a;
    public static final int lockcategory = 0x7f070285;
    public static final int macro_languages_name = 0x7f070219;
    /**
     * The manage ids run 0x1c1 to 0x1ca: manage, manage_my_apps and manage_bases, then messages
     * and the move_base_ results at 0x1c6 to 0x1c8, with howto_manage and manage_message at 0x1c9
     * and 0x1ca.
     */
    public static final int manage = 0x7f0701c1;
    public static final int manage_bases = 0x7f0701c3;
    public static final int manage_bases_message_delete = 0x7f0701c5;
    public static final int manage_bases_message_drag = 0x7f0701c4;
    public static final int manage_message = 0x7f0701ca;
    public static final int manage_my_apps = 0x7f0701c2;
    public static final int mapp_name = 0x7f07011b;
    public static final int mapp_name_full = 0x7f07011c;
    public static final int memory = 0x7f070242;
    public static final int menu_settings = 0x7f07005b;
    public static final int missed_sound = 0x7f07026f;
    public static final int more_from_brand = 0x7f070147;
    public static final int move_base_already = 0x7f0701c6;
    public static final int move_base_failed = 0x7f0701c8;
    public static final int move_base_success = 0x7f0701c7;
    public static final int msg_prepare_sd_card = 0x7f07007c;
    public static final int need_download_base_before_continue = 0x7f07014f;
    public static final int need_download_last_base_before_continue = 0x7f070150;
    /**
     * need_one_word, need_six_words and need_twelve_words hold 0x256, 0x255 and 0x254, so the ids
     * fall as the counts rise. The related setoneword and setsixword at 0x282 and 0x283 are
     * separate resources.
     */
    public static final int need_one_word = 0x7f070256;
    public static final int need_six_words = 0x7f070255;
    public static final int need_twelve_words = 0x7f070254;
    public static final int new_tag = 0x7f0701ce;
    /**
     * The news_ ids run 0x209 to 0x20f, while news_title holds 0x20c and the preference summary
     * 0x20b comes before the preference itself at 0x20f.
     */
    public static final int news_ads_not_agree_stub = 0x7f07020e;
    public static final int news_banner_notification = 0x7f070209;
    public static final int news_empty_title_list = 0x7f07020a;
    public static final int news_mark_all_as_read = 0x7f07020d;
    public static final int news_preference_ads_agree = 0x7f07020f;
    public static final int news_preference_ads_agree_summary = 0x7f07020b;
    public static final int news_title = 0x7f07020c;
    public static final int next_word = 0x7f070237;
    public static final int next_word_from_solution = 0x7f070246;
    public static final int next_word_evrivo = 0x7f07026b;
    /**
     * no (0xe1) and yes (0xe0) are adjacent, as are cancel (0xab) and ok (0xac); these general
     * buttons are distinct from dialog_ok.
     */
    public static final int no = 0x7f0700e1;
    public static final int no_dictionary = 0x7f0700ad;
    public static final int no_favorites = 0x7f070108;
    public static final int no_history = 0x7f070106;
    public static final int no_match = 0x7f07005a;
    /**
     * The four odapi_ ids are consecutive from 0x10a to 0x10d, with the two actions, download and
     * view, at the ends of the run.
     */
    public static final int odapi_download_action = 0x7f07010d;
    public static final int odapi_no_dictionaries = 0x7f07010a;
    public static final int odapi_nothing_found_in_current_dir = 0x7f07010b;
    public static final int odapi_view_action = 0x7f07010c;
    public static final int ok = 0x7f0700ac;
    public static final int pen_color_picker_preference = 0x7f070224;
    public static final int pen_width_preference = 0x7f070226;
    public static final int penreader_category = 0x7f070211;
    public static final int penreader_copybook = 0x7f070216;
    public static final int penreader_settings = 0x7f070210;
    public static final int please_download_sound = 0x7f070270;
    public static final int previewchangegame = 0x7f070252;
    public static final int previewchangelang = 0x7f070257;
    public static final int previewselectvocabulary = 0x7f070251;
    public static final int profi_test = 0x7f07023e;
    public static final int promo_buy_to_get_sound_message = 0x7f0700e5;
    public static final int provide_feedback = 0x7f070145;
    public static final int provided_by = 0x7f070162;
    /**
     * The qa_ ids run 0x6f to 0x78: the search title, three items, two hints, the help title and
     * three help texts.
     */
    public static final int qa_googles_help = 0x7f070076;
    public static final int qa_googles_hint = 0x7f070073;
    public static final int qa_help_title = 0x7f070075;
    public static final int qa_item_googles = 0x7f070070;
    public static final int qa_item_penreader = 0x7f070072;
    public static final int qa_item_voice = 0x7f070071;
    public static final int qa_penreader_help = 0x7f070078;
    public static final int qa_search_title = 0x7f07006f;
    public static final int qa_voice_help = 0x7f070077;
    public static final int qa_voice_hint = 0x7f070074;
    public static final int rate_this_app = 0x7f070164;
    public static final int recognition_category = 0x7f070214;
    /**
     * The registration_ strings fall between 0xcc and 0xdc, beside the guard_error_ range at 0xd0
     * to 0xd6.
     */
    public static final int registration_about_until = 0x7f0700d7;
    public static final int registration_btn_activate = 0x7f0700cd;
    public static final int registration_btn_buy = 0x7f0700ce;
    public static final int registration_msg_bottom = 0x7f0700db;
    public static final int registration_msg_bottom2 = 0x7f0700dc;
    public static final int registration_msg_serial_expired = 0x7f0700d8;
    public static final int registration_serial_incorrect = 0x7f0700cf;
    public static final int registration_succes = 0x7f0700da;
    public static final int registration_succes_unlimited = 0x7f0700d9;
    public static final int registration_title = 0x7f0700cc;
    public static final int report_problem = 0x7f070146;
    public static final int restart_pons_game = 0x7f070243;
    /**
     * The seven restore_more_purchases_ ids run 0x7f07019c to 0x7f0701a2, with btn_update last at
     * 0x1a2, after instruction, install, update and open texts.
     */
    public static final int restore_more_purchases_btn_update = 0x7f0701a2;
    public static final int restore_more_purchases_install_from_play_store
    	= 0x7f07019d;
    public static final int restore_more_purchases_install_from_samsung_apps
    	= 0x7f07019e;
    public static final int restore_more_purchases_instruction
    	= 0x7f07019c;
    public static final int restore_more_purchases_open_google_play
    	= 0x7f0701a0;
    public static final int restore_more_purchases_open_samsung_apps
    	= 0x7f0701a1;
    public static final int restore_more_purchases_update
    	= 0x7f07019f;
    /**
     * The restore_purchase_ ids run 0x258 to 0x25e as title, body pairs for three cases, in-app,
     * standalone and regcode, each title one below its body, with the faq title last.
     */
    public static final int restore_purchase_faq_title = 0x7f07025e;
    public static final int restore_purchase_inapp_body = 0x7f070259;
    public static final int restore_purchase_inapp_title = 0x7f070258;
    public static final int restore_purchase_regcode_body = 0x7f07025d;
    public static final int restore_purchase_regcode_title = 0x7f07025c;
    public static final int restore_purchase_standalone_body = 0x7f07025b;
    public static final int restore_purchase_standalone_title = 0x7f07025a;
    /**
     * The restore_purchasing_ ids run 0x12d to 0x132, with the progress text first and the
     * no-account case last.
     */
    public static final int restore_purchasing_empty = 0x7f070131;
    public static final int restore_purchasing_in_app_error = 0x7f07012f;
    public static final int restore_purchasing_no_account = 0x7f070132;
    public static final int restore_purchasing_no_network_connection = 0x7f07012e;
    public static final int restore_purchasing_progress_text = 0x7f07012d;
    public static final int restore_purchasing_success = 0x7f070130;
    public static final int restore_usage_name = 0x7f070220;
    public static final int results_congr = 0x7f070279;
    public static final int results_restart = 0x7f07027b;
    public static final int results_results = 0x7f07027a;
    public static final int return_to_change_lang = 0x7f070244;
    public static final int save = 0x7f07009c;
    /**
     * In the search_ group each search_type_ id is followed by its search_help_ id:
     * search_type_def 0xe6 and search_help_def 0xe7, then fts at 0xe8/0xe9, wildcard 0xea/0xeb,
     * similar 0xec/0xed and anagram 0xee/0xef.
     */
    public static final int search_anagram_help_wahrig = 0x7f070117;
    public static final int search_dict_hint = 0x7f0700fa;
    public static final int search_did_mean = 0x7f070059;
    public static final int search_engine = 0x7f07015f;
    public static final int search_full_text_help_wahrig = 0x7f070118;
    public static final int search_help_anagram = 0x7f0700ef;
    public static final int search_help_def = 0x7f0700e7;
    public static final int search_help_fts = 0x7f0700e9;
    public static final int search_help_similar = 0x7f0700ed;
    public static final int search_help_wildcard = 0x7f0700eb;
    public static final int search_hint = 0x7f0700fb;
    public static final int search_message_wait = 0x7f070058;
    public static final int search_type_anagram = 0x7f0700ee;
    public static final int search_type_def = 0x7f0700e6;
    public static final int search_type_fts = 0x7f0700e8;
    public static final int search_type_similar = 0x7f0700ec;
    public static final int search_type_wildcard = 0x7f0700ea;
    public static final int select_all_items = 0x7f07023a;
    public static final int setoneword = 0x7f070282;
    public static final int setsixword = 0x7f070283;
    public static final int setting_sync_param_title_message = 0x7f070080;
    public static final int setting_your_vocabulary = 0x7f07022a;
    public static final int settings = 0x7f0701a6;
    public static final int settings_ads_agree = 0x7f0700b9;
    public static final int settings_example_header = 0x7f070067;
    public static final int settings_example_text = 0x7f070068;
    public static final int settings_example_word = 0x7f070069;
    public static final int settings_font_articles_title = 0x7f070063;
    public static final int settings_font_summary = 0x7f070061;
    public static final int settings_font_title = 0x7f070060;
    public static final int settings_font_word_list_title = 0x7f070062;
    public static final int settings_game_vocabulary = 0x7f070239;
    public static final int settings_keyboard_category = 0x7f070064;
    public static final int settings_keyboard_summary = 0x7f070065;
    public static final int settings_keyboard_title = 0x7f070066;
    /**
     * The settings_sync_ ids cover 0x81 to 0x8e, adjacent to the btn_sync_ and sync_ entries that
     * continue upward from 0x8f.
     */
    public static final int settings_sync_category = 0x7f070083;
    public static final int settings_sync_connect_fail_dialog = 0x7f070086;
    public static final int settings_sync_current_account_text = 0x7f070089;
    public static final int settings_sync_dialog_error_auth = 0x7f0700a5;
    public static final int settings_sync_dialog_error_auth_btn_pos = 0x7f0700a8;
    public static final int settings_sync_dialog_error_connection = 0x7f0700a4;
    public static final int settings_sync_dialog_message = 0x7f07008c;
    public static final int settings_sync_dialog_title = 0x7f07008b;
    public static final int settings_sync_email = 0x7f07008d;
    public static final int settings_sync_on_off_favorites_title = 0x7f070082;
    public static final int settings_sync_on_off_history_title = 0x7f070081;
    public static final int settings_sync_on_off_summary = 0x7f070084;
    public static final int settings_sync_param_summary = 0x7f070088;
    public static final int settings_sync_param_title = 0x7f070087;
    public static final int settings_sync_params_fail_dialog = 0x7f070085;
    public static final int settings_sync_password = 0x7f07008e;
    /**
     * The settings_themes_ ids are consecutive from 0x5c to 0x5f: category, summary, title and
     * dialog title.
     */
    public static final int settings_themes_category = 0x7f07005c;
    public static final int settings_themes_summary = 0x7f07005d;
    public static final int settings_themes_title = 0x7f07005e;
    public static final int settings_themes_title_dialog = 0x7f07005f;
    /**
     * The shdd_ fields take ids from 0x46 to 0x57 plus a few higher, such as shdd_morphoforms at
     * 0xbc and shdd_menu_dict_wahrig at 0x113, so this prefix spans several ranges.
     */
    public static final int shdd_about = 0x7f070046;
    public static final int shdd_direction_weit_title = 0x7f07004a;
    public static final int shdd_error = 0x7f070048;
    public static final int shdd_favorites_title = 0x7f070057;
    public static final int shdd_history = 0x7f07004b;
    public static final int shdd_history_clear_menu = 0x7f07004c;
    public static final int shdd_info = 0x7f07004d;
    public static final int shdd_menu_dict = 0x7f070056;
    public static final int shdd_menu_dict_wahrig = 0x7f070113;
    public static final int shdd_menu_favorites = 0x7f070055;
    public static final int shdd_morphoforms = 0x7f0700bc;
    public static final int shdd_morphoforms_all = 0x7f0700bd;
    public static final int shdd_not_base_back = 0x7f07004e;
    public static final int shdd_not_base_forward = 0x7f07004f;
    public static final int shdd_not_base_text_progress_bottom_resume = 0x7f0700dd;
    public static final int shdd_reg_message = 0x7f070049;
    public static final int shdd_register = 0x7f070047;
    public static final int shdd_search_label = 0x7f0700cb;
    public static final int shdd_translate_morph_title = 0x7f070050;
    public static final int shdd_translate_morph_title_lsch = 0x7f070119;
    public static final int show_product_info = 0x7f070133;
    public static final int similar_words = 0x7f0700ae;
    public static final int skip_word = 0x7f070273;
    public static final int snake = 0x7f070241;
    public static final int software = 0x7f070163;
    public static final int solution_word = 0x7f070234;
    public static final int spec_languages_name = 0x7f070218;
    public static final int spell_clear_header = 0x7f070280;
    public static final int spell_clear_statistics = 0x7f070281;
    public static final int spell_exit = 0x7f07027e;
    public static final int spell_exit_dialog_descr = 0x7f07027d;
    public static final int spell_game_description = 0x7f070274;
    public static final int spell_input_hint = 0x7f070276;
    public static final int spell_preview_changelang = 0x7f070275;
    public static final int spell_preview_header = 0x7f070272;
    /**
     * For each of the six language suffixes de, en, es, fr, it and ru there is an id, url and
     * version field. The url id is always the matching id plus 1, e.g. spelling_game_base_id_en
     * 0x33 and url 0x34. The versions run 0x40 to 0x45 after spelling_game_root_link at 0x3f.
     */
    public static final int spelling_game_base_id_de = 0x7f070035;
    public static final int spelling_game_base_id_en = 0x7f070033;
    public static final int spelling_game_base_id_es = 0x7f07003b;
    public static final int spelling_game_base_id_fr = 0x7f070037;
    public static final int spelling_game_base_id_it = 0x7f070039;
    public static final int spelling_game_base_id_ru = 0x7f07003d;
    public static final int spelling_game_base_url_de = 0x7f070036;
    public static final int spelling_game_base_url_en = 0x7f070034;
    public static final int spelling_game_base_url_es = 0x7f07003c;
    public static final int spelling_game_base_url_fr = 0x7f070038;
    public static final int spelling_game_base_url_it = 0x7f07003a;
    public static final int spelling_game_base_url_ru = 0x7f07003e;
    public static final int spelling_game_base_version_de = 0x7f070041;
    public static final int spelling_game_base_version_en = 0x7f070040;
    public static final int spelling_game_base_version_es = 0x7f070044;
    public static final int spelling_game_base_version_fr = 0x7f070042;
    public static final int spelling_game_base_version_it = 0x7f070043;
    public static final int spelling_game_base_version_ru = 0x7f070045;
    public static final int spelling_game_congrats = 0x7f070278;
    public static final int spelling_game_root_link = 0x7f07003f;
    public static final int spelling_game_time = 0x7f07027c;
    public static final int start_game_text = 0x7f070261;
    /**
     * The state_ ids run 0x197 to 0x19b as all, buyed, new, bestsellers, discount; this is not the
     * order they are declared in.
     */
    public static final int state_all = 0x7f070197;
    public static final int state_bestsellers = 0x7f07019a;
    public static final int state_buyed = 0x7f070198;
    public static final int state_discount = 0x7f07019b;
    public static final int state_new = 0x7f070199;
    public static final int stop_downloading = 0x7f070152;
    public static final int support = 0x7f07013e;
    /**
     * The support_mail_ ids run 0xc0 to 0xca. The internal space text holds 0xc9 and is set on the
     * following line, out of order next to the external space text at 0xc4.
     */
    public static final int support_mail_chooser = 0x7f0700c6;
    public static final int support_mail_item_title = 0x7f0700c8;
    public static final int support_mail_subject = 0x7f0700c7;
    public static final int support_mail_text_card_not_mounted = 0x7f0700c5;
    public static final int support_mail_text_device_model = 0x7f0700c0;
    public static final int support_mail_text_dictionary_version = 0x7f0700c1;
    public static final int support_mail_text_external_space = 0x7f0700c4;
    public static final int support_mail_text_package_name = 0x7f0700c2;
    public static final int support_mail_text_screen_resolution = 0x7f0700c3;
    public static final int support_mail_text_search_engine = 0x7f0700ca;
    public static final int support_mail_text_internal_space 
    						= 0x7f0700c9;
    public static final int switch_direction = 0x7f0700fc;
    public static final int sync_accept_user_license = 0x7f0700b7;
    /**
     * The seven sync_register_request_ ids run 0x9d to 0xa3, one per server response case, ending
     * with the unknown-response case.
     */
    public static final int sync_change_password_mail_message = 0x7f070095;
    public static final int sync_register_change_password_text = 0x7f07009a;
    public static final int sync_register_change_password_title = 0x7f070099;
    public static final int sync_register_request_already_registered = 0x7f07009d;
    public static final int sync_register_request_interface_closed = 0x7f07009e;
    public static final int sync_register_request_invalid_email = 0x7f07009f;
    public static final int sync_register_request_invalid_request = 0x7f0700a0;
    public static final int sync_register_request_server_problem = 0x7f0700a1;
    public static final int sync_register_request_unknow_user = 0x7f0700a2;
    public static final int sync_register_request_unknown_response = 0x7f0700a3;
    public static final int sync_register_send_mail_message = 0x7f070094;
    public static final int sync_register_text = 0x7f070098;
    public static final int sync_register_title = 0x7f070096;
    public static final int sync_show_password = 0x7f070092;
    public static final int sync_title_message = 0x7f070091;
    public static final int terms_of_use = 0x7f0701cd;
    public static final int terms_of_use_title = 0x7f07009b;
    public static final int time_second_name = 0x7f070223;
    public static final int timeout_preference = 0x7f070213;
    public static final int title_pane_content = 0x7f070212;
    /**
     * The favorites pair uses 0xff and 0x100, while the flashcard pair uses 0x1e8 and 0x1e9, so
     * add and remove are adjacent within each pair.
     */
    public static final int translation_add_favorites = 0x7f0700ff;
    public static final int translation_add_flashcard = 0x7f0701e8;
    public static final int translation_del_favorites = 0x7f070100;
    public static final int translation_del_flashcard = 0x7f0701e9;
    public static final int translation_go_back = 0x7f0700fd;
    public static final int translation_go_fwd = 0x7f0700fe;
    public static final int translation_hideblock_collapse = 0x7f070104;
    public static final int translation_hideblock_expand = 0x7f070103;
    public static final int translation_morphotable = 0x7f070102;
    public static final int translation_select_flashcard = 0x7f0701eb;
    public static final int translation_select_flashcard_done = 0x7f0701ec;
    public static final int translation_select_flashcard_info = 0x7f0701ed;
    public static final int translation_voice = 0x7f070101;
    public static final int try_again = 0x7f0701a5;
    public static final int unlockcategory = 0x7f070286;
    /**
     * use_often, use_rarely, use_never and use_frequency_name hold 0x21a to 0x21d, so the name id
     * comes after its three options.
     */
    public static final int use_frequency_name = 0x7f07021d;
    public static final int use_never = 0x7f07021c;
    public static final int use_often = 0x7f07021a;
    public static final int use_rarely = 0x7f07021b;
    public static final int use_x_shift_name = 0x7f070229;
    public static final int version = 0x7f07013c;
    public static final int visual_category = 0x7f070215;
    public static final int wahrig_about_web = 0x7f070115;
    public static final int wahrig_morpho_title = 0x7f070114;
    public static final int warn_user_about_sounds = 0x7f0700de;
    public static final int web = 0x7f07013d;
    public static final int wissenwertes = 0x7f0701cb;
    public static final int word_added_to_fav = 0x7f070264;
    public static final int word_combinator = 0x7f070240;
    /**
     * word_difficulty_basic holds 0x23c and word_difficulty_advanced 0x23d; the ids rise with
     * difficulty although advanced is declared first.
     */
    public static final int word_difficulty_advanced = 0x7f07023d;
    public static final int word_difficulty_basic = 0x7f07023c;
    public static final int word_remove_from_fav = 0x7f070265;
    public static final int yes = 0x7f0700e0;
    /**
     * The last declaration holds 0x232, well below the highest value here, which shows that a
     * field's position says nothing about its id.
     */
    public static final int you_have_demo = 0x7f070232;
}
