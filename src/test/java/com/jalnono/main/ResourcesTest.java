/*
 * Inflates two layouts by the integer ids kept in LayoutIds and ViewIds, and checks that the views
 * found under them have the expected widget classes. It then asks the resources for the entry
 * names behind three more id constants. If a constant no longer matches the built resources,
 * inflation or lookup fails or yields another name, so the test fails.
 */
package com.jalnono.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.ybq.android.spinkit.SpinKitView;

import com.jalnono.eccore.DrawableIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The built resources answer to the literal ids the code holds. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void screensInflateWithTheirViewsUnderTheCodesLiteralIds() {
        Context context = RuntimeEnvironment.getApplication();
        View splash = LayoutInflater.from(context).inflate(LayoutIds.activity_splash, null);
        assertTrue(splash.findViewById(ViewIds.spin_kit) instanceof SpinKitView);
        View menu = LayoutInflater.from(context).inflate(LayoutIds.fragment_menu, null);
        assertTrue(menu.findViewById(ViewIds.mainmenuview) instanceof RelativeLayout);
        assertEquals("reset_filter", context.getResources().getResourceEntryName(StringResources.reset_filter));
        // app.res.ViewIds is a different class from the same-package ViewIds used for the views
        // above.
        assertEquals("title_text_0", context.getResources().getResourceEntryName(app.res.ViewIds.title_text_0));
        assertEquals("background_default", context.getResources().getResourceEntryName(DrawableIds.background_default));
    }
}
