package app.chat.res;

import com.jalnono.main.R;

/** Layout resource ids. Each field takes its value from the R field of the same name. */
public final class LayoutIds {

    public static final int activity_main_room_chat = R.layout.activity_main_room_chat;
}
