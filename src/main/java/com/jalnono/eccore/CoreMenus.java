package com.jalnono.eccore;

/** Menu resource ids. Each field takes its value from the R field of the same name. */
public final class CoreMenus {

    public static final int main = R.menu.main;
}
