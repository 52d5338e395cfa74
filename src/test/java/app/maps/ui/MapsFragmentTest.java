package app.maps.ui;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The floor plan from the menu pages through the event's maps from the backend. */
@RunWith(RobolectricTestRunner.class)
public class MapsFragmentTest extends BackendTestBase {

    @Test
    public void floorPlanPagesThroughTheEventMaps() throws Exception {
        AppDriver app = LoggedIn.luis();
        app.step("tap:Floor plan");

        ViewPager pager = (ViewPager) app.find("item_viewpager");
        assertEquals(2, pager.getAdapter().getCount());
        // Both pages are laid out: the current one and the next.
        assertEquals(2, pager.getChildCount());
    }
}
