/*
 * Maps 452 names to distinct integer identifiers, one public static final int per name, with no
 * methods, constructors or mutable state. Callers read a constant through the class name and use
 * the number it holds; nothing here checks, resolves or validates it. Names follow ascending
 * code-point order, so digits sort before uppercase letters, uppercase before underscore, and
 * underscore before lowercase. Each value is exactly one above the value before it, running from
 * 0x7f090a64 up to 0x7f090c27. Every field is a compile-time constant, so classes that use one get
 * its value copied in when they are compiled.
 */
package cn.com.solvidex;

/**
 * Declared final, so it cannot be subclassed. No constructor is written, so Java supplies a public
 * no-argument one, but every member is static and an instance would hold nothing. The $ is a legal
 * identifier character, so source refers to the class exactly as R$id.
 */
public final class R$id {
  /**
   * Its value, 0x7f090a64, is the base from which the rest are counted. A field's value equals
   * this base plus its position after this field, so the field 451 places later holds 0x7f090a64 +
   * 0x1c3 = 0x7f090c27. Every value has 0x7f as its top byte, which is below 0x80, so all of them
   * are positive as Java ints.
   */
  public static final int projectplat_dept_name = 0x7f090a64;
  public static final int projectplat_dept_team = 0x7f090a65;
  public static final int propertyview = 0x7f090a66;
  public static final int ptr_classic_header_rotate_view = 0x7f090a67;
  public static final int ptr_classic_header_rotate_view_header_last_update = 0x7f090a68;
  public static final int ptr_classic_header_rotate_view_header_text = 0x7f090a69;
  public static final int ptr_classic_header_rotate_view_header_title = 0x7f090a6a;
  public static final int ptr_classic_header_rotate_view_progressbar = 0x7f090a6b;
  public static final int ptr_layout = 0x7f090a6c;
  public static final int ptr_main = 0x7f090a6d;
  /**
   * The order is by code point, not alphabetical ignoring case. pullDownFromTop precedes
   * pullFromEnd because 'D' (0x44) is below 'F' (0x46). pull_refresh_grid comes after
   * pullUpFromBottom because '_' (0x5F) is above 'U' (0x55). The values follow the same order:
   * 0x7f090a6e, 0x7f090a6f, then 0x7f090a72 after the two fields in between.
   */
  public static final int pullDownFromTop = 0x7f090a6e;
  public static final int pullFromEnd = 0x7f090a6f;
  public static final int pullFromStart = 0x7f090a70;
  public static final int pullUpFromBottom = 0x7f090a71;
  public static final int pull_refresh_grid = 0x7f090a72;
  public static final int pull_to_refresh_image = 0x7f090a73;
  public static final int pull_to_refresh_progress = 0x7f090a74;
  public static final int pull_to_refresh_sub_text = 0x7f090a75;
  public static final int pull_to_refresh_text = 0x7f090a76;
  public static final int px = 0x7f090a77;
  public static final int qr_code_image_view = 0x7f090a78;
  public static final int qr_code_tv = 0x7f090a79;
  public static final int qrcode_button = 0x7f090a7a;
  public static final int qrcode_ic_back = 0x7f090a7b;
  /**
   * query, queryBtn, queryHiddenBtn and query_back_layout appear in that order. The bare prefix
   * sorts first, and 'B' and 'H' sort before '_'. Their values are 0x7f090a7c, 0x7f090a7d,
   * 0x7f090a7e and 0x7f090a7f.
   */
  public static final int query = 0x7f090a7c;
  public static final int queryBtn = 0x7f090a7d;
  public static final int queryHiddenBtn = 0x7f090a7e;
  public static final int query_back_layout = 0x7f090a7f;
  public static final int query_barcode_button = 0x7f090a80;
  /**
   * query_btn (0x7f090a81) and query_button (0x7f090a82) are separate constants with separate
   * numbers, as are query_et and query_code_edit_text. Code must name the exact field it means,
   * because using the wrong one still compiles and yields a different int.
   */
  public static final int query_btn = 0x7f090a81;
  public static final int query_button = 0x7f090a82;
  public static final int query_code_edit_text = 0x7f090a83;
  public static final int query_create = 0x7f090a84;
  public static final int query_device_button = 0x7f090a85;
  public static final int query_et = 0x7f090a86;
  public static final int query_fuzzy_check_box = 0x7f090a87;
  public static final int query_layout = 0x7f090a88;
  public static final int query_name_edit_text = 0x7f090a89;
  public static final int query_ofroom_edit_text = 0x7f090a8a;
  public static final int query_ofsite_edit_text = 0x7f090a8b;
  public static final int query_picture = 0x7f090a8c;
  public static final int query_subbmit = 0x7f090a8d;
  public static final int query_title_text_view = 0x7f090a8e;
  public static final int quit = 0x7f090a8f;
  public static final int qx_code_tv = 0x7f090a90;
  /**
   * The rack_ fields take eight consecutive values, from 0x7f090a91 to 0x7f090a98. Prefix groups
   * like this come only from the sort order; the class offers no way to enumerate a group, so code
   * that needs all of them must list each field itself.
   */
  public static final int rack_btn = 0x7f090a91;
  public static final int rack_code_vg = 0x7f090a92;
  public static final int rack_face_type = 0x7f090a93;
  public static final int rack_height = 0x7f090a94;
  public static final int rack_length = 0x7f090a95;
  public static final int rack_name_vg = 0x7f090a96;
  public static final int rack_type_vg = 0x7f090a97;
  public static final int rack_width = 0x7f090a98;
  public static final int radio = 0x7f090a99;
  public static final int radiogroup = 0x7f090a9a;
  public static final int range_et = 0x7f090a9b;
  public static final int range_tv = 0x7f090a9c;
  public static final int rate_tv = 0x7f090a9d;
  public static final int rb_1 = 0x7f090a9e;
  public static final int re_btn = 0x7f090a9f;
  public static final int rectangle = 0x7f090aa0;
  public static final int recycler = 0x7f090aa1;
  public static final int recyclerLink = 0x7f090aa2;
  public static final int recyclerNewLink = 0x7f090aa3;
  public static final int recyclerRelateNumber = 0x7f090aa4;
  /**
   * recyclerView (0x7f090aa5) and recycler_view (0x7f090aa6) differ only by case and an
   * underscore. Java identifiers are case-sensitive, so these are two unrelated fields with two
   * values, and swapping one for the other gives no compile error.
   */
  public static final int recyclerView = 0x7f090aa5;
  public static final int recycler_view = 0x7f090aa6;
  public static final int refresh_layout = 0x7f090aa7;
  public static final int regular = 0x7f090aa8;
  public static final int regulation = 0x7f090aa9;
  public static final int relativeView = 0x7f090aaa;
  public static final int reload = 0x7f090aab;
  public static final int remove_cb = 0x7f090aac;
  public static final int remove_check_box = 0x7f090aad;
  public static final int remove_image_view = 0x7f090aae;
  public static final int remove_layout = 0x7f090aaf;
  public static final int res_btn = 0x7f090ab0;
  public static final int res_type_i = 0x7f090ab1;
  public static final int reset_btn = 0x7f090ab2;
  public static final int resource_capacity = 0x7f090ab3;
  public static final int resource_capacity_address = 0x7f090ab4;
  public static final int resource_ll = 0x7f090ab5;
  public static final int restart_preview = 0x7f090ab6;
  public static final int result_vg = 0x7f090ab7;
  public static final int return_scan_result = 0x7f090ab8;
  public static final int right = 0x7f090ab9;
  public static final int right_icon = 0x7f090aba;
  public static final int right_mask = 0x7f090abb;
  public static final int right_side = 0x7f090abc;
  /**
   * rlOpticalPathLabel, rlPreLabel and rlSN sort ahead of rl_tit because uppercase letters (0x41
   * to 0x5A) are all below '_' (0x5F). That gives 0x7f090abd, 0x7f090abe, 0x7f090abf and then
   * 0x7f090ac0.
   */
  public static final int rlOpticalPathLabel = 0x7f090abd;
  public static final int rlPreLabel = 0x7f090abe;
  public static final int rlSN = 0x7f090abf;
  public static final int rl_tit = 0x7f090ac0;
  public static final int rl_title = 0x7f090ac1;
  public static final int rl_titlebar = 0x7f090ac2;
  public static final int roomExpandListView = 0x7f090ac3;
  public static final int room_code_vg = 0x7f090ac4;
  public static final int room_i = 0x7f090ac5;
  public static final int room_ins_mytask_btn = 0x7f090ac6;
  public static final int room_ins_query_btn = 0x7f090ac7;
  public static final int room_ins_site_code_vg = 0x7f090ac8;
  public static final int room_ins_site_name_vg = 0x7f090ac9;
  public static final int room_ins_top_head = 0x7f090aca;
  public static final int room_inspection_bootstrap = 0x7f090acb;
  public static final int room_inspection_commit = 0x7f090acc;
  public static final int room_inspection_commit_picture = 0x7f090acd;
  public static final int room_inspection_delete = 0x7f090ace;
  public static final int room_inspection_details = 0x7f090acf;
  public static final int room_inspection_query_picture = 0x7f090ad0;
  public static final int room_vg = 0x7f090ad1;
  public static final int roomview = 0x7f090ad2;
  public static final int rootView = 0x7f090ad3;
  public static final int rotate = 0x7f090ad4;
  public static final int round = 0x7f090ad5;
  public static final int routelist = 0x7f090ad6;
  public static final int rtl = 0x7f090ad7;
  public static final int rtv_msg_tip = 0x7f090ad8;
  public static final int rv = 0x7f090ad9;
  public static final int rv_menu = 0x7f090ada;
  public static final int rv_topbar = 0x7f090adb;
  public static final int sans = 0x7f090adc;
  public static final int save_image_matrix = 0x7f090add;
  public static final int save_non_transition_alpha = 0x7f090ade;
  public static final int save_scale_type = 0x7f090adf;
  public static final int scan_btn = 0x7f090ae0;
  public static final int scan_hint = 0x7f090ae1;
  public static final int screen = 0x7f090ae2;
  public static final int scroll = 0x7f090ae3;
  public static final int scrollIndicatorDown = 0x7f090ae4;
  public static final int scrollIndicatorUp = 0x7f090ae5;
  public static final int scrollView = 0x7f090ae6;
  public static final int scrollView1 = 0x7f090ae7;
  public static final int scroll_checkbox = 0x7f090ae8;
  public static final int scrollable = 0x7f090ae9;
  /**
   * scrollview holds 0x7f090aea, while scrollView holds 0x7f090ae6 and scrollView1 holds
   * 0x7f090ae7. As with recyclerView and recycler_view, a one-letter case difference makes a
   * separate constant, so equality checks between ids from these fields are always false.
   */
  public static final int scrollview = 0x7f090aea;
  public static final int search_badge = 0x7f090aeb;
  public static final int search_bar = 0x7f090aec;
  public static final int search_btn = 0x7f090aed;
  public static final int search_button = 0x7f090aee;
  public static final int search_close_btn = 0x7f090aef;
  public static final int search_edit_frame = 0x7f090af0;
  public static final int search_et = 0x7f090af1;
  public static final int search_go_btn = 0x7f090af2;
  public static final int search_ll = 0x7f090af3;
  public static final int search_mag_icon = 0x7f090af4;
  public static final int search_plate = 0x7f090af5;
  public static final int search_src_text = 0x7f090af6;
  public static final int search_tv = 0x7f090af7;
  public static final int search_voice_btn = 0x7f090af8;
  public static final int second = 0x7f090af9;
  public static final int second_auto_tv = 0x7f090afa;
  public static final int second_btn = 0x7f090afb;
  public static final int second_btn_vg = 0x7f090afc;
  public static final int second_layout = 0x7f090afd;
  public static final int second_spinner = 0x7f090afe;
  public static final int second_text = 0x7f090aff;
  /**
   * second_text holds 0x7f090aff and second_tv holds 0x7f090b00. The step is still an increment of
   * one, but the low byte wraps from 0xff to 0x00 and carries into the next hex digit. Any code
   * that compared only the low byte of these ids would see the order reverse, whereas comparing
   * the full int keeps it ascending.
   */
  public static final int second_tv = 0x7f090b00;
  public static final int secondary = 0x7f090b01;
  public static final int select_all_btn = 0x7f090b02;
  public static final int select_all_image_view = 0x7f090b03;
  public static final int select_all_layout = 0x7f090b04;
  public static final int select_count = 0x7f090b05;
  public static final int select_dialog_listview = 0x7f090b06;
  public static final int select_multi = 0x7f090b07;
  public static final int send_right = 0x7f090b08;
  public static final int serif = 0x7f090b09;
  public static final int service_msg = 0x7f090b0a;
  public static final int servicestatus = 0x7f090b0b;
  public static final int shake_layout = 0x7f090b0c;
  public static final int shake_ll = 0x7f090b0d;
  public static final int shortcut = 0x7f090b0e;
  public static final int showCustom = 0x7f090b0f;
  public static final int showHome = 0x7f090b10;
  public static final int showTitle = 0x7f090b11;
  public static final int show_mytips = 0x7f090b12;
  public static final int show_tips = 0x7f090b13;
  public static final int shuju = 0x7f090b14;
  public static final int sigle_opt_back_button = 0x7f090b15;
  public static final int sigle_opt_query_button = 0x7f090b16;
  /**
   * sigle_opt_back_button and sigle_opt_query_button, at 0x7f090b15 and 0x7f090b16, sort before
   * single because 'g' is below 'n' at the fourth character. Names are compared character by
   * character, and the first difference decides the order, not the length.
   */
  public static final int single = 0x7f090b17;
  public static final int site_code_vg = 0x7f090b18;
  public static final int site_name_vg = 0x7f090b19;
  public static final int sj_title = 0x7f090b1a;
  public static final int slot_tv = 0x7f090b1b;
  public static final int sm = 0x7f090b1c;
  public static final int smallLabel = 0x7f090b1d;
  public static final int sn_code_qr_btn = 0x7f090b1e;
  public static final int sn_code_vg = 0x7f090b1f;
  public static final int sn_erweima_btn = 0x7f090b20;
  public static final int snackbar_action = 0x7f090b21;
  public static final int snackbar_text = 0x7f090b22;
  public static final int snap = 0x7f090b23;
  public static final int spacer = 0x7f090b24;
  public static final int spinner_login_style = 0x7f090b25;
  public static final int split = 0x7f090b26;
  public static final int split_action_bar = 0x7f090b27;
  public static final int spread = 0x7f090b28;
  public static final int spread_inside = 0x7f090b29;
  public static final int square = 0x7f090b2a;
  public static final int src_atop = 0x7f090b2b;
  public static final int src_in = 0x7f090b2c;
  public static final int src_over = 0x7f090b2d;
  public static final int srl_classics_arrow = 0x7f090b2e;
  public static final int srl_classics_center = 0x7f090b2f;
  public static final int srl_classics_progress = 0x7f090b30;
  public static final int srl_classics_title = 0x7f090b31;
  public static final int srl_classics_update = 0x7f090b32;
  public static final int standard = 0x7f090b33;
  public static final int start = 0x7f090b34;
  public static final int startDateI = 0x7f090b35;
  public static final int start_data = 0x7f090b36;
  public static final int start_date = 0x7f090b37;
  public static final int state_iv_duihao = 0x7f090b38;
  public static final int state_iv_jiahao = 0x7f090b39;
  public static final int state_iv_jianhao = 0x7f090b3a;
  public static final int state_tv = 0x7f090b3b;
  public static final int status_bar_latest_event_content = 0x7f090b3c;
  public static final int status_tv = 0x7f090b3d;
  public static final int statusbarutil_fake_status_bar_view = 0x7f090b3e;
  public static final int statusbarutil_translucent_view = 0x7f090b3f;
  public static final int sticky_content = 0x7f090b40;
  public static final int sticky_header = 0x7f090b41;
  public static final int sticky_layout = 0x7f090b42;
  public static final int submenuarrow = 0x7f090b43;
  public static final int submitBtn = 0x7f090b44;
  public static final int submit_area = 0x7f090b45;
  public static final int submit_btn = 0x7f090b46;
  public static final int submit_tv = 0x7f090b47;
  public static final int substation_g = 0x7f090b48;
  public static final int success = 0x7f090b49;
  public static final int sureTv = 0x7f090b4a;
  public static final int sure_btn = 0x7f090b4b;
  public static final int switch_btn = 0x7f090b4c;
  /**
   * tab1 sorts before tabMode because '1' (0x31) is below 'M' (0x4D). Both come before tabhost,
   * because lowercase letters are the highest characters used in these names. The three hold
   * 0x7f090b4d, 0x7f090b4e and 0x7f090b50, with tabPageIndicator between the last two.
   */
  public static final int tab1 = 0x7f090b4d;
  public static final int tabMode = 0x7f090b4e;
  public static final int tabPageIndicator = 0x7f090b4f;
  public static final int tabhost = 0x7f090b50;
  public static final int tabhost_devicemessage = 0x7f090b51;
  public static final int tabhost_resourceroute = 0x7f090b52;
  public static final int table_layout = 0x7f090b53;
  public static final int tablelayout = 0x7f090b54;
  public static final int tag_transition_group = 0x7f090b55;
  public static final int tag_unhandled_key_event_manager = 0x7f090b56;
  public static final int tag_unhandled_key_listeners = 0x7f090b57;
  public static final int takePic = 0x7f090b58;
  public static final int task_type_i = 0x7f090b59;
  public static final int text = 0x7f090b5a;
  public static final int text1 = 0x7f090b5b;
  public static final int text2 = 0x7f090b5c;
  public static final int textEmailAddress = 0x7f090b5d;
  public static final int textLat = 0x7f090b5e;
  public static final int textLon = 0x7f090b5f;
  public static final int textMultiLine = 0x7f090b60;
  public static final int textName = 0x7f090b61;
  public static final int textPassword = 0x7f090b62;
  public static final int textSpacerNoButtons = 0x7f090b63;
  public static final int textSpacerNoTitle = 0x7f090b64;
  public static final int textTitle = 0x7f090b65;
  /**
   * text, text1, text2, textEmailAddress, textView and textview are all distinct constants.
   * textView is 0x7f090b66 and textview is 0x7f090b8c, so the two sit far apart even though their
   * names differ in one letter's case. Every name beginning text_ falls between them, because '_'
   * sorts above 'V' but below 'v'.
   */
  public static final int textView = 0x7f090b66;
  public static final int textView1 = 0x7f090b67;
  public static final int textView2 = 0x7f090b68;
  public static final int textViewMessage = 0x7f090b69;
  public static final int text_address_a = 0x7f090b6a;
  public static final int text_address_z = 0x7f090b6b;
  public static final int text_copyright = 0x7f090b6c;
  public static final int text_count = 0x7f090b6d;
  public static final int text_dk = 0x7f090b6e;
  public static final int text_fuseFiber_ANumber = 0x7f090b6f;
  public static final int text_fuseFiber_AcableSecCode = 0x7f090b70;
  public static final int text_fuseFiber_AcableSecName = 0x7f090b71;
  public static final int text_fuseFiber_ZNumber = 0x7f090b72;
  public static final int text_fuseFiber_ZcableSecCode = 0x7f090b73;
  public static final int text_fuseFiber_ZcableSecName = 0x7f090b74;
  public static final int text_gl = 0x7f090b75;
  public static final int text_glben = 0x7f090b76;
  public static final int text_glcode = 0x7f090b77;
  public static final int text_gllength = 0x7f090b78;
  public static final int text_glname = 0x7f090b79;
  public static final int text_glquan = 0x7f090b7a;
  public static final int text_input_password_toggle = 0x7f090b7b;
  public static final int text_jx = 0x7f090b7c;
  public static final int text_mb = 0x7f090b7d;
  public static final int text_number_a = 0x7f090b7e;
  public static final int text_number_z = 0x7f090b7f;
  public static final int text_obd = 0x7f090b80;
  public static final int text_page = 0x7f090b81;
  public static final int text_seq = 0x7f090b82;
  public static final int text_sn = 0x7f090b83;
  public static final int text_sn_tip = 0x7f090b84;
  public static final int text_time = 0x7f090b85;
  public static final int text_zhu_gl = 0x7f090b86;
  public static final int text_zhu_gl_tip = 0x7f090b87;
  public static final int textcache = 0x7f090b88;
  public static final int textcache2 = 0x7f090b89;
  public static final int textinput_counter = 0x7f090b8a;
  public static final int textinput_error = 0x7f090b8b;
  /**
   * textview, at 0x7f090b8c, follows textinput_error (0x7f090b8b) because 'v' sorts above 'i'. It
   * is unrelated to textView, so a lookup by one value never matches the other.
   */
  public static final int textview = 0x7f090b8c;
  public static final int third_btn = 0x7f090b8d;
  public static final int third_tv = 0x7f090b8e;
  public static final int this_dz_dev = 0x7f090b8f;
  public static final int thumb_image_view = 0x7f090b90;
  public static final int thumbnail = 0x7f090b91;
  public static final int time = 0x7f090b92;
  public static final int time_tv = 0x7f090b93;
  public static final int timeout_layout = 0x7f090b94;
  public static final int timepicker = 0x7f090b95;
  public static final int title = 0x7f090b96;
  public static final int titleDividerNoCustom = 0x7f090b97;
  public static final int titleTv = 0x7f090b98;
  public static final int title_img = 0x7f090b99;
  public static final int title_layout = 0x7f090b9a;
  public static final int title_template = 0x7f090b9b;
  public static final int title_text_view = 0x7f090b9c;
  public static final int title_tv = 0x7f090b9d;
  public static final int titlebar_center_tv = 0x7f090b9e;
  public static final int titlebar_iv_left = 0x7f090b9f;
  public static final int titlebar_iv_right = 0x7f090ba0;
  public static final int titlebar_tv_left = 0x7f090ba1;
  public static final int titlebar_tv_right = 0x7f090ba2;
  public static final int titles_vg = 0x7f090ba3;
  public static final int tl = 0x7f090ba4;
  public static final int toggle = 0x7f090ba5;
  public static final int toolbar = 0x7f090ba6;
  public static final int top = 0x7f090ba7;
  public static final int topPanel = 0x7f090ba8;
  public static final int top_head = 0x7f090ba9;
  public static final int top_head_camera = 0x7f090baa;
  public static final int top_ll = 0x7f090bab;
  public static final int top_mask = 0x7f090bac;
  public static final int toplayout = 0x7f090bad;
  public static final int total_tv = 0x7f090bae;
  public static final int touch = 0x7f090baf;
  public static final int touch_outside = 0x7f090bb0;
  public static final int transition_current_scene = 0x7f090bb1;
  public static final int transition_layout_save = 0x7f090bb2;
  public static final int transition_position = 0x7f090bb3;
  public static final int transition_scene_layoutid_cache = 0x7f090bb4;
  public static final int transition_transform = 0x7f090bb5;
  public static final int tree_items = 0x7f090bb6;
  public static final int triangle = 0x7f090bb7;
  public static final int trm_menu_item_icon = 0x7f090bb8;
  public static final int trm_menu_item_text = 0x7f090bb9;
  public static final int trm_recyclerview = 0x7f090bba;
  /**
   * The tv family shows all four character classes in order. tv is 0x7f090bbb, and tv1 to tv4
   * follow at 0x7f090bbc to 0x7f090bbf. tvAccountLabel opens the uppercase run at 0x7f090bc0, and
   * tv_1 opens the underscore run at 0x7f090bdf. tv_1 and tv1 are therefore 35 apart and must not
   * be confused.
   */
  public static final int tv = 0x7f090bbb;
  public static final int tv1 = 0x7f090bbc;
  public static final int tv2 = 0x7f090bbd;
  public static final int tv3 = 0x7f090bbe;
  public static final int tv4 = 0x7f090bbf;
  public static final int tvAccountLabel = 0x7f090bc0;
  public static final int tvCode = 0x7f090bc1;
  public static final int tvCodeLabel = 0x7f090bc2;
  public static final int tvContent = 0x7f090bc3;
  public static final int tvCustomerAddress = 0x7f090bc4;
  public static final int tvForgotPassword = 0x7f090bc5;
  public static final int tvGridBranchSite = 0x7f090bc6;
  public static final int tvGridCode = 0x7f090bc7;
  public static final int tvGridName = 0x7f090bc8;
  public static final int tvHead = 0x7f090bc9;
  public static final int tvName = 0x7f090bca;
  public static final int tvNameLabel = 0x7f090bcb;
  public static final int tvOnuProperty = 0x7f090bcc;
  public static final int tvOpticalPathCode = 0x7f090bcd;
  public static final int tvOpticalPathCodeLabel = 0x7f090bce;
  public static final int tvOpticalPathLabel = 0x7f090bcf;
  public static final int tvPonProperty = 0x7f090bd0;
  public static final int tvPreLabel = 0x7f090bd1;
  public static final int tvRelateNumber = 0x7f090bd2;
  public static final int tvRelateOpticalLine = 0x7f090bd3;
  public static final int tvRelatePort = 0x7f090bd4;
  public static final int tvRelateRouteA = 0x7f090bd5;
  public static final int tvRelateRouteZ = 0x7f090bd6;
  public static final int tvSNLabel = 0x7f090bd7;
  public static final int tvScanAccount = 0x7f090bd8;
  public static final int tvScanDate = 0x7f090bd9;
  public static final int tvScanMobilePhone = 0x7f090bda;
  public static final int tvScanPerson = 0x7f090bdb;
  public static final int tvSubOpticalPathCode = 0x7f090bdc;
  public static final int tvTitle = 0x7f090bdd;
  public static final int tvVerificationMethod = 0x7f090bde;
  /**
   * tv_1 to tv_6 take six consecutive values, 0x7f090bdf to 0x7f090be4. tv_hh_1 to tv_hh_6 later
   * take 0x7f090bf3 to 0x7f090bf8. The numeric suffix in a name is not the same as its offset
   * within the value range.
   */
  public static final int tv_1 = 0x7f090bdf;
  public static final int tv_2 = 0x7f090be0;
  public static final int tv_3 = 0x7f090be1;
  public static final int tv_4 = 0x7f090be2;
  public static final int tv_5 = 0x7f090be3;
  public static final int tv_6 = 0x7f090be4;
  public static final int tv_addr = 0x7f090be5;
  public static final int tv_area = 0x7f090be6;
  public static final int tv_bcard = 0x7f090be7;
  public static final int tv_camera_txt = 0x7f090be8;
  public static final int tv_cancel = 0x7f090be9;
  public static final int tv_cd = 0x7f090bea;
  public static final int tv_code = 0x7f090beb;
  public static final int tv_content = 0x7f090bec;
  public static final int tv_count_look = 0x7f090bed;
  public static final int tv_count_reply = 0x7f090bee;
  public static final int tv_distance = 0x7f090bef;
  public static final int tv_foot_title = 0x7f090bf0;
  public static final int tv_free = 0x7f090bf1;
  public static final int tv_full_name = 0x7f090bf2;
  public static final int tv_hh_1 = 0x7f090bf3;
  public static final int tv_hh_2 = 0x7f090bf4;
  public static final int tv_hh_3 = 0x7f090bf5;
  public static final int tv_hh_4 = 0x7f090bf6;
  public static final int tv_hh_5 = 0x7f090bf7;
  public static final int tv_hh_6 = 0x7f090bf8;
  public static final int tv_hl = 0x7f090bf9;
  public static final int tv_index = 0x7f090bfa;
  public static final int tv_jrfs = 0x7f090bfb;
  public static final int tv_jx = 0x7f090bfc;
  public static final int tv_lou = 0x7f090bfd;
  public static final int tv_mypassword = 0x7f090bfe;
  public static final int tv_mypassword_again = 0x7f090bff;
  /**
   * tv_mypassword_again holds 0x7f090bff and tv_name holds 0x7f090c00, the second low-byte wrap in
   * this class. The full int still rises by exactly one across it, just as it did at 0x7f090aff to
   * 0x7f090b00.
   */
  public static final int tv_name = 0x7f090c00;
  public static final int tv_number = 0x7f090c01;
  public static final int tv_occupy = 0x7f090c02;
  public static final int tv_pl = 0x7f090c03;
  public static final int tv_query = 0x7f090c04;
  public static final int tv_range = 0x7f090c05;
  public static final int tv_sfqtxs = 0x7f090c06;
  public static final int tv_stop = 0x7f090c07;
  public static final int tv_sure = 0x7f090c08;
  public static final int tv_tab_title = 0x7f090c09;
  public static final int tv_time = 0x7f090c0a;
  public static final int tv_title = 0x7f090c0b;
  public static final int tv_title_lh = 0x7f090c0c;
  public static final int tv_title_vb = 0x7f090c0d;
  public static final int tv_total = 0x7f090c0e;
  public static final int tv_userid = 0x7f090c0f;
  public static final int tv_username = 0x7f090c10;
  public static final int tv_wyc = 0x7f090c11;
  public static final int tv_xj = 0x7f090c12;
  public static final int tv_yl = 0x7f090c13;
  public static final int tv_yyc = 0x7f090c14;
  public static final int tv_yz = 0x7f090c15;
  public static final int txtInput = 0x7f090c16;
  public static final int txtItem = 0x7f090c17;
  public static final int txtLabel = 0x7f090c18;
  /**
   * The ty_ fields begin at 0x7f090c19 after txtLabel (0x7f090c18). They run to the end of the
   * class in the same one-step, code-point order, and they are used exactly as the names are
   * written.
   */
  public static final int ty_adjust_brightness = 0x7f090c19;
  public static final int ty_adjust_contrast = 0x7f090c1a;
  public static final int ty_anchor = 0x7f090c1b;
  public static final int ty_anchor_outline = 0x7f090c1c;
  public static final int ty_archive = 0x7f090c1d;
  public static final int ty_arrow_back = 0x7f090c1e;
  public static final int ty_arrow_back_outline = 0x7f090c1f;
  public static final int ty_arrow_down = 0x7f090c20;
  public static final int ty_arrow_down_outline = 0x7f090c21;
  public static final int ty_arrow_down_thick = 0x7f090c22;
  public static final int ty_arrow_forward = 0x7f090c23;
  public static final int ty_arrow_forward_outline = 0x7f090c24;
  public static final int ty_arrow_left = 0x7f090c25;
  public static final int ty_arrow_left_outline = 0x7f090c26;
  /**
   * This is the highest value in the class. 0x7f090c27 - 0x7f090a64 = 0x1c3 = 451, and adding one
   * for the first field gives the 452 constants declared here. Any int outside
   * 0x7f090a64..0x7f090c27 matches no field of R$id.
   */
  public static final int ty_arrow_left_thick = 0x7f090c27;
}
