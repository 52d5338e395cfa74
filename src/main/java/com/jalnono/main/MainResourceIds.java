/*
 * Declares eight named int constants fixed at compile time. The class has no methods and no state,
 * and each value is one above the one before it.
 */
package com.jalnono.main;

public final class MainResourceIds {

    public static final int abc_action_bar_embed_tabs = 2130968576;
    public static final int abc_allow_stacked_button_bar = 2130968577;
    public static final int abc_config_actionMenuItemAllCaps = 2130968578;
    public static final int allchats = 2130968579;
    public static final int hash = 2130968580;
    public static final int hide_calendar = 2130968581;
    public static final int mtrl_btn_textappearance_all_caps = 2130968582;
    public static final int show_num_speakers = 2130968583;
}
