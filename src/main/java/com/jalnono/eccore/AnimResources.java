package com.jalnono.eccore;

/** Animation resource ids. Each field takes its value from the R field of the same name. */
public final class AnimResources {

    public static final int slide_down = R.anim.slide_down;
    public static final int slide_up = R.anim.slide_up;
}
