/*
 * Starts SettingsActivity under Robolectric and checks its unlock gate. The content stays
 * invisible behind an AlertDialog, and a wrong or empty code shows a toast without launching
 * anything. It also checks that the email and address stored through SdkConfig are filled into
 * their fields.
 */
package com.app.tools.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.ui.ActivityLauncher;
import app.ui.ViewIds;
import com.config.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityUnlockTest {

    @Test
    public void opensHiddenBehindItsUnlockDialogAndRefusesAWrongOrEmptyCode() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        View content = activity.findViewById(ViewIds.viewId27);
        // Once setup returns, the content view is INVISIBLE and the unlock dialog is already
        // showing.
        assertEquals(View.INVISIBLE, content.getVisibility());
        AlertDialog unlock = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(unlock.isShowing());

        // Each entry is typed into the dialog's field and submitted with the positive button. The
        // toast shadow is reset first so each pass sees only its own toast.
        for (String entry : new String[]{"not the code", ""}) {
            ShadowToast.reset();
            ((EditText) unlock.findViewById(ViewIds.viewId35)).setText(entry);
            unlock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs whatever the click posted before the result is checked.
            Shadows.shadowOf(Looper.getMainLooper()).idle();

            // A refused code must show a toast, leave ActivityLauncher.launched false and keep the
            // content hidden.
            assertNotNull(ShadowToast.getLatestToast());
            assertFalse(ActivityLauncher.launched);
            assertEquals(View.INVISIBLE, content.getVisibility());
        }
    }

    @Test
    public void opensWithTheStoredEmailAndAddressInTheirFields() {
        SdkConfig.setEmail("me@example.com");
        SdkConfig.setAddress("12 Main Street");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The fields are read after the looper idles, so values filled in by posted work count
        // too.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("me@example.com", ((EditText) activity.findViewById(ViewIds.viewId12)).getText().toString());
        assertEquals("12 Main Street", ((EditText) activity.findViewById(ViewIds.viewId15)).getText().toString());
    }
}
