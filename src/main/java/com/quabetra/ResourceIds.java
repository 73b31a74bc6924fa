/*
 * Groups named integer constants into nested holder classes, one per kind of value, so other code
 * can use a qualified name such as ResourceIds.Strings.app_name instead of repeating a hexadecimal
 * literal. The file has no mutable state, no methods and no logic. Every member is a static final
 * int set from a literal, which makes it a compile-time constant that the Java compiler copies
 * into each class that reads it. Because of that inlining, changing a value here has no effect on
 * already compiled callers until they are rebuilt as well. Each nested class uses its own leading
 * hex digits, so values from different groups never collide.
 */
package com.quabetra;

/**
 * The outer class is final, so it cannot be subclassed, and it declares no fields or methods of
 * its own. It serves only as a namespace for the eight nested holders. Each holder is static and
 * final, so its constants are reached through the class names alone and no instance is ever
 * needed.
 */
public final class ResourceIds {
	/**
	 * Every value in this group begins with 0x7f09. The two Theme_ entries take 0x7f090112 and
	 * 0x7f090113, and the eleven entries after them run without gaps from 0x7f090162 to
	 * 0x7f09016c. Nothing in the file checks that values are distinct, so a new entry must be
	 * given a number by hand that avoids both blocks.
	 */
	public final static class Styles {
		public final static int Theme_UMDefault = 0x7f090112; 
		public final static int Theme_UMDialog = 0x7f090113; 
		public final static int umeng_socialize_action_bar_item_im = 0x7f090162; 
		public final static int umeng_socialize_action_bar_item_tv = 0x7f090163; 
		public final static int umeng_socialize_action_bar_itemlayout = 0x7f090164; 
		public final static int umeng_socialize_dialog_anim_fade = 0x7f090165; 
		public final static int umeng_socialize_dialog_animations = 0x7f090166; 
		/**
		 * Styles.umeng_socialize_divider has the same simple name as
		 * Colors.umeng_socialize_divider, but the two hold different numbers (0x7f090167 and
		 * 0x7f0c006a). Statically importing both groups on demand makes the bare name ambiguous
		 * where it is used, so callers should keep the group qualifier.
		 */
		public final static int umeng_socialize_divider = 0x7f090167; 
		public final static int umeng_socialize_edit_padding = 0x7f090168; 
		public final static int umeng_socialize_list_item = 0x7f090169; 
		public final static int umeng_socialize_popup_dialog = 0x7f09016a; 
		public final static int umeng_socialize_popup_dialog_anim = 0x7f09016b; 
		public final static int umeng_socialize_shareboard_animation = 0x7f09016c; 
	}

	/**
	 * Values here all begin with 0x7f06, but the list is sorted by name, not by number. Most
	 * entries come from two gap-free runs, 0x7f060079 to 0x7f060096 and 0x7f0600a0 to 0x7f0600d6.
	 * A few take values from the span between those runs, while 0x7f060099 to 0x7f06009b and
	 * 0x7f06009e appear nowhere in the group.
	 */
	public final static class Strings {
		/**
		 * The first run starts here. UMAppUpdate holds 0x7f060079, and each entry below it adds
		 * one up to UMToast_IsUpdating at 0x7f060081, where the sequence is first interrupted.
		 */
		public final static int UMAppUpdate = 0x7f060079; 
		public final static int UMBreak_Network = 0x7f06007a; 
		public final static int UMDialog_InstallAPK = 0x7f06007b; 
		public final static int UMGprsCondition = 0x7f06007c; 
		public final static int UMIgnore = 0x7f06007d; 
		public final static int UMNewVersion = 0x7f06007e; 
		public final static int UMNotNow = 0x7f06007f; 
		public final static int UMTargetSize = 0x7f060080; 
		public final static int UMToast_IsUpdating = 0x7f060081; 
		/**
		 * UMUpdateCheck sorts among the UMUpdate names yet holds 0x7f060097, out of step with its
		 * neighbours 0x7f060081 and 0x7f060082. Code must use the name and never assume that
		 * adjacent fields hold adjacent values.
		 */
		public final static int UMUpdateCheck = 0x7f060097; 
		public final static int UMUpdateContent = 0x7f060082; 
		public final static int UMUpdateNow = 0x7f060083; 
		public final static int UMUpdateSize = 0x7f060084; 
		public final static int UMUpdateTitle = 0x7f060085; 
		/**
		 * app_name likewise takes 0x7f060098 from the span between the two runs, rather than a
		 * value next to the entries around it.
		 */
		public final static int app_name = 0x7f060098; 
		public final static int pull_to_refresh_pull_label = 0x7f060086; 
		public final static int pull_to_refresh_refreshing_label = 0x7f060087; 
		public final static int pull_to_refresh_release_label = 0x7f060088; 
		/**
		 * pull_to_refresh_tap_label holds 0x7f06009c, apart from the 0x7f060086 to 0x7f060088 run
		 * of the three labels above it, so the four labels cannot be walked as one numeric range.
		 * The same is true of tb_munion_tip_download_prefix at 0x7f06009d just below.
		 */
		public final static int pull_to_refresh_tap_label = 0x7f06009c; 
		public final static int tb_munion_tip_download_prefix = 0x7f06009d; 
		public final static int umeng_common_action_cancel = 0x7f060089; 
		public final static int umeng_common_action_continue = 0x7f06008a; 
		public final static int umeng_common_action_info_exist = 0x7f06008b; 
		public final static int umeng_common_action_pause = 0x7f06008c; 
		public final static int umeng_common_download_failed = 0x7f06008d; 
		public final static int umeng_common_download_finish = 0x7f06008e; 
		public final static int umeng_common_download_notification_prefix = 0x7f06008f; 
		/**
		 * umeng_common_icon, at 0x7f06009f, is the last value taken from the middle span. The
		 * entries on either side of it continue the sequence from 0x7f06008f to 0x7f060090 around
		 * it.
		 */
		public final static int umeng_common_icon = 0x7f06009f; 
		public final static int umeng_common_info_interrupt = 0x7f060090; 
		public final static int umeng_common_network_break_alert = 0x7f060091; 
		public final static int umeng_common_patch_finish = 0x7f060092; 
		public final static int umeng_common_pause_notification_prefix = 0x7f060093; 
		public final static int umeng_common_silent_download_finish = 0x7f060094; 
		public final static int umeng_common_start_download_notification = 0x7f060095; 
		public final static int umeng_common_start_patch_notification = 0x7f060096; 
		/**
		 * From here to the end of the group the values rise by exactly one per line, from
		 * 0x7f0600a0 to 0x7f0600d6. The first number above this run that the group does not use is
		 * 0x7f0600d7.
		 */
		public final static int umeng_example_home_btn_plus = 0x7f0600a0; 
		public final static int umeng_socialize_back = 0x7f0600a1; 
		public final static int umeng_socialize_cancel_btn_str = 0x7f0600a2; 
		public final static int umeng_socialize_comment = 0x7f0600a3; 
		public final static int umeng_socialize_comment_detail = 0x7f0600a4; 
		public final static int umeng_socialize_content_hint = 0x7f0600a5; 
		public final static int umeng_socialize_friends = 0x7f0600a6; 
		public final static int umeng_socialize_img_des = 0x7f0600a7; 
		public final static int umeng_socialize_login = 0x7f0600a8; 
		public final static int umeng_socialize_login_qq = 0x7f0600a9; 
		public final static int umeng_socialize_msg_hor = 0x7f0600aa; 
		public final static int umeng_socialize_msg_min = 0x7f0600ab; 
		public final static int umeng_socialize_msg_sec = 0x7f0600ac; 
		public final static int umeng_socialize_near_At = 0x7f0600ad; 
		/**
		 * Strings.umeng_socialize_network_break_alert (0x7f0600ae) is a different constant from
		 * umeng_common_network_break_alert (0x7f060091), even though the two names differ only in
		 * their middle word.
		 */
		public final static int umeng_socialize_network_break_alert = 0x7f0600ae; 
		public final static int umeng_socialize_send = 0x7f0600af; 
		public final static int umeng_socialize_send_btn_str = 0x7f0600b0; 
		public final static int umeng_socialize_share = 0x7f0600b1; 
		public final static int umeng_socialize_share_content = 0x7f0600b2; 
		public final static int umeng_socialize_text_add_custom_platform = 0x7f0600b3; 
		public final static int umeng_socialize_text_authorize = 0x7f0600b4; 
		public final static int umeng_socialize_text_choose_account = 0x7f0600b5; 
		public final static int umeng_socialize_text_comment_hint = 0x7f0600b6; 
		public final static int umeng_socialize_text_douban_key = 0x7f0600b7; 
		public final static int umeng_socialize_text_friend_list = 0x7f0600b8; 
		public final static int umeng_socialize_text_loading_message = 0x7f0600b9; 
		public final static int umeng_socialize_text_login_fail = 0x7f0600ba; 
		public final static int umeng_socialize_text_qq_key = 0x7f0600bb; 
		public final static int umeng_socialize_text_qq_zone_key = 0x7f0600bc; 
		public final static int umeng_socialize_text_renren_key = 0x7f0600bd; 
		public final static int umeng_socialize_text_sina_key = 0x7f0600be; 
		public final static int umeng_socialize_text_tencent_key = 0x7f0600bf; 
		public final static int umeng_socialize_text_tencent_no_connection = 0x7f0600c0; 
		public final static int umeng_socialize_text_tencent_no_install = 0x7f0600c1; 
		public final static int umeng_socialize_text_tencent_oauth_login_fail = 0x7f0600c2; 
		public final static int umeng_socialize_text_tencent_version_no_match = 0x7f0600c3; 
		public final static int umeng_socialize_text_ucenter = 0x7f0600c4; 
		public final static int umeng_socialize_text_unauthorize = 0x7f0600c5; 
		public final static int umeng_socialize_text_visitor = 0x7f0600c6; 
		public final static int umeng_socialize_text_waitting = 0x7f0600c7; 
		public final static int umeng_socialize_text_waitting_message = 0x7f0600c8; 
		public final static int umeng_socialize_text_waitting_qq = 0x7f0600c9; 
		public final static int umeng_socialize_text_waitting_qzone = 0x7f0600ca; 
		public final static int umeng_socialize_text_waitting_redirect = 0x7f0600cb; 
		public final static int umeng_socialize_text_waitting_share = 0x7f0600cc; 
		public final static int umeng_socialize_text_waitting_weixin = 0x7f0600cd; 
		public final static int umeng_socialize_text_waitting_weixin_circle = 0x7f0600ce; 
		public final static int umeng_socialize_text_waitting_yixin = 0x7f0600cf; 
		public final static int umeng_socialize_text_waitting_yixin_circle = 0x7f0600d0; 
		public final static int umeng_socialize_text_weixin_circle_key = 0x7f0600d1; 
		public final static int umeng_socialize_text_weixin_key = 0x7f0600d2; 
		public final static int umeng_socialize_tip_blacklist = 0x7f0600d3; 
		public final static int umeng_socialize_tip_loginfailed = 0x7f0600d4; 
		public final static int umeng_socialize_ucenter_login_title_guide = 0x7f0600d5; 
		public final static int umeng_socialize_ucenter_login_title_platform = 0x7f0600d6; 
	}

	/**
	 * Layout values begin with 0x7f03 and form one gap-free run, rising by one per line from
	 * 0x7f030097 at the top to 0x7f0300ad at the bottom. Here, unlike most groups, numeric order
	 * matches the alphabetical order of the names.
	 */
	public final static class Layouts {
		public final static int tb_munion_aditem = 0x7f030097; 
		public final static int umeng_bak_at_list = 0x7f030098; 
		public final static int umeng_bak_at_list_item = 0x7f030099; 
		public final static int umeng_bak_platform_item_simple = 0x7f03009a; 
		public final static int umeng_bak_platform_selector_dialog = 0x7f03009b; 
		public final static int umeng_common_download_notification = 0x7f03009c; 
		public final static int umeng_socialize_at_item = 0x7f03009d; 
		public final static int umeng_socialize_at_overlay = 0x7f03009e; 
		public final static int umeng_socialize_at_view = 0x7f03009f; 
		public final static int umeng_socialize_base_alert_dialog = 0x7f0300a0; 
		public final static int umeng_socialize_base_alert_dialog_button = 0x7f0300a1; 
		public final static int umeng_socialize_bind_select_dialog = 0x7f0300a2; 
		public final static int umeng_socialize_composer_header = 0x7f0300a3; 
		public final static int umeng_socialize_failed_load_page = 0x7f0300a4; 
		public final static int umeng_socialize_full_alert_dialog = 0x7f0300a5; 
		public final static int umeng_socialize_full_alert_dialog_item = 0x7f0300a6; 
		public final static int umeng_socialize_full_curtain = 0x7f0300a7; 
		public final static int umeng_socialize_oauth_dialog = 0x7f0300a8; 
		public final static int umeng_socialize_post_share = 0x7f0300a9; 
		public final static int umeng_socialize_shareboard_item = 0x7f0300aa; 
		public final static int umeng_socialize_simple_spinner_item = 0x7f0300ab; 
		public final static int umeng_socialize_titile_bar = 0x7f0300ac; 
		/**
		 * umeng_update_dialog ends the run at 0x7f0300ad, so the next number not used in this
		 * group is 0x7f0300ae.
		 */
		public final static int umeng_update_dialog = 0x7f0300ad; 
	}
 
	/**
	 * Ids values begin with 0x7f0d and are listed by name, not by value. Most fall between
	 * 0x7f0d01b5 and 0x7f0d0206, while header, listView, title and webView sit well below that
	 * span, at 0x7f0d007c, 0x7f0d008b, 0x7f0d0115 and 0x7f0d010b. A new value has to be checked
	 * against the whole list, because sorting by name hides which numbers are already taken.
	 */
	public final static class Ids {
		/**
		 * ad_image holds 0x7f0d01b5, the lowest value among the entries in the upper span.
		 */
		public final static int ad_image = 0x7f0d01b5; 
		/**
		 * header, at 0x7f0d007c, is the lowest value in this group, and its short unprefixed name,
		 * like listView, title and webView, sits alphabetically among the prefixed entries.
		 */
		public final static int header = 0x7f0d007c; 
		public final static int listView = 0x7f0d008b; 
		public final static int progress_bar_parent = 0x7f0d01e5; 
		public final static int search_text = 0x7f0d01ce; 
		public final static int section = 0x7f0d01cc; 
		public final static int slideBar = 0x7f0d01cf; 
		public final static int title = 0x7f0d0115; 
		public final static int umeng_common_icon_view = 0x7f0d01c4; 
		public final static int umeng_common_notification = 0x7f0d01c8; 
		public final static int umeng_common_notification_controller = 0x7f0d01c5; 
		public final static int umeng_common_progress_bar = 0x7f0d01cb; 
		public final static int umeng_common_progress_text = 0x7f0d01ca; 
		public final static int umeng_common_rich_notification_cancel = 0x7f0d01c7; 
		public final static int umeng_common_rich_notification_continue = 0x7f0d01c6; 
		public final static int umeng_common_title = 0x7f0d01c9; 
		public final static int umeng_socialize_alert_body = 0x7f0d01d2; 
		public final static int umeng_socialize_alert_button = 0x7f0d01d4; 
		public final static int umeng_socialize_alert_footer = 0x7f0d01d3; 
		public final static int umeng_socialize_avatar_imv = 0x7f0d01bb; 
		public final static int umeng_socialize_bind_cancel = 0x7f0d01db; 
		public final static int umeng_socialize_bind_douban = 0x7f0d01d9; 
		public final static int umeng_socialize_bind_no_tip = 0x7f0d01da; 
		public final static int umeng_socialize_bind_qzone = 0x7f0d01d5; 
		public final static int umeng_socialize_bind_renren = 0x7f0d01d8; 
		public final static int umeng_socialize_bind_sina = 0x7f0d01d7; 
		public final static int umeng_socialize_bind_tel = 0x7f0d01d6; 
		public final static int umeng_socialize_first_area = 0x7f0d01de; 
		public final static int umeng_socialize_first_area_title = 0x7f0d01dd; 
		public final static int umeng_socialize_follow = 0x7f0d01e3; 
		/**
		 * Ids.umeng_socialize_follow_check (0x7f0d01e4) and Drawables.umeng_socialize_follow_check
		 * (0x7f02021e) share a simple name but are different numbers, and only the group qualifier
		 * chooses between them.
		 */
		public final static int umeng_socialize_follow_check = 0x7f0d01e4; 
		public final static int umeng_socialize_follow_layout = 0x7f0d01e9; 
		public final static int umeng_socialize_full_alert_dialog_divider = 0x7f0d01e1; 
		public final static int umeng_socialize_full_alert_dialog_item_icon = 0x7f0d01bd; 
		public final static int umeng_socialize_full_alert_dialog_item_status = 0x7f0d01bf; 
		public final static int umeng_socialize_full_alert_dialog_item_text = 0x7f0d01be; 
		public final static int umeng_socialize_line_serach = 0x7f0d01cd; 
		public final static int umeng_socialize_list_fds = 0x7f0d01b8; 
		public final static int umeng_socialize_list_fds_root = 0x7f0d01ba; 
		public final static int umeng_socialize_list_progress = 0x7f0d01b9; 
		public final static int umeng_socialize_list_recently_fds_root = 0x7f0d01b7; 
		/**
		 * umeng_socialize_location_ic follows the same pattern: 0x7f0d01eb here, and 0x7f020224
		 * under the same name in Drawables.
		 */
		public final static int umeng_socialize_location_ic = 0x7f0d01eb; 
		public final static int umeng_socialize_location_progressbar = 0x7f0d01ec; 
		public final static int umeng_socialize_platforms_lv = 0x7f0d01c2; 
		public final static int umeng_socialize_platforms_lv_second = 0x7f0d01c3; 
		public final static int umeng_socialize_post_fetch_image = 0x7f0d01f3; 
		public final static int umeng_socialize_progress = 0x7f0d01d0; 
		public final static int umeng_socialize_second_area = 0x7f0d01e0; 
		public final static int umeng_socialize_second_area_title = 0x7f0d01df; 
		public final static int umeng_socialize_share_at = 0x7f0d01ed; 
		public final static int umeng_socialize_share_bottom_area = 0x7f0d01e8; 
		public final static int umeng_socialize_share_edittext = 0x7f0d01f1; 
		public final static int umeng_socialize_share_info = 0x7f0d01c1; 
		public final static int umeng_socialize_share_location = 0x7f0d01ea; 
		public final static int umeng_socialize_share_previewImg = 0x7f0d01ee; 
		public final static int umeng_socialize_share_previewImg_progressbar = 0x7f0d01f0; 
		public final static int umeng_socialize_share_previewImg_remove = 0x7f0d01ef; 
		public final static int umeng_socialize_share_root = 0x7f0d01e6; 
		public final static int umeng_socialize_share_titlebar = 0x7f0d01e7; 
		public final static int umeng_socialize_share_word_num = 0x7f0d01f2; 
		public final static int umeng_socialize_shareboard_image = 0x7f0d01f4; 
		public final static int umeng_socialize_shareboard_pltform_name = 0x7f0d01f5; 
		public final static int umeng_socialize_spinner_img = 0x7f0d01f6; 
		public final static int umeng_socialize_spinner_txt = 0x7f0d01f7; 
		public final static int umeng_socialize_switcher = 0x7f0d01b6; 
		public final static int umeng_socialize_text_view = 0x7f0d01bc; 
		public final static int umeng_socialize_tipinfo = 0x7f0d01d1; 
		public final static int umeng_socialize_title = 0x7f0d01c0; 
		public final static int umeng_socialize_title_bar_leftBt = 0x7f0d01f8; 
		public final static int umeng_socialize_title_bar_middleTv = 0x7f0d01f9; 
		public final static int umeng_socialize_title_bar_middle_tab = 0x7f0d01fa; 
		public final static int umeng_socialize_title_bar_rightBt = 0x7f0d01fd; 
		public final static int umeng_socialize_title_bar_rightBt_progress = 0x7f0d01fe; 
		public final static int umeng_socialize_title_middle_left = 0x7f0d01fb; 
		public final static int umeng_socialize_title_middle_right = 0x7f0d01fc; 
		public final static int umeng_socialize_titlebar = 0x7f0d01e2; 
		/**
		 * The update entries are not numbered in name order. frame is 0x7f0d01ff and
		 * wifi_indicator is 0x7f0d0200, then close, content, check, ok, cancel and ignore take
		 * 0x7f0d0201 through 0x7f0d0206 in that order. Reordering these lines alphabetically
		 * changes nothing, since each field carries its own literal.
		 */
		public final static int umeng_update_content = 0x7f0d0202; 
		public final static int umeng_update_frame = 0x7f0d01ff; 
		public final static int umeng_update_id_cancel = 0x7f0d0205; 
		public final static int umeng_update_id_check = 0x7f0d0203; 
		public final static int umeng_update_id_close = 0x7f0d0201; 
		public final static int umeng_update_id_ignore = 0x7f0d0206; 
		public final static int umeng_update_id_ok = 0x7f0d0204; 
		public final static int umeng_update_wifi_indicator = 0x7f0d0200; 
		public final static int umeng_xp_ScrollView = 0x7f0d01dc; 
		/**
		 * webView, at 0x7f0d010b, is one of the four Ids outside the main span, so a range test
		 * over 0x7f0d01b5 to 0x7f0d0206 would miss it.
		 */
		public final static int webView = 0x7f0d010b; 
	}

/**
 * Drawable values begin with 0x7f02. The two tb_munion entries take 0x7f020181 and 0x7f020182, and
 * every later entry rises by one from 0x7f020205 to 0x7f02026a, so the group consists of exactly
 * two separate runs.
 */
public final static class Drawables {
		public final static int tb_munion_icon = 0x7f020181; 
		public final static int tb_munion_item_selector = 0x7f020182; 
		/**
		 * The second run starts here at 0x7f020205, and the entry n lines below this one holds
		 * 0x7f020205 plus n. For example, umeng_update_wifi_disable is 101 lines down and holds
		 * 0x7f020205 plus 0x65, which is 0x7f02026a.
		 */
		public final static int umeng_common_gradient_green = 0x7f020205; 
		public final static int umeng_common_gradient_orange = 0x7f020206; 
		public final static int umeng_common_gradient_red = 0x7f020207; 
		public final static int umeng_socialize_action_back = 0x7f020208; 
		public final static int umeng_socialize_action_back_normal = 0x7f020209; 
		public final static int umeng_socialize_action_back_selected = 0x7f02020a; 
		public final static int umeng_socialize_at_button = 0x7f02020b; 
		public final static int umeng_socialize_at_normal = 0x7f02020c; 
		public final static int umeng_socialize_at_selected = 0x7f02020d; 
		public final static int umeng_socialize_bind_bg = 0x7f02020e; 
		public final static int umeng_socialize_button_blue = 0x7f02020f; 
		public final static int umeng_socialize_button_grey = 0x7f020210; 
		public final static int umeng_socialize_button_grey_blue = 0x7f020211; 
		public final static int umeng_socialize_button_login = 0x7f020212; 
		public final static int umeng_socialize_button_login_normal = 0x7f020213; 
		public final static int umeng_socialize_button_login_pressed = 0x7f020214; 
		public final static int umeng_socialize_button_red = 0x7f020215; 
		public final static int umeng_socialize_button_red_blue = 0x7f020216; 
		public final static int umeng_socialize_button_white = 0x7f020217; 
		public final static int umeng_socialize_button_white_blue = 0x7f020218; 
		public final static int umeng_socialize_default_avatar = 0x7f020219; 
		public final static int umeng_socialize_douban_off = 0x7f02021a; 
		public final static int umeng_socialize_douban_on = 0x7f02021b; 
		public final static int umeng_socialize_facebook = 0x7f02021c; 
		public final static int umeng_socialize_fetch_image = 0x7f02021d; 
		public final static int umeng_socialize_follow_check = 0x7f02021e; 
		public final static int umeng_socialize_follow_off = 0x7f02021f; 
		public final static int umeng_socialize_follow_on = 0x7f020220; 
		public final static int umeng_socialize_google = 0x7f020221; 
		public final static int umeng_socialize_light_bar_bg = 0x7f020222; 
		public final static int umeng_socialize_light_bar_bg_pad = 0x7f020223; 
		public final static int umeng_socialize_location_ic = 0x7f020224; 
		public final static int umeng_socialize_location_off = 0x7f020225; 
		public final static int umeng_socialize_location_on = 0x7f020226; 
		public final static int umeng_socialize_nav_bar_bg = 0x7f020227; 
		public final static int umeng_socialize_nav_bar_bg_pad = 0x7f020228; 
		public final static int umeng_socialize_oauth_check = 0x7f020229; 
		public final static int umeng_socialize_oauth_check_off = 0x7f02022a; 
		public final static int umeng_socialize_oauth_check_on = 0x7f02022b; 
		public final static int umeng_socialize_qq_off = 0x7f02022c; 
		public final static int umeng_socialize_qq_on = 0x7f02022d; 
		public final static int umeng_socialize_qzone_off = 0x7f02022e; 
		public final static int umeng_socialize_qzone_on = 0x7f02022f; 
		public final static int umeng_socialize_refersh = 0x7f020230; 
		public final static int umeng_socialize_renren_off = 0x7f020231; 
		public final static int umeng_socialize_renren_on = 0x7f020232; 
		public final static int umeng_socialize_search_icon = 0x7f020233; 
		public final static int umeng_socialize_shape_solid_black = 0x7f020234; 
		public final static int umeng_socialize_shape_solid_grey = 0x7f020235; 
		public final static int umeng_socialize_share_music = 0x7f020236; 
		public final static int umeng_socialize_share_pic = 0x7f020237; 
		public final static int umeng_socialize_share_to_button = 0x7f020238; 
		public final static int umeng_socialize_share_transparent_corner = 0x7f020239; 
		public final static int umeng_socialize_share_video = 0x7f02023a; 
		public final static int umeng_socialize_shareboard_item_background = 0x7f02023b; 
		public final static int umeng_socialize_sidebar_normal = 0x7f02023c; 
		public final static int umeng_socialize_sidebar_selected = 0x7f02023d; 
		public final static int umeng_socialize_sidebar_selector = 0x7f02023e; 
		public final static int umeng_socialize_sina_off = 0x7f02023f; 
		public final static int umeng_socialize_sina_on = 0x7f020240; 
		public final static int umeng_socialize_title_back_bt = 0x7f020241; 
		public final static int umeng_socialize_title_back_bt_normal = 0x7f020242; 
		public final static int umeng_socialize_title_back_bt_selected = 0x7f020243; 
		public final static int umeng_socialize_title_right_bt = 0x7f020244; 
		public final static int umeng_socialize_title_right_bt_normal = 0x7f020245; 
		public final static int umeng_socialize_title_right_bt_selected = 0x7f020246; 
		public final static int umeng_socialize_title_tab_button_left = 0x7f020247; 
		public final static int umeng_socialize_title_tab_button_right = 0x7f020248; 
		public final static int umeng_socialize_title_tab_left_normal = 0x7f020249; 
		public final static int umeng_socialize_title_tab_left_pressed = 0x7f02024a; 
		public final static int umeng_socialize_title_tab_right_normal = 0x7f02024b; 
		public final static int umeng_socialize_title_tab_right_pressed = 0x7f02024c; 
		public final static int umeng_socialize_twitter = 0x7f02024d; 
		public final static int umeng_socialize_tx_off = 0x7f02024e; 
		public final static int umeng_socialize_tx_on = 0x7f02024f; 
		public final static int umeng_socialize_wechat = 0x7f020250; 
		public final static int umeng_socialize_wechat_gray = 0x7f020251; 
		public final static int umeng_socialize_window_shadow_pad = 0x7f020252; 
		public final static int umeng_socialize_wxcircle = 0x7f020253; 
		public final static int umeng_socialize_wxcircle_gray = 0x7f020254; 
		public final static int umeng_socialize_x_button = 0x7f020255; 
		public final static int umeng_update_btn_check_off_focused_holo_light = 0x7f020256; 
		public final static int umeng_update_btn_check_off_holo_light = 0x7f020257; 
		public final static int umeng_update_btn_check_off_pressed_holo_light = 0x7f020258; 
		public final static int umeng_update_btn_check_on_focused_holo_light = 0x7f020259; 
		public final static int umeng_update_btn_check_on_holo_light = 0x7f02025a; 
		public final static int umeng_update_btn_check_on_pressed_holo_light = 0x7f02025b; 
		public final static int umeng_update_button_cancel_bg_focused = 0x7f02025c; 
		public final static int umeng_update_button_cancel_bg_normal = 0x7f02025d; 
		public final static int umeng_update_button_cancel_bg_selector = 0x7f02025e; 
		public final static int umeng_update_button_cancel_bg_tap = 0x7f02025f; 
		public final static int umeng_update_button_check_selector = 0x7f020260; 
		public final static int umeng_update_button_close_bg_selector = 0x7f020261; 
		public final static int umeng_update_button_ok_bg_focused = 0x7f020262; 
		public final static int umeng_update_button_ok_bg_normal = 0x7f020263; 
		public final static int umeng_update_button_ok_bg_selector = 0x7f020264; 
		public final static int umeng_update_button_ok_bg_tap = 0x7f020265; 
		public final static int umeng_update_close_bg_normal = 0x7f020266; 
		public final static int umeng_update_close_bg_tap = 0x7f020267; 
		public final static int umeng_update_dialog_bg = 0x7f020268; 
		public final static int umeng_update_title_bg = 0x7f020269; 
		public final static int umeng_update_wifi_disable = 0x7f02026a; 
	}

	/**
	 * Dimens has only three values, all beginning with 0x7f08. alphabet_size is 0x7f080048, and
	 * the two pad window entries take the adjacent numbers 0x7f08006d and 0x7f08006e.
	 */
	public final static class Dimens {
		public final static int alphabet_size = 0x7f080048; 
		public final static int umeng_socialize_pad_window_height = 0x7f08006d; 
		public final static int umeng_socialize_pad_window_width = 0x7f08006e; 
	}
	/**
	 * Color values begin with 0x7f0c. The thirteen entries with the shared prefix run without gaps
	 * from 0x7f0c0068 to 0x7f0c0074. The final entry breaks both the alphabetical and the numeric
	 * order with the lower value 0x7f0c0060.
	 */
	public final static class Colors {
		public final static int umeng_socialize_color_group = 0x7f0c0068;
		public final static int umeng_socialize_comments_bg = 0x7f0c0069;
		public final static int umeng_socialize_divider = 0x7f0c006a;
		public final static int umeng_socialize_edit_bg = 0x7f0c006b;
		public final static int umeng_socialize_grid_divider_line = 0x7f0c006c;
		public final static int umeng_socialize_list_item_bgcolor = 0x7f0c006d;
		public final static int umeng_socialize_list_item_textcolor = 0x7f0c006e;
		public final static int umeng_socialize_text_friends_list = 0x7f0c006f;
		public final static int umeng_socialize_text_share_content = 0x7f0c0070;
		public final static int umeng_socialize_text_time = 0x7f0c0071;
		public final static int umeng_socialize_text_title = 0x7f0c0072;
		/**
		 * Colors.umeng_socialize_text_ucenter (0x7f0c0073) and
		 * Strings.umeng_socialize_text_ucenter (0x7f0600c4) have the same simple name but
		 * unrelated values, so a bare reference depends entirely on which group is imported.
		 */
		public final static int umeng_socialize_text_ucenter = 0x7f0c0073;
		public final static int umeng_socialize_ucenter_bg = 0x7f0c0074;
		/**
		 * tb_munion_item_force sits below the run above it, so code that treats this group as the
		 * range 0x7f0c0068 to 0x7f0c0074 would leave this value out.
		 */
		public final static int tb_munion_item_force = 0x7f0c0060;
	}
	
	/**
	 * Animation values begin with 0x7f04 and rise by one per line, from 0x7f040016 for the first
	 * fade entry to 0x7f04001b for the last slide entry.
	 */
	public final static class Animations {
		public final static int umeng_socialize_fade_in = 0x7f040016;
		public final static int umeng_socialize_fade_out = 0x7f040017;
		/**
		 * The two shareboard_animation entries here are separate constants from
		 * Styles.umeng_socialize_shareboard_animation (0x7f09016c). Nothing in this file links the
		 * three numbers, and any pairing between them comes only from the names.
		 */
		public final static int umeng_socialize_shareboard_animation_in = 0x7f040018; 
		public final static int umeng_socialize_shareboard_animation_out = 0x7f040019; 
		public final static int umeng_socialize_slide_in_from_bottom = 0x7f04001a; 
		/**
		 * This entry closes the group at 0x7f04001b, so the next number not used in this group is
		 * 0x7f04001c.
		 */
		public final static int umeng_socialize_slide_out_from_bottom = 0x7f04001b; 
	}

}
