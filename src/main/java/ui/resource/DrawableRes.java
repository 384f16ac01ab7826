/*
 * Holds integer identifiers for drawable resources as static fields, one per name, for other code
 * to pass wherever a drawable id is expected. Each field is either a compile-time constant set on
 * its declaration, or a blank final that the static block at the end assigns once when the class
 * is initialized. The ids rise in declaration order, and that order follows the names
 * alphabetically, so the value beside a name shows where it sits in the run.
 */
package ui.resource;

/**
 * Declared final with only static members, so it works as a namespace of ids and carries no
 * per-instance state.
 */
public final class DrawableRes {
    /**
     * Blank final with no initializer here: Java requires exactly one assignment to it in the
     * static block, so dropping that assignment or adding a second one fails compilation.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;
    /**
     * Its initializer is a constant expression, so it is a constant variable: javac copies
     * 2131165199 into every class that reads it, and a changed value reaches only callers that are
     * recompiled.
     */
    public static final int abc_action_bar_item_background_material = 2131165199;
    public static final int abc_btn_borderless_material;
    public static final int abc_btn_check_material;
    public static final int abc_btn_check_material_anim;
    /**
     * The ids from abc_ab_share_pack_mtrl_alpha at 2131165198 to abc_vector_test at 2131165283 run
     * without a gap, 86 values for 86 fields, whether assigned inline or in the static block;
     * these two frames are 2131165203 and 2131165204, between abc_btn_check_material_anim at
     * 2131165202 and abc_btn_colored_material at 2131165205.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165203;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165204;
    /**
     * Because it is assigned in the static block, this id is not a constant expression, so it
     * cannot appear as a switch case label or an annotation element value; code that branches on
     * it must compare with if statements.
     */
    public static final int abc_btn_colored_material;
    public static final int abc_btn_default_mtrl_shape;
    public static final int abc_btn_radio_material;
    public static final int abc_btn_radio_material_anim;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165209;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165210;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165211;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165212;
    public static final int abc_cab_background_internal_bg;
    public static final int abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha;
    public static final int abc_control_background_material = 2131165216;
    public static final int abc_dialog_material_background;
    public static final int abc_edit_text_material;
    public static final int abc_ic_ab_back_material = 2131165219;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165220;
    public static final int abc_ic_clear_material = 2131165221;
    /**
     * Callers read this value from the class at run time once it has initialized, so changing it
     * in the static block takes effect without recompiling them, unlike the inline ids on either
     * side.
     */
    public static final int abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_go_search_api_material = 2131165223;
    public static final int abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_overflow_material = 2131165226;
    public static final int abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha;
    public static final int abc_ic_search_api_material = 2131165230;
    public static final int abc_ic_star_black_16dp = 2131165231;
    public static final int abc_ic_star_black_36dp = 2131165232;
    public static final int abc_ic_star_black_48dp = 2131165233;
    public static final int abc_ic_star_half_black_16dp = 2131165234;
    public static final int abc_ic_star_half_black_36dp = 2131165235;
    public static final int abc_ic_star_half_black_48dp = 2131165236;
    public static final int abc_ic_voice_search_api_material = 2131165237;
    public static final int abc_item_background_holo_dark = 2131165238;
    public static final int abc_item_background_holo_light = 2131165239;
    public static final int abc_list_divider_material = 2131165240;
    public static final int abc_list_divider_mtrl_alpha;
    public static final int abc_list_focused_holo = 2131165242;
    public static final int abc_list_longpressed_holo = 2131165243;
    public static final int abc_list_pressed_holo_dark = 2131165244;
    public static final int abc_list_pressed_holo_light = 2131165245;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165246;
    public static final int abc_list_selector_background_transition_holo_light = 2131165247;
    public static final int abc_list_selector_disabled_holo_dark = 2131165248;
    public static final int abc_list_selector_disabled_holo_light = 2131165249;
    public static final int abc_list_selector_holo_dark = 2131165250;
    public static final int abc_list_selector_holo_light = 2131165251;
    public static final int abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult;
    public static final int abc_ratingbar_indicator_material;
    public static final int abc_ratingbar_material;
    public static final int abc_ratingbar_small_material;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165257;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165258;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165259;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165260;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165261;
    public static final int abc_seekbar_thumb_material;
    public static final int abc_seekbar_tick_mark_material;
    public static final int abc_seekbar_track_material;
    public static final int abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material;
    public static final int abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165270;
    public static final int abc_text_cursor_material;
    public static final int abc_text_select_handle_left_mtrl_dark;
    public static final int abc_text_select_handle_left_mtrl_light;
    public static final int abc_text_select_handle_middle_mtrl_dark;
    public static final int abc_text_select_handle_middle_mtrl_light;
    public static final int abc_text_select_handle_right_mtrl_dark;
    public static final int abc_text_select_handle_right_mtrl_light;
    public static final int abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material;
    public static final int abc_vector_test = 2131165283;
    /**
     * The gapless run ends above: ids jump from 2131165283 to 2131165292 here and later skip
     * 2131165296, so outside the abc_ group neighbouring fields are not always one apart.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165292;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165293;
    public static final int btn_checkbox_unchecked_mtrl = 2131165294;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165295;
    public static final int btn_radio_off_mtrl = 2131165297;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165298;
    public static final int btn_radio_on_mtrl = 2131165299;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165300;
    /**
     * The notification ids form their own consecutive run from 2131165439 to 2131165450, one per
     * field in declaration order.
     */
    public static final int notification_action_background = 2131165439;
    public static final int notification_bg = 2131165440;
    public static final int notification_bg_low = 2131165441;
    public static final int notification_bg_low_normal = 2131165442;
    public static final int notification_bg_low_pressed = 2131165443;
    public static final int notification_bg_normal = 2131165444;
    public static final int notification_bg_normal_pressed = 2131165445;
    public static final int notification_icon_background = 2131165446;
    public static final int notification_template_icon_bg = 2131165447;
    public static final int notification_template_icon_low_bg = 2131165448;
    public static final int notification_tile_bg = 2131165449;
    public static final int notify_panel_notification_icon_bg = 2131165450;
    /**
     * The two tooltip frames, 2131165467 and 2131165468, are the largest drawable ids in the class
     * and keep the ascending order.
     */
    public static final int tooltip_frame_dark = 2131165467;
    public static final int tooltip_frame_light = 2131165468;

    // Assigned here so these ids are not compile-time constants
    static {
        // The static block runs once during class initialization, before any code outside the
        // class can read these fields; each value fills the slot its inline neighbours leave, so
        // 2131165198 sits just below abc_action_bar_item_background_material at 2131165199.
        abc_ab_share_pack_mtrl_alpha = 2131165198;
        abc_btn_borderless_material = 2131165200;
        abc_btn_check_material = 2131165201;
        abc_btn_check_material_anim = 2131165202;
        abc_btn_colored_material = 2131165205;
        abc_btn_default_mtrl_shape = 2131165206;
        abc_btn_radio_material = 2131165207;
        abc_btn_radio_material_anim = 2131165208;
        abc_cab_background_internal_bg = 2131165213;
        abc_cab_background_top_material = 2131165214;
        abc_cab_background_top_mtrl_alpha = 2131165215;
        abc_dialog_material_background = 2131165217;
        abc_edit_text_material = 2131165218;
        abc_ic_commit_search_api_mtrl_alpha = 2131165222;
        abc_ic_menu_copy_mtrl_am_alpha = 2131165224;
        abc_ic_menu_cut_mtrl_alpha = 2131165225;
        abc_ic_menu_paste_mtrl_am_alpha = 2131165227;
        abc_ic_menu_selectall_mtrl_alpha = 2131165228;
        abc_ic_menu_share_mtrl_alpha = 2131165229;
        abc_list_divider_mtrl_alpha = 2131165241;
        abc_menu_hardkey_panel_mtrl_mult = 2131165252;
        abc_popup_background_mtrl_mult = 2131165253;
        abc_ratingbar_indicator_material = 2131165254;
        abc_ratingbar_material = 2131165255;
        abc_ratingbar_small_material = 2131165256;
        abc_seekbar_thumb_material = 2131165262;
        abc_seekbar_tick_mark_material = 2131165263;
        abc_seekbar_track_material = 2131165264;
        abc_spinner_mtrl_am_alpha = 2131165265;
        abc_spinner_textfield_background_material = 2131165266;
        abc_switch_thumb_material = 2131165267;
        abc_switch_track_mtrl_alpha = 2131165268;
        abc_tab_indicator_material = 2131165269;
        abc_text_cursor_material = 2131165271;
        abc_text_select_handle_left_mtrl_dark = 2131165272;
        abc_text_select_handle_left_mtrl_light = 2131165273;
        abc_text_select_handle_middle_mtrl_dark = 2131165274;
        abc_text_select_handle_middle_mtrl_light = 2131165275;
        abc_text_select_handle_right_mtrl_dark = 2131165276;
        abc_text_select_handle_right_mtrl_light = 2131165277;
        abc_textfield_activated_mtrl_alpha = 2131165278;
        abc_textfield_default_mtrl_alpha = 2131165279;
        abc_textfield_search_activated_mtrl_alpha = 2131165280;
        abc_textfield_search_default_mtrl_alpha = 2131165281;
        // Last assignment of the block; 2131165282 is one below abc_vector_test, the final inline
        // id of the abc_ run.
        abc_textfield_search_material = 2131165282;
    }
}
