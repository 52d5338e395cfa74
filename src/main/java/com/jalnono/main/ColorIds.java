package com.jalnono.main;

/** Color resource ids. Each field takes its value from the R field of the same name. */
public final class ColorIds {

    public static final int QRbackground = R.color.QRbackground;
    public static final int QRforeground = R.color.QRforeground;
    public static final int bronze = R.color.bronze;
    public static final int colorQR = R.color.colorQR;
    public static final int gold = R.color.gold;
    public static final int notification = R.color.notification;
    public static final int silver = R.color.silver;
}
