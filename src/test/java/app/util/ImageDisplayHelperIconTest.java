package app.util;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageDisplayHelperIconTest {

    /** The key tables are hidden data, held empty, so a keyed load ends there. */
    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void aKeyedLoadStopsAtTheEmptyKeyTables() {
        ImageDisplayHelper.loadDefaultImage(new ImageView(RuntimeEnvironment.getApplication()), true);
    }
}
