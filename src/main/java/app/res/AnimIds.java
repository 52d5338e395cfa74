package app.res;

import com.jalnono.main.R;

/** Animation resource ids. Each field takes its value from the R field of the same name. */
public final class AnimIds {

    public static final int enter_from_left = R.anim.enter_from_left;
    public static final int exit_to_right = R.anim.exit_to_right;
}
