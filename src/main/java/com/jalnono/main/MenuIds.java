package com.jalnono.main;

/** Menu resource ids. Each field takes its value from the R field of the same name. */
public final class MenuIds {

    public static final int main = R.menu.main;
}
