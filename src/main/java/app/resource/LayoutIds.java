/*
 * Holds one public static final int per layout name, with no methods or state. Every value shares
 * the high 16 bits 0x7f0d, which keeps these ids apart from the drawable and string constants in
 * the same package, and the low 16 bits rise strictly from 0x0000 to 0x00c6.
 */
package app.resource;

/**
 * Layout resource ids.
 */
public final class LayoutIds {

    /**
     * The first value has a low half of zero, so 0x7f0d0000 equals the shared prefix itself; a
     * check that masks an id with 0xffff0000 and compares the result to 0x7f0d0000 holds for this
     * constant too.
     */
    public static final int abc_action_bar_title_item = 0x7f0d0000;

    public static final int abc_action_bar_up_container = 0x7f0d0001;

    public static final int abc_action_menu_item_layout = 0x7f0d0002;

    public static final int abc_action_menu_layout = 0x7f0d0003;

    public static final int abc_action_mode_bar = 0x7f0d0004;

    public static final int abc_action_mode_close_item_material = 0x7f0d0005;

    public static final int abc_activity_chooser_view = 0x7f0d0006;

    public static final int abc_activity_chooser_view_list_item = 0x7f0d0007;

    public static final int abc_alert_dialog_button_bar_material = 0x7f0d0008;

    public static final int abc_alert_dialog_material = 0x7f0d0009;

    public static final int abc_alert_dialog_title_material = 0x7f0d000a;

    public static final int abc_cascading_menu_item_layout = 0x7f0d000b;

    public static final int abc_dialog_title_material = 0x7f0d000c;

    public static final int abc_expanded_menu_layout = 0x7f0d000d;

    public static final int abc_list_menu_item_checkbox = 0x7f0d000e;

    public static final int abc_list_menu_item_icon = 0x7f0d000f;

    public static final int abc_list_menu_item_layout = 0x7f0d0010;

    public static final int abc_list_menu_item_radio = 0x7f0d0011;

    public static final int abc_popup_menu_header_item_layout = 0x7f0d0012;

    public static final int abc_popup_menu_item_layout = 0x7f0d0013;

    public static final int abc_screen_content_include = 0x7f0d0014;

    public static final int abc_screen_simple = 0x7f0d0015;

    public static final int abc_screen_simple_overlay_action_mode = 0x7f0d0016;

    public static final int abc_screen_toolbar = 0x7f0d0017;

    public static final int abc_search_dropdown_item_icons_2line = 0x7f0d0018;

    public static final int abc_search_view = 0x7f0d0019;

    public static final int abc_select_dialog_material = 0x7f0d001a;

    public static final int abc_tooltip = 0x7f0d001b;

    /**
     * After 0x001b the values jump to 0x0056, leaving the 58 values 0x001c to 0x0055 unnamed;
     * later steps skip as well, for example from 0x00a3 to 0x00ad and from 0x00c2 to 0x00c6.
     */
    public static final int custom_dialog = 0x7f0d0056;

    public static final int notification_action = 0x7f0d00a2;

    public static final int notification_action_tombstone = 0x7f0d00a3;

    public static final int notification_template_custom_big = 0x7f0d00ad;

    public static final int notification_template_icon_group = 0x7f0d00ae;

    public static final int notification_template_part_chronometer = 0x7f0d00b2;

    public static final int notification_template_part_time = 0x7f0d00b3;

    public static final int select_dialog_item_material = 0x7f0d00c0;

    public static final int select_dialog_multichoice_material = 0x7f0d00c1;

    public static final int select_dialog_singlechoice_material = 0x7f0d00c2;

    public static final int support_simple_spinner_dropdown_item = 0x7f0d00c6;
}
