/*
 * Gives each dimension name a fixed int constant, all sharing the 0x7f09 prefix with low bytes
 * from 0x00 to 0x56. It is a flat set of public static final int fields read as R$dimen.name, with
 * no methods or state; javac copies each value into the classes that read it, so a change here
 * needs those classes rebuilt as well.
 */
package com.velvafen;

public final class R$dimen {

	public static final int width_dialog=0x7f09004a;
	/**
	 * Size and radius alternate by number rather than by line: size_avatar_small 0x4b,
	 * radius_avatar_small 0x4c, size_avatar_middle 0x4d, radius_avatar_middle 0x4e, then 0x4f and
	 * 0x50 for the large pair.
	 */
	public static final int size_avatar_small=0x7f09004b;
	public static final int size_avatar_middle=0x7f09004d;

	public static final int radius_avatar_small=0x7f09004c;
	public static final int radius_avatar_middle=0x7f09004e;
	
	
	public static final int size_avatar_large=0x7f09004f;
	public static final int size_intervalline=0x7f090049;
	public static final int radius_avatar_large=0x7f090050;
	public static final int padding_photos=0x7f090051;
	public static final int padding_outside=0x7f090052;
	public static final int padding_inside=0x7f090053;

	/**
	 * public_padding_2 (0x30) is numbered below public_padding (0x31), and public_margin_20dp
	 * (0x39) below public_margin_15dp (0x3a); the dp figure in a name is not its value.
	 */
	public static final int public_padding_2=0x7f090030;
	public static final int public_padding=0x7f090031;
	public static final int public_padding_1=0x7f090032;
	public static final int public_line_height=0x7f090033;
	public static final int public_margin=0x7f090034;
	public static final int public_margin_2dp=0x7f090035;//2DP的间隙
	public static final int public_margin_1dp=0x7f090036;
	public static final int public_margin_7dp=0x7f090037;
	public static final int public_margin_10dp=0x7f090038;
	public static final int public_margin_20dp=0x7f090039;
	public static final int public_margin_15dp=0x7f09003a;

	/**
	 * left_menu_width and right_menu_width take 0x3f and 0x40, while login_margin_interval at 0x3d
	 * sits next to the login fields further down.
	 */
	public static final int left_menu_width=0x7f09003f;
	public static final int right_menu_width=0x7f090040;
	public static final int login_margin_interval=0x7f09003d;
	public static final int height_userinfo_avatarbg=0x7f090047;

	public static final int height_dayida=0x7f090054;
	public static final int margin_dayida=0x7f090055;


	/**
	 * The abc_, dialog_, activity_ and indicator fields take 0x00 to 0x28 mostly in written order;
	 * the dropdownitem pair is swapped (right 0x0f, left 0x0e) and the header_footer pair (0x1a,
	 * 0x1b) is written before indicator_corner_radius (0x18).
	 */
	public static final int abc_config_prefDialogWidth=0x7f090000;
	public static final int abc_action_bar_stacked_tab_max_width=0x7f090001;
	public static final int abc_action_bar_default_height=0x7f090002;
	public static final int abc_action_bar_icon_vertical_padding=0x7f090003;
	public static final int abc_action_bar_title_text_size=0x7f090004;
	public static final int abc_action_bar_subtitle_text_size=0x7f090005;
	public static final int abc_action_bar_subtitle_top_margin=0x7f090006;
	public static final int abc_action_bar_subtitle_bottom_margin=0x7f090007;
	public static final int abc_action_button_min_width=0x7f090008;
	public static final int abc_action_bar_stacked_max_height=0x7f090009;
	public static final int abc_action_bar_progress_bar_size=0x7f09000a;
	public static final int abc_panel_menu_list_width=0x7f09000b;
	public static final int abc_search_view_text_min_width=0x7f09000c;
	public static final int abc_search_view_preferred_width=0x7f09000d;
	public static final int abc_dropdownitem_text_padding_right=0x7f09000f;
	public static final int abc_dropdownitem_text_padding_left=0x7f09000e;
	public static final int abc_dropdownitem_icon_width=0x7f090010;
	public static final int dialog_fixed_width_major=0x7f090011;
	public static final int dialog_fixed_width_minor=0x7f090012;
	public static final int dialog_fixed_height_major=0x7f090013;
	public static final int dialog_fixed_height_minor=0x7f090014;
	public static final int activity_horizontal_margin=0x7f090015;
	public static final int activity_vertical_margin=0x7f090016;
	public static final int indicator_right_padding=0x7f090017;
	public static final int header_footer_left_right_padding=0x7f09001a;
	public static final int header_footer_top_bottom_padding=0x7f09001b;
	public static final int indicator_corner_radius=0x7f090018;
	public static final int indicator_internal_padding=0x7f090019;

	public static final int default_circle_indicator_radius=0x7f09001c;
	public static final int default_circle_indicator_stroke_width=0x7f09001d;
	/**
	 * default_line_indicator_gap_width (0x1f) is written before line_width (0x1e), the opposite of
	 * their numbers.
	 */
	public static final int default_line_indicator_gap_width=0x7f09001f;
	public static final int default_line_indicator_line_width=0x7f09001e;
	public static final int default_line_indicator_stroke_width=0x7f090020;
	public static final int default_title_indicator_clip_padding=0x7f090021;
	public static final int default_title_indicator_footer_line_height=0x7f090022;
	public static final int default_title_indicator_footer_indicator_height=0x7f090023;
	public static final int default_title_indicator_footer_indicator_underline_padding=0x7f090024;
	public static final int default_title_indicator_footer_padding=0x7f090025;
	public static final int default_title_indicator_text_size=0x7f090026;
	public static final int default_title_indicator_title_padding=0x7f090027;
	public static final int default_title_indicator_top_padding=0x7f090028;

	/**
	 * font_18sp holds 0x41, font_9sp 0x42 and font_11sp 0x43, so neither the sp figure in the name
	 * nor the line order gives the number.
	 */
	public static final int font_11sp=0x7f090043;
	public static final int font_9sp=0x7f090042;
	public static final int font_15sp=0x7f090044;
	public static final int font_13sp=0x7f090045;
	public static final int font_18sp=0x7f090041;
	public static final int font_size=0x7f090029;
	public static final int items_height=0x7f090046;
	public static final int my_height=0x7f09002a;
	public static final int padding_userinfo_age=0x7f090048;
	public static final int title_height=0x7f09002b;
	public static final int title_img_width=0x7f09002c;
	public static final int title_img_padding=0x7f09002d;
	public static final int title_ts_title=0x7f09002e;
	public static final int title_ts_city=0x7f09002f;
	/**
	 * login_edt_height (0x3e) follows login_paddingleft (0x3b), login_paddingTop (0x3c) and
	 * login_margin_interval (0x3d) in number.
	 */
	public static final int login_edt_height=0x7f09003e;
	public static final int login_paddingleft=0x7f09003b;
	public static final int login_paddingTop=0x7f09003c;
	/**
	 * This field holds 0x56, the highest number in the class.
	 */
	public static final int margintop_userinfo_itemuserdada_time=0x7f090056;

}
