package app.res;

import com.jalnono.main.R;

/** Layout resource ids. Each field takes its value from the R field of the same name. */
public final class LayoutIds {

    public static final int activity_feed_message = R.layout.activity_feed_message;
    public static final int activity_full_screen_image = R.layout.activity_full_screen_image;
    public static final int activity_main_comments = R.layout.activity_main_comments;
}
