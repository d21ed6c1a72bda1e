/*
 * Holds a flat table of 448 named int constants whose values run from 0x7f0908a4 to 0x7f090a63,
 * each one higher than the entry before it, with no gaps and no repeats. There are no methods and
 * no state beyond these constants, and other code reads them by name. Each is a static final int
 * with a constant initializer, so the Java compiler copies the number into each class that uses it
 * instead of reading this class at run time. Entries are sorted by the character codes of their
 * names, and values rise in that same order, so a name's place in the list fixes its number.
 */
package cn.com.solvidex;

/**
 * Declared final so it cannot be subclassed. No constructor is declared, so Java supplies a public
 * no-argument one, but every member is static and an instance would carry no data; callers reach
 * the fields through the class name.
 */
public final class R$id {
  /**
   * First and lowest value in the table. Every later entry equals this base plus its distance down
   * the list, so the entry k places below adds k; for example, md_redo two places down is
   * 0x7f0908a4 + 2 = 0x7f0908a6.
   */
  public static final int md_record_voice_over = 0x7f0908a4;
  public static final int md_redeem = 0x7f0908a5;
  public static final int md_redo = 0x7f0908a6;
  public static final int md_refresh = 0x7f0908a7;
  public static final int md_remove = 0x7f0908a8;
  public static final int md_remove_circle = 0x7f0908a9;
  public static final int md_remove_circle_outline = 0x7f0908aa;
  public static final int md_remove_from_queue = 0x7f0908ab;
  public static final int md_remove_red_eye = 0x7f0908ac;
  public static final int md_remove_shopping_cart = 0x7f0908ad;
  public static final int md_reorder = 0x7f0908ae;
  public static final int md_repeat = 0x7f0908af;
  public static final int md_repeat_one = 0x7f0908b0;
  public static final int md_replay = 0x7f0908b1;
  /**
   * Names sort character by character, not by the numeric value of embedded digits. md_replay_10
   * (0x7f0908b2) therefore precedes md_replay_30 (0x7f0908b3) and md_replay_5 (0x7f0908b4),
   * because '1' < '3' < '5' at the first differing position.
   */
  public static final int md_replay_10 = 0x7f0908b2;
  public static final int md_replay_30 = 0x7f0908b3;
  public static final int md_replay_5 = 0x7f0908b4;
  public static final int md_reply = 0x7f0908b5;
  public static final int md_reply_all = 0x7f0908b6;
  public static final int md_report = 0x7f0908b7;
  public static final int md_report_problem = 0x7f0908b8;
  public static final int md_restaurant = 0x7f0908b9;
  public static final int md_restaurant_menu = 0x7f0908ba;
  public static final int md_restore = 0x7f0908bb;
  public static final int md_restore_page = 0x7f0908bc;
  public static final int md_ring_volume = 0x7f0908bd;
  public static final int md_room = 0x7f0908be;
  public static final int md_room_service = 0x7f0908bf;
  public static final int md_rotate_90_degrees_ccw = 0x7f0908c0;
  public static final int md_rotate_left = 0x7f0908c1;
  public static final int md_rotate_right = 0x7f0908c2;
  public static final int md_rounded_corner = 0x7f0908c3;
  public static final int md_router = 0x7f0908c4;
  public static final int md_rowing = 0x7f0908c5;
  public static final int md_rss_feed = 0x7f0908c6;
  public static final int md_rv_hookup = 0x7f0908c7;
  public static final int md_satellite = 0x7f0908c8;
  /**
   * To match a decimal number seen at run time against this table, convert from the base:
   * 0x7f0908c9 is 0x7f0908a4 + 37, and 0x7f0908a4 is 2131298468 in decimal, so this entry is
   * 2131298505.
   */
  public static final int md_save = 0x7f0908c9;
  public static final int md_scanner = 0x7f0908ca;
  public static final int md_schedule = 0x7f0908cb;
  public static final int md_school = 0x7f0908cc;
  public static final int md_screen_lock_landscape = 0x7f0908cd;
  public static final int md_screen_lock_portrait = 0x7f0908ce;
  public static final int md_screen_lock_rotation = 0x7f0908cf;
  public static final int md_screen_rotation = 0x7f0908d0;
  public static final int md_screen_share = 0x7f0908d1;
  public static final int md_sd_card = 0x7f0908d2;
  public static final int md_sd_storage = 0x7f0908d3;
  public static final int md_search = 0x7f0908d4;
  public static final int md_security = 0x7f0908d5;
  public static final int md_select_all = 0x7f0908d6;
  public static final int md_send = 0x7f0908d7;
  public static final int md_sentiment_dissatisfied = 0x7f0908d8;
  public static final int md_sentiment_neutral = 0x7f0908d9;
  public static final int md_sentiment_satisfied = 0x7f0908da;
  public static final int md_sentiment_very_dissatisfied = 0x7f0908db;
  public static final int md_sentiment_very_satisfied = 0x7f0908dc;
  public static final int md_settings = 0x7f0908dd;
  public static final int md_settings_applications = 0x7f0908de;
  public static final int md_settings_backup_restore = 0x7f0908df;
  public static final int md_settings_bluetooth = 0x7f0908e0;
  public static final int md_settings_brightness = 0x7f0908e1;
  public static final int md_settings_cell = 0x7f0908e2;
  public static final int md_settings_ethernet = 0x7f0908e3;
  public static final int md_settings_input_antenna = 0x7f0908e4;
  public static final int md_settings_input_component = 0x7f0908e5;
  public static final int md_settings_input_composite = 0x7f0908e6;
  public static final int md_settings_input_hdmi = 0x7f0908e7;
  public static final int md_settings_input_svideo = 0x7f0908e8;
  public static final int md_settings_overscan = 0x7f0908e9;
  public static final int md_settings_phone = 0x7f0908ea;
  public static final int md_settings_power = 0x7f0908eb;
  public static final int md_settings_remote = 0x7f0908ec;
  public static final int md_settings_system_daydream = 0x7f0908ed;
  public static final int md_settings_voice = 0x7f0908ee;
  public static final int md_share = 0x7f0908ef;
  public static final int md_shop = 0x7f0908f0;
  public static final int md_shop_two = 0x7f0908f1;
  public static final int md_shopping_basket = 0x7f0908f2;
  public static final int md_shopping_cart = 0x7f0908f3;
  public static final int md_short_text = 0x7f0908f4;
  public static final int md_show_chart = 0x7f0908f5;
  public static final int md_shuffle = 0x7f0908f6;
  public static final int md_signal_cellular_4_bar = 0x7f0908f7;
  public static final int md_signal_cellular_connected_no_internet_4_bar = 0x7f0908f8;
  public static final int md_signal_cellular_no_sim = 0x7f0908f9;
  public static final int md_signal_cellular_null = 0x7f0908fa;
  public static final int md_signal_cellular_off = 0x7f0908fb;
  public static final int md_signal_wifi_4_bar = 0x7f0908fc;
  public static final int md_signal_wifi_4_bar_lock = 0x7f0908fd;
  public static final int md_signal_wifi_off = 0x7f0908fe;
  public static final int md_sim_card = 0x7f0908ff;
  /**
   * Adding one to 0x7f0908ff carries into the next hex digit and gives 0x7f090900, so the run
   * stays contiguous across the boundary. The offset from the first entry still holds: 0x900 -
   * 0x8a4 = 0x5c = 92, the number of entries above this one.
   */
  public static final int md_sim_card_alert = 0x7f090900;
  public static final int md_skip_next = 0x7f090901;
  public static final int md_skip_previous = 0x7f090902;
  public static final int md_slideshow = 0x7f090903;
  public static final int md_slow_motion_video = 0x7f090904;
  public static final int md_smartphone = 0x7f090905;
  public static final int md_smoke_free = 0x7f090906;
  public static final int md_smoking_rooms = 0x7f090907;
  public static final int md_sms = 0x7f090908;
  public static final int md_sms_failed = 0x7f090909;
  public static final int md_snooze = 0x7f09090a;
  public static final int md_sort = 0x7f09090b;
  public static final int md_sort_by_alpha = 0x7f09090c;
  public static final int md_spa = 0x7f09090d;
  public static final int md_space_bar = 0x7f09090e;
  public static final int md_speaker = 0x7f09090f;
  public static final int md_speaker_group = 0x7f090910;
  public static final int md_speaker_notes = 0x7f090911;
  public static final int md_speaker_notes_off = 0x7f090912;
  public static final int md_speaker_phone = 0x7f090913;
  public static final int md_spellcheck = 0x7f090914;
  /**
   * md_star_border and md_star_half sit before md_stars because '_' (0x5f) is lower than 's'
   * (0x73). A name added in this run keeps names and values ascending together only if it follows
   * the same character-code rule.
   */
  public static final int md_star = 0x7f090915;
  public static final int md_star_border = 0x7f090916;
  public static final int md_star_half = 0x7f090917;
  public static final int md_stars = 0x7f090918;
  public static final int md_stay_current_landscape = 0x7f090919;
  public static final int md_stay_current_portrait = 0x7f09091a;
  public static final int md_stay_primary_landscape = 0x7f09091b;
  public static final int md_stay_primary_portrait = 0x7f09091c;
  public static final int md_stop = 0x7f09091d;
  public static final int md_stop_screen_share = 0x7f09091e;
  public static final int md_storage = 0x7f09091f;
  public static final int md_store = 0x7f090920;
  public static final int md_store_mall_directory = 0x7f090921;
  public static final int md_straighten = 0x7f090922;
  public static final int md_streetview = 0x7f090923;
  public static final int md_strikethrough_s = 0x7f090924;
  public static final int md_style = 0x7f090925;
  public static final int md_subdirectory_arrow_left = 0x7f090926;
  public static final int md_subdirectory_arrow_right = 0x7f090927;
  public static final int md_subject = 0x7f090928;
  public static final int md_subscriptions = 0x7f090929;
  public static final int md_subtitles = 0x7f09092a;
  public static final int md_subway = 0x7f09092b;
  public static final int md_supervisor_account = 0x7f09092c;
  public static final int md_surround_sound = 0x7f09092d;
  public static final int md_swap_calls = 0x7f09092e;
  public static final int md_swap_horiz = 0x7f09092f;
  public static final int md_swap_vert = 0x7f090930;
  public static final int md_swap_vertical_circle = 0x7f090931;
  public static final int md_switch_camera = 0x7f090932;
  public static final int md_switch_video = 0x7f090933;
  /**
   * These values are plain int, not an enum, so the compiler does not stop a caller from passing
   * one where some unrelated int is expected, or from doing arithmetic on it.
   */
  public static final int md_sync = 0x7f090934;
  public static final int md_sync_disabled = 0x7f090935;
  public static final int md_sync_problem = 0x7f090936;
  public static final int md_system_update = 0x7f090937;
  public static final int md_system_update_alt = 0x7f090938;
  public static final int md_tab = 0x7f090939;
  public static final int md_tab_unselected = 0x7f09093a;
  public static final int md_tablet = 0x7f09093b;
  public static final int md_tablet_android = 0x7f09093c;
  public static final int md_tablet_mac = 0x7f09093d;
  public static final int md_tag_faces = 0x7f09093e;
  public static final int md_tap_and_play = 0x7f09093f;
  public static final int md_terrain = 0x7f090940;
  public static final int md_text_fields = 0x7f090941;
  public static final int md_text_format = 0x7f090942;
  public static final int md_textsms = 0x7f090943;
  public static final int md_texture = 0x7f090944;
  public static final int md_theaters = 0x7f090945;
  public static final int md_thumb_down = 0x7f090946;
  public static final int md_thumb_up = 0x7f090947;
  public static final int md_thumbs_up_down = 0x7f090948;
  public static final int md_time_to_leave = 0x7f090949;
  public static final int md_timelapse = 0x7f09094a;
  public static final int md_timeline = 0x7f09094b;
  public static final int md_timer = 0x7f09094c;
  /**
   * As with the replay entries, md_timer_10 at 0x7f09094d precedes md_timer_3 at 0x7f09094e
   * because '1' < '3'. md_timer_off comes last in the group because 'o' is above every digit.
   */
  public static final int md_timer_10 = 0x7f09094d;
  public static final int md_timer_3 = 0x7f09094e;
  public static final int md_timer_off = 0x7f09094f;
  public static final int md_title = 0x7f090950;
  public static final int md_toc = 0x7f090951;
  public static final int md_today = 0x7f090952;
  public static final int md_toll = 0x7f090953;
  public static final int md_tonality = 0x7f090954;
  public static final int md_touch_app = 0x7f090955;
  public static final int md_toys = 0x7f090956;
  public static final int md_track_changes = 0x7f090957;
  public static final int md_traffic = 0x7f090958;
  public static final int md_train = 0x7f090959;
  public static final int md_tram = 0x7f09095a;
  public static final int md_transfer_within_a_station = 0x7f09095b;
  public static final int md_transform = 0x7f09095c;
  public static final int md_translate = 0x7f09095d;
  public static final int md_trending_down = 0x7f09095e;
  public static final int md_trending_flat = 0x7f09095f;
  public static final int md_trending_up = 0x7f090960;
  public static final int md_tune = 0x7f090961;
  public static final int md_turned_in = 0x7f090962;
  public static final int md_turned_in_not = 0x7f090963;
  public static final int md_tv = 0x7f090964;
  public static final int md_unarchive = 0x7f090965;
  /**
   * Each field is a constant expression, so it can serve as a case label in a switch. The compiler
   * rejects a switch with two equal labels, and that cannot arise from this table because no two
   * fields share a value.
   */
  public static final int md_undo = 0x7f090966;
  public static final int md_unfold_less = 0x7f090967;
  public static final int md_unfold_more = 0x7f090968;
  public static final int md_update = 0x7f090969;
  public static final int md_usb = 0x7f09096a;
  public static final int md_verified_user = 0x7f09096b;
  public static final int md_vertical_align_bottom = 0x7f09096c;
  public static final int md_vertical_align_center = 0x7f09096d;
  public static final int md_vertical_align_top = 0x7f09096e;
  public static final int md_vibration = 0x7f09096f;
  public static final int md_video_call = 0x7f090970;
  public static final int md_video_label = 0x7f090971;
  public static final int md_video_library = 0x7f090972;
  public static final int md_videocam = 0x7f090973;
  public static final int md_videocam_off = 0x7f090974;
  public static final int md_videogame_asset = 0x7f090975;
  public static final int md_view_agenda = 0x7f090976;
  public static final int md_view_array = 0x7f090977;
  public static final int md_view_carousel = 0x7f090978;
  public static final int md_view_column = 0x7f090979;
  public static final int md_view_comfy = 0x7f09097a;
  public static final int md_view_compact = 0x7f09097b;
  public static final int md_view_day = 0x7f09097c;
  public static final int md_view_headline = 0x7f09097d;
  public static final int md_view_list = 0x7f09097e;
  public static final int md_view_module = 0x7f09097f;
  public static final int md_view_quilt = 0x7f090980;
  public static final int md_view_stream = 0x7f090981;
  public static final int md_view_week = 0x7f090982;
  public static final int md_vignette = 0x7f090983;
  public static final int md_visibility = 0x7f090984;
  public static final int md_visibility_off = 0x7f090985;
  public static final int md_voice_chat = 0x7f090986;
  public static final int md_voicemail = 0x7f090987;
  public static final int md_volume_down = 0x7f090988;
  public static final int md_volume_mute = 0x7f090989;
  public static final int md_volume_off = 0x7f09098a;
  public static final int md_volume_up = 0x7f09098b;
  public static final int md_vpn_key = 0x7f09098c;
  public static final int md_vpn_lock = 0x7f09098d;
  public static final int md_wallpaper = 0x7f09098e;
  /**
   * Editing a number here changes only code compiled after the edit. Classes already compiled
   * against a field keep its old literal, so they and this table disagree until they are rebuilt.
   * Inserting an entry while keeping the one-apart pattern would shift every value below it by
   * one.
   */
  public static final int md_warning = 0x7f09098f;
  public static final int md_watch = 0x7f090990;
  public static final int md_watch_later = 0x7f090991;
  public static final int md_wb_auto = 0x7f090992;
  public static final int md_wb_cloudy = 0x7f090993;
  public static final int md_wb_incandescent = 0x7f090994;
  public static final int md_wb_iridescent = 0x7f090995;
  public static final int md_wb_sunny = 0x7f090996;
  public static final int md_wc = 0x7f090997;
  public static final int md_web = 0x7f090998;
  public static final int md_web_asset = 0x7f090999;
  public static final int md_weekend = 0x7f09099a;
  public static final int md_whatshot = 0x7f09099b;
  public static final int md_widgets = 0x7f09099c;
  public static final int md_wifi = 0x7f09099d;
  public static final int md_wifi_lock = 0x7f09099e;
  public static final int md_wifi_tethering = 0x7f09099f;
  public static final int md_work = 0x7f0909a0;
  public static final int md_wrap_text = 0x7f0909a1;
  public static final int md_youtube_searched_for = 0x7f0909a2;
  public static final int md_zoom_in = 0x7f0909a3;
  public static final int md_zoom_out = 0x7f0909a4;
  /**
   * Last md_-prefixed entry, at 0x7f0909a5; the 258 such names span 0x7f0908a4 through 0x7f0909a5.
   * mdpi comes next because, at the third character, '_' (0x5f) is below 'p' (0x70).
   */
  public static final int md_zoom_out_map = 0x7f0909a5;
  /**
   * Values continue without a gap past the change of prefix: 0x7f0909a5 + 1 = 0x7f0909a6, which
   * also equals 0x7f0908a4 + 258, matching the 258 entries above.
   */
  public static final int mdpi = 0x7f0909a6;
  public static final int media_actions = 0x7f0909a7;
  /**
   * message and its message_ entries form a run of seven consecutive values, 0x7f0909a8 to
   * 0x7f0909ae. A name that is a prefix of other names sorts directly before them.
   */
  public static final int message = 0x7f0909a8;
  public static final int message_back_button = 0x7f0909a9;
  public static final int message_list_view = 0x7f0909aa;
  public static final int message_status_image_view = 0x7f0909ab;
  public static final int message_text_view = 0x7f0909ac;
  public static final int message_title_text_view = 0x7f0909ad;
  public static final int message_tv = 0x7f0909ae;
  /**
   * The meta_moudle_ entries sort among themselves by suffix (col, list, no, oetype, port, row,
   * seq) in letter order, giving values 0x7f0909af through 0x7f0909b5.
   */
  public static final int meta_moudle_col = 0x7f0909af;
  public static final int meta_moudle_list = 0x7f0909b0;
  public static final int meta_moudle_no = 0x7f0909b1;
  public static final int meta_moudle_oetype = 0x7f0909b2;
  public static final int meta_moudle_port = 0x7f0909b3;
  public static final int meta_moudle_row = 0x7f0909b4;
  public static final int meta_moudle_seq = 0x7f0909b5;
  /**
   * metacablemessage_title follows the meta_ run because, at the fifth character, '_' is below
   * 'c'.
   */
  public static final int metacablemessage_title = 0x7f0909b6;
  public static final int metadevice_back = 0x7f0909b7;
  public static final int metaquery_barcode = 0x7f0909b8;
  public static final int metaquery_check = 0x7f0909b9;
  public static final int metaquery_spinner_icon = 0x7f0909ba;
  public static final int metaquery_spinner_text = 0x7f0909bb;
  public static final int mgw = 0x7f0909bc;
  public static final int middle = 0x7f0909bd;
  /**
   * min, mini and minute show prefix ordering: a name always precedes any longer name that begins
   * with it, so min (0x7f0909be) comes before mini (0x7f0909bf) and minute (0x7f0909c0).
   */
  public static final int min = 0x7f0909be;
  public static final int mini = 0x7f0909bf;
  public static final int minute = 0x7f0909c0;
  public static final int miter = 0x7f0909c1;
  public static final int mnt_level = 0x7f0909c2;
  public static final int modify_line_input = 0x7f0909c3;
  public static final int modify_line_list = 0x7f0909c4;
  public static final int modify_line_mian_commit = 0x7f0909c5;
  public static final int modify_line_query = 0x7f0909c6;
  public static final int modify_line_spinner = 0x7f0909c7;
  public static final int monospace = 0x7f0909c8;
  public static final int month = 0x7f0909c9;
  public static final int more_aboutour = 0x7f0909ca;
  public static final int more_btn = 0x7f0909cb;
  public static final int more_check_version = 0x7f0909cc;
  public static final int more_myMsg = 0x7f0909cd;
  public static final int more_right = 0x7f0909ce;
  public static final int more_setting = 0x7f0909cf;
  public static final int more_tell = 0x7f0909d0;
  public static final int multi = 0x7f0909d1;
  public static final int multiply = 0x7f0909d2;
  public static final int mxx_dialog_list_item_textview = 0x7f0909d3;
  /**
   * myCheckBtn, myHiddenTask and myHistoryHidden precede my_recycler_view because uppercase
   * letters (0x41 to 0x5a) sort below '_'. myimage_view and mytask_btn come after it because
   * lowercase letters sort above '_'.
   */
  public static final int myCheckBtn = 0x7f0909d4;
  public static final int myHiddenTask = 0x7f0909d5;
  public static final int myHistoryHidden = 0x7f0909d6;
  public static final int my_recycler_view = 0x7f0909d7;
  public static final int my_task_btn = 0x7f0909d8;
  public static final int my_viewpager = 0x7f0909d9;
  public static final int myimage_view = 0x7f0909da;
  public static final int mytask_btn = 0x7f0909db;
  /**
   * name is followed by nameEdit and then name_edit_text: the shorter prefix comes first, then 'E'
   * (0x45) sorts below '_' (0x5f) at the fifth character.
   */
  public static final int name = 0x7f0909dc;
  public static final int nameEdit = 0x7f0909dd;
  public static final int name_edit_text = 0x7f0909de;
  public static final int name_i = 0x7f0909df;
  public static final int name_local = 0x7f0909e0;
  public static final int name_pro = 0x7f0909e1;
  public static final int name_text_view = 0x7f0909e2;
  public static final int name_tv = 0x7f0909e3;
  public static final int name_vg = 0x7f0909e4;
  public static final int navi_ll = 0x7f0909e5;
  public static final int navi_third_vg = 0x7f0909e6;
  public static final int navi_view = 0x7f0909e7;
  public static final int navigation_header_container = 0x7f0909e8;
  public static final int nearbysourse = 0x7f0909e9;
  public static final int net_code_vg = 0x7f0909ea;
  public static final int net_error_btn = 0x7f0909eb;
  public static final int net_error_ll = 0x7f0909ec;
  public static final int never = 0x7f0909ed;
  public static final int new_frame_loginpage = 0x7f0909ee;
  public static final int new_page_iv = 0x7f0909ef;
  public static final int next = 0x7f0909f0;
  public static final int next_btn = 0x7f0909f1;
  public static final int nfc_vg = 0x7f0909f2;
  /**
   * Sits ahead of no_data_layout and node_header because, at the third character, 'P' < '_' < 'd'.
   */
  public static final int noPassCheckBtn = 0x7f0909f3;
  public static final int no_data_layout = 0x7f0909f4;
  public static final int node_header = 0x7f0909f5;
  public static final int node_items = 0x7f0909f6;
  public static final int none = 0x7f0909f7;
  public static final int normal = 0x7f0909f8;
  public static final int notification_background = 0x7f0909f9;
  public static final int notification_main_column = 0x7f0909fa;
  public static final int notification_main_column_container = 0x7f0909fb;
  public static final int num_tv = 0x7f0909fc;
  public static final int num_vg = 0x7f0909fd;
  public static final int number = 0x7f0909fe;
  public static final int numberPassword = 0x7f0909ff;
  /**
   * Another carry: numberPassword ends the 0x7f0909xx range at 0x7f0909ff, and this entry starts
   * 0x7f090a00. The offset from the first entry is 0xa00 - 0x8a4 = 0x15c = 348, the number of
   * entries above this one.
   */
  public static final int number_progress = 0x7f090a00;
  public static final int number_text_view = 0x7f090a01;
  public static final int number_tv = 0x7f090a02;
  public static final int objListView = 0x7f090a03;
  public static final int odf_btn = 0x7f090a04;
  public static final int ok_btn = 0x7f090a05;
  public static final int oldbm_tv = 0x7f090a06;
  /**
   * onDown, onLongPress and onMove are ordered by their capital letters, D < L < M, giving
   * 0x7f090a07 to 0x7f090a09.
   */
  public static final int onDown = 0x7f090a07;
  public static final int onLongPress = 0x7f090a08;
  public static final int onMove = 0x7f090a09;
  public static final int operation_type_vg = 0x7f090a0a;
  public static final int opticmodify_radio = 0x7f090a0b;
  /**
   * options1 to options3 take consecutive values 0x7f090a0c to 0x7f090a0e. optionspicker follows
   * at 0x7f090a0f because 'p' is above every digit. Under this ordering a name such as options10
   * would fall between options1 and options2.
   */
  public static final int options1 = 0x7f090a0c;
  public static final int options2 = 0x7f090a0d;
  public static final int options3 = 0x7f090a0e;
  public static final int optionspicker = 0x7f090a0f;
  public static final int order = 0x7f090a10;
  public static final int order_action_tv = 0x7f090a11;
  public static final int order_button = 0x7f090a12;
  public static final int order_code = 0x7f090a13;
  public static final int order_edit = 0x7f090a14;
  public static final int organization_tv = 0x7f090a15;
  public static final int otherview = 0x7f090a16;
  public static final int outmost_container = 0x7f090a17;
  public static final int oval = 0x7f090a18;
  public static final int packed = 0x7f090a19;
  public static final int page_tv = 0x7f090a1a;
  public static final int pair1 = 0x7f090a1b;
  public static final int pair2 = 0x7f090a1c;
  public static final int parallax = 0x7f090a1d;
  public static final int parent = 0x7f090a1e;
  public static final int parentPanel = 0x7f090a1f;
  public static final int parent_matrix = 0x7f090a20;
  public static final int part1_tv = 0x7f090a21;
  public static final int part2_tv = 0x7f090a22;
  /**
   * password_Confirmation precedes password_cb, although both continue with the letter c, because
   * 'C' (0x43) is below 'c' (0x63); the ordering is case-sensitive.
   */
  public static final int password_Confirmation = 0x7f090a23;
  public static final int password_cb = 0x7f090a24;
  public static final int password_et = 0x7f090a25;
  public static final int password_myconfirmation = 0x7f090a26;
  /**
   * pb_foot_refreshing comes before pbar because '_' (0x5f) is below 'a' (0x61) at the third
   * character.
   */
  public static final int pb_foot_refreshing = 0x7f090a27;
  public static final int pbar = 0x7f090a28;
  public static final int percent = 0x7f090a29;
  public static final int pg = 0x7f090a2a;
  public static final int phone = 0x7f090a2b;
  public static final int phone_number = 0x7f090a2c;
  /**
   * photoRecyclerView, photoView and photo_btn are ordered R < V < '_' at the sixth character, so
   * the two mixed-case names take the lower values 0x7f090a2d and 0x7f090a2e.
   */
  public static final int photoRecyclerView = 0x7f090a2d;
  public static final int photoView = 0x7f090a2e;
  public static final int photo_btn = 0x7f090a2f;
  public static final int photo_button = 0x7f090a30;
  public static final int photo_item_rl = 0x7f090a31;
  public static final int photo_iv = 0x7f090a32;
  public static final int physical_level_i = 0x7f090a33;
  public static final int physicalstatus = 0x7f090a34;
  public static final int picture_gird_back = 0x7f090a35;
  public static final int picture_gird_check = 0x7f090a36;
  public static final int picture_gird_ok = 0x7f090a37;
  public static final int pin = 0x7f090a38;
  public static final int plan_top_head = 0x7f090a39;
  public static final int poi_address_tv = 0x7f090a3a;
  public static final int poi_detail_tv = 0x7f090a3b;
  public static final int poi_name_tv = 0x7f090a3c;
  public static final int popleft = 0x7f090a3d;
  public static final int popright = 0x7f090a3e;
  /**
   * The popup_window_ entries come before the popupwid_ ones because, at the sixth character, '_'
   * is below 'w'; each group then sorts by its own suffix.
   */
  public static final int popup_window_collect_button = 0x7f090a3f;
  public static final int popup_window_collect_left_buttom_image_view = 0x7f090a40;
  public static final int popup_window_collect_other_button = 0x7f090a41;
  public static final int popup_window_collect_right_buttom_image_view = 0x7f090a42;
  public static final int popup_window_message_text_view = 0x7f090a43;
  public static final int popupwid_attention = 0x7f090a44;
  public static final int popupwid_collect = 0x7f090a45;
  public static final int popupwid_draft = 0x7f090a46;
  public static final int popupwid_posts = 0x7f090a47;
  public static final int port_list = 0x7f090a48;
  public static final int port_pic_tv = 0x7f090a49;
  public static final int port_select_btn = 0x7f090a4a;
  public static final int portcheck_back = 0x7f090a4b;
  public static final int portcheck_code = 0x7f090a4c;
  public static final int portcheck_edit = 0x7f090a4d;
  public static final int portcheck_et = 0x7f090a4e;
  public static final int portcheck_list = 0x7f090a4f;
  public static final int portcheck_query = 0x7f090a50;
  public static final int portcheck_scan = 0x7f090a51;
  public static final int postsoptic_content = 0x7f090a52;
  public static final int postsoptic_title = 0x7f090a53;
  public static final int pre_label_vg = 0x7f090a54;
  public static final int preview = 0x7f090a55;
  public static final int primary = 0x7f090a56;
  public static final int pro_code = 0x7f090a57;
  public static final int product_name_tv = 0x7f090a58;
  /**
   * progressBar, progress_bar and progressbar differ only in case or underscore, yet they are
   * distinct fields with distinct values: 0x7f090a59, 0x7f090a5b and 0x7f090a5f. A caller that
   * picks the wrong spelling still compiles and silently gets another number.
   */
  public static final int progressBar = 0x7f090a59;
  public static final int progressDownload = 0x7f090a5a;
  public static final int progress_bar = 0x7f090a5b;
  public static final int progress_circular = 0x7f090a5c;
  public static final int progress_horizontal = 0x7f090a5d;
  public static final int progress_vg = 0x7f090a5e;
  public static final int progressbar = 0x7f090a5f;
  /**
   * project_context precedes projectplat_dept_code because, at the eighth character, '_' is below
   * 'p'.
   */
  public static final int project_context = 0x7f090a60;
  public static final int project_dept = 0x7f090a61;
  public static final int project_dic_people = 0x7f090a62;
  /**
   * Highest value in the table, 0x7f090a63, which is 447 above the first entry 0x7f0908a4,
   * consistent with 448 entries and no gap. As a signed int it is 2131298915, positive because the
   * top byte 0x7f is below 0x80.
   */
  public static final int projectplat_dept_code = 0x7f090a63;
}
