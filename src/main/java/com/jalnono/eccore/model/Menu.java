package com.jalnono.eccore.model;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.annotations.SerializedName;
import com.squareup.picasso.Picasso;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.main.ViewIds;

import java.util.ArrayList;

/**
 * The menu of one event: its items and the config with the menu colors and images. getMenuLayout
 * turns it into the views MenuFragment shows.
 */
public class Menu {

    @SerializedName("itemList")
    ArrayList<Item> itemList;

    @SerializedName("config")
    Config config;

    public Menu() {
    }

    public Config getConfig() {
        return config;
    }

    public ArrayList<Item> getItemList() {
        return itemList;
    }

    /**
     * Builds the menu: the items in list order, placed left to right in rows. An item's width is
     * the share of the row it takes, as a number from 0 to 1 ("1" a whole row, "0.5" half of
     * it); a missing or other value counts as 1. An item that does not fit in what is left of a
     * row starts the next one.
     * <p>
     * Each item becomes a view that MenuFragment.onClick can dispatch: its id is the btn_menu_ id
     * of the item's action, tag_private holds the item's private flag as a Boolean and tag_web
     * its object (link, tab id or map id). Items whose action has no menu button are left out, and
     * my_favourites and my_schedule only show to a logged-in user. The login item shows its second
     * title and icon while a user is logged in.
     * <p>
     * The config colors the background of mainMenuView and the titles of items without their own
     * title color, and its images go to imageBack and menuHeader. viewMore is shown while the
     * scroll view has more menu below.
     */
    public View getMenuLayout(FragmentActivity activity, View.OnClickListener listener, final ScrollView mainScroll, String eventId, ImageView imageBack, final ImageView viewMore, ImageView menuHeader, RelativeLayout mainMenuView) {
        boolean logged = UserDao.getInstance(activity).getUser() != null;

        String tintColor = null;
        if (config != null) {
            tintColor = config.getTintColor();
            if (isSet(config.getBackgorundColor())) {
                mainMenuView.setBackgroundColor(Color.parseColor(config.getBackgorundColor()));
            }
            loadImage(activity, config.getBackgroundImage(), imageBack);
            loadImage(activity, config.getHeaderImage(), menuHeader);
        }

        LinearLayout menuLayout = new LinearLayout(activity);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        menuLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ArrayList<Item> items = new Row(null, itemList).getItemlist(logged);
        LinearLayout row = null;
        float rowFilled = 0;
        for (Item item : items) {
            int buttonId = getButtonId(item.getAction());
            if (buttonId == View.NO_ID) {
                continue;
            }
            float width = getWidth(item);
            if (row == null || rowFilled + width > 1.001f) {
                row = new LinearLayout(activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setWeightSum(1f);
                menuLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                rowFilled = 0;
            }

            String title = item.getTitle();
            String icon = item.getIcon();
            if (logged && item.getAction().equals(StaticResources.ACTION_LOGIN)) {
                // A menu fresh from the server carries secondStatus; a stored one has it copied
                // into secondTitle and secondIcon, as MenuRepository.insertMenu does.
                String secondTitle = item.getSecondStatus() != null ? item.getSecondStatus().getTitle() : item.getSecondTitle();
                String secondIcon = item.getSecondStatus() != null ? item.getSecondStatus().getIcon() : item.getSecondIcon();
                if (isSet(secondTitle)) {
                    title = secondTitle;
                    icon = secondIcon;
                }
            }
            String textColor = isSet(item.getTitleColor()) ? item.getTitleColor() : tintColor;

            LinearLayout button = new LinearLayout(activity);
            button.setOrientation(LinearLayout.VERTICAL);
            button.setGravity(Gravity.CENTER);
            int padding = AppUtils.convertDpToPx(activity, 8);
            button.setPadding(padding, padding, padding, padding);
            button.setId(buttonId);
            button.setTag(ViewIds.tag_private, item.isPrivate());
            button.setTag(ViewIds.tag_web, item.getObject());
            button.setClickable(true);
            button.setOnClickListener(listener);

            ImageView iconView = new ImageView(activity);
            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int iconSize = AppUtils.convertDpToPx(activity, 48);
            button.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
            loadImage(activity, icon, iconView);

            TextView titleView = new TextView(activity);
            titleView.setGravity(Gravity.CENTER);
            titleView.setMaxLines(2);
            titleView.setText(title);
            titleView.setTextColor(isSet(textColor) ? Color.parseColor(textColor) : ColorManager.getInstance().getPrimaryColor(eventId));
            button.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            row.addView(button, new LinearLayout.LayoutParams(0, AppUtils.convertDpToPx(activity, 110), width));
            rowFilled += width;
        }

        // The scroll listener is held only while this layout is on screen, so menus built again
        // on refresh do not pile up listeners on the scroll view.
        final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                showViewMore(mainScroll, viewMore);
            }
        };
        menuLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                mainScroll.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                mainScroll.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            }
        });
        menuLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                showViewMore(mainScroll, viewMore);
            }
        });

        return menuLayout;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void setItemList(ArrayList<Item> itemList) {
        this.itemList = itemList;
    }

    /**
     * The MenuFragment button of each action, or View.NO_ID for an action it has none for ("game",
     * "main"). embed_web opens inside the app and web in the browser.
     */
    private static int getButtonId(String action) {
        switch (action) {
            case StaticResources.ACTION_121: return ViewIds.btn_menu_onetwoone;
            case StaticResources.ACTION_ATTENDEES: return ViewIds.btn_menu_attendees;
            case StaticResources.ACTION_CHAT: return ViewIds.btn_menu_chat;
            case StaticResources.ACTION_EMBEBED_WEB: return ViewIds.btn_menu_web;
            case StaticResources.ACTION_EVENTS: return ViewIds.btn_menu_events;
            case StaticResources.ACTION_EXHIBITORS: return ViewIds.btn_menu_exhibitors;
            case StaticResources.ACTION_EXHIBITOR_GAME: return ViewIds.btn_menu_exhibitor_game;
            case StaticResources.ACTION_FEED: return ViewIds.btn_menu_feed;
            case StaticResources.ACTION_FLOOR_MAP: return ViewIds.btn_menu_maps;
            case StaticResources.ACTION_LEADERBOARD: return ViewIds.btn_leaderboard;
            case StaticResources.ACTION_LEADS: return ViewIds.btn_menu_leads;
            case StaticResources.ACTION_LOGIN: return ViewIds.btn_menu_login;
            case StaticResources.ACTION_MAPS: return ViewIds.btn_menu_maps;
            case StaticResources.ACTION_MYFAVS: return ViewIds.btn_menu_myfavorites;
            case StaticResources.ACTION_MYPROFILE: return ViewIds.btn_menu_myprofile;
            case StaticResources.ACTION_MYSCHEDULE: return ViewIds.btn_menu_myschedule;
            case StaticResources.ACTION_PONENTS: return ViewIds.btn_menu_ponents;
            case StaticResources.ACTION_POST_SURVEY: return ViewIds.btn_menu_postsurvey;
            case StaticResources.ACTION_QA: return ViewIds.btn_menu_qa;
            case StaticResources.ACTION_QR: return ViewIds.btn_menu_qr;
            case StaticResources.ACTION_SCHEDULE: return ViewIds.btn_menu_schedule;
            case StaticResources.ACTION_SPONSORS: return ViewIds.btn_menu_sponsors;
            case StaticResources.ACTION_TABS: return ViewIds.btn_menu_tabs;
            case StaticResources.ACTION_TWITTER: return ViewIds.btn_menu_twitter;
            case StaticResources.ACTION_WEB: return ViewIds.btn_menu_extweb;
            default: return View.NO_ID;
        }
    }

    private static float getWidth(Item item) {
        if (isSet(item.getWidth())) {
            try {
                float width = Float.parseFloat(item.getWidth());
                if (width > 0 && width <= 1) {
                    return width;
                }
            } catch (NumberFormatException e) {
                AppUtils.printMessage(e.getMessage());
            }
        }
        return 1f;
    }

    private static boolean isSet(String value) {
        return value != null && !value.equals("");
    }

    /**
     * An empty address loads nothing and leaves the view as it is.
     */
    private static void loadImage(FragmentActivity activity, String url, ImageView into) {
        if (isSet(url)) {
            Picasso.with(activity).load(url).into(into);
        }
    }

    private static void showViewMore(ScrollView mainScroll, ImageView viewMore) {
        viewMore.setVisibility(mainScroll.canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
    }
}
