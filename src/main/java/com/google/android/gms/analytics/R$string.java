/*
 * Maps string keys to the integer identifiers under which the Android resource system stores their
 * text, so callers can fetch it with Context.getString(int) or Resources.getString(int) or pass
 * the number to methods such as TextView.setText(int). The class has only public static final int
 * constants and no methods, so there is no mutable state and no call order to follow. The keys
 * cover download and storage messages, purchase and serial activation results, sync settings,
 * flashcards, word games and the Google Play services prompts, even though the package is the
 * analytics one. Fields are listed by name, but their numbers follow a different order, so
 * neighbouring fields need not hold neighbouring values: ab_clear_selection holds 2131165755 and
 * the next field holds 2131165219.
 */
package com.google.android.gms.analytics;

/**
 * Declared final, with constants as its only members, it carries no instance state, and nothing
 * here needs an instance. Every field is a compile-time constant, so each class that reads one
 * copies the literal number into its own class file; renumbering a field here leaves an
 * already-built caller holding the old number until that caller is rebuilt, and the stale number
 * then resolves to whatever text now owns it.
 */
public final class R$string {
	/**
	 * Sits at 2131165755, one above select_all_items at 2131165754, so the two selection labels
	 * are numbered side by side although the listing puts them hundreds of lines apart; nothing
	 * here ties one value to the other, so look each one up by name.
	 */
	public static final int ab_clear_selection = 2131165755;
	/**
	 * The abc_ keys fill the narrow run 2131165218 to 2131165230; abc_action_mode_done is the
	 * smallest at 2131165218 even though it is listed fifth, and the five search view descriptions
	 * follow their own order by value: search 2131165222, query 2131165223, clear 2131165224,
	 * submit 2131165225, voice 2131165226.
	 */
	public static final int abc_action_bar_home_description = 2131165219;
	public static final int abc_action_bar_up_description = 2131165220;
	public static final int abc_action_menu_overflow_description = 2131165221;
	public static final int abc_action_mode_done = 2131165218;
	public static final int abc_activitychooserview_choose_application = 2131165227;
	public static final int abc_activity_chooser_view_see_all = 2131165228;
	public static final int abc_searchview_description_clear = 2131165224;
	public static final int abc_searchview_description_query = 2131165223;
	public static final int abc_searchview_description_search = 2131165222;
	public static final int abc_searchview_description_submit = 2131165225;
	public static final int abc_searchview_description_voice = 2131165226;
	public static final int abc_shareactionprovider_share_with = 2131165230;
	public static final int abc_shareactionprovider_share_with_application = 2131165229;
	public static final int about_title_wahrig = 2131165462;
	/**
	 * The sync registration action label is 2131165353 and its title is one above it at
	 * 2131165354, while action_change_password sits apart at 2131165366, next to
	 * sync_accept_user_license at 2131165367.
	 */
	public static final int action_change_password = 2131165366;
	public static final int action_sync_registration = 2131165353;
	public static final int action_sync_registration_title = 2131165354;
	public static final int ads_notification_banner_title = 2131165370;
	/**
	 * Keyed by language suffix, the values run En 2131165231, De 2131165232, Fr 2131165233, Es
	 * 2131165234, unlike the listing order De, En, Es, Fr. A lookup that added a listing index to
	 * the first value would return En's text for De, so each language has to name its own field.
	 */
	public static final int alphabetDe = 2131165232;
	public static final int alphabetEn = 2131165231;
	public static final int alphabetEs = 2131165234;
	public static final int alphabetFr = 2131165233;
	public static final int alphabet_soup = 2131165759;
	public static final int android_version_mail_text = 2131165375;
	/**
	 * app_ready_for_use at 2131165533 ends a contiguous run of download-status keys that starts at
	 * download 2131165512 and includes the size, remaining, success and error messages from
	 * 2131165529 to 2131165532.
	 */
	public static final int app_ready_for_use = 2131165533;
	public static final int arabic_digits_name = 2131165736;
	/**
	 * The two auth display names hold the smallest values in the class, 2131165184 and 2131165185,
	 * with the Google client name first, just below the Play services notification ticker at
	 * 2131165186.
	 */
	public static final int auth_google_play_services_client_facebook_display_name = 2131165185;
	public static final int auth_google_play_services_client_google_display_name = 2131165184;
	public static final int base_check_wrong_crc = 2131165534;
	public static final int base_open_error_try_redownload = 2131165521;
	public static final int behavior_category = 2131165368;
	/**
	 * btn_sync_on is 2131165327 and btn_sync_off is 2131165328, listed in reverse;
	 * btn_sync_register is 2131165331, and the change-account and change-password buttons sit
	 * apart at 2131165322 and 2131165335 among the other sync keys.
	 */
	public static final int btn_sync_change_current_acc = 2131165322;
	public static final int btn_sync_change_password = 2131165335;
	public static final int btn_sync_off = 2131165328;
	public static final int btn_sync_on = 2131165327;
	public static final int btn_sync_register = 2131165331;
	/**
	 * The three buffer_ keys are consecutive, empty message 2131165455, buy_to_use 2131165456 and
	 * buffer_dismiss_acton 2131165457; the last name is used exactly as it stands.
	 */
	public static final int buffer_buy_to_use = 2131165456;
	public static final int buffer_dismiss_acton = 2131165457;
	public static final int buffer_empty_message = 2131165455;
	/**
	 * cancel 2131165355 and ok 2131165356 are consecutive, as are yes 2131165408 and no
	 * 2131165409. Every caller that passes one of these shared numbers gets the same text, so
	 * editing that text changes every dialog that uses it.
	 */
	public static final int cancel = 2131165355;
	/**
	 * Download failures are split by cause: cant_download_base 2131165523, check_network
	 * 2131165524, try_later 2131165525, insufficient space 2131165526, inaccessible external
	 * storage 2131165527 and file system error 2131165528. Failures before a transfer has data to
	 * save have their own keys below these, and base_open_error_try_redownload at 2131165521 and
	 * stop_downloading at 2131165522 fall in between.
	 */
	public static final int cant_download_base = 2131165523;
	public static final int cant_download_base_check_network = 2131165524;
	public static final int cant_download_base_ext_storage_insufficient_space = 2131165526;
	public static final int cant_download_base_ext_storage_not_accessible = 2131165527;
	public static final int cant_download_base_fs_error = 2131165528;
	public static final int cant_download_base_try_later = 2131165525;
	/**
	 * The two cant_open_dictionary keys at 2131165514 and 2131165515 and the three
	 * cant_start_download keys at 2131165516 to 2131165518 come just before
	 * need_download_base_before_continue 2131165519 and its last-base variant 2131165520;
	 * cant_start_download_unsufficient_space is used as spelled.
	 */
	public static final int cant_open_dictionary_active_downloading = 2131165515;
	public static final int cant_open_dictionary_storage_not_accessible = 2131165514;
	public static final int cant_start_download_network_unavailable = 2131165516;
	public static final int cant_start_download_storage_not_accessible = 2131165518;
	public static final int cant_start_download_unsufficient_space = 2131165517;
	/**
	 * The games keys share one contiguous band: check_answer 2131165747, solution_word 2131165748,
	 * congrat_string 2131165749, correct_answer 2131165750, next_word 2131165751, continuing
	 * without gaps through the settings, difficulty and game-name keys up to description_memo at
	 * 2131165768.
	 */
	public static final int check_answer = 2131165747;
	public static final int choose_game_mobile_header = 2131165767;
	public static final int choose_lang = 2131165794;
	public static final int choose_pen_color = 2131165735;
	/**
	 * clear_history 2131165445, no_history 2131165446, clear_favorites 2131165447 and no_favorites
	 * 2131165448 interleave, so each clear label is numbered directly before the empty-list
	 * message of the same list.
	 */
	public static final int clear_favorites = 2131165447;
	public static final int clear_history = 2131165445;
	public static final int clearjsons = 2131165828;
	/**
	 * Dialog title 2131165305, analyz 2131165306 and help 2131165307 run in that order by value,
	 * while the listing puts analyz first.
	 */
	public static final int clip_dialog_analyz = 2131165306;
	public static final int clip_dialog_title = 2131165305;
	public static final int clip_help = 2131165307;
	/**
	 * colorH, colorP and colorPS hold the three largest values in the class, 2131165831,
	 * 2131165832 and 2131165833, just above clearjsons at 2131165828 and lockcategory and
	 * unlockcategory at 2131165829 and 2131165830.
	 */
	public static final int colorH = 2131165831;
	public static final int colorP = 2131165832;
	public static final int colorPS = 2131165833;
	/**
	 * The Google Play services prompts fill the contiguous run 2131165186 to 2131165217, grouped
	 * by state: install title 2131165191 and button 2131165194, enable title, text and button
	 * 2131165195 to 2131165197, network error title and text 2131165204 and 2131165205, sign-in
	 * failure title and text 2131165216 and 2131165217.
	 */
	public static final int common_android_wear_notification_needs_update_text = 2131165188;
	public static final int common_android_wear_update_text = 2131165201;
	public static final int common_android_wear_update_title = 2131165199;
	public static final int common_google_play_services_api_unavailable_text = 2131165215;
	public static final int common_google_play_services_enable_button = 2131165197;
	public static final int common_google_play_services_enable_text = 2131165196;
	public static final int common_google_play_services_enable_title = 2131165195;
	public static final int common_google_play_services_error_notification_requested_by_msg = 2131165190;
	public static final int common_google_play_services_install_button = 2131165194;
	/**
	 * The install text comes in phone and tablet forms, 2131165192 and 2131165193, between the
	 * install title and button. No value here records device type, so the caller has to pick the
	 * variant.
	 */
	public static final int common_google_play_services_install_text_phone = 2131165192;
	public static final int common_google_play_services_install_text_tablet = 2131165193;
	public static final int common_google_play_services_install_title = 2131165191;
	public static final int common_google_play_services_invalid_account_text = 2131165207;
	public static final int common_google_play_services_invalid_account_title = 2131165206;
	public static final int common_google_play_services_needs_enabling_title = 2131165189;
	public static final int common_google_play_services_network_error_text = 2131165205;
	public static final int common_google_play_services_network_error_title = 2131165204;
	public static final int common_google_play_services_notification_needs_update_title = 2131165187;
	public static final int common_google_play_services_notification_ticker = 2131165186;
	public static final int common_google_play_services_sign_in_failed_text = 2131165217;
	public static final int common_google_play_services_sign_in_failed_title = 2131165216;
	public static final int common_google_play_services_unknown_issue = 2131165208;
	public static final int common_google_play_services_unsupported_text = 2131165210;
	public static final int common_google_play_services_unsupported_title = 2131165209;
	public static final int common_google_play_services_update_button = 2131165211;
	public static final int common_google_play_services_update_text = 2131165200;
	public static final int common_google_play_services_update_title = 2131165198;
	public static final int common_google_play_services_updating_text = 2131165203;
	public static final int common_google_play_services_updating_title = 2131165202;
	public static final int common_open_on_phone = 2131165214;
	public static final int common_signin_button_text = 2131165212;
	public static final int common_signin_button_text_long = 2131165213;
	/**
	 * These near-identical names point at different entries: congrat_string 2131165749 against
	 * congratulations 2131165473, and correct_answer 2131165750 against correctanswer 2131165805.
	 * Swapping one for the other silently shows an entry from another group.
	 */
	public static final int congrat_string = 2131165749;
	public static final int congratulations = 2131165473;
	/**
	 * The copy_book keys are spread across the band 2131165726 to 2131165733, interleaved with
	 * nearby keys such as time_second_name at 2131165731 and pen_color_picker_preference at
	 * 2131165732.
	 */
	public static final int copy_book_description = 2131165733;
	public static final int copy_book_search_letters_name = 2131165726;
	public static final int copy_book_sure_reset_string = 2131165729;
	public static final int copy_book_variant_description = 2131165730;
	public static final int correct_answer = 2131165750;
	public static final int correctanswer = 2131165805;
	/**
	 * The delete confirmations are consecutive but not in listing order: delete_bases 2131165626,
	 * all_confirm 2131165627, all_single_confirm 2131165628, all_multiple_confirm 2131165629,
	 * success 2131165630, failure 2131165631, and single_confirm last at 2131165632.
	 */
	public static final int delete_bases = 2131165626;
	public static final int delete_bases_all_confirm = 2131165627;
	public static final int delete_bases_all_multiple_confirm = 2131165629;
	public static final int delete_bases_all_single_confirm = 2131165628;
	public static final int delete_bases_failure = 2131165631;
	public static final int delete_bases_single_confirm = 2131165632;
	public static final int delete_bases_success = 2131165630;
	/**
	 * The entry purchase notice is split into two keys, part1 2131165498 and part2 2131165499, and
	 * a screen has to fetch both; the two demo search notices sit far away at 2131165432 and
	 * 2131165433.
	 */
	public static final int demo_entry_buy_info_part1 = 2131165498;
	public static final int demo_entry_buy_info_part2 = 2131165499;
	public static final int demo_fts_buy_more_results = 2131165432;
	public static final int demo_fts_buy_no_results = 2131165433;
	public static final int demo_product = 2131165823;
	/**
	 * The game descriptions fill 2131165768 to 2131165772 in the order memo, combinator, snake,
	 * alphabetsoap, profitest, then continue at 2131165776, while the generic description key is
	 * 2131165795.
	 */
	public static final int description = 2131165795;
	public static final int description_alphabetsoap = 2131165771;
	public static final int description_combinator = 2131165769;
	public static final int description_memo = 2131165768;
	public static final int description_profitest = 2131165772;
	public static final int description_evrivo_hangman = 2131165792;
	public static final int description_snake = 2131165770;
	public static final int description_topics_and_words = 2131165776;
	/**
	 * dialog_ok 2131165798, then correct 2131165799, next question 2131165800, wrong 2131165801
	 * and this_is 2131165802, ordered for the answer dialog by value rather than by name.
	 */
	public static final int device_information_mail_title = 2131165374;
	public static final int dialog_correct_answer = 2131165799;
	public static final int dialog_next_question = 2131165800;
	public static final int dialog_ok = 2131165798;
	public static final int dialog_this_is = 2131165802;
	public static final int dialog_wrong_answer = 2131165801;
	public static final int dont_show_again = 2131165407;
	/**
	 * The dictionary and sound download keys alternate by value: download_dictionary 2131165615,
	 * downloaded_dictionary 2131165616, download_sound 2131165617, downloaded_sound 2131165618,
	 * then the sound notification 2131165619.
	 */
	public static final int download = 2131165512;
	public static final int download_base_audio_module_duden = 2131165458;
	/**
	 * The destination keys run message 2131165620, internal 2131165621, external 2131165622, free
	 * 2131165623, followed by download_insufficient 2131165624 and insufficient 2131165625;
	 * download_destionation_* are used as spelled.
	 */
	public static final int download_destination_free = 2131165623;
	public static final int download_destination_message = 2131165620;
	public static final int download_destionation_external = 2131165622;
	public static final int download_destionation_internal = 2131165621;
	public static final int download_dictionary = 2131165615;
	public static final int download_error = 2131165532;
	public static final int download_insufficient = 2131165624;
	public static final int download_penreader_confirm = 2131165603;
	public static final int download_penreader_success = 2131165604;
	public static final int download_remaining = 2131165530;
	public static final int download_size_of = 2131165529;
	public static final int download_sound = 2131165617;
	public static final int download_sound_notification = 2131165619;
	public static final int download_success = 2131165531;
	public static final int downloaded_dictionary = 2131165616;
	public static final int downloaded_sound = 2131165618;
	public static final int downloading = 2131165513;
	/**
	 * The main drawer items are consecutive from catalog 2131165607 through find, my dictionaries,
	 * settings, appearance, news and info to software_info 2131165614, with settings itself at
	 * 2131165606; the study and flashcard items come later at 2131165647 and 2131165648.
	 */
	public static final int drawer_appearance = 2131165611;
	public static final int drawer_find_dictionary = 2131165608;
	public static final int drawer_flashcard = 2131165648;
	public static final int drawer_info = 2131165613;
	public static final int drawer_item_catalog = 2131165607;
	public static final int drawer_my_dictionaries = 2131165609;
	public static final int drawer_pons_games = 2131165779;
	public static final int drawer_restore_purchases = 2131165484;
	public static final int drawer_settings = 2131165610;
	public static final int drawer_settings_news = 2131165612;
	public static final int drawer_evrivo_hangman = 2131165791;
	public static final int drawer_software_info = 2131165614;
	public static final int drawer_spelling_game = 2131165815;
	public static final int drawer_study = 2131165647;
	public static final int empty_news = 2131165371;
	/**
	 * The serial entry results fill 2131165471 to 2131165483, including congratulations at
	 * 2131165473 between no_network and accepted_permanently; accepted permanently 2131165474 and
	 * temporary 2131165475 are kept apart from the seven failure keys 2131165476 to 2131165482.
	 */
	public static final int enter_serial = 2131165471;
	public static final int enter_serial_accepted_permanently = 2131165474;
	public static final int enter_serial_accepted_temporary = 2131165475;
	public static final int enter_serial_activation_period_expired = 2131165477;
	public static final int enter_serial_blocked = 2131165480;
	public static final int enter_serial_invalid = 2131165476;
	public static final int enter_serial_max_users_exceeded = 2131165479;
	public static final int enter_serial_no_network_connection = 2131165472;
	public static final int enter_serial_platform_not_allowed = 2131165481;
	public static final int enter_serial_progress_text = 2131165483;
	public static final int enter_serial_server_error = 2131165482;
	public static final int enter_serial_usage_period_expired = 2131165478;
	public static final int entries_number = 2131165537;
	public static final int equal_text_size = 2131165454;
	public static final int faq = 2131165536;
	/**
	 * Favorites keys are scattered by value: clear menu 2131165265, add 2131165266, clear one
	 * 2131165267 and clear all 2131165268, but the menu at 2131165310 and can_sync at 2131165350,
	 * next to history_can_sync at 2131165351.
	 */
	public static final int favorites_add = 2131165266;
	public static final int favorites_can_sync = 2131165350;
	public static final int favorites_clear_dialog_msg_all = 2131165268;
	public static final int favorites_clear_dialog_msg_one = 2131165267;
	public static final int favorites_clear_menu = 2131165265;
	public static final int favorites_menu = 2131165310;
	public static final int find_on_page = 2131165309;
	/**
	 * The flashcard keys fill 2131165649 to 2131165680, with the translation flashcard keys at
	 * 2131165672 to 2131165677 mixed in. The three main actions and their descriptions share a
	 * stride of three: start 2131165651 to description 2131165654, settings 2131165652 to
	 * 2131165655, delete_all 2131165653 to 2131165656.
	 */
	public static final int flashcard_ab_clear_selection = 2131165661;
	public static final int flashcard_ab_delete = 2131165663;
	public static final int flashcard_ab_info = 2131165662;
	public static final int flashcard_ab_select_all = 2131165660;
	public static final int flashcard_details_remove = 2131165680;
	public static final int flashcard_dialog_what_to_do = 2131165674;
	public static final int flashcard_does_not_exist = 2131165650;
	public static final int flashcard_main_all_quiz_cards_disabled = 2131165659;
	public static final int flashcard_main_delete_all = 2131165653;
	public static final int flashcard_main_delete_all_description = 2131165656;
	public static final int flashcard_main_delete_all_dialog = 2131165657;
	public static final int flashcard_main_quit_test_dialog = 2131165658;
	public static final int flashcard_main_settings = 2131165652;
	public static final int flashcard_main_settings_description = 2131165655;
	public static final int flashcard_main_start = 2131165651;
	public static final int flashcard_main_start_description = 2131165654;
	public static final int flashcard_order_alphabet = 2131165664;
	public static final int flashcard_order_by_score = 2131165665;
	public static final int flashcard_product_base_does_not_exist = 2131165649;
	public static final int flashcard_quiz_negative = 2131165667;
	public static final int flashcard_quiz_positive = 2131165666;
	public static final int flashcard_quiz_recall_translation = 2131165670;
	public static final int flashcard_quiz_repeat = 2131165669;
	/**
	 * The quiz statistics come in two forms, a normal one at 2131165671 and a separate one for an
	 * empty quiz at 2131165678, so the caller has to choose between them based on the quiz result.
	 */
	public static final int flashcard_quiz_statistic_html = 2131165671;
	public static final int flashcard_quiz_statistic_html_empty_quiz = 2131165678;
	public static final int flashcard_quiz_turn_card = 2131165668;
	public static final int flashcard_settings_info_html = 2131165679;
	/**
	 * free_until 2131165410 and free_until_spec 2131165411 are consecutive, with free_days_left at
	 * 2131165412 and dont_show_again just below at 2131165407.
	 */
	public static final int free_days_left = 2131165412;
	public static final int free_until = 2131165410;
	public static final int free_until_spec = 2131165411;
	public static final int full_search_buy = 2131165644;
	public static final int game_settings = 2131165809;
	public static final int games_settings_title = 2131165752;
	public static final int go_to_download = 2131165806;
	/**
	 * The guard errors run serial invalid 2131165392, activation expired 2131165393, usage expired
	 * 2131165394, max users 2131165395, blocked 2131165396, network 2131165397, server 2131165398.
	 * They cover the same outcomes as the serial entry keys but hold different numbers, so the two
	 * sets are not interchangeable.
	 */
	public static final int guard_error_activation_period_expired = 2131165393;
	public static final int guard_error_blocked = 2131165396;
	public static final int guard_error_max_users_exceeded = 2131165395;
	public static final int guard_error_network = 2131165397;
	public static final int guard_error_serial_invalid = 2131165392;
	public static final int guard_error_server = 2131165398;
	public static final int guard_error_usage_period_expired = 2131165394;
	public static final int hangman_title = 2131165804;
	public static final int headerselectvoc = 2131165774;
	public static final int headersettings = 2131165773;
	public static final int help = 2131165449;
	public static final int help_games_title = 2131165775;
	public static final int hint_games = 2131165765;
	public static final int history_can_sync = 2131165351;
	public static final int history_msg = 2131165311;
	public static final int howto_manage = 2131165641;
	/**
	 * The iap_ keys start with in_progress at 2131165503 and continue with five errors, already
	 * purchased 2131165504 through undefined or missing product 2131165508.
	 */
	public static final int iap_error_already_purchased = 2131165504;
	public static final int iap_error_authentication_getpurchased_getavaliable = 2131165507;
	public static final int iap_error_iap_package = 2131165505;
	public static final int iap_error_payment_failed = 2131165506;
	public static final int iap_error_undefined_or_product_does_not_exist = 2131165508;
	public static final int iap_in_progress = 2131165503;
	/**
	 * The in_app_ purchase results run buy 2131165492, owned 2131165493, error 2131165494, success
	 * 2131165495, unavailable 2131165496, bought 2131165497; in_app_buy_allready_owned,
	 * in_app_buy_successfull and in_app_buyed are used as spelled.
	 */
	public static final int in_app_buy = 2131165492;
	public static final int in_app_buy_allready_owned = 2131165493;
	public static final int in_app_buy_error = 2131165494;
	public static final int in_app_buy_item_unavailable = 2131165496;
	public static final int in_app_buy_successfull = 2131165495;
	public static final int in_app_buyed = 2131165497;
	/**
	 * Each of the four input types, 2131165424 to 2131165427, has its help text exactly four above
	 * it, 2131165428 to 2131165431; for example input_type_voice 2131165424 pairs with
	 * input_help_voice 2131165428.
	 */
	public static final int input_help_buffer = 2131165431;
	public static final int input_help_goggles = 2131165429;
	public static final int input_help_penreader = 2131165430;
	public static final int input_help_voice = 2131165428;
	public static final int input_type_buffer = 2131165427;
	public static final int input_type_goggles = 2131165425;
	public static final int input_type_penreader = 2131165426;
	public static final int input_type_voice = 2131165424;
	public static final int insufficient = 2131165625;
	/**
	 * By value the items run black 2131165290, white 2131165291, yellow 2131165292, sepia
	 * 2131165293, item_standart 2131165294, unlike the listing order.
	 */
	public static final int item_black = 2131165290;
	public static final int item_sepia = 2131165293;
	public static final int item_standart = 2131165294;
	public static final int item_white = 2131165291;
	public static final int item_yellow = 2131165292;
	/**
	 * The ivs_ account keys fill 2131165681 to 2131165704, with login title and message at
	 * 2131165684 and 2131165685 and logout title and message at 2131165686 and 2131165687; the
	 * purchase keys from ivs_restore_buy 2131165739 to ivs_empty_set 2131165745 form a second
	 * block.
	 */
	public static final int ivs_account_inaccessible = 2131165703;
	public static final int ivs_account_inaccessible_email_subject = 2131165704;
	public static final int ivs_bought_product_not_found = 2131165696;
	public static final int ivs_buy_dict = 2131165741;
	public static final int ivs_cancel_buy = 2131165740;
	public static final int ivs_change_later = 2131165742;
	public static final int ivs_change_please = 2131165744;
	public static final int ivs_changewords = 2131165743;
	public static final int ivs_check_connection = 2131165692;
	public static final int ivs_drawer_login = 2131165682;
	public static final int ivs_drawer_logout = 2131165683;
	public static final int ivs_empty_set = 2131165745;
	public static final int ivs_enter_password = 2131165691;
	public static final int ivs_enter_username = 2131165690;
	public static final int ivs_error = 2131165699;
	public static final int ivs_error_bad_username_or_password = 2131165698;
	public static final int ivs_error_max_devices_limit_exceeded = 2131165697;
	public static final int ivs_hint_password = 2131165688;
	public static final int ivs_hint_username = 2131165689;
	public static final int ivs_logged_in_dialog = 2131165694;
	public static final int ivs_logged_in_toast = 2131165695;
	public static final int ivs_login_message = 2131165685;
	public static final int ivs_login_title = 2131165684;
	public static final int ivs_loginning = 2131165693;
	public static final int ivs_logout_message = 2131165687;
	public static final int ivs_logout_title = 2131165686;
	public static final int ivs_my = 2131165681;
	public static final int ivs_prod_available_until = 2131165700;
	public static final int ivs_product_unavailable = 2131165701;
	public static final int ivs_products_unavailable = 2131165702;
	public static final int ivs_restore_buy = 2131165739;
	/**
	 * The two-letter lang_ suffixes follow language codes, but the values do not follow the
	 * alphabet: lang_ar 2131165544, lang_de 2131165546, lang_en 2131165548, then lang_uk
	 * 2131165555 before lang_nl 2131165556, so no index can be derived from a code.
	 */
	public static final int lang_af = 2131165584;
	public static final int lang_all = 2131165543;
	public static final int lang_ar = 2131165544;
	public static final int lang_bg = 2131165559;
	public static final int lang_ca = 2131165560;
	public static final int lang_cs = 2131165565;
	public static final int lang_da = 2131165545;
	public static final int lang_de = 2131165546;
	public static final int lang_el = 2131165547;
	public static final int lang_en = 2131165548;
	public static final int lang_es = 2131165549;
	public static final int lang_et = 2131165579;
	public static final int lang_eu = 2131165581;
	public static final int lang_fa = 2131165589;
	public static final int lang_fi = 2131165575;
	public static final int lang_fr = 2131165550;
	public static final int lang_ga = 2131165580;
	public static final int lang_he = 2131165551;
	public static final int lang_hi = 2131165586;
	public static final int lang_hr = 2131165567;
	public static final int lang_hu = 2131165573;
	public static final int lang_id = 2131165585;
	public static final int lang_is = 2131165582;
	public static final int lang_it = 2131165552;
	public static final int lang_ja = 2131165574;
	public static final int lang_ko = 2131165577;
	public static final int lang_la = 2131165564;
	public static final int lang_lt = 2131165571;
	public static final int lang_lv = 2131165568;
	public static final int lang_ms = 2131165587;
	public static final int lang_nl = 2131165556;
	public static final int lang_no = 2131165558;
	/**
	 * lang_not_found 2131165541, lang_results 2131165542 and lang_all 2131165543 sit just below
	 * the first code key, lang_ar at 2131165544.
	 */
	public static final int lang_not_found = 2131165541;
	public static final int lang_pl = 2131165562;
	public static final int lang_pt = 2131165557;
	public static final int lang_results = 2131165542;
	public static final int lang_ro = 2131165566;
	public static final int lang_ru = 2131165553;
	public static final int lang_sk = 2131165569;
	public static final int lang_sl = 2131165578;
	public static final int lang_sq = 2131165583;
	public static final int lang_sr = 2131165572;
	public static final int lang_sv = 2131165554;
	public static final int lang_th = 2131165590;
	public static final int lang_tr = 2131165561;
	public static final int lang_uk = 2131165555;
	public static final int lang_ur = 2131165588;
	public static final int lang_uz = 2131165570;
	public static final int lang_vi = 2131165576;
	public static final int lang_zh = 2131165563;
	/**
	 * A second language set with its own suffixes, en 2131165359 through ch 2131165365;
	 * language_ge and lang_de hold different numbers, so the two sets cannot be mapped to each
	 * other by suffix.
	 */
	public static final int language_ch = 2131165365;
	public static final int language_en = 2131165359;
	public static final int language_fr = 2131165360;
	public static final int language_ge = 2131165361;
	public static final int language_it = 2131165362;
	public static final int language_ru = 2131165363;
	public static final int language_sp = 2131165364;
	/**
	 * languages_name 2131165719, spec_languages_name 2131165720 and macro_languages_name
	 * 2131165721 come just before the use-frequency keys starting at 2131165722.
	 */
	public static final int languages_name = 2131165719;
	public static final int languages_notify_toast = 2131165727;
	public static final int launch_app = 2131165469;
	public static final int launch_app_demo = 2131165470;
	/**
	 * locale 2131165466, mapp_name 2131165467, mapp_name_full 2131165468, launch_app 2131165469
	 * and launch_app_demo 2131165470 are consecutive.
	 */
	public static final int locale = 2131165466;
	public static final int lockcategory = 2131165829;
	public static final int macro_languages_name = 2131165721;
	/**
	 * The manage keys run manage 2131165633, my apps 2131165634, bases 2131165635, drag
	 * 2131165636, delete 2131165637, then the move_base results and howto_manage up to
	 * manage_message at 2131165642.
	 */
	public static final int manage = 2131165633;
	public static final int manage_bases = 2131165635;
	public static final int manage_bases_message_delete = 2131165637;
	public static final int manage_bases_message_drag = 2131165636;
	public static final int manage_message = 2131165642;
	public static final int manage_my_apps = 2131165634;
	public static final int mapp_name = 2131165467;
	public static final int mapp_name_full = 2131165468;
	public static final int memory = 2131165762;
	public static final int menu_settings = 2131165275;
	public static final int missed_sound = 2131165807;
	public static final int more_from_brand = 2131165511;
	/**
	 * The move results are already 2131165638, success 2131165639 and failed 2131165640, listed
	 * with failed before success.
	 */
	public static final int move_base_already = 2131165638;
	public static final int move_base_failed = 2131165640;
	public static final int move_base_success = 2131165639;
	public static final int msg_prepare_sd_card = 2131165308;
	/**
	 * The word-count requirements run backwards by value, twelve 2131165780, six 2131165781, one
	 * 2131165782; setoneword 2131165826 and setsixword 2131165827 are separate keys.
	 */
	public static final int need_download_base_before_continue = 2131165519;
	public static final int need_download_last_base_before_continue = 2131165520;
	public static final int need_one_word = 2131165782;
	public static final int need_six_words = 2131165781;
	public static final int need_twelve_words = 2131165780;
	public static final int new_tag = 2131165646;
	/**
	 * The news keys fill 2131165705 to 2131165711; settings_ads_agree at 2131165369 and
	 * news_preference_ads_agree at 2131165711 are distinct keys with near-identical names.
	 */
	public static final int news_ads_not_agree_stub = 2131165710;
	public static final int news_banner_notification = 2131165705;
	public static final int news_empty_title_list = 2131165706;
	public static final int news_mark_all_as_read = 2131165709;
	public static final int news_preference_ads_agree = 2131165711;
	public static final int news_preference_ads_agree_summary = 2131165707;
	public static final int news_title = 2131165708;
	public static final int next_word = 2131165751;
	public static final int next_word_from_solution = 2131165766;
	public static final int next_word_evrivo = 2131165803;
	public static final int no = 2131165409;
	public static final int no_dictionary = 2131165357;
	public static final int no_favorites = 2131165448;
	public static final int no_history = 2131165446;
	public static final int no_match = 2131165274;
	/**
	 * The odapi_ keys run no dictionaries 2131165450, nothing found 2131165451, view 2131165452
	 * and download 2131165453, followed by equal_text_size at 2131165454.
	 */
	public static final int odapi_download_action = 2131165453;
	public static final int odapi_no_dictionaries = 2131165450;
	public static final int odapi_nothing_found_in_current_dir = 2131165451;
	public static final int odapi_view_action = 2131165452;
	public static final int ok = 2131165356;
	/**
	 * The handwriting keys fill 2131165712 to 2131165718; the pen color and width preferences sit
	 * in a separate block at 2131165732 and 2131165734.
	 */
	public static final int pen_color_picker_preference = 2131165732;
	public static final int pen_width_preference = 2131165734;
	public static final int penreader_category = 2131165713;
	public static final int penreader_copybook = 2131165718;
	public static final int penreader_settings = 2131165712;
	public static final int please_download_sound = 2131165808;
	public static final int previewchangegame = 2131165778;
	public static final int previewchangelang = 2131165783;
	public static final int previewselectvocabulary = 2131165777;
	public static final int profi_test = 2131165758;
	public static final int promo_buy_to_get_sound_message = 2131165413;
	public static final int provide_feedback = 2131165509;
	public static final int provided_by = 2131165538;
	/**
	 * The three qa_item_ keys at 2131165296 to 2131165298 each have a help key six places above
	 * them, 2131165302 to 2131165304. Only the first two items have hint keys, at 2131165299 and
	 * 2131165300.
	 */
	public static final int qa_googles_help = 2131165302;
	public static final int qa_googles_hint = 2131165299;
	public static final int qa_help_title = 2131165301;
	public static final int qa_item_googles = 2131165296;
	public static final int qa_item_penreader = 2131165298;
	public static final int qa_item_voice = 2131165297;
	public static final int qa_penreader_help = 2131165304;
	public static final int qa_search_title = 2131165295;
	public static final int qa_voice_help = 2131165303;
	public static final int qa_voice_hint = 2131165300;
	public static final int rate_this_app = 2131165540;
	public static final int recognition_category = 2131165716;
	/**
	 * The registration keys run title 2131165388, activate 2131165389, buy 2131165390 and
	 * serial_incorrect 2131165391, then continue from about_until 2131165399 to msg_bottom2
	 * 2131165404; registration_succes_unlimited at 2131165401 comes one below registration_succes
	 * at 2131165402.
	 */
	public static final int registration_about_until = 2131165399;
	public static final int registration_btn_activate = 2131165389;
	public static final int registration_btn_buy = 2131165390;
	public static final int registration_msg_bottom = 2131165403;
	public static final int registration_msg_bottom2 = 2131165404;
	public static final int registration_msg_serial_expired = 2131165400;
	public static final int registration_serial_incorrect = 2131165391;
	public static final int registration_succes = 2131165402;
	public static final int registration_succes_unlimited = 2131165401;
	public static final int registration_title = 2131165388;
	public static final int report_problem = 2131165510;
	public static final int restart_pons_game = 2131165763;
	/**
	 * The restore steps run instruction 2131165596, store install 2131165597 and 2131165598,
	 * update 2131165599, store open 2131165600 and 2131165601, and the update button 2131165602.
	 */
	public static final int restore_more_purchases_btn_update = 2131165602;
	public static final int restore_more_purchases_install_from_play_store = 2131165597;
	public static final int restore_more_purchases_install_from_samsung_apps = 2131165598;
	public static final int restore_more_purchases_instruction = 2131165596;
	public static final int restore_more_purchases_open_google_play = 2131165600;
	public static final int restore_more_purchases_open_samsung_apps = 2131165601;
	public static final int restore_more_purchases_update = 2131165599;
	/**
	 * Each restore_purchase_ title has its body one above it: inapp 2131165784 and 2131165785,
	 * standalone 2131165786 and 2131165787, regcode 2131165788 and 2131165789, with the faq title
	 * at 2131165790.
	 */
	public static final int restore_purchase_faq_title = 2131165790;
	public static final int restore_purchase_inapp_body = 2131165785;
	public static final int restore_purchase_inapp_title = 2131165784;
	public static final int restore_purchase_regcode_body = 2131165789;
	public static final int restore_purchase_regcode_title = 2131165788;
	public static final int restore_purchase_standalone_body = 2131165787;
	public static final int restore_purchase_standalone_title = 2131165786;
	/**
	 * The restore results run progress 2131165485, no network 2131165486, in-app error 2131165487,
	 * success 2131165488, empty 2131165489, no account 2131165490.
	 */
	public static final int restore_purchasing_empty = 2131165489;
	public static final int restore_purchasing_in_app_error = 2131165487;
	public static final int restore_purchasing_no_account = 2131165490;
	public static final int restore_purchasing_no_network_connection = 2131165486;
	public static final int restore_purchasing_progress_text = 2131165485;
	public static final int restore_purchasing_success = 2131165488;
	public static final int restore_usage_name = 2131165728;
	/**
	 * results_congr 2131165817, results_results 2131165818 and results_restart 2131165819 come
	 * right after spelling_game_congrats at 2131165816.
	 */
	public static final int results_congr = 2131165817;
	public static final int results_restart = 2131165819;
	public static final int results_results = 2131165818;
	public static final int return_to_change_lang = 2131165764;
	public static final int save = 2131165340;
	public static final int search_anagram_help_wahrig = 2131165463;
	public static final int search_dict_hint = 2131165434;
	public static final int search_did_mean = 2131165273;
	public static final int search_engine = 2131165535;
	public static final int search_full_text_help_wahrig = 2131165464;
	/**
	 * Each search type is followed by its help text: def 2131165414 and 2131165415, fts 2131165416
	 * and 2131165417, wildcard 2131165418 and 2131165419, similar 2131165420 and 2131165421,
	 * anagram 2131165422 and 2131165423.
	 */
	public static final int search_help_anagram = 2131165423;
	public static final int search_help_def = 2131165415;
	public static final int search_help_fts = 2131165417;
	public static final int search_help_similar = 2131165421;
	public static final int search_help_wildcard = 2131165419;
	public static final int search_hint = 2131165435;
	public static final int search_message_wait = 2131165272;
	public static final int search_type_anagram = 2131165422;
	public static final int search_type_def = 2131165414;
	public static final int search_type_fts = 2131165416;
	public static final int search_type_similar = 2131165420;
	public static final int search_type_wildcard = 2131165418;
	public static final int select_all_items = 2131165754;
	public static final int setoneword = 2131165826;
	public static final int setsixword = 2131165827;
	public static final int setting_sync_param_title_message = 2131165312;
	public static final int setting_your_vocabulary = 2131165738;
	public static final int settings = 2131165606;
	public static final int settings_ads_agree = 2131165369;
	public static final int settings_example_header = 2131165287;
	public static final int settings_example_text = 2131165288;
	public static final int settings_example_word = 2131165289;
	public static final int settings_font_articles_title = 2131165283;
	public static final int settings_font_summary = 2131165281;
	public static final int settings_font_title = 2131165280;
	public static final int settings_font_word_list_title = 2131165282;
	public static final int settings_game_vocabulary = 2131165753;
	public static final int settings_keyboard_category = 2131165284;
	public static final int settings_keyboard_summary = 2131165285;
	public static final int settings_keyboard_title = 2131165286;
	/**
	 * The sync settings keys fill 2131165312 to 2131165352, mixed in with the sync button and
	 * registration keys; the two auth-error keys are 2131165349 and its positive button
	 * 2131165352, with the two can_sync keys between them.
	 */
	public static final int settings_sync_category = 2131165315;
	public static final int settings_sync_connect_fail_dialog = 2131165318;
	public static final int settings_sync_current_account_text = 2131165321;
	public static final int settings_sync_dialog_error_auth = 2131165349;
	public static final int settings_sync_dialog_error_auth_btn_pos = 2131165352;
	public static final int settings_sync_dialog_error_connection = 2131165348;
	public static final int settings_sync_dialog_message = 2131165324;
	public static final int settings_sync_dialog_title = 2131165323;
	public static final int settings_sync_email = 2131165325;
	public static final int settings_sync_on_off_favorites_title = 2131165314;
	public static final int settings_sync_on_off_history_title = 2131165313;
	public static final int settings_sync_on_off_summary = 2131165316;
	public static final int settings_sync_param_summary = 2131165320;
	public static final int settings_sync_param_title = 2131165319;
	public static final int settings_sync_params_fail_dialog = 2131165317;
	public static final int settings_sync_password = 2131165326;
	/**
	 * The themes keys run category 2131165276, summary 2131165277, title 2131165278 and dialog
	 * title 2131165279, followed by the font, keyboard and example keys up to 2131165289.
	 */
	public static final int settings_themes_category = 2131165276;
	public static final int settings_themes_summary = 2131165277;
	public static final int settings_themes_title = 2131165278;
	public static final int settings_themes_title_dialog = 2131165279;
	/**
	 * Most shdd_ keys fill 2131165254 to 2131165271; shdd_morphoforms at 2131165372, the search
	 * label at 2131165387 and the resume text at 2131165405 lie well outside that run.
	 */
	public static final int shdd_about = 2131165254;
	public static final int shdd_direction_weit_title = 2131165258;
	public static final int shdd_error = 2131165256;
	public static final int shdd_favorites_title = 2131165271;
	public static final int shdd_history = 2131165259;
	public static final int shdd_history_clear_menu = 2131165260;
	public static final int shdd_info = 2131165261;
	public static final int shdd_menu_dict = 2131165270;
	public static final int shdd_menu_dict_wahrig = 2131165459;
	public static final int shdd_menu_favorites = 2131165269;
	public static final int shdd_morphoforms = 2131165372;
	public static final int shdd_morphoforms_all = 2131165373;
	public static final int shdd_not_base_back = 2131165262;
	public static final int shdd_not_base_forward = 2131165263;
	public static final int shdd_not_base_text_progress_bottom_resume = 2131165405;
	public static final int shdd_reg_message = 2131165257;
	public static final int shdd_register = 2131165255;
	public static final int shdd_search_label = 2131165387;
	public static final int shdd_translate_morph_title = 2131165264;
	public static final int shdd_translate_morph_title_lsch = 2131165465;
	public static final int show_product_info = 2131165491;
	public static final int similar_words = 2131165358;
	public static final int skip_word = 2131165811;
	public static final int snake = 2131165761;
	public static final int software = 2131165539;
	public static final int solution_word = 2131165748;
	public static final int spec_languages_name = 2131165720;
	/**
	 * The spelling game keys run preview header 2131165810, skip_word 2131165811, description
	 * 2131165812, preview language 2131165813 and input hint 2131165814, with exit and
	 * clear-statistics keys from 2131165821 to 2131165825.
	 */
	public static final int spell_clear_header = 2131165824;
	public static final int spell_clear_statistics = 2131165825;
	public static final int spell_exit = 2131165822;
	public static final int spell_exit_dialog_descr = 2131165821;
	public static final int spell_game_description = 2131165812;
	public static final int spell_input_hint = 2131165814;
	public static final int spell_preview_changelang = 2131165813;
	public static final int spell_preview_header = 2131165810;
	/**
	 * The base id and URL keys pair at consecutive values, en 2131165235 and 2131165236, de
	 * 2131165237 and 2131165238, while versions run en 2131165248, de 2131165249, fr 2131165250.
	 * The three sets do not share one stride, so look each one up by name; the root link is
	 * 2131165247.
	 */
	public static final int spelling_game_base_id_de = 2131165237;
	public static final int spelling_game_base_id_en = 2131165235;
	public static final int spelling_game_base_id_es = 2131165243;
	public static final int spelling_game_base_id_fr = 2131165239;
	public static final int spelling_game_base_id_it = 2131165241;
	public static final int spelling_game_base_id_ru = 2131165245;
	public static final int spelling_game_base_url_de = 2131165238;
	public static final int spelling_game_base_url_en = 2131165236;
	public static final int spelling_game_base_url_es = 2131165244;
	public static final int spelling_game_base_url_fr = 2131165240;
	public static final int spelling_game_base_url_it = 2131165242;
	public static final int spelling_game_base_url_ru = 2131165246;
	public static final int spelling_game_base_version_de = 2131165249;
	public static final int spelling_game_base_version_en = 2131165248;
	public static final int spelling_game_base_version_es = 2131165252;
	public static final int spelling_game_base_version_fr = 2131165250;
	public static final int spelling_game_base_version_it = 2131165251;
	public static final int spelling_game_base_version_ru = 2131165253;
	public static final int spelling_game_congrats = 2131165816;
	public static final int spelling_game_root_link = 2131165247;
	public static final int spelling_game_time = 2131165820;
	public static final int start_game_text = 2131165793;
	/**
	 * The catalog filter states run all 2131165591, state_buyed 2131165592, new 2131165593,
	 * bestsellers 2131165594, discount 2131165595.
	 */
	public static final int state_all = 2131165591;
	public static final int state_bestsellers = 2131165594;
	public static final int state_buyed = 2131165592;
	public static final int state_discount = 2131165595;
	public static final int state_new = 2131165593;
	public static final int stop_downloading = 2131165522;
	public static final int support = 2131165502;
	/**
	 * Chooser 2131165382, subject 2131165383 and item title 2131165384 surround the support mail
	 * text keys; device model 2131165376 through card_not_mounted 2131165381 are consecutive,
	 * while internal space 2131165385 and search engine 2131165386 come after the item title.
	 */
	public static final int support_mail_chooser = 2131165382;
	public static final int support_mail_item_title = 2131165384;
	public static final int support_mail_subject = 2131165383;
	public static final int support_mail_text_card_not_mounted = 2131165381;
	public static final int support_mail_text_device_model = 2131165376;
	public static final int support_mail_text_dictionary_version = 2131165377;
	public static final int support_mail_text_external_space = 2131165380;
	public static final int support_mail_text_internal_space = 2131165385;
	public static final int support_mail_text_package_name = 2131165378;
	public static final int support_mail_text_screen_resolution = 2131165379;
	public static final int support_mail_text_search_engine = 2131165386;
	public static final int switch_direction = 2131165436;
	/**
	 * The server response keys run already registered 2131165341, interface closed 2131165342,
	 * invalid email 2131165343, invalid request 2131165344, server problem 2131165345,
	 * sync_register_request_unknow_user 2131165346, unknown response 2131165347.
	 */
	public static final int sync_accept_user_license = 2131165367;
	public static final int sync_change_password_mail_message = 2131165333;
	public static final int sync_register_change_password_text = 2131165338;
	public static final int sync_register_change_password_title = 2131165337;
	public static final int sync_register_request_already_registered = 2131165341;
	public static final int sync_register_request_interface_closed = 2131165342;
	public static final int sync_register_request_invalid_email = 2131165343;
	public static final int sync_register_request_invalid_request = 2131165344;
	public static final int sync_register_request_server_problem = 2131165345;
	public static final int sync_register_request_unknow_user = 2131165346;
	public static final int sync_register_request_unknown_response = 2131165347;
	public static final int sync_register_send_mail_message = 2131165332;
	public static final int sync_register_text = 2131165336;
	public static final int sync_register_title = 2131165334;
	public static final int sync_show_password = 2131165330;
	public static final int sync_title_message = 2131165329;
	public static final int terms_of_use = 2131165645;
	public static final int terms_of_use_title = 2131165339;
	public static final int time_second_name = 2131165731;
	public static final int timeout_preference = 2131165715;
	public static final int title_pane_content = 2131165714;
	/**
	 * The translation view keys run back 2131165437, forward 2131165438, add and remove favorite
	 * 2131165439 and 2131165440, voice 2131165441, morphotable 2131165442, expand 2131165443 and
	 * collapse 2131165444.
	 */
	public static final int translation_add_favorites = 2131165439;
	public static final int translation_add_flashcard = 2131165672;
	public static final int translation_del_favorites = 2131165440;
	public static final int translation_del_flashcard = 2131165673;
	public static final int translation_go_back = 2131165437;
	public static final int translation_go_fwd = 2131165438;
	public static final int translation_hideblock_collapse = 2131165444;
	public static final int translation_hideblock_expand = 2131165443;
	public static final int translation_morphotable = 2131165442;
	public static final int translation_select_flashcard = 2131165675;
	public static final int translation_select_flashcard_done = 2131165676;
	public static final int translation_select_flashcard_info = 2131165677;
	public static final int translation_voice = 2131165441;
	public static final int try_again = 2131165605;
	public static final int unlockcategory = 2131165830;
	/**
	 * The frequency options run often 2131165722, rarely 2131165723, never 2131165724, then the
	 * group name at 2131165725.
	 */
	public static final int use_frequency_name = 2131165725;
	public static final int use_never = 2131165724;
	public static final int use_often = 2131165722;
	public static final int use_rarely = 2131165723;
	public static final int use_x_shift_name = 2131165737;
	/**
	 * version 2131165500, web 2131165501 and support 2131165502 are consecutive and come just
	 * before iap_in_progress at 2131165503.
	 */
	public static final int version = 2131165500;
	public static final int visual_category = 2131165717;
	public static final int wahrig_about_web = 2131165461;
	public static final int wahrig_morpho_title = 2131165460;
	public static final int warn_user_about_sounds = 2131165406;
	public static final int web = 2131165501;
	public static final int wissenwertes = 2131165643;
	/**
	 * The add confirmation is 2131165796 and the remove confirmation is one above it at
	 * 2131165797; they are separate from favorites_add at 2131165266.
	 */
	public static final int word_added_to_fav = 2131165796;
	public static final int word_combinator = 2131165760;
	/**
	 * Advanced 2131165757 is numbered one above basic 2131165756, and the listing puts advanced
	 * first.
	 */
	public static final int word_difficulty_advanced = 2131165757;
	public static final int word_difficulty_basic = 2131165756;
	public static final int word_remove_from_fav = 2131165797;
	public static final int yes = 2131165408;
	public static final int you_have_demo = 2131165746;
}
