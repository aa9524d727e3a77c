/*
 * Gives each dimension resource an int ID. The size is obtained at run time through
 * Resources.getDimension, getDimensionPixelSize or getDimensionPixelOffset, which convert dp and
 * sp values for the device; using a field directly as a pixel size would apply the ID number
 * itself. Most values fall between 2131230720 and 2131230795, with smaller groups from 2131231170
 * up to 2131231486, and the fields are listed by name rather than by value.
 */
package com.tallalix.sc.call.phone.mark;

public final class R$dimen {
    /**
     * activity_horizontal_margin, c_activity_horizontal_margin and cpm_activity_horizontal_margin
     * are three separate IDs (2131231318, 2131231319 and 2131231482), so edits to one resource do
     * not reach views that read another.
     */
    public static final int activity_horizontal_margin = 2131231318;
    public static final int c_activity_horizontal_margin = 2131231319;
    public static final int c_activity_vertical_margin = 2131231457;
    public static final int c_ct_toast_margin_panel_dp = 2131231458;
    public static final int c_ct_toast_margin_view_dp = 2131231459;
    public static final int c_ct_toast_text_sp = 2131231460;
    /**
     * The c_l_ dimensions take the unbroken run 2131230782 to 2131230795, fourteen values in name
     * order.
     */
    public static final int c_l_box_width = 2131230782;
    public static final int c_l_button_height = 2131230783;
    public static final int c_l_button_margin_left = 2131230784;
    public static final int c_l_button_width = 2131230785;
    public static final int c_l_l_bottom = 2131230786;
    public static final int c_l_l_top = 2131230787;
    public static final int c_l_message_line_spacing = 2131230788;
    public static final int c_l_message_margin_left = 2131230789;
    public static final int c_l_message_margin_right = 2131230790;
    public static final int c_l_message_text_size = 2131230791;
    public static final int c_l_position_top = 2131230792;
    public static final int c_l_title_bottom = 2131230793;
    public static final int c_l_title_text_size = 2131230794;
    public static final int c_l_title_top = 2131230795;
    public static final int c_loading_px_35_dp = 2131231461;
    public static final int c_title_bar_height = 2131231462;
    public static final int c_title_bar_texp_gap = 2131231463;
    /**
     * c_title_bar_text_size sits apart at 2131231170, while c_title_bar_height and
     * c_title_bar_texp_gap, listed beside it, are 2131231462 and 2131231463.
     */
    public static final int c_title_bar_text_size = 2131231170;
    public static final int cpm_activity_horizontal_margin = 2131231482;
    public static final int cpm_activity_vertical_margin = 2131231483;
    /**
     * cpm_bg_dialog_height begins the cpm_ run at 2131230720. Down to cpm_titleText_size at
     * 2131230776, the values climb by one per field, except cpm_markNum_settings_padding and
     * cpm_markNum_settings_size, which take 2131231484 and 2131231485. cpm_title_text_top, the
     * last field, takes 2131231486.
     */
    public static final int cpm_bg_dialog_height = 2131230720;
    public static final int cpm_bg_dialog_width = 2131230721;
    public static final int cpm_buttonMargin_dialog = 2131230722;
    public static final int cpm_composer_marginRight = 2131230723;
    public static final int cpm_congra = 2131230724;
    public static final int cpm_dateimgzero = 2131230725;
    public static final int cpm_floatingImag_left = 2131230726;
    public static final int cpm_floatingTextNum_left = 2131230727;
    public static final int cpm_floatingTextNum_size = 2131230728;
    public static final int cpm_floatingTextNum_top = 2131230729;
    public static final int cpm_floatingText_left = 2131230730;
    public static final int cpm_floatingText_size = 2131230731;
    public static final int cpm_floatingText_top = 2131230732;
    /**
     * cpm_imglistline here (2131230733) and R$id.cpm_imglistline (2131755075) share a name. Both
     * are plain ints, so passing the wrong one compiles and goes wrong only at run time;
     * R$string.cpm_congra and cpm_congra in this class are a similar pair.
     */
    public static final int cpm_imglistline = 2131230733;
    public static final int cpm_itemRelativeLayout2_height = 2131230734;
    public static final int cpm_itemRelativeLayout_height = 2131230735;
    public static final int cpm_itemTexMargin_right = 2131230736;
    public static final int cpm_itemText2_size = 2131230737;
    public static final int cpm_itemTextMargin_left = 2131230738;
    public static final int cpm_itemTextViewMargin_left = 2131230739;
    public static final int cpm_itemText_hight = 2131230740;
    public static final int cpm_itemText_size = 2131230741;
    public static final int cpm_markButton_size = 2131230742;
    public static final int cpm_markComposer_right = 2131230743;
    public static final int cpm_markNum_settings_padding = 2131231484;
    public static final int cpm_markNum_settings_size = 2131231485;
    public static final int cpm_markRelativeLayout_height = 2131230744;
    public static final int cpm_markRelativeLayout_left = 2131230745;
    public static final int cpm_markRelativeLayout_top = 2131230746;
    public static final int cpm_markTextNum_size = 2131230747;
    public static final int cpm_markTextSetting_size = 2131230748;
    public static final int cpm_markText_size = 2131230749;
    public static final int cpm_myFloating_top = 2131230750;
    public static final int cpm_myListMargin_top = 2131230751;
    public static final int cpm_myList_height = 2131230752;
    public static final int cpm_myRelativeLayout_height = 2131230753;
    public static final int cpm_myTextMargin_left = 2131230754;
    public static final int cpm_myTextView_size = 2131230755;
    public static final int cpm_myText_size = 2131230756;
    public static final int cpm_settingsItem_height = 2131230757;
    public static final int cpm_settingsLinearLayout_height = 2131230758;
    /**
     * cpm_settingsLinearLayout_height and its _2 form are separate resources with adjacent IDs,
     * and so are cpm_settingsTextSize and cpm_settingsTextSize_2, so each can be sized on its own.
     */
    public static final int cpm_settingsLinearLayout_height_2 = 2131230759;
    public static final int cpm_settingsLinearLayout_left = 2131230760;
    public static final int cpm_settingsLinearLayout_right = 2131230761;
    public static final int cpm_settingsTextSize = 2131230762;
    public static final int cpm_settingsTextSizeNum = 2131230763;
    public static final int cpm_settingsTextSize_2 = 2131230764;
    public static final int cpm_settingsTextSmallSize = 2131230765;
    public static final int cpm_settings_item = 2131230766;
    public static final int cpm_settings_margin = 2131230767;
    public static final int cpm_settings_top = 2131230768;
    public static final int cpm_textShow_top = 2131230769;
    public static final int cpm_textSize_dialog = 2131230770;
    public static final int cpm_textlistline_width = 2131230771;
    public static final int cpm_titleLinearLayout_height = 2131230772;
    public static final int cpm_titleRelativeLayout_paddingLeft = 2131230773;
    public static final int cpm_titleTextView_size = 2131230774;
    public static final int cpm_titleText_paddingRight = 2131230775;
    public static final int cpm_titleText_size = 2131230776;
    public static final int cpm_title_text_top = 2131231486;
}
