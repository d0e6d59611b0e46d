/*
 * Calls AppActivity's Java-side methods for Unity directly: the game-centre launch check, toast
 * replacement, the deep link to the vivo game centre, and passing touches to TouchPlugin.
 * IsOpenFromVivoCenter returns a string state: "-1" before parseIntent has run, "1" once an intent
 * from com.vivo.game is parsed, "0" after parsing an intent without it. A later parse of an intent
 * from another package leaves "1" in place.
 */
package org.dordaza.w;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Toast;

import com.plugin.runtime.TouchPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/**
 * The Unity activity's own Java calls. Its lifecycle and touch overrides first call up into
 * com.bralevex.GameActivity, whose bodies are native (the protector's library, absent here), so
 * the activity is built and attached but not created, and the calls below are made directly.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityUnityCallsTest {

    private static AppActivity attached(Intent intent) {
        // getIntent on the returned activity gives back the intent passed here, which the tests
        // then parse.
        return Robolectric.buildActivity(AppActivity.class, intent).get();
    }

    @Test
    public void aLaunchFromTheVivoGameCentreIsSeenAndOthersAreNot() {
        AppActivity fromCentre = attached(new Intent().putExtra("fromPackage", "com.vivo.game"));
        // No intent has been parsed yet, so the state is "-1".
        assertEquals("-1", fromCentre.IsOpenFromVivoCenter());
        fromCentre.parseIntent(fromCentre.getIntent());
        assertEquals("1", fromCentre.IsOpenFromVivoCenter());
        fromCentre.parseIntent(new Intent().putExtra("fromPackage", "com.other"));
        // A later launch from another package does not clear the "1" already seen.
        assertEquals("1", fromCentre.IsOpenFromVivoCenter());

        AppActivity fromLauncher = attached(new Intent());
        fromLauncher.parseIntent(fromLauncher.getIntent());
        // An intent with no fromPackage extra gives "0".
        assertEquals("0", fromLauncher.IsOpenFromVivoCenter());
    }

    @Test
    public void showToastReplacesTheToastBefore() {
        AppActivity activity = attached(new Intent());
        activity.ShowToast("first");
        Toast first = ShadowToast.getLatestToast();
        activity.ShowToast("second");
        assertEquals("second", ShadowToast.getTextOfLatestToast());
        // Each call leaves a new Toast object as the latest one, not the earlier one with new
        // text.
        assertEquals(false, first == ShadowToast.getLatestToast());
    }

    @Test
    public void openVivoGameCenterOpensItsDeepLinkInANewTask() {
        AppActivity activity = attached(new Intent());
        activity.OpenVivoGameCenter();
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("vivogame", opened.getData().getScheme());
        // The deep link names the game by the pkgName query parameter.
        assertEquals("com.dw.wxpk.vivo", opened.getData().getQueryParameter("pkgName"));
        // The flags must equal exactly NEW_TASK with CLEAR_TOP; any extra flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, opened.getFlags());
    }

    @Test
    public void touchesAreHandedToTheTouchPlugin() throws Exception {
        AppActivity activity = attached(new Intent());
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 12f, 34f, 0);
        // The private step of dispatchTouchEvent that runs before the native super call.
        Method forward = AppActivity.class.getDeclaredMethod("genAndInvokeByPluginForDispatch", MotionEvent.class);
        forward.setAccessible(true);
        forward.invoke(activity, down);

        // The plugin keeps the last event it was given; its action and coordinates must match the
        // event sent.
        MotionEvent seen = TouchPlugin.getInstance().getLastTouch();
        assertNotNull(seen);
        assertEquals(MotionEvent.ACTION_DOWN, seen.getAction());
        assertEquals(12f, seen.getX(), 0f);
        assertEquals(34f, seen.getY(), 0f);
    }
}
