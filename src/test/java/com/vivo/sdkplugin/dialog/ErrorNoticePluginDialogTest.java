/*
 * Starts the host ClientActivity with ErrorNoticePlugin named as its target. The plugin becomes
 * the activity's page and opens an ErrorDialog that shows the message passed in the intent. The
 * dialog's right button has a click listener, and back does not close it.
 */
package com.vivo.sdkplugin.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.vivo.unionsdk.ui.ClientActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ErrorNoticePluginDialogTest {

    @Test
    public void hostPageShowsTheErrorWithItsOnlyWayOutTheButton() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClientActivity.class);
        // The host page instantiates the class named in EXTRA_TARGET as its page.
        intent.putExtra(ClientActivity.EXTRA_TARGET, ErrorNoticePlugin.class.getName());
        // the message's parameter name is hidden data (empty here)
        intent.putExtra("", "Payment service unavailable");
        // setup() runs create, start and resume, and by then the page and its dialog exist.
        ClientActivity activity = Robolectric.buildActivity(ClientActivity.class, intent).setup().get();

        assertTrue(activity.getPage() instanceof ErrorNoticePlugin);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ErrorNoticePlugin.ErrorDialog);
        ErrorNoticePlugin.ErrorDialog error = (ErrorNoticePlugin.ErrorDialog) dialog;
        assertEquals("Payment service unavailable", error.contentLayout.getContentView().getText().toString());
        assertTrue(error.contentLayout.getRightButton().hasOnClickListeners());

        // Back is swallowed, so the dialog stays up and the button is the way out.
        error.onBackPressed();
        assertTrue(error.isShowing());
    }
}
