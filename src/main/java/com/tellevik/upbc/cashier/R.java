package com.tellevik.upbc.cashier;

/**
 * 资源引用，请勿手动修改！
 */
public final class R {
	public static final class anim {
		public static final int tellevik_cashier_dismiss = 2130772019;
		public static final int tellevik_cashier_show = 2130772020;
		public static final int tellevik_layout_left_in = 2130772021;
		public static final int tellevik_layout_left_out = 2130772022;
		public static final int tellevik_layout_right_in = 2130772023;
		public static final int tellevik_layout_right_out = 2130772024;

		private anim() {
		}
	}

	public static final class color {
		public static final int tellevik_disabled = 2131034469;
		public static final int tellevik_error = 2131034470;
		public static final int tellevik_label = 2131034471;
		public static final int tellevik_light_gray = 2131034472;
		public static final int tellevik_primary = 2131034473;
		public static final int tellevik_primary_dark = 2131034474;
		public static final int tellevik_text = 2131034475;
		public static final int tellevik_transparent = 2131034476;
		public static final int tellevik_white = 2131034477;

		private color() {
		}
	}

	public static final class drawable {
		public static final int tellevik_animation_loading = 2131165816;
		public static final int tellevik_button_primary = 2131165817;
		public static final int tellevik_icon_alipay = 2131165818;
		public static final int tellevik_icon_close = 2131165819;
		public static final int tellevik_icon_cuppay = 2131165820;
		public static final int tellevik_icon_left = 2131165821;
		public static final int tellevik_icon_loading_0 = 2131165822;
		public static final int tellevik_icon_loading_1 = 2131165823;
		public static final int tellevik_icon_loading_2 = 2131165824;
		public static final int tellevik_icon_loading_3 = 2131165825;
		public static final int tellevik_icon_loading_4 = 2131165826;
		public static final int tellevik_icon_loading_5 = 2131165827;
		public static final int tellevik_icon_loading_6 = 2131165828;
		public static final int tellevik_icon_loading_7 = 2131165829;
		public static final int tellevik_icon_right = 2131165830;
		public static final int tellevik_icon_selected = 2131165831;
		public static final int tellevik_icon_service = 2131165832;
		public static final int tellevik_icon_wxpay = 2131165833;
		public static final int tellevik_layout_cancel = 2131165834;
		public static final int tellevik_layout_cashier = 2131165835;
		public static final int tellevik_layout_confirm = 2131165836;
		public static final int tellevik_layout_item = 2131165837;
		public static final int tellevik_layout_loading = 2131165838;
		public static final int tellevik_layout_panel = 2131165839;

		private drawable() {
		}
	}

	public static final class id {
		public static final int tellevik_cashier_button_pay = 2131231656;
		public static final int tellevik_cashier_image_close = 2131231657;
		public static final int tellevik_cashier_image_pay_type = 2131231658;
		public static final int tellevik_cashier_image_pay_type_arrow = 2131231659;
		public static final int tellevik_cashier_l_layout_bottom = 2131231660;
		public static final int tellevik_cashier_r_layout = 2131231661;
		public static final int tellevik_cashier_r_layout_pay_type = 2131231662;
		public static final int tellevik_cashier_r_layout_top = 2131231663;
		public static final int tellevik_cashier_text_amount = 2131231664;
		public static final int tellevik_cashier_text_busi_mer_name_content = 2131231665;
		public static final int tellevik_cashier_text_busi_mer_name_label = 2131231666;
		public static final int tellevik_cashier_text_currency = 2131231667;
		public static final int tellevik_cashier_text_pay_type_content = 2131231668;
		public static final int tellevik_cashier_text_pay_type_label = 2131231669;
		public static final int tellevik_cashier_text_subject_content = 2131231670;
		public static final int tellevik_cashier_text_subject_label = 2131231671;
		public static final int tellevik_image_icon = 2131231672;
		public static final int tellevik_image_loading = 2131231673;
		public static final int tellevik_image_selected = 2131231674;
		public static final int tellevik_l_layout_bottom = 2131231675;
		public static final int tellevik_pay_type_image_back = 2131231676;
		public static final int tellevik_pay_type_l_layout_bottom = 2131231677;
		public static final int tellevik_pay_type_l_layout_list = 2131231678;
		public static final int tellevik_pay_type_r_layout = 2131231679;
		public static final int tellevik_pay_type_r_layout_top = 2131231680;
		public static final int tellevik_text_cancel = 2131231681;
		public static final int tellevik_text_confirm = 2131231682;
		public static final int tellevik_text_content = 2131231683;
		public static final int tellevik_text_label = 2131231684;
		public static final int tellevik_text_title = 2131231685;

		private id() {
		}
	}

	public static final class layout {
		public static final int tellevik_dialog_alert = 2131427530;
		public static final int tellevik_dialog_loading = 2131427531;
		public static final int tellevik_fragment_cashier = 2131427532;
		public static final int tellevik_layout_optional = 2131427533;

		private layout() {
		}
	}

	public static final class string {
		public static final int tellevik_busi_mer_name = 2131690004;
		public static final int tellevik_cancel = 2131690005;
		public static final int tellevik_choose_pay_type = 2131690006;
		public static final int tellevik_confirm = 2131690007;
		public static final int tellevik_currency = 2131690008;
		public static final int tellevik_pay_type = 2131690009;
		public static final int tellevik_subject = 2131690010;
		public static final int tellevik_tip1 = 2131690011;
		public static final int tellevik_tip2 = 2131690012;
		public static final int tellevik_tips = 2131690013;

		private string() {
		}
	}

	public static final class style {
		public static final int tellevikCashierAnimStyle = 2131755764;
		public static final int tellevikCashierTheme = 2131755765;
		public static final int tellevikDialogTheme = 2131755766;
		public static final int tellevikLoadingDialogTheme = 2131755767;

		private style() {
		}
	}
}
