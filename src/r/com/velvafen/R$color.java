/*
 * Gives each color name a fixed int constant; every value starts with 0x7f08 and differs only in
 * its low byte, from 0x7f080000 (abc_search_url_text_normal) to 0x7f0800a9 (vpi__light_theme). The
 * class holds only public static final int fields, with no methods and no state that changes at
 * run time, and callers read the fields directly as R$color.name. Each field is a compile-time
 * constant, so javac copies its number into every class that reads it, and a changed value reaches
 * those classes only when they are recompiled too.
 */
package com.velvafen;

/**
 * The dollar sign is part of this top-level class's own name, so Java source writes R$color.white;
 * if the package also had a class R with a nested class color, both would compile to R$color.class
 * and clash.
 */
public final class R$color {

	

	/**
	 * Values do not follow the written order: white through orange take 0x34 to 0x3f one after
	 * another, but later groups jump back and forth, so the next field's number can't be read off
	 * the previous line.
	 */
	public static final int white=0x7f080034;
	public static final int nav_bar_color=0x7f080035;
	public static final int font_color=0x7f080036;
	public static final int font_color_333333=0x7f080037;
	public static final int font_color_red=0x7f080038;
	public static final int content_color=0x7f080039;
	public static final int color_juse=0x7f08003a;
	public static final int graydark=0x7f08003b;
	public static final int gray=0x7f08003c;
	public static final int grayish=0x7f08003d;
	public static final int red=0x7f08003e;
	public static final int orange=0x7f08003f;
	/**
	 * light_blue_500 jumps to 0x7d straight after orange at 0x3f, and the fields below it continue
	 * upward to 0x88 before per_info resumes at 0x8a.
	 */
	public static final int light_blue_500=0x7f08007d;
	public static final int gridview=0x7f08007e;
	public static final int gridview_item=0x7f08007f;
	public static final int font_type=0x7f080080;
	public static final int sex_num=0x7f080081;
	public static final int message_bg=0x7f080082;
	public static final int message_color=0x7f080083;
	public static final int message_time=0x7f080084;
	public static final int reply=0x7f080085;
	public static final int reply_time=0x7f080086;
	public static final int change_password=0x7f080087;
	public static final int lift=0x7f080088;
	public static final int per_info=0x7f08008a;
	public static final int per_info_bg=0x7f08008b;
	public static final int per_info_bottom=0x7f08008c;
	public static final int per_info_bottom_pass=0x7f08008d;
	public static final int car_eva=0x7f08008e;			//车辆检测
	public static final int car_fen=0x7f08008f;				//车辆评估
	public static final int edit_info=0x7f080090;
	public static final int edit_left=0x7f080091;
	/**
	 * edit_publish holds 0x93 and edit_sign 0x92, the reverse of the order they are written in;
	 * the number, not the line position, is what a name stands for.
	 */
	public static final int edit_publish=0x7f080093;
	public static final int edit_sign=0x7f080092;
	public static final int gray_content=0x7f080094;
	/**
	 * time_color through message_pop_text_off run from 0x65 to 0x6c, below the 0x7d to 0x94 block
	 * above them.
	 */
	public static final int time_color=0x7f080065;
	public static final int phone_color=0x7f080066;
	public static final int juli_color=0x7f080067;
	public static final int message_list_item_username=0x7f080068;
	public static final int message_list_item_time=0x7f080069;
	public static final int message_list_item_label=0x7f08006a;
	public static final int message_pop_text_on=0x7f08006b;
	public static final int message_pop_text_off=0x7f08006c;
	public static final int color_banwhite=0x7f080061;
	public static final int color_tools_font=0x7f080062;
	public static final int user_name_tit=0x7f080063;
	public static final int user_name_content=0x7f080064;
	public static final int reg_bg=0x7f08006f;
	public static final int reg_txt=0x7f080070;
	public static final int chat_time=0x7f080072;
	/**
	 * color_hei is 0x75 while color_hei_8 is 0x71, so the _8 suffix has no numeric link to the
	 * value or to the order.
	 */
	public static final int color_hei=0x7f080075;
	public static final int color_hei_8=0x7f080071;
	public static final int color_bai=0x7f080073;
	public static final int thirty_transparent_black=0x7f080074;
	public static final int blue=0x7f08006d;
	public static final int common_title=0x7f08006e;
	public static final int sex_boy=0x7f080079;
	public static final int sex_gril=0x7f08007a;
	public static final int reg_one_text=0x7f080077;
	public static final int constact_group_z=0x7f080078;
	public static final int reg_head_biank=0x7f08007b;
	public static final int sidebar_item_background_activated_dark=0x7f080076;
	
	/**
	 * The hex digits in names such as color_999999 are not their values: color_999999 holds
	 * 0x7f080047, not 0x999999, and these four fields run 0x47, 0x46, 0x44, 0x45.
	 */
	public static final int color_999999=0x7f080047;
	public static final int color_aaaaaa=0x7f080046;
	public static final int color_bbbbbb=0x7f080044;
	public static final int color_dddddd=0x7f080045;
	
	public static final int touxiang_guang=0x7f080042;		//头像光环
	public static final int touxiang_guang_content=0x7f080043;		//头像光环内容
	
	public static final int login_line=0x7f08004a;
	public static final int login_font_login=0x7f08004b;		//登录的字体
	public static final int color_f4f4f4=0x7f080049;
	/**
	 * my_black_0 to my_black_100 are 21 fields whose suffix rises by 5 while the low byte falls by
	 * 1: my_black_0 is 0x60, my_black_50 is 0x56 and my_black_100 is 0x4c, since 0x60 minus 0x4c
	 * is 20 steps.
	 */
	public static final int my_black_0=0x7f080060;
	public static final int my_black_5=0x7f08005f;
	public static final int my_black_10=0x7f08005e;
	public static final int my_black_15=0x7f08005d;
	public static final int my_black_20=0x7f08005c;
	public static final int my_black_25=0x7f08005b;
	public static final int my_black_30=0x7f08005a;
	public static final int my_black_35=0x7f080059;
	public static final int my_black_40=0x7f080058;
	public static final int my_black_45=0x7f080057;
	public static final int my_black_50=0x7f080056;
	public static final int my_black_55=0x7f080055;
	public static final int my_black_60=0x7f080054;
	public static final int my_black_65=0x7f080053;
	public static final int my_black_70=0x7f080052;
	public static final int my_black_75=0x7f080051;
	public static final int my_black_80=0x7f080050;
	public static final int my_black_85=0x7f08004f;
	public static final int my_black_90=0x7f08004e;
	public static final int my_black_95=0x7f08004d;
	public static final int my_black_100=0x7f08004c;
	
	
	public static final int cebianlan_bg=0x7f080040;	//侧边栏背景颜色
	public static final int cebianlan_item=0x7f080041;	//侧边栏item颜色
	/**
	 * color_cccccc at 0x48 fills the slot between color_999999 (0x47) and color_f4f4f4 (0x49),
	 * though it is written far from both.
	 */
	public static final int color_cccccc=0x7f080048;
	
	
	public static final int color_ziliaobg=0x7f08007c;			
	
	
	public static final int gray_intervalline=0x7f080097;	
	public static final int gray_time=0x7f080096;	
	
	public static final int transwhite_90=0x7f080095;	
	public static final int gray_bg=0x7f080098;	
	public static final int gray_m=0x7f08009a;	
	
	
	public static final int bluedark=0x7f08009b;	
	public static final int black_txt=0x7f08009c;
	public static final int black_bg_photo=0x7f08009d;
	public static final int blackish=0x7f08009e;
	public static final int orange_txt=0x7f08009f;
	public static final int red_txt=0x7f0800a0;
	public static final int green_txt=0x7f0800a1;
	public static final int aboutme_bg_leavemsg=0x7f0800a2;	//关于我留言列表背景颜色
	public static final int pink_txt=0x7f0800a4;
	public static final int pointlocation_bg_hint=0x7f0800a5;	//地址选择的提示信息的颜色
	public static final int dynamicdetail_bg_support=0x7f0800a6;	//支持者的颜色
	public static final int red_bg_delete=0x7f0800a3;	//删除颜色
	public static final int gray_bg_swipe=0x7f080099;
	/**
	 * bg at 0x89 fills the gap between lift (0x88) and per_info (0x8a).
	 */
	public static final int bg=0x7f080089;
	/**
	 * black sits among the low entries at 0x1d, between viewfinder_mask (0x1c) and
	 * vpi__background_holo_dark (0x1e).
	 */
	public static final int black=0x7f08001d;


    



	/**
	 * These five take 0x2f to 0x33, ending just below white at 0x34; black_translucent (0x2f) is
	 * written after background_tab_pressed (0x30) yet holds the lower number.
	 */
	public static final int background_tab_pressed=0x7f080030;
	public static final int black_translucent=0x7f08002f;
	public static final int indicator_color=0x7f080031;//页卡标题栏指示下划线
	public static final int home_tab_txt_checked=0x7f080032;//按下字体
	public static final int home_tab_txt=0x7f080033;//未按下字体


	/**
	 * abc_search_url_text_holo is at 0xa7, far from the other three at 0x00 to 0x02, where
	 * selected holds 0x01 and pressed 0x02, against their written order.
	 */
	public static final int abc_search_url_text_holo=0x7f0800a7;
	public static final int abc_search_url_text_normal=0x7f080000;
	public static final int abc_search_url_text_pressed=0x7f080002;
	public static final int abc_search_url_text_selected=0x7f080001;
    
	/**
	 * backgroundColor through viewfinder_mask take every low byte from 0x03 to 0x1c, except that
	 * status_view (0x17) is written before status_text (0x18).
	 */
	public static final int backgroundColor=0x7f080003;
	public static final int backgroundColorPress=0x7f080004;
    public static final int contents_text=0x7f080005;
    public static final int encode_view=0x7f080006;
    public static final int help_button_view=0x7f080007;
    public static final int help_view=0x7f080008;
    public static final int possible_result_points=0x7f080009;
    public static final int result_image_border=0x7f08000a;
    public static final int result_minor_text=0x7f08000b;
    public static final int result_points=0x7f08000c;
    public static final int result_text=0x7f08000d;
    public static final int result_view=0x7f08000e;
    public static final int sbc_header_text=0x7f08000f;
    public static final int sbc_header_view=0x7f080010;
    public static final int sbc_list_item=0x7f080011;
    public static final int sbc_layout_view=0x7f080012;
    public static final int sbc_page_number_text=0x7f080013;
    public static final int sbc_snippet_text=0x7f080014;
    public static final int share_text=0x7f080015;
    public static final int share_view=0x7f080016;
    public static final int status_view=0x7f080017;
    public static final int status_text=0x7f080018;
    public static final int transparent=0x7f080019;
    public static final int viewfinder_frame=0x7f08001a;
    public static final int viewfinder_laser=0x7f08001b;
    public static final int viewfinder_mask=0x7f08001c;

    /**
     * The vpi__ fields take 0x1e to 0x25, with the disabled pair at 0x22 and 0x23 written before
     * the plain pair at 0x20 and 0x21; the two theme fields at 0xa8 and 0xa9 are the highest
     * numbers in the class.
     */
    public static final int vpi__background_holo_dark=0x7f08001e;
    public static final int vpi__background_holo_light=0x7f08001f;
    public static final int vpi__bright_foreground_disabled_holo_dark=0x7f080022;
    public static final int vpi__bright_foreground_disabled_holo_light=0x7f080023;
    public static final int vpi__bright_foreground_holo_dark=0x7f080020;
    public static final int vpi__bright_foreground_holo_light=0x7f080021;
    public static final int vpi__bright_foreground_inverse_holo_dark=0x7f080024;
    public static final int vpi__bright_foreground_inverse_holo_light=0x7f080025;
    public static final int vpi__dark_theme=0x7f0800a8;
    public static final int vpi__light_theme=0x7f0800a9;
    /**
     * The default_*_indicator fields continue in written order from 0x26 to 0x2e, one below
     * black_translucent at 0x2f.
     */
    public static final int default_circle_indicator_fill_color=0x7f080026;
    public static final int default_circle_indicator_page_color=0x7f080027;
    public static final int default_circle_indicator_stroke_color=0x7f080028;
    public static final int default_line_indicator_selected_color=0x7f080029;
    public static final int default_line_indicator_unselected_color=0x7f08002a;
    public static final int default_title_indicator_footer_color=0x7f08002b;
    public static final int default_title_indicator_selected_color=0x7f08002c;
    public static final int default_title_indicator_text_color=0x7f08002d;
    public static final int default_underline_indicator_selected_color=0x7f08002e;
	
}
