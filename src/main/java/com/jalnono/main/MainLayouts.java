package com.jalnono.main;

/** Layout resource ids. Each field takes its value from the R field of the same name. */
public final class MainLayouts {

    public static final int activity_meeting_detail = R.layout.activity_meeting_detail;
}
