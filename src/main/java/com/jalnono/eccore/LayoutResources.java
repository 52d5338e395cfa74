package com.jalnono.eccore;

/** Layout resource ids. Each field takes its value from the R field of the same name. */
public final class LayoutResources {

    public static final int activity_tabs = R.layout.activity_tabs;
    public static final int custom_actionbar = R.layout.custom_actionbar;
    public static final int custom_actionbar_detail = R.layout.custom_actionbar_detail;
    public static final int dialog_fragment_notes = R.layout.dialog_fragment_notes;
    public static final int item_session_cardview = R.layout.item_session_cardview;
    public static final int item_user_view = R.layout.item_user_view;
}
