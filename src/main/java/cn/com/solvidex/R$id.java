/*
 * Declares a table of 435 named int constants and nothing else: no methods, no instance state, and
 * nothing that must be set up or called first. Callers read a field by name and get back a fixed,
 * distinct number. The values climb by exactly one per field, from 0x7f090374 to 0x7f090526. The
 * names run in character-code order, so a field's place in the list decides its value. Because of
 * this, inserting a name in the middle while keeping the one-step run would renumber every field
 * after it.
 */
package cn.com.solvidex;

/**
 * Marked final so it cannot be subclassed. Every member is static, so callers need no instance.
 * Since no constructor is declared, Java supplies an implicit public no-argument one. Each field
 * is a constant expression, so any of them can be used as a switch case label or an annotation
 * argument. Because the values strictly increase, no two labels in such a switch can clash.
 */
public final class R$id {
    /**
     * Starting point of the run. 0x7f090374 is 2131297140 in decimal. All the values share the
     * upper 16 bits 0x7f09 and differ only in the low 16 bits, which go from 0x0374 to 0x0526. All
     * of them stay below 0x7fffffff, so every value is positive.
     */
    public static final int fa_mobile=0x7f090374;
    public static final int fa_mobile_phone=0x7f090375;
    public static final int fa_modx=0x7f090376;
    public static final int fa_money=0x7f090377;
    public static final int fa_moon_o=0x7f090378;
    public static final int fa_mortar_board=0x7f090379;
    public static final int fa_motorcycle=0x7f09037a;
    public static final int fa_mouse_pointer=0x7f09037b;
    public static final int fa_music=0x7f09037c;
    public static final int fa_navicon=0x7f09037d;
    public static final int fa_neuter=0x7f09037e;
    public static final int fa_newspaper_o=0x7f09037f;
    public static final int fa_object_group=0x7f090380;
    public static final int fa_object_ungroup=0x7f090381;
    /**
     * Names that share a prefix sort by length: fa_odnoklassniki takes 0x7f090382 and the longer
     * fa_odnoklassniki_square takes the next value, 0x7f090383.
     */
    public static final int fa_odnoklassniki=0x7f090382;
    public static final int fa_odnoklassniki_square=0x7f090383;
    public static final int fa_opencart=0x7f090384;
    public static final int fa_openid=0x7f090385;
    public static final int fa_opera=0x7f090386;
    public static final int fa_optin_monster=0x7f090387;
    public static final int fa_outdent=0x7f090388;
    public static final int fa_pagelines=0x7f090389;
    public static final int fa_paint_brush=0x7f09038a;
    public static final int fa_paper_plane=0x7f09038b;
    /**
     * Underscore (0x5f) sorts before lowercase letters. That is why fa_paper_plane_o comes before
     * fa_paperclip: at the first point where they differ, '_' meets 'c' (0x63).
     */
    public static final int fa_paper_plane_o=0x7f09038c;
    public static final int fa_paperclip=0x7f09038d;
    public static final int fa_paragraph=0x7f09038e;
    public static final int fa_paste=0x7f09038f;
    public static final int fa_pause=0x7f090390;
    public static final int fa_pause_circle=0x7f090391;
    public static final int fa_pause_circle_o=0x7f090392;
    public static final int fa_paw=0x7f090393;
    public static final int fa_paypal=0x7f090394;
    public static final int fa_pencil=0x7f090395;
    public static final int fa_pencil_square=0x7f090396;
    public static final int fa_pencil_square_o=0x7f090397;
    public static final int fa_percent=0x7f090398;
    public static final int fa_phone=0x7f090399;
    public static final int fa_phone_square=0x7f09039a;
    public static final int fa_photo=0x7f09039b;
    public static final int fa_picture_o=0x7f09039c;
    public static final int fa_pie_chart=0x7f09039d;
    public static final int fa_pied_piper=0x7f09039e;
    public static final int fa_pied_piper_alt=0x7f09039f;
    public static final int fa_pinterest=0x7f0903a0;
    public static final int fa_pinterest_p=0x7f0903a1;
    public static final int fa_pinterest_square=0x7f0903a2;
    public static final int fa_plane=0x7f0903a3;
    public static final int fa_play=0x7f0903a4;
    public static final int fa_play_circle=0x7f0903a5;
    public static final int fa_play_circle_o=0x7f0903a6;
    public static final int fa_plug=0x7f0903a7;
    public static final int fa_plus=0x7f0903a8;
    public static final int fa_plus_circle=0x7f0903a9;
    public static final int fa_plus_square=0x7f0903aa;
    public static final int fa_plus_square_o=0x7f0903ab;
    public static final int fa_power_off=0x7f0903ac;
    public static final int fa_print=0x7f0903ad;
    public static final int fa_product_hunt=0x7f0903ae;
    public static final int fa_puzzle_piece=0x7f0903af;
    public static final int fa_qq=0x7f0903b0;
    public static final int fa_qrcode=0x7f0903b1;
    public static final int fa_question=0x7f0903b2;
    public static final int fa_question_circle=0x7f0903b3;
    public static final int fa_quote_left=0x7f0903b4;
    public static final int fa_quote_right=0x7f0903b5;
    public static final int fa_ra=0x7f0903b6;
    public static final int fa_random=0x7f0903b7;
    public static final int fa_rebel=0x7f0903b8;
    public static final int fa_recycle=0x7f0903b9;
    public static final int fa_reddit=0x7f0903ba;
    public static final int fa_reddit_alien=0x7f0903bb;
    public static final int fa_reddit_square=0x7f0903bc;
    public static final int fa_refresh=0x7f0903bd;
    public static final int fa_registered=0x7f0903be;
    public static final int fa_remove=0x7f0903bf;
    public static final int fa_renren=0x7f0903c0;
    public static final int fa_reorder=0x7f0903c1;
    public static final int fa_repeat=0x7f0903c2;
    public static final int fa_reply=0x7f0903c3;
    public static final int fa_reply_all=0x7f0903c4;
    public static final int fa_retweet=0x7f0903c5;
    public static final int fa_rmb=0x7f0903c6;
    public static final int fa_road=0x7f0903c7;
    public static final int fa_rocket=0x7f0903c8;
    public static final int fa_rotate_left=0x7f0903c9;
    public static final int fa_rotate_right=0x7f0903ca;
    /**
     * fa_rouble, fa_rub and fa_ruble have similar names but get three separate values, 0x7f0903cb,
     * 0x7f0903ce and 0x7f0903cf. A comparison by value therefore tells them apart.
     */
    public static final int fa_rouble=0x7f0903cb;
    public static final int fa_rss=0x7f0903cc;
    public static final int fa_rss_square=0x7f0903cd;
    public static final int fa_rub=0x7f0903ce;
    public static final int fa_ruble=0x7f0903cf;
    public static final int fa_rupee=0x7f0903d0;
    public static final int fa_safari=0x7f0903d1;
    public static final int fa_save=0x7f0903d2;
    public static final int fa_scissors=0x7f0903d3;
    public static final int fa_scribd=0x7f0903d4;
    public static final int fa_search=0x7f0903d5;
    public static final int fa_search_minus=0x7f0903d6;
    public static final int fa_search_plus=0x7f0903d7;
    public static final int fa_sellsy=0x7f0903d8;
    public static final int fa_send=0x7f0903d9;
    public static final int fa_send_o=0x7f0903da;
    public static final int fa_server=0x7f0903db;
    public static final int fa_share=0x7f0903dc;
    public static final int fa_share_alt=0x7f0903dd;
    public static final int fa_share_alt_square=0x7f0903de;
    public static final int fa_share_square=0x7f0903df;
    public static final int fa_share_square_o=0x7f0903e0;
    public static final int fa_shekel=0x7f0903e1;
    public static final int fa_sheqel=0x7f0903e2;
    public static final int fa_shield=0x7f0903e3;
    public static final int fa_ship=0x7f0903e4;
    public static final int fa_shirtsinbulk=0x7f0903e5;
    public static final int fa_shopping_bag=0x7f0903e6;
    public static final int fa_shopping_basket=0x7f0903e7;
    public static final int fa_shopping_cart=0x7f0903e8;
    public static final int fa_sign_in=0x7f0903e9;
    public static final int fa_sign_out=0x7f0903ea;
    public static final int fa_signal=0x7f0903eb;
    public static final int fa_simplybuilt=0x7f0903ec;
    public static final int fa_sitemap=0x7f0903ed;
    public static final int fa_skyatlas=0x7f0903ee;
    public static final int fa_skype=0x7f0903ef;
    public static final int fa_slack=0x7f0903f0;
    public static final int fa_sliders=0x7f0903f1;
    public static final int fa_slideshare=0x7f0903f2;
    public static final int fa_smile_o=0x7f0903f3;
    public static final int fa_soccer_ball_o=0x7f0903f4;
    public static final int fa_sort=0x7f0903f5;
    public static final int fa_sort_alpha_asc=0x7f0903f6;
    public static final int fa_sort_alpha_desc=0x7f0903f7;
    public static final int fa_sort_amount_asc=0x7f0903f8;
    public static final int fa_sort_amount_desc=0x7f0903f9;
    public static final int fa_sort_asc=0x7f0903fa;
    public static final int fa_sort_desc=0x7f0903fb;
    public static final int fa_sort_down=0x7f0903fc;
    public static final int fa_sort_numeric_asc=0x7f0903fd;
    public static final int fa_sort_numeric_desc=0x7f0903fe;
    public static final int fa_sort_up=0x7f0903ff;
    /**
     * The low digits carry here without a gap: fa_sort_up holds 0x7f0903ff, and adding one gives
     * 0x7f090400. This is the 141st field, so 0x374 + 140 = 0x374 + 0x8c = 0x400, which matches.
     */
    public static final int fa_soundcloud=0x7f090400;
    public static final int fa_space_shuttle=0x7f090401;
    public static final int fa_spinner=0x7f090402;
    public static final int fa_spoon=0x7f090403;
    public static final int fa_spotify=0x7f090404;
    public static final int fa_square=0x7f090405;
    public static final int fa_square_o=0x7f090406;
    public static final int fa_stack_exchange=0x7f090407;
    public static final int fa_stack_overflow=0x7f090408;
    public static final int fa_star=0x7f090409;
    /**
     * The four fa_star_half_* names follow fa_star_half in plain character order (empty, full, o),
     * each one above the one before it.
     */
    public static final int fa_star_half=0x7f09040a;
    public static final int fa_star_half_empty=0x7f09040b;
    public static final int fa_star_half_full=0x7f09040c;
    public static final int fa_star_half_o=0x7f09040d;
    public static final int fa_star_o=0x7f09040e;
    public static final int fa_steam=0x7f09040f;
    public static final int fa_steam_square=0x7f090410;
    public static final int fa_step_backward=0x7f090411;
    public static final int fa_step_forward=0x7f090412;
    public static final int fa_stethoscope=0x7f090413;
    public static final int fa_sticky_note=0x7f090414;
    public static final int fa_sticky_note_o=0x7f090415;
    public static final int fa_stop=0x7f090416;
    public static final int fa_stop_circle=0x7f090417;
    public static final int fa_stop_circle_o=0x7f090418;
    public static final int fa_street_view=0x7f090419;
    public static final int fa_strikethrough=0x7f09041a;
    public static final int fa_stumbleupon=0x7f09041b;
    public static final int fa_stumbleupon_circle=0x7f09041c;
    public static final int fa_subscript=0x7f09041d;
    public static final int fa_subway=0x7f09041e;
    public static final int fa_suitcase=0x7f09041f;
    public static final int fa_sun_o=0x7f090420;
    public static final int fa_superscript=0x7f090421;
    public static final int fa_support=0x7f090422;
    public static final int fa_table=0x7f090423;
    public static final int fa_tablet=0x7f090424;
    public static final int fa_tachometer=0x7f090425;
    public static final int fa_tag=0x7f090426;
    public static final int fa_tags=0x7f090427;
    public static final int fa_tasks=0x7f090428;
    public static final int fa_taxi=0x7f090429;
    public static final int fa_television=0x7f09042a;
    public static final int fa_tencent_weibo=0x7f09042b;
    public static final int fa_terminal=0x7f09042c;
    public static final int fa_text_height=0x7f09042d;
    public static final int fa_text_width=0x7f09042e;
    /**
     * fa_th, fa_th_large and fa_th_list take consecutive values because the bare prefix sorts
     * first. fa_thumb_tack follows them, since '_' is lower than 'u'.
     */
    public static final int fa_th=0x7f09042f;
    public static final int fa_th_large=0x7f090430;
    public static final int fa_th_list=0x7f090431;
    public static final int fa_thumb_tack=0x7f090432;
    public static final int fa_thumbs_down=0x7f090433;
    public static final int fa_thumbs_o_down=0x7f090434;
    public static final int fa_thumbs_o_up=0x7f090435;
    public static final int fa_thumbs_up=0x7f090436;
    public static final int fa_ticket=0x7f090437;
    public static final int fa_times=0x7f090438;
    public static final int fa_times_circle=0x7f090439;
    public static final int fa_times_circle_o=0x7f09043a;
    public static final int fa_tint=0x7f09043b;
    public static final int fa_toggle_down=0x7f09043c;
    public static final int fa_toggle_left=0x7f09043d;
    public static final int fa_toggle_off=0x7f09043e;
    public static final int fa_toggle_on=0x7f09043f;
    public static final int fa_toggle_right=0x7f090440;
    public static final int fa_toggle_up=0x7f090441;
    public static final int fa_trademark=0x7f090442;
    public static final int fa_train=0x7f090443;
    public static final int fa_transgender=0x7f090444;
    public static final int fa_transgender_alt=0x7f090445;
    public static final int fa_trash=0x7f090446;
    public static final int fa_trash_o=0x7f090447;
    public static final int fa_tree=0x7f090448;
    public static final int fa_trello=0x7f090449;
    public static final int fa_tripadvisor=0x7f09044a;
    public static final int fa_trophy=0x7f09044b;
    public static final int fa_truck=0x7f09044c;
    public static final int fa_try=0x7f09044d;
    public static final int fa_tty=0x7f09044e;
    public static final int fa_tumblr=0x7f09044f;
    public static final int fa_tumblr_square=0x7f090450;
    public static final int fa_turkish_lira=0x7f090451;
    public static final int fa_tv=0x7f090452;
    public static final int fa_twitch=0x7f090453;
    public static final int fa_twitter=0x7f090454;
    public static final int fa_twitter_square=0x7f090455;
    public static final int fa_umbrella=0x7f090456;
    public static final int fa_underline=0x7f090457;
    public static final int fa_undo=0x7f090458;
    public static final int fa_university=0x7f090459;
    public static final int fa_unlink=0x7f09045a;
    public static final int fa_unlock=0x7f09045b;
    public static final int fa_unlock_alt=0x7f09045c;
    public static final int fa_unsorted=0x7f09045d;
    public static final int fa_upload=0x7f09045e;
    public static final int fa_usb=0x7f09045f;
    public static final int fa_usd=0x7f090460;
    public static final int fa_user=0x7f090461;
    public static final int fa_user_md=0x7f090462;
    public static final int fa_user_plus=0x7f090463;
    public static final int fa_user_secret=0x7f090464;
    public static final int fa_user_times=0x7f090465;
    public static final int fa_users=0x7f090466;
    public static final int fa_venus=0x7f090467;
    public static final int fa_venus_double=0x7f090468;
    public static final int fa_venus_mars=0x7f090469;
    public static final int fa_viacoin=0x7f09046a;
    public static final int fa_video_camera=0x7f09046b;
    public static final int fa_vimeo=0x7f09046c;
    public static final int fa_vimeo_square=0x7f09046d;
    public static final int fa_vine=0x7f09046e;
    public static final int fa_vk=0x7f09046f;
    public static final int fa_volume_down=0x7f090470;
    public static final int fa_volume_off=0x7f090471;
    public static final int fa_volume_up=0x7f090472;
    public static final int fa_warning=0x7f090473;
    public static final int fa_wechat=0x7f090474;
    public static final int fa_weibo=0x7f090475;
    public static final int fa_weixin=0x7f090476;
    public static final int fa_whatsapp=0x7f090477;
    public static final int fa_wheelchair=0x7f090478;
    public static final int fa_wifi=0x7f090479;
    public static final int fa_wikipedia_w=0x7f09047a;
    public static final int fa_windows=0x7f09047b;
    public static final int fa_won=0x7f09047c;
    public static final int fa_wordpress=0x7f09047d;
    public static final int fa_wrench=0x7f09047e;
    public static final int fa_xing=0x7f09047f;
    public static final int fa_xing_square=0x7f090480;
    /**
     * fa_y_combinator comes before fa_yahoo because '_' is lower than 'a'. The same rule later
     * puts fa_yc and fa_yc_square ahead of fa_yelp.
     */
    public static final int fa_y_combinator=0x7f090481;
    public static final int fa_y_combinator_square=0x7f090482;
    public static final int fa_yahoo=0x7f090483;
    public static final int fa_yc=0x7f090484;
    public static final int fa_yc_square=0x7f090485;
    public static final int fa_yelp=0x7f090486;
    public static final int fa_yen=0x7f090487;
    public static final int fa_youtube=0x7f090488;
    public static final int fa_youtube_play=0x7f090489;
    public static final int fa_youtube_square=0x7f09048a;
    /**
     * The run continues past the last fa_ name without a break: fa_youtube_square is 0x7f09048a,
     * and this field is one more at 0x7f09048b.
     */
    public static final int fg_fttb=0x7f09048b;
    public static final int fg_ftth=0x7f09048c;
    public static final int fg_fttn=0x7f09048d;
    public static final int fg_tl=0x7f09048e;
    /**
     * Mixed-case names sort in the same run as the others. Uppercase letters count by their code
     * points, which sit below both '_' and the lowercase letters.
     */
    public static final int fieldContainer=0x7f09048f;
    public static final int file_tv=0x7f090490;
    public static final int fill=0x7f090491;
    public static final int fill_horizontal=0x7f090492;
    public static final int fill_parent=0x7f090493;
    public static final int fill_vertical=0x7f090494;
    public static final int first_auto_tv=0x7f090495;
    public static final int first_btn=0x7f090496;
    public static final int first_btn_vg=0x7f090497;
    public static final int first_dropdown_vg=0x7f090498;
    public static final int first_dz_seq=0x7f090499;
    public static final int first_spinner=0x7f09049a;
    public static final int first_text=0x7f09049b;
    public static final int first_tv=0x7f09049c;
    public static final int fixed=0x7f09049d;
    public static final int fl_inner=0x7f09049e;
    public static final int flingRemove=0x7f09049f;
    public static final int flip=0x7f0904a0;
    /**
     * flowRecyclerView comes before flow_parent because 'R' (0x52) is lower than '_' (0x5f), so it
     * gets the smaller value, 0x7f0904a1.
     */
    public static final int flowRecyclerView=0x7f0904a1;
    public static final int flow_parent=0x7f0904a2;
    public static final int folder_text=0x7f0904a3;
    public static final int forever=0x7f0904a4;
    public static final int forum_response_content=0x7f0904a5;
    public static final int forum_response_date=0x7f0904a6;
    public static final int forum_response_like=0x7f0904a7;
    public static final int forum_response_likecount=0x7f0904a8;
    public static final int forum_response_msg=0x7f0904a9;
    public static final int forum_response_parentname=0x7f0904aa;
    public static final int forum_response_parenttext=0x7f0904ab;
    public static final int forum_response_textcontent=0x7f0904ac;
    public static final int forum_response_userimg=0x7f0904ad;
    public static final int forum_response_username=0x7f0904ae;
    public static final int forum_responselists_item_voice_layout=0x7f0904af;
    public static final int forum_responselists_item_voice_play=0x7f0904b0;
    public static final int forum_tel=0x7f0904b1;
    public static final int forum_topic_date=0x7f0904b2;
    public static final int forum_topic_title=0x7f0904b3;
    public static final int forum_topic_type=0x7f0904b4;
    public static final int forum_topic_viewcount=0x7f0904b5;
    public static final int forum_topicdetail_collect=0x7f0904b6;
    public static final int forum_topicdetail_response=0x7f0904b7;
    public static final int forum_topicdetails_content=0x7f0904b8;
    public static final int forum_topicdetails_date=0x7f0904b9;
    public static final int forum_topicdetails_name=0x7f0904ba;
    public static final int forum_topicdetails_pics_ll=0x7f0904bb;
    public static final int forum_topicdetails_response_list=0x7f0904bc;
    public static final int forum_topicdetails_response_more=0x7f0904bd;
    public static final int forum_topicdetails_topic=0x7f0904be;
    public static final int forum_topicdetails_user=0x7f0904bf;
    public static final int forum_topicdetails_voice_img=0x7f0904c0;
    public static final int forum_topicdetails_voice_ll=0x7f0904c1;
    public static final int fourth_tv=0x7f0904c2;
    public static final int frame_app_name=0x7f0904c3;
    public static final int frame_backBtn=0x7f0904c4;
    public static final int frame_metalist_query_result=0x7f0904c5;
    public static final int frame_metalist_query_title=0x7f0904c6;
    public static final int frame_metaproperty_title=0x7f0904c7;
    public static final int frame_query_list_view=0x7f0904c8;
    public static final int frame_query_white=0x7f0904c9;
    /**
     * fromGallery comes before from_rack because 'G' (0x47) is lower than '_'. frontCircle follows
     * both, since "from" is lower than "fron".
     */
    public static final int fromGallery=0x7f0904ca;
    public static final int from_rack=0x7f0904cb;
    public static final int frontCircle=0x7f0904cc;
    /**
     * Within the fuseFiber_ group, fuseFiber_ANumber comes before fuseFiber_AcableSecCode because
     * 'N' (0x4e) is lower than 'c' (0x63). The Z entries come after all the A entries.
     */
    public static final int fuseFiber_ANumber=0x7f0904cd;
    public static final int fuseFiber_AcableSecCode=0x7f0904ce;
    public static final int fuseFiber_AcableSecName=0x7f0904cf;
    public static final int fuseFiber_ZNumber=0x7f0904d0;
    public static final int fuseFiber_ZcableSecCode=0x7f0904d1;
    public static final int fuseFiber_ZcableSecName=0x7f0904d2;
    /**
     * Worked check: gallery is the 352nd field, so its value is 0x7f090374 + 351 = 0x7f090374 +
     * 0x15f = 0x7f0904d3, which matches the literal.
     */
    public static final int gallery=0x7f0904d3;
    public static final int galleryLinearLayout=0x7f0904d4;
    public static final int gdi_arrow_down=0x7f0904d5;
    public static final int gdi_arrow_up=0x7f0904d6;
    public static final int gdi_footer=0x7f0904d7;
    public static final int gdi_grid=0x7f0904d8;
    public static final int gdi_header=0x7f0904d9;
    public static final int gdi_quick_action_items=0x7f0904da;
    public static final int gdi_rack=0x7f0904db;
    public static final int gdi_scroll=0x7f0904dc;
    public static final int ghost_view=0x7f0904dd;
    public static final int gisOptic_code=0x7f0904de;
    /**
     * The gl_ names come before glan_ and glbm because '_' is lower than any lowercase letter.
     * This is why gl_start_date (0x7f0904e2) sits directly below glan_duandian_iv (0x7f0904e3).
     */
    public static final int gl_button=0x7f0904df;
    public static final int gl_end_date=0x7f0904e0;
    public static final int gl_name_tv=0x7f0904e1;
    public static final int gl_start_date=0x7f0904e2;
    public static final int glan_duandian_iv=0x7f0904e3;
    public static final int glan_duandian_vg=0x7f0904e4;
    public static final int glan_tv=0x7f0904e5;
    public static final int glan_vg=0x7f0904e6;
    public static final int glbm=0x7f0904e7;
    public static final int glbm_tv=0x7f0904e8;
    public static final int glide_custom_view_target_tag=0x7f0904e9;
    public static final int glide_img_icon=0x7f0904ea;
    public static final int glu_1_action_vg=0x7f0904eb;
    public static final int glu_2_action_vg=0x7f0904ec;
    public static final int glu_3_action_vg=0x7f0904ed;
    public static final int glu_code_qr_code_btn=0x7f0904ee;
    public static final int glu_code_vg=0x7f0904ef;
    public static final int glu_name_vg=0x7f0904f0;
    public static final int glu_name_vg_select=0x7f0904f1;
    public static final int glu_query_btn=0x7f0904f2;
    public static final int glu_text=0x7f0904f3;
    public static final int glu_text_select=0x7f0904f4;
    public static final int glu_vg=0x7f0904f5;
    public static final int gmap=0x7f0904f6;
    public static final int gmlv=0x7f0904f7;
    public static final int gone=0x7f0904f8;
    public static final int grbm=0x7f0904f9;
    public static final int grbm_tv=0x7f0904fa;
    /**
     * gridView, grid_view and gridview differ only in case or an underscore, yet they are three
     * distinct fields with distinct values: 0x7f0904fb, 0x7f090500 and 0x7f090501. A lookup with
     * the wrong spelling gets a different number.
     */
    public static final int gridView=0x7f0904fb;
    public static final int grid_album=0x7f0904fc;
    public static final int grid_head=0x7f0904fd;
    public static final int grid_image=0x7f0904fe;
    public static final int grid_item_layout=0x7f0904ff;
    public static final int grid_view=0x7f090500;
    public static final int gridview=0x7f090501;
    public static final int gridview_img=0x7f090502;
    public static final int group_divider=0x7f090503;
    public static final int groups=0x7f090504;
    public static final int guang=0x7f090505;
    public static final int guang_btn=0x7f090506;
    public static final int guanxian=0x7f090507;
    public static final int gv=0x7f090508;
    public static final int gv_main=0x7f090509;
    public static final int gv_photos_ar=0x7f09050a;
    public static final int gw=0x7f09050b;
    public static final int gx_title=0x7f09050c;
    /**
     * h1 through h6 take six consecutive values, 0x7f09050d to 0x7f090512. They sort ahead of
     * handle... because digits (0x31 to 0x36) are lower than 'a'.
     */
    public static final int h1=0x7f09050d;
    public static final int h2=0x7f09050e;
    public static final int h3=0x7f09050f;
    public static final int h4=0x7f090510;
    public static final int h5=0x7f090511;
    public static final int h6=0x7f090512;
    /**
     * handlePhotoRecyclerView comes before handlerI because 'P' (0x50) is lower than 'r' at the
     * first position where the two names differ.
     */
    public static final int handlePhotoRecyclerView=0x7f090513;
    public static final int handlerI=0x7f090514;
    public static final int hdpi=0x7f090515;
    public static final int head=0x7f090516;
    public static final int head_content=0x7f090517;
    public static final int head_contents=0x7f090518;
    public static final int head_title=0x7f090519;
    public static final int head_tv=0x7f09051a;
    public static final int head_tv_2=0x7f09051b;
    public static final int healthrecordgridview=0x7f09051c;
    /**
     * helper and helperWithError show the prefix rule again: the shorter name takes 0x7f09051d and
     * the longer one the next value.
     */
    public static final int helper=0x7f09051d;
    public static final int helperWithError=0x7f09051e;
    public static final int history_info_table_layout=0x7f09051f;
    public static final int history_operation_time_text_view=0x7f090520;
    public static final int history_operation_type_text_view=0x7f090521;
    public static final int history_query_list_view=0x7f090522;
    public static final int history_source_text_view=0x7f090523;
    public static final int hj_name_tv=0x7f090524;
    public static final int hl_head_ar=0x7f090525;
    /**
     * Last field and the top of the run: 0x7f090526, which is 2131297574 in decimal. That is
     * 2131297140 + 434, since it is the 435th value counting from the first one.
     */
    public static final int home=0x7f090526;
}
