/*
 * Holds named int constants, one per layout name, in the same two forms as the drawable table.
 * Some are inline compile-time constants that callers copy into their own code, and the rest are
 * blank finals filled in once by the static initializer and read at run time. There are no methods
 * or mutable state.
 */
package app.resources;

/**
 * A final class with only public static final int fields, so it cannot be subclassed and is used
 * through its static members.
 */
public final class LayoutResources {
    /**
     * Blank final set to 2131427328 in the static block, so it is not usable as a switch case
     * label and is read from this class when used.
     */
    public static final int abc_action_bar_title_item /*2131427328*/;
    /**
     * Inline constant 2131427329, one above the previous field. Callers keep their own copy of
     * this literal until recompiled.
     */
    public static final int abc_action_bar_up_container /*2131427329*/ = 2131427329;
    public static final int abc_action_menu_item_layout /*2131427330*/;
    public static final int abc_action_menu_layout /*2131427331*/;
    public static final int abc_action_mode_bar /*2131427332*/ = 2131427332;
    public static final int abc_action_mode_close_item_material /*2131427333*/;
    public static final int abc_activity_chooser_view /*2131427334*/ = 2131427334;
    public static final int abc_activity_chooser_view_list_item /*2131427335*/ = 2131427335;
    public static final int abc_alert_dialog_button_bar_material /*2131427336*/ = 2131427336;
    public static final int abc_alert_dialog_material /*2131427337*/ = 2131427337;
    public static final int abc_alert_dialog_title_material /*2131427338*/ = 2131427338;
    public static final int abc_cascading_menu_item_layout /*2131427339*/;
    public static final int abc_dialog_title_material /*2131427340*/;
    public static final int abc_expanded_menu_layout /*2131427341*/;
    public static final int abc_list_menu_item_checkbox /*2131427342*/;
    public static final int abc_list_menu_item_icon /*2131427343*/;
    public static final int abc_list_menu_item_layout /*2131427344*/;
    public static final int abc_list_menu_item_radio /*2131427345*/;
    public static final int abc_popup_menu_header_item_layout /*2131427346*/;
    public static final int abc_popup_menu_item_layout /*2131427347*/;
    public static final int abc_screen_content_include /*2131427348*/ = 2131427348;
    public static final int abc_screen_simple /*2131427349*/;
    public static final int abc_screen_simple_overlay_action_mode /*2131427350*/;
    public static final int abc_screen_toolbar /*2131427351*/;
    public static final int abc_search_dropdown_item_icons_2line /*2131427352*/;
    public static final int abc_search_view /*2131427353*/;
    public static final int abc_select_dialog_material /*2131427354*/ = 2131427354;
    public static final int abc_tooltip /*2131427355*/;
    /**
     * Jump from 2131427355 to 2131427362, a step of 7, so values here cannot be computed from
     * position either.
     */
    public static final int custom_dialog /*2131427362*/ = 2131427362;
    /**
     * Jump from 2131427362 to 2131427422, a step of 60. The values then rise by one through
     * 2131427431.
     */
    public static final int notification_action /*2131427422*/ = 2131427422;
    public static final int notification_action_tombstone /*2131427423*/ = 2131427423;
    public static final int notification_template_custom_big /*2131427424*/ = 2131427424;
    public static final int notification_template_icon_group /*2131427425*/ = 2131427425;
    public static final int notification_template_part_chronometer /*2131427426*/ = 2131427426;
    public static final int notification_template_part_time /*2131427427*/ = 2131427427;
    public static final int select_dialog_item_material /*2131427428*/ = 2131427428;
    public static final int select_dialog_multichoice_material /*2131427429*/ = 2131427429;
    public static final int select_dialog_singlechoice_material /*2131427430*/ = 2131427430;
    /**
     * Last declared field and a blank final. Its value, 2131427431, is the highest in the class
     * and is assigned in the static block.
     */
    public static final int support_simple_spinner_dropdown_item /*2131427431*/;

    static {
        // Each blank final above gets exactly one assignment here. A new blank field without its
        // line fails to compile.
        abc_action_bar_title_item = 2131427328;
        abc_action_menu_item_layout = 2131427330;
        abc_action_menu_layout = 2131427331;
        abc_action_mode_close_item_material = 2131427333;
        abc_cascading_menu_item_layout = 2131427339;
        abc_dialog_title_material = 2131427340;
        abc_expanded_menu_layout = 2131427341;
        abc_list_menu_item_checkbox = 2131427342;
        abc_list_menu_item_icon = 2131427343;
        abc_list_menu_item_layout = 2131427344;
        abc_list_menu_item_radio = 2131427345;
        abc_popup_menu_header_item_layout = 2131427346;
        abc_popup_menu_item_layout = 2131427347;
        abc_screen_simple = 2131427349;
        abc_screen_simple_overlay_action_mode = 2131427350;
        abc_screen_toolbar = 2131427351;
        abc_search_dropdown_item_icons_2line = 2131427352;
        abc_search_view = 2131427353;
        abc_tooltip = 2131427355;
        // Final assignment, matching the last declaration's trailing comment. After this, every
        // field in the class has its value.
        support_simple_spinner_dropdown_item = 2131427431;
    }
}
