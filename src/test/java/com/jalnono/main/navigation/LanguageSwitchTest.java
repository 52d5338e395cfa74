/*
 * Opens an event's menu and forces Spanish into both the stored preference and the locale. It then
 * presses the English button with performClick, since the switch is hidden. After settle, it
 * checks that the stored language is empty, the locale matches the device default, and a new
 * MainActivity was opened showing the Agenda item.
 */
package com.jalnono.main.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.jalnono.eccore.LocaleUtils;
import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.MainActivity;
import com.jalnono.main.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/**
 * The menu's language switch, which the menu keeps hidden: with a language chosen, a press drops
 * it, fetches the menu again and reopens it in the device's language.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageSwitchTest extends BackendTestBase {

    @Test
    public void switchGoesBackToTheDeviceLanguage() throws Exception {
        AppDriver app = AppDriver.launch();
        app.step("tap:DevSummit 2027");
        // The switch is GONE on the menu, so a tap step by label is not used for it.
        assertEquals(View.GONE, app.current().findViewById(ViewIds.switch_language).getVisibility());
        // The preference and the locale are both set to Spanish, so the press has a chosen
        // language to drop.
        app.current().getSharedPreferences("", Context.MODE_PRIVATE).edit().putString("language", "es").commit();
        LocaleUtils.setLanguage(app.current(), "es");
        // The opened count is taken now, so the later check can see that the press opened another
        // screen.
        int opened = app.opened.size();

        app.current().findViewById(ViewIds.btn_english).performClick();
        app.settle();
        // The language is stored as an empty string, not removed: a missing key would return the
        // null default and fail here.
        assertEquals("", app.current().getSharedPreferences("", Context.MODE_PRIVATE).getString("language", null));
        // The configuration's first locale must be the device's default language again.
        assertEquals(Locale.getDefault().getLanguage(), app.current().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(app.opened.toString(), app.opened.size() > opened && app.current() instanceof MainActivity);
        assertTrue(app.screen(), app.screen().contains(": Agenda"));
    }
}
