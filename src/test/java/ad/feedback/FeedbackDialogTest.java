package ad.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import ad.model.AdData;

import app.component.AppComponents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.core.IntentFactory;

@RunWith(RobolectricTestRunner.class)
public class FeedbackDialogTest {

    @Test
    public void showsOneRowPerCompletePairAndARowOpensItsPageInTheInAppBrowser() {
        AppComponents.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdData ad = new AdData();
        ad.title = "ad title";
        FeedbackDialog feedback = new FeedbackDialog(activity, ad);
        feedback.items = new String[] {"Misleading", "https://example.test/misleading", "", "https://x.test", "Odd"};
        feedback.container.removeAllViews();
        feedback.buildItems();
        feedback.addReportButton();
        feedback.addCancelButton();
        feedback.show();
        assertTrue(feedback.dialog.isShowing());

        // one pair row + divider, report row, gap, cancel row
        assertEquals(5, feedback.container.getChildCount());
        TextView row = (TextView) feedback.container.getChildAt(0);
        assertEquals("Misleading", row.getText().toString());
        assertEquals("投诉此广告", ((TextView) feedback.container.getChildAt(2)).getText().toString());

        row.performClick();
        assertFalse(feedback.dialog.isShowing());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.qq.e.ads.ADActivity", started.getComponent().getClassName());
        assertEquals("innerBrowser", started.getStringExtra("gdt_activity_delegate_name"));
        assertEquals("https://example.test/misleading", started.getStringExtra("url"));
    }

    @Test
    public void anEmptyUrlOpensNothing() {
        AppComponents.init(RuntimeEnvironment.getApplication());
        assertNull(IntentFactory.buildIntent(RuntimeEnvironment.getApplication(), ""));
        assertEquals(Intent.ACTION_VIEW,
                IntentFactory.buildIntent(RuntimeEnvironment.getApplication(), "https://example.test").getAction());
        assertFalse(ads.core.BrowserLauncher.openUrl(""));
    }
}
