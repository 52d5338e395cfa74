package com.jalnono.eccore.database;

import android.content.ContentValues;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.EventConfig;

/**
 * Maps the event configurations of a client to configTable rows for DatabaseOperation.insertlist.
 * Unlike EventConfigDao2, it also takes the client-level "-1" entry, whose privileges and surveys
 * are null: those columns are then left NULL.
 */
public class DatabaseCallback {

    public DatabaseCallback() {
    }

    public ContentValues getContentValues(Object entity) {
        EventConfig config = (EventConfig) entity;
        ContentValues cv = new ContentValues();
        cv.put("co_private", config.getIsprivate());
        cv.put(StaticResources.B_CONFIG_EVENT_ID, config.getEventId());
        cv.put("co_urlmenu", config.getMenuurl());
        cv.put("co_multilanguage", "");
        cv.put("co_defaultlanguage", "");
        cv.put("co_jsonmenu_string", config.getJsonmenuString());
        cv.put("co_wl", config.getWl());
        if (config.getStyle() != null) {
            cv.put("co_main_color", config.getStyle().getMainColor());
            cv.put("co_secondary_color", config.getStyle().getSecondaryColor());
            cv.put("co_backgorund_color", config.getStyle().getBackgroundColor());
            cv.put("co_bartint_color", config.getStyle().getBarTintColor());
            cv.put("co_barcolor_color", config.getStyle().getBarColor());
        }
        // Booleans are stored as 1 or 0, which the VARCHAR columns keep as the text "1" or "0".
        if (config.getPrivileges() != null) {
            cv.put("co_privi_favs", config.getPrivileges().getFavs());
            cv.put("co_privi_rate", config.getPrivileges().getRate());
            cv.put("co_privi_notes", config.getPrivileges().getNote());
            cv.put("co_privi_linkedin", config.getPrivileges().gethasLinkendin());
        }
        if (config.getSurveys() != null) {
            cv.put("co_survey_post", Boolean.valueOf(config.getSurveys().getPostEvent()));
            cv.put("co_survey_session", Boolean.valueOf(config.getSurveys().getSessions()));
            cv.put("co_survey_speacker", Boolean.valueOf(config.getSurveys().getSpeakers()));
        }
        return cv;
    }
}
