/*
 * Robolectric tests of template text presenters, which replace placeholders written as __name__
 * with values. Fields that are not known get -999 or a value taken from the ad.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import material.AdMaterial;
import norsatro.AdBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TextPresenterTemplateTest {

    @Test
    public void defaultPresenterFillsTheTemplateFromTheReportAndDefaultsTheRest() {
        // With argument 1, textField75 becomes 2, while textField01 and an unknown name both fall
        // back to -999.
        String text = new DefaultPresenter("v=__textField75__ x=__textField01__ y=__unknown__").getText(1);
        assertEquals("v=2 x=-999 y=-999", text);
    }

    @Test
    public void textPresenterMergesTheAdsValuesAndReportsWhenAsked() {
        model.AdData own = new model.AdData();
        own.values.put("title", "Game");
        own.reportFlag = "1";
        View view = new View(RuntimeEnvironment.getApplication());
        // The ad's title fills __title__, and textField10 becomes 0 for argument 2. A reportFlag
        // of "1" makes the presenter log the filled text under event 9300004.
        TextPresenter presenter = new TextPresenter(new AdBridge(own, new AdMaterial("__title__ mode=__textField10__")), view);
        assertEquals("Game mode=0", presenter.getText(2));
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(app.analytics.EventDispatcher.TAG)) {
            reported |= item.msg.contains("event 9300004") && item.msg.contains("Game mode=0");
        }
        assertTrue(reported);
        // With no bridge, the presenter returns an empty string instead of failing.
        assertEquals("", new TextPresenter(null, view).getText(2));
    }
}
