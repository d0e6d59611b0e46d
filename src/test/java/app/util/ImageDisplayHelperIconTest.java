package app.util;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ImageDisplayHelperIconTest {

    @Test
    @Config(qualifiers = "hdpi")
    public void iconSizesAreSixteenAndFortyFourDp() {
        assertEquals(24, ImageDisplayHelper.getIconSizeSmall());
        assertEquals(66, ImageDisplayHelper.getIconSizeLarge());
    }

    /** The key tables are hidden data that the first commit holds empty, so a keyed load ends there. */
    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void aKeyedLoadStopsAtTheEmptyKeyTables() {
        ImageDisplayHelper.loadDefaultImage(new ImageView(RuntimeEnvironment.getApplication()), true);
    }
}
