/*
 * Holds a flat table of named int constants, one per drawable name, for other code to use as
 * identifiers. Every field is final, but values are set in two ways: some fields get their value
 * in the declaration, and the rest are left blank and assigned once in the static initializer at
 * the bottom. The two kinds behave differently for callers. The inline ones are compile-time
 * constants that get copied into any class using them, while the blank ones are read from this
 * class at run time, which first runs its static initializer. There are no methods or mutable
 * state, so nothing depends on call order beyond that initialization.
 */
package app.resources;

/**
 * Every field is public static final int. No constructor is declared, so Java supplies a default
 * one, though nothing here needs an instance.
 */
public final class DrawableResources {
    /**
     * Blank final: its value 2131165190 is assigned in the static block, so a use elsewhere
     * compiles to a field read rather than a literal. It also cannot serve as a case label in a
     * switch, since it is not a constant expression.
     */
    public static final int abc_ab_share_pack_mtrl_alpha /*2131165190*/;
    /**
     * Initialized inline with a constant expression, so it is a constant variable. Callers compile
     * the literal 2131165191 into their own class files, and changing it here does not reach them
     * until they are recompiled.
     */
    public static final int abc_action_bar_item_background_material /*2131165191*/ = 2131165191;
    public static final int abc_btn_borderless_material /*2131165192*/;
    public static final int abc_btn_check_material /*2131165193*/;
    public static final int abc_btn_check_material_anim /*2131165194*/;
    /**
     * Within a run, values rise by one per field in declaration order. For example, _015 holds
     * 2131165196, one above _000 at 2131165195, so the numeric suffix in a name says nothing about
     * the value.
     */
    public static final int abc_btn_check_to_on_mtrl_000 /*2131165195*/ = 2131165195;
    public static final int abc_btn_check_to_on_mtrl_015 /*2131165196*/ = 2131165196;
    public static final int abc_btn_colored_material /*2131165197*/;
    public static final int abc_btn_default_mtrl_shape /*2131165198*/;
    public static final int abc_btn_radio_material /*2131165199*/;
    public static final int abc_btn_radio_material_anim /*2131165200*/;
    public static final int abc_btn_radio_to_on_mtrl_000 /*2131165201*/ = 2131165201;
    public static final int abc_btn_radio_to_on_mtrl_015 /*2131165202*/ = 2131165202;
    /**
     * The number in each trailing comment repeats the field's value. Nothing checks that the
     * comment matches the assignment, so both must be edited together.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 /*2131165203*/ = 2131165203;
    public static final int abc_btn_switch_to_on_mtrl_00012 /*2131165204*/ = 2131165204;
    public static final int abc_cab_background_internal_bg /*2131165205*/;
    public static final int abc_cab_background_top_material /*2131165206*/;
    public static final int abc_cab_background_top_mtrl_alpha /*2131165207*/;
    public static final int abc_control_background_material /*2131165208*/ = 2131165208;
    public static final int abc_dialog_material_background /*2131165209*/;
    public static final int abc_edit_text_material /*2131165210*/;
    public static final int abc_ic_ab_back_material /*2131165211*/ = 2131165211;
    public static final int abc_ic_arrow_drop_right_black_24dp /*2131165212*/ = 2131165212;
    public static final int abc_ic_clear_material /*2131165213*/ = 2131165213;
    public static final int abc_ic_commit_search_api_mtrl_alpha /*2131165214*/;
    public static final int abc_ic_go_search_api_material /*2131165215*/ = 2131165215;
    public static final int abc_ic_menu_copy_mtrl_am_alpha /*2131165216*/;
    public static final int abc_ic_menu_cut_mtrl_alpha /*2131165217*/;
    public static final int abc_ic_menu_overflow_material /*2131165218*/ = 2131165218;
    public static final int abc_ic_menu_paste_mtrl_am_alpha /*2131165219*/;
    public static final int abc_ic_menu_selectall_mtrl_alpha /*2131165220*/;
    public static final int abc_ic_menu_share_mtrl_alpha /*2131165221*/;
    public static final int abc_ic_search_api_material /*2131165222*/ = 2131165222;
    public static final int abc_ic_star_black_16dp /*2131165223*/ = 2131165223;
    public static final int abc_ic_star_black_36dp /*2131165224*/ = 2131165224;
    public static final int abc_ic_star_black_48dp /*2131165225*/ = 2131165225;
    public static final int abc_ic_star_half_black_16dp /*2131165226*/ = 2131165226;
    public static final int abc_ic_star_half_black_36dp /*2131165227*/ = 2131165227;
    public static final int abc_ic_star_half_black_48dp /*2131165228*/ = 2131165228;
    public static final int abc_ic_voice_search_api_material /*2131165229*/ = 2131165229;
    public static final int abc_item_background_holo_dark /*2131165230*/ = 2131165230;
    public static final int abc_item_background_holo_light /*2131165231*/ = 2131165231;
    public static final int abc_list_divider_material /*2131165232*/ = 2131165232;
    /**
     * Blank and inline fields are mixed in declaration order. The only way to tell which kind a
     * field is, is whether its declaration carries an = value.
     */
    public static final int abc_list_divider_mtrl_alpha /*2131165233*/;
    public static final int abc_list_focused_holo /*2131165234*/ = 2131165234;
    public static final int abc_list_longpressed_holo /*2131165235*/ = 2131165235;
    public static final int abc_list_pressed_holo_dark /*2131165236*/ = 2131165236;
    public static final int abc_list_pressed_holo_light /*2131165237*/ = 2131165237;
    public static final int abc_list_selector_background_transition_holo_dark /*2131165238*/ = 2131165238;
    public static final int abc_list_selector_background_transition_holo_light /*2131165239*/ = 2131165239;
    public static final int abc_list_selector_disabled_holo_dark /*2131165240*/ = 2131165240;
    public static final int abc_list_selector_disabled_holo_light /*2131165241*/ = 2131165241;
    public static final int abc_list_selector_holo_dark /*2131165242*/ = 2131165242;
    public static final int abc_list_selector_holo_light /*2131165243*/ = 2131165243;
    public static final int abc_menu_hardkey_panel_mtrl_mult /*2131165244*/;
    public static final int abc_popup_background_mtrl_mult /*2131165245*/;
    public static final int abc_ratingbar_indicator_material /*2131165246*/;
    public static final int abc_ratingbar_material /*2131165247*/;
    public static final int abc_ratingbar_small_material /*2131165248*/;
    /**
     * Several inline constants in a row; each is usable in switch labels and annotations, unlike
     * the blank finals around them.
     */
    public static final int abc_scrubber_control_off_mtrl_alpha /*2131165249*/ = 2131165249;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 /*2131165250*/ = 2131165250;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 /*2131165251*/ = 2131165251;
    public static final int abc_scrubber_primary_mtrl_alpha /*2131165252*/ = 2131165252;
    public static final int abc_scrubber_track_mtrl_alpha /*2131165253*/ = 2131165253;
    public static final int abc_seekbar_thumb_material /*2131165254*/;
    public static final int abc_seekbar_tick_mark_material /*2131165255*/;
    public static final int abc_seekbar_track_material /*2131165256*/;
    public static final int abc_spinner_mtrl_am_alpha /*2131165257*/;
    public static final int abc_spinner_textfield_background_material /*2131165258*/;
    public static final int abc_switch_thumb_material /*2131165259*/;
    public static final int abc_switch_track_mtrl_alpha /*2131165260*/;
    public static final int abc_tab_indicator_material /*2131165261*/;
    public static final int abc_tab_indicator_mtrl_alpha /*2131165262*/ = 2131165262;
    /**
     * Blank finals here must each have a matching line in the static block. Leaving one out is a
     * compile error, not a zero at run time.
     */
    public static final int abc_text_cursor_material /*2131165263*/;
    public static final int abc_text_select_handle_left_mtrl_dark /*2131165264*/;
    public static final int abc_text_select_handle_left_mtrl_light /*2131165265*/;
    public static final int abc_text_select_handle_middle_mtrl_dark /*2131165266*/;
    public static final int abc_text_select_handle_middle_mtrl_light /*2131165267*/;
    public static final int abc_text_select_handle_right_mtrl_dark /*2131165268*/;
    public static final int abc_text_select_handle_right_mtrl_light /*2131165269*/;
    public static final int abc_textfield_activated_mtrl_alpha /*2131165270*/;
    public static final int abc_textfield_default_mtrl_alpha /*2131165271*/;
    public static final int abc_textfield_search_activated_mtrl_alpha /*2131165272*/;
    public static final int abc_textfield_search_default_mtrl_alpha /*2131165273*/;
    public static final int abc_textfield_search_material /*2131165274*/;
    /**
     * Last value of the first run, 2131165275. The next field jumps to 2131165289, a step of 14,
     * so a value cannot be derived from a field's position in the class.
     */
    public static final int abc_vector_test /*2131165275*/ = 2131165275;
    /**
     * Start of a new run that climbs by one through btn_radio_on_to_off_mtrl_animation at
     * 2131165296.
     */
    public static final int btn_checkbox_checked_mtrl /*2131165289*/ = 2131165289;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation /*2131165290*/ = 2131165290;
    public static final int btn_checkbox_unchecked_mtrl /*2131165291*/ = 2131165291;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation /*2131165292*/ = 2131165292;
    public static final int btn_radio_off_mtrl /*2131165293*/ = 2131165293;
    public static final int btn_radio_off_to_on_mtrl_animation /*2131165294*/ = 2131165294;
    public static final int btn_radio_on_mtrl /*2131165295*/ = 2131165295;
    public static final int btn_radio_on_to_off_mtrl_animation /*2131165296*/ = 2131165296;
    /**
     * Another jump: from 2131165296 to 2131165374, a step of 78. The notification run then climbs
     * by one up to 2131165385.
     */
    public static final int notification_action_background /*2131165374*/ = 2131165374;
    public static final int notification_bg /*2131165375*/ = 2131165375;
    public static final int notification_bg_low /*2131165376*/ = 2131165376;
    public static final int notification_bg_low_normal /*2131165377*/ = 2131165377;
    public static final int notification_bg_low_pressed /*2131165378*/ = 2131165378;
    public static final int notification_bg_normal /*2131165379*/ = 2131165379;
    public static final int notification_bg_normal_pressed /*2131165380*/ = 2131165380;
    public static final int notification_icon_background /*2131165381*/ = 2131165381;
    public static final int notification_template_icon_bg /*2131165382*/ = 2131165382;
    public static final int notification_template_icon_low_bg /*2131165383*/ = 2131165383;
    public static final int notification_tile_bg /*2131165384*/ = 2131165384;
    public static final int notify_panel_notification_icon_bg /*2131165385*/ = 2131165385;
    /**
     * Jump from 2131165385 to 2131165395, a step of 10.
     */
    public static final int tooltip_frame_dark /*2131165395*/ = 2131165395;
    /**
     * Last declared field. Its value, 2131165396, is the highest in the class.
     */
    public static final int tooltip_frame_light /*2131165396*/ = 2131165396;

    static {
        // Assigns each blank final exactly once. The compiler rejects the class if any blank field
        // declared above is missing here or assigned twice, so adding a blank field means adding
        // its line to this block.
        abc_ab_share_pack_mtrl_alpha = 2131165190;
        abc_btn_borderless_material = 2131165192;
        abc_btn_check_material = 2131165193;
        abc_btn_check_material_anim = 2131165194;
        abc_btn_colored_material = 2131165197;
        abc_btn_default_mtrl_shape = 2131165198;
        abc_btn_radio_material = 2131165199;
        abc_btn_radio_material_anim = 2131165200;
        abc_cab_background_internal_bg = 2131165205;
        abc_cab_background_top_material = 2131165206;
        abc_cab_background_top_mtrl_alpha = 2131165207;
        abc_dialog_material_background = 2131165209;
        abc_edit_text_material = 2131165210;
        abc_ic_commit_search_api_mtrl_alpha = 2131165214;
        abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
        abc_ic_menu_cut_mtrl_alpha = 2131165217;
        abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
        abc_ic_menu_selectall_mtrl_alpha = 2131165220;
        abc_ic_menu_share_mtrl_alpha = 2131165221;
        abc_list_divider_mtrl_alpha = 2131165233;
        abc_menu_hardkey_panel_mtrl_mult = 2131165244;
        abc_popup_background_mtrl_mult = 2131165245;
        abc_ratingbar_indicator_material = 2131165246;
        abc_ratingbar_material = 2131165247;
        abc_ratingbar_small_material = 2131165248;
        // Values here follow the same order and numbers as the declarations above, e.g.
        // abc_seekbar_thumb_material gets 2131165254, matching its trailing comment.
        abc_seekbar_thumb_material = 2131165254;
        abc_seekbar_tick_mark_material = 2131165255;
        abc_seekbar_track_material = 2131165256;
        abc_spinner_mtrl_am_alpha = 2131165257;
        abc_spinner_textfield_background_material = 2131165258;
        abc_switch_thumb_material = 2131165259;
        abc_switch_track_mtrl_alpha = 2131165260;
        abc_tab_indicator_material = 2131165261;
        abc_text_cursor_material = 2131165263;
        abc_text_select_handle_left_mtrl_dark = 2131165264;
        abc_text_select_handle_left_mtrl_light = 2131165265;
        abc_text_select_handle_middle_mtrl_dark = 2131165266;
        abc_text_select_handle_middle_mtrl_light = 2131165267;
        abc_text_select_handle_right_mtrl_dark = 2131165268;
        abc_text_select_handle_right_mtrl_light = 2131165269;
        abc_textfield_activated_mtrl_alpha = 2131165270;
        abc_textfield_default_mtrl_alpha = 2131165271;
        abc_textfield_search_activated_mtrl_alpha = 2131165272;
        abc_textfield_search_default_mtrl_alpha = 2131165273;
        // Last assignment. Other classes see these fields only after the whole block has run, so
        // the order of lines inside it has no effect on them.
        abc_textfield_search_material = 2131165274;
    }
}
