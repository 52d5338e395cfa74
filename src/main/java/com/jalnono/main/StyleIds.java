package com.jalnono.main;

/** Style resource ids. Each field takes its value from the R field of the same name. */
public final class StyleIds {

    public static final int tw__TweetLightWithActionsStyle = R.style.tw__TweetLightWithActionsStyle;
}
