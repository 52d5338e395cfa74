package com.jalnono.eccore;

/** Style resource ids. Each field takes its value from the R field of the same name. */
public final class Themes {

    public static final int dialogs = R.style.dialogs;
}
