package app.res;

import com.jalnono.main.R;

/** Layout resource ids. Each field takes its value from the R field of the same name. */
public final class AppLayouts {

    public static final int item_feed = R.layout.item_feed;
    public static final int item_feed_comment = R.layout.item_feed_comment;
}
