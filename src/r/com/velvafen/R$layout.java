/*
 * Gives each layout name an int constant under the 0x7f03 prefix. Unlike the fields of R$color and
 * R$dimen, these are written in character order of name and numbered one apart with no gaps, from
 * 0x7f030000 for abc_action_bar_decor to 0x7f0300d0 for xlistview_header; 0xd0 is 208, so the
 * class holds 209 fields. All are compile-time constants, so classes that read them keep the
 * numbers they were compiled with.
 */
package com.velvafen;

public final class R$layout {
	/**
	 * The 24 abc_ fields take entries 0x00 to 0x17, so about_me, the first name after them, lands
	 * on 0x18, which is 24.
	 */
	public static final int abc_action_bar_decor=0x7f030000;
	public static final int abc_action_bar_decor_include=0x7f030001;
	public static final int abc_action_bar_decor_overlay=0x7f030002;
	public static final int abc_action_bar_home=0x7f030003;
	public static final int abc_action_bar_tab=0x7f030004;
	public static final int abc_action_bar_tabbar=0x7f030005;
	public static final int abc_action_bar_title_item=0x7f030006;
	public static final int abc_action_bar_view_list_nav_layout=0x7f030007;
	public static final int abc_action_menu_item_layout=0x7f030008;
	public static final int abc_action_menu_layout=0x7f030009;
	public static final int abc_action_mode_bar=0x7f03000a;
	public static final int abc_action_mode_close_item=0x7f03000b;
	public static final int abc_activity_chooser_view=0x7f03000c;
	public static final int abc_activity_chooser_view_include=0x7f03000d;
	public static final int abc_activity_chooser_view_list_item=0x7f03000e;
	public static final int abc_expanded_menu_layout=0x7f03000f;
	public static final int abc_list_menu_item_checkbox=0x7f030010;
	public static final int abc_list_menu_item_icon=0x7f030011;
	public static final int abc_list_menu_item_layout=0x7f030012;
	public static final int abc_list_menu_item_radio=0x7f030013;
	public static final int abc_popup_menu_item_layout=0x7f030014;
	public static final int abc_search_dropdown_item_icons_2line=0x7f030015;
	public static final int abc_search_view=0x7f030016;
	public static final int abc_simple_decor=0x7f030017;
	public static final int about_me=0x7f030018;
	public static final int about_me_item=0x7f030019;
	public static final int about_message_item=0x7f03001a;
	/**
	 * action_item_horizontal and action_item_vertical sit at 0x1b and 0x1c, just before
	 * activity_about opens the activity_ run at 0x1d.
	 */
	public static final int action_item_horizontal=0x7f03001b;
	public static final int action_item_vertical=0x7f03001c;
	/**
	 * The activity_ names fill 0x1d through 0x69: 0x69 minus 0x1d is 76, so there are 77 of them,
	 * and the blank line before activity_cropimage skips no number (0x39 is followed by 0x3a).
	 */
	public static final int activity_about=0x7f03001d;
	public static final int activity_about_item=0x7f03001e;
	public static final int activity_add_friend=0x7f03001f;
	public static final int activity_authqualification=0x7f030020;
	public static final int activity_blacklist=0x7f030021;
	public static final int activity_businessbasedata=0x7f030022;
	public static final int activity_businesscomments=0x7f030023;
	public static final int activity_businessdetail=0x7f030024;
	public static final int activity_businessinfo=0x7f030025;
	public static final int activity_businessphoto=0x7f030026;
	public static final int activity_businessreserve=0x7f030027;
	public static final int activity_capture=0x7f030028;
	public static final int activity_car_evaluation=0x7f030029; //车辆评估
	public static final int activity_car_replacement=0x7f03002a; //车辆检测
	/**
	 * activity_carbrands comes after activity_car_replacement because '_' sorts before 'b' in
	 * character order, which keeps the 0x29, 0x2a, 0x2b sequence.
	 */
	public static final int activity_carbrands=0x7f03002b;
	public static final int activity_carlicense=0x7f03002c;
	public static final int activity_cartype=0x7f03002d;
	public static final int activity_change_password=0x7f03002e;
	public static final int activity_chat=0x7f03002f;
	public static final int activity_chat_item_left=0x7f030030;
	public static final int activity_chat_item_right=0x7f030031;
	public static final int activity_chat_new=0x7f030032;
	public static final int activity_choosepwd=0x7f030033;
	public static final int activity_clock=0x7f030034;
	public static final int activity_commitsuggestion=0x7f030035;
	/**
	 * constacts sorts before contact ('s' comes before 't'), giving 0x36 and 0x37 to the two
	 * constacts fields and 0x38 to activity_contact_freind.
	 */
	public static final int activity_constacts_add_list=0x7f030036;
	public static final int activity_constacts_add_list_item=0x7f030037;
	public static final int activity_contact_freind=0x7f030038;
	public static final int activity_contact_relation=0x7f030039;

	public static final int activity_cropimage=0x7f03003a;
	public static final int activity_dadaauth=0x7f03003b;
	public static final int activity_drivinglicense=0x7f03003c;
	public static final int activity_dynamicdetail=0x7f03003d;
	public static final int activity_edit_profile=0x7f03003e;
	/**
	 * activity_editschool follows activity_edit_profile by the same '_' before 's' rule, taking
	 * 0x3f after 0x3e.
	 */
	public static final int activity_editschool=0x7f03003f;
	public static final int activity_follow=0x7f030040;
	public static final int activity_forget_one=0x7f030041;
	public static final int activity_forget_two=0x7f030042;
	public static final int activity_guide=0x7f030043;
	public static final int activity_help=0x7f030044;
	public static final int activity_homes=0x7f030045;
	public static final int activity_leavemsg=0x7f030046;
	public static final int activity_leavemsgdetail=0x7f030047;
	public static final int activity_login=0x7f030048;
	public static final int activity_main=0x7f030049;
	public static final int activity_manageservice=0x7f03004a;
	public static final int activity_message_board=0x7f03004b;
	public static final int activity_my_info=0x7f03004c;
	public static final int activity_nearby=0x7f03004d;
	public static final int activity_nearby_pulish=0x7f03004e;
	public static final int activity_newservice=0x7f03004f;
	public static final int activity_personal=0x7f030050;
	public static final int activity_personal_information=0x7f030051;
	public static final int activity_pickat=0x7f030052;
	public static final int activity_pointlocation=0x7f030053;
	public static final int activity_publishdada=0x7f030054;
	public static final int activity_publishleavemsg=0x7f030055;
	/**
	 * activity_reg_one, activity_reg_three and activity_reg_two are in letter order, not counting
	 * order, so three holds 0x57 and two holds 0x58.
	 */
	public static final int activity_reg_one=0x7f030056;
	public static final int activity_reg_three=0x7f030057;
	public static final int activity_reg_two=0x7f030058;
	public static final int activity_reserves=0x7f030059;
	/**
	 * activity_reserves4b is one above activity_reserves (0x5a after 0x59) because the longer name
	 * extends the shorter one.
	 */
	public static final int activity_reserves4b=0x7f03005a;
	public static final int activity_selphoto=0x7f03005b;
	public static final int activity_service=0x7f03005c;
	public static final int activity_setting=0x7f03005d;
	public static final int activity_settingmessage=0x7f03005e;
	public static final int activity_showimgintro=0x7f03005f;
	public static final int activity_showimgs=0x7f030060;
	public static final int activity_stealthmode=0x7f030061;
	public static final int activity_suggestion=0x7f030062;
	public static final int activity_supporterlist=0x7f030063;
	public static final int activity_test=0x7f030064;
	public static final int activity_usercp=0x7f030065;
	public static final int activity_userinfo=0x7f030066;
	public static final int activity_web=0x7f030067;
	public static final int activity_welcome=0x7f030068;
	public static final int activity_yearsrceen=0x7f030069;
	/**
	 * From car_collect on, the layouts without the activity_ prefix continue the count at 0x6a
	 * without restarting.
	 */
	public static final int car_collect=0x7f03006a;
	public static final int car_collect_item=0x7f03006b;
	public static final int chat_view_telephonereceiver=0x7f03006c;
	public static final int child_elist_aboutme=0x7f03006d;
	public static final int child_elist_leavemsgcomment=0x7f03006e;
	public static final int clock_list=0x7f03006f;
	public static final int clock_listview_item=0x7f030070;
	public static final int common_title_bar=0x7f030071;
	public static final int contact_buddy_list_group=0x7f030072;
	public static final int crop_image_view=0x7f030073;
	public static final int custom_dialog=0x7f030074;
	public static final int custom_progress_dialog=0x7f030075;
	public static final int custom_toast=0x7f030076;
	public static final int date_item=0x7f030077;
	/**
	 * The dialog_ fields run 0x78 to 0x7f, and edittext_dialog follows at 0x80 because its name
	 * starts with e.
	 */
	public static final int dialog_addcomment=0x7f030078;
	public static final int dialog_confirm=0x7f030079;
	public static final int dialog_edituserinfo=0x7f03007a;
	public static final int dialog_emotionstatus=0x7f03007b;
	public static final int dialog_mtoast=0x7f03007c;
	public static final int dialog_nearbyscreen=0x7f03007d;
	public static final int dialog_pick=0x7f03007e;
	public static final int dialog_progress=0x7f03007f;
	public static final int edittext_dialog=0x7f030080;
	/**
	 * emoji_cell, emoji_grid and emoji_keyboard take 0x81 to 0x83 in letter order.
	 */
	public static final int emoji_cell=0x7f030081;
	public static final int emoji_grid=0x7f030082;
	public static final int emoji_keyboard=0x7f030083;
	public static final int face=0x7f030084;
	public static final int feed_back_view=0x7f030085;
	public static final int footer_leavemsgdetail=0x7f030086;
	public static final int footer_manageservice=0x7f030087;
	/**
	 * The fragment_ fields run 0x88 to 0x95: 0x95 minus 0x88 is 13, so there are 14, and
	 * friend_leave_message follows at 0x96 because 'a' sorts before 'i'.
	 */
	public static final int fragment_aboutme=0x7f030088;
	public static final int fragment_dada_constact=0x7f030089;
	public static final int fragment_dada_constact_listview_item=0x7f03008a;
	public static final int fragment_dada_information=0x7f03008b;
	public static final int fragment_dada_information_listview_item=0x7f03008c;
	public static final int fragment_guideimg=0x7f03008d;
	public static final int fragment_guideimg2=0x7f03008e;
	public static final int fragment_guidelast=0x7f03008f;
	public static final int fragment_leavemsg=0x7f030090;
	public static final int fragment_pickat=0x7f030091;
	public static final int fragment_reserves=0x7f030092;
	public static final int fragment_service=0x7f030093;
	public static final int fragment_staticxlistview_item=0x7f030094;
	public static final int fragment_xlistview=0x7f030095;
	public static final int friend_leave_message=0x7f030096;
	public static final int group_elist_aboutmecomment=0x7f030097;
	public static final int group_elist_leavemsgcom=0x7f030098;
	/**
	 * The header_ fields take 0x99 to 0x9e, with the four header_userinfo_ names last, at 0x9b to
	 * 0x9e.
	 */
	public static final int header_dynamicdetail_original=0x7f030099;
	public static final int header_leavemsgdetail_original=0x7f03009a;
	public static final int header_userinfo_avatar=0x7f03009b;
	public static final int header_userinfo_dada=0x7f03009c;
	public static final int header_userinfo_info=0x7f03009d;
	public static final int header_userinfo_photos=0x7f03009e;
	public static final int horiz_separator=0x7f03009f;
	public static final int imageshow=0x7f0300a0;
	/**
	 * img_dcheckbox (0xa1) sorts after imageshow (0xa0) and before item_grid_photo (0xa2), since
	 * after the shared i the letters m and t decide the order.
	 */
	public static final int img_dcheckbox=0x7f0300a1;
	/**
	 * The item_ fields run 0xa2 to 0xb4: 0xb4 minus 0xa2 is 18, so there are 19 of them, ending
	 * with item_tab_home.
	 */
	public static final int item_grid_photo=0x7f0300a2;
	public static final int item_list_authedcar=0x7f0300a3;
	public static final int item_list_business=0x7f0300a4;
	public static final int item_list_businesscollect=0x7f0300a5;
	public static final int item_list_businesscomment=0x7f0300a6;
	public static final int item_list_businessphoto=0x7f0300a7;
	public static final int item_list_dialogpick=0x7f0300a8;
	public static final int item_list_manageservices=0x7f0300a9;
	public static final int item_list_reserve=0x7f0300aa;
	public static final int item_list_reserve4b=0x7f0300ab;
	public static final int item_list_school=0x7f0300ac;
	public static final int item_list_sort=0x7f0300ad;
	public static final int item_list_suppporter=0x7f0300ae;
	public static final int item_list_test=0x7f0300af;
	public static final int item_list_userdada=0x7f0300b0;
	public static final int item_list_userinfoauthedcar=0x7f0300b1;
	/**
	 * item_mulist_leavemsg (0xb2) comes after all the item_list_ names because 'm' sorts after
	 * 'l'.
	 */
	public static final int item_mulist_leavemsg=0x7f0300b2;
	public static final int item_page_businessphotopre=0x7f0300b3;
	public static final int item_tab_home=0x7f0300b4;
	public static final int ll_businessdetail_content=0x7f0300b5;
	public static final int ll_businessdetail_operation=0x7f0300b6;
	public static final int ll_pickcity=0x7f0300b7;
	/**
	 * main_center_layout (0xb8) follows the three ll_ fields at 0xb5 to 0xb7.
	 */
	public static final int main_center_layout=0x7f0300b8;
	public static final int message_header=0x7f0300b9;
	public static final int my_dialog=0x7f0300ba;
	public static final int my_dialog_choose=0x7f0300bb;
	public static final int near_the_message=0x7f0300bc;
	public static final int net_status_bar_info_top=0x7f0300bd;
	public static final int photographshare_gridview_item=0x7f0300be;
	public static final int popup_horizontal=0x7f0300bf;
	public static final int popup_vertical=0x7f0300c0;
	/**
	 * ptr_header at 0xc1 precedes pull_to_refresh_header at 0xc2 and its horizontal and vertical
	 * variants at 0xc3 and 0xc4, since 't' sorts before 'u'.
	 */
	public static final int ptr_header=0x7f0300c1;
	public static final int pull_to_refresh_header=0x7f0300c2;
	public static final int pull_to_refresh_header_horizontal=0x7f0300c3;
	public static final int pull_to_refresh_header_vertical=0x7f0300c4;
	public static final int recent_chat_fragment=0x7f0300c5;
	public static final int reply_message_item=0x7f0300c6;
	public static final int rl_businessphoto_addnew=0x7f0300c7;
	public static final int rl_constact=0x7f0300c8;
	public static final int rl_title=0x7f0300c9;
	/**
	 * support_simple_spinner_dropdown_item has no abc_ prefix, so it sits at 0xca among the s
	 * names rather than in the block at the start.
	 */
	public static final int support_simple_spinner_dropdown_item=0x7f0300ca;
	public static final int tab_emoji_qq=0x7f0300cb;
	public static final int tab_emoji_recent=0x7f0300cc;
	public static final int tit_buttion=0x7f0300cd;
	public static final int voicepop=0x7f0300ce;
	/**
	 * xlistview_footer and xlistview_header close the run at 0xcf and 0xd0, so 0x7f0300d0, held by
	 * xlistview_header, is the highest number in the class.
	 */
	public static final int xlistview_footer=0x7f0300cf;
	public static final int xlistview_header=0x7f0300d0;
}
