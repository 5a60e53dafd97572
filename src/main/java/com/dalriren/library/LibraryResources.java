/*
 * Holds two groups of named int constants, one in the nested Layout class and one in the nested Id
 * class, so other code can refer to each value by name instead of by raw number. Neither class has
 * methods or mutable state, and callers read each public static final int directly. Most fields
 * get their value in the declaration, so the compiler copies those numbers into every class that
 * uses them. The rest are blank finals that each class's static initializer assigns, so they are
 * read at run time once that nested class has been initialized. Within each group the values are
 * distinct and rise in the same order as the field names sort.
 */
package com.dalriren.library;

/**
 * The outer class only gives the two nested groups a namespace and declares no fields of its own,
 * so loading it does not initialize Layout or Id.
 */
public final class LibraryResources {
    /**
     * Layout values run from 2131427328 to 2131427471, well above the Id range of 2131296267 to
     * 2131296711, so the two groups never share a number.
     */
    public static final class Layout {
        /**
         * These 27 abc_ entries are consecutive: the first is 2131427328, each next one adds 1,
         * and the run ends at 2131427354 for abc_select_dialog_material. Adding an entry inside
         * this run while keeping it gap-free and distinct would mean shifting every later value.
         */
        public static final int abc_action_bar_title_item = 2131427328;
        public static final int abc_action_bar_up_container = 2131427329;
        public static final int abc_action_bar_view_list_nav_layout = 2131427330;
        public static final int abc_action_menu_item_layout = 2131427331;
        public static final int abc_action_menu_layout = 2131427332;
        public static final int abc_action_mode_bar = 2131427333;
        public static final int abc_action_mode_close_item_material = 2131427334;
        public static final int abc_activity_chooser_view = 2131427335;
        public static final int abc_activity_chooser_view_list_item = 2131427336;
        public static final int abc_alert_dialog_button_bar_material = 2131427337;
        public static final int abc_alert_dialog_material = 2131427338;
        public static final int abc_alert_dialog_title_material = 2131427339;
        public static final int abc_dialog_title_material = 2131427340;
        public static final int abc_expanded_menu_layout = 2131427341;
        public static final int abc_list_menu_item_checkbox = 2131427342;
        public static final int abc_list_menu_item_icon = 2131427343;
        public static final int abc_list_menu_item_layout = 2131427344;
        public static final int abc_list_menu_item_radio = 2131427345;
        public static final int abc_popup_menu_header_item_layout = 2131427346;
        public static final int abc_popup_menu_item_layout = 2131427347;
        public static final int abc_screen_content_include = 2131427348;
        public static final int abc_screen_simple = 2131427349;
        public static final int abc_screen_simple_overlay_action_mode = 2131427350;
        public static final int abc_screen_toolbar = 2131427351;
        public static final int abc_search_dropdown_item_icons_2line = 2131427352;
        public static final int abc_search_view = 2131427353;
        public static final int abc_select_dialog_material = 2131427354;
        /**
         * The numbering jumps here from 2131427354 to 2131427404, a gap of 50, so the values are
         * ordered but not contiguous, and nothing in this class relies on contiguity.
         */
        public static final int frequency_picker = 2131427404;
        /**
         * Declared without a value, this is a blank final that the static block below must assign
         * exactly once. Because it is not a constant expression, it is not inlined at compile time
         * and cannot serve as a switch case label.
         */
        public static final int item_on_day;
        /**
         * The notification_ entries form a second consecutive run, from 2131427441 through
         * 2131427455, one apart each.
         */
        public static final int notification_action = 2131427441;
        public static final int notification_action_tombstone = 2131427442;
        public static final int notification_media_action = 2131427443;
        public static final int notification_media_cancel_action = 2131427444;
        public static final int notification_template_big_media = 2131427445;
        public static final int notification_template_big_media_custom = 2131427446;
        public static final int notification_template_big_media_narrow = 2131427447;
        public static final int notification_template_big_media_narrow_custom = 2131427448;
        public static final int notification_template_custom_big = 2131427449;
        public static final int notification_template_icon_group = 2131427450;
        public static final int notification_template_lines_media = 2131427451;
        public static final int notification_template_media = 2131427452;
        public static final int notification_template_media_custom = 2131427453;
        public static final int notification_template_part_chronometer = 2131427454;
        public static final int notification_template_part_time = 2131427455;
        /**
         * Its value, 2131427456 from the static block, sits just after
         * notification_template_part_time at 2131427455, so the ascending order holds.
         */
        public static final int picker_dialog_base;
        public static final int repeat_picker;
        /**
         * repeater_picker at 2131427459 is one above repeat_picker's 2131427458, even though
         * repeat_picker is set in the static block, so the order holds across both ways of
         * assigning.
         */
        public static final int repeater_picker = 2131427459;
        public static final int ruler_picker = 2131427460;
        public static final int select_dialog_item_material = 2131427462;
        public static final int select_dialog_multichoice_material = 2131427463;
        public static final int select_dialog_singlechoice_material = 2131427464;
        /**
         * Assigned 2131427465 below, which falls between select_dialog_singlechoice_material at
         * 2131427464 and support_simple_spinner_dropdown_item at 2131427467.
         */
        public static final int silent_picker;
        public static final int support_simple_spinner_dropdown_item = 2131427467;
        public static final int tooltip = 2131427469;
        /**
         * The last Layout field; its value of 2131427471, assigned below, is the highest in the
         * class.
         */
        public static final int week_picker;

        static {
            // Runs when Layout is first initialized, for example on the first read of one of these
            // five fields. Reading a field whose value sits in its declaration does not trigger
            // this block, because that value was already copied into the caller at compile time.
            item_on_day = 2131427406;
            picker_dialog_base = 2131427456;
            repeat_picker = 2131427458;
            silent_picker = 2131427465;
            week_picker = 2131427471;
        }
    }

    /**
     * Id values often skip numbers, unlike the long Layout runs. For example, action_divider is
     * 2131296278 and the next field, action_image, is 2131296281.
     */
    public static final class Id {
        public static final int action0 = 2131296267;
        public static final int action_bar = 2131296269;
        public static final int action_bar_activity_content = 2131296270;
        public static final int action_bar_container = 2131296271;
        public static final int action_bar_root = 2131296272;
        public static final int action_bar_spinner = 2131296273;
        public static final int action_bar_subtitle = 2131296274;
        public static final int action_bar_title = 2131296275;
        public static final int action_container = 2131296276;
        public static final int action_context_bar = 2131296277;
        public static final int action_divider = 2131296278;
        public static final int action_image = 2131296281;
        public static final int action_menu_divider = 2131296282;
        public static final int action_menu_presenter = 2131296283;
        public static final int action_mode_bar = 2131296284;
        public static final int action_mode_bar_stub = 2131296285;
        public static final int action_mode_close_button = 2131296286;
        public static final int action_text = 2131296288;
        public static final int actions = 2131296291;
        public static final int activity_chooser_view_content = 2131296292;
        /**
         * add and add_alarm are blank finals set to 2131296306 and 2131296307 below. Readers fetch
         * them through field access at run time, so changing those assignments takes effect
         * without recompiling the readers. A declared value such as alertTitle's would stay
         * inlined until the readers are recompiled.
         */
        public static final int add;
        public static final int add_alarm;
        public static final int alertTitle = 2131296314;
        public static final int async = 2131296318;
        public static final int at_times;
        public static final int blocking = 2131296329;
        public static final int btn_del;
        public static final int buttonPanel = 2131296339;
        public static final int cancel_action = 2131296341;
        public static final int checkbox = 2131296347;
        public static final int chronometer = 2131296348;
        public static final int contentPanel = 2131296369;
        public static final int custom = 2131296373;
        public static final int customPanel = 2131296374;
        public static final int decor_content_parent = 2131296377;
        public static final int default_activity_button = 2131296378;
        public static final int edit_query = 2131296391;
        public static final int end_padder = 2131296393;
        /**
         * every and every_summary get 2131296399 and 2131296400 below, just ahead of
         * expand_activities_button at 2131296402.
         */
        public static final int every;
        public static final int every_summary;
        public static final int expand_activities_button = 2131296402;
        public static final int expanded_menu = 2131296403;
        public static final int first_word;
        public static final int forever = 2131296415;
        public static final int freq_picker = 2131296416;
        /**
         * freq_picker_ext0 and freq_picker_ext1 take 2131296417 and 2131296418 below, so
         * freq_picker at 2131296416 and freq_unit_pick at 2131296419 make a run of four
         * consecutive values.
         */
        public static final int freq_picker_ext0;
        public static final int freq_picker_ext1;
        public static final int freq_unit_pick = 2131296419;
        public static final int fri;
        public static final int home = 2131296425;
        public static final int icon = 2131296430;
        public static final int icon_group = 2131296432;
        public static final int image = 2131296435;
        public static final int info = 2131296444;
        public static final int italic = 2131296446;
        public static final int item_touch_helper_previous_elevation = 2131296447;
        public static final int line1 = 2131296454;
        public static final int line3 = 2131296455;
        /**
         * listMode at 2131296456 comes before list_item at 2131296457 because an uppercase letter
         * sorts before the underscore in character order, and the values follow that order.
         */
        public static final int listMode = 2131296456;
        public static final int list_item = 2131296457;
        public static final int media_actions = 2131296483;
        public static final int message = 2131296504;
        public static final int mon;
        public static final int multiply = 2131296509;
        public static final int none = 2131296522;
        public static final int normal = 2131296523;
        public static final int notification_background = 2131296526;
        public static final int notification_main_column = 2131296527;
        public static final int notification_main_column_container = 2131296528;
        /**
         * on_days through on_times_container are set to the consecutive values 2131296533 to
         * 2131296536 below.
         */
        public static final int on_days;
        public static final int on_days_summary;
        public static final int on_times;
        public static final int on_times_container;
        public static final int parentPanel = 2131296543;
        /**
         * picker_0 and picker_1 get 2131296548 and 2131296549, just after parentPanel at
         * 2131296543.
         */
        public static final int picker_0;
        public static final int picker_1;
        public static final int progress_circular = 2131296555;
        public static final int progress_horizontal = 2131296556;
        public static final int radio = 2131296557;
        public static final int recycler;
        public static final int remove = 2131296567;
        public static final int right_icon = 2131296572;
        public static final int right_side = 2131296573;
        public static final int sat;
        public static final int screen = 2131296585;
        public static final int scrollIndicatorDown = 2131296587;
        public static final int scrollIndicatorUp = 2131296588;
        public static final int scrollView = 2131296589;
        public static final int search_badge = 2131296593;
        public static final int search_bar = 2131296594;
        public static final int search_button = 2131296595;
        public static final int search_close_btn = 2131296596;
        public static final int search_edit_frame = 2131296597;
        public static final int search_go_btn = 2131296598;
        public static final int search_mag_icon = 2131296600;
        public static final int search_plate = 2131296601;
        public static final int search_src_text = 2131296602;
        public static final int search_voice_btn = 2131296604;
        public static final int select_dialog_listview = 2131296605;
        public static final int shortcut = 2131296608;
        /**
         * The six silent_ fields take the consecutive values 2131296613 to 2131296618 below, which
         * all sit below spacer at 2131296626.
         */
        public static final int silent_end;
        public static final int silent_end_text;
        public static final int silent_start;
        public static final int silent_start_text;
        public static final int silent_time;
        public static final int silent_time_container;
        public static final int spacer = 2131296626;
        public static final int split_action_bar = 2131296627;
        public static final int splitor;
        public static final int src_atop = 2131296631;
        public static final int src_in = 2131296632;
        public static final int src_over = 2131296633;
        public static final int status_bar_latest_event_content = 2131296637;
        public static final int submenuarrow = 2131296638;
        public static final int submit_area = 2131296639;
        /**
         * summary, summary_container, summary_content and summary_head run from 2131296644 to
         * 2131296647, and sun follows at 2131296648.
         */
        public static final int summary;
        public static final int summary_container;
        public static final int summary_content;
        public static final int summary_head;
        public static final int sun;
        public static final int switch_more_time;
        public static final int tabMode = 2131296653;
        public static final int text = 2131296654;
        public static final int text2 = 2131296655;
        public static final int textSpacerNoButtons = 2131296657;
        public static final int textSpacerNoTitle = 2131296658;
        public static final int thu;
        public static final int time = 2131296672;
        public static final int title = 2131296674;
        public static final int titleDividerNoCustom = 2131296675;
        public static final int title_template = 2131296676;
        public static final int topPanel = 2131296679;
        public static final int tue;
        public static final int uniform = 2131296696;
        public static final int up = 2131296698;
        public static final int wed;
        public static final int wrap_content = 2131296711;

        static {
            // Runs once, when Id is first initialized, and assigns all 35 blank finals of Id.
            // Their values interleave with the declared ones rather than forming a separate range;
            // for example, at_times at 2131296319 lies between async at 2131296318 and blocking at
            // 2131296329.
            add = 2131296306;
            add_alarm = 2131296307;
            at_times = 2131296319;
            btn_del = 2131296333;
            every = 2131296399;
            every_summary = 2131296400;
            first_word = 2131296410;
            freq_picker_ext0 = 2131296417;
            freq_picker_ext1 = 2131296418;
            fri = 2131296420;
            mon = 2131296508;
            on_days = 2131296533;
            on_days_summary = 2131296534;
            on_times = 2131296535;
            on_times_container = 2131296536;
            picker_0 = 2131296548;
            picker_1 = 2131296549;
            recycler = 2131296559;
            sat = 2131296578;
            silent_end = 2131296613;
            silent_end_text = 2131296614;
            silent_start = 2131296615;
            silent_start_text = 2131296616;
            silent_time = 2131296617;
            silent_time_container = 2131296618;
            splitor = 2131296628;
            summary = 2131296644;
            summary_container = 2131296645;
            summary_content = 2131296646;
            summary_head = 2131296647;
            sun = 2131296648;
            switch_more_time = 2131296652;
            thu = 2131296671;
            tue = 2131296687;
            // wed is the last assignment, and at 2131296706 it sits below wrap_content's
            // 2131296711, the highest Id value.
            wed = 2131296706;
        }
    }
}
