/*
 * Builds MaterialAdView's info row and close button directly, outside any layout pass, and taps
 * them. The ad model is set on the view first; the info click log checked later carries the id
 * taken from that model.
 */
package com.vivo.mobilead.unified.base.view.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.DislikeDialog;
import com.vivo.mobilead.unified.base.view.material.MaterialAdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ExpressAdViewTest {

    /**
     * An app ad: appInfo supplies the title and subtitle, and there is one dislike reason for the
     * dislike dialog to list.
     */
    private static AdModel appAd() throws Exception {
        return new AdModel(new JSONObject("{\"id\":\"ad7\",\"appInfo\":{\"title\":\"Game\",\"subtitle\":\"Studio\"},"
                + "\"dislikes\":[{\"id\":\"r1\",\"title\":\"Not interested\"}]}"));
    }

    @Test
    public void theInfoRowOpensTheDislikeDialogAtTheTappedTabAndTheCloseButtonCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialAdView view = new MaterialAdView(activity, 1);
        AdModel adModel = appAd();
        view.mAdModel = adModel;

        LinearLayout infoRow = view.createInfoLayout(adModel, false, "Game", 200, 200, 0xFF888888, false);
        List<View> links = new ArrayList<>();
        for (int i = 0; i < infoRow.getChildCount(); i++) {
            // Only children with click listeners count, so plain labels in the row are left out;
            // exactly three are expected.
            if (infoRow.getChildAt(i).hasOnClickListeners()) {
                links.add(infoRow.getChildAt(i));
            }
        }
        assertEquals(3, links.size());

        // Tapping the second link (index 1) is expected to show a DislikeDialog open at tab 1 and
        // to log an info click that starts with the ad's id.
        links.get(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DislikeDialog);
        assertTrue(dialog.isShowing());
        assertEquals(1, ((DislikeDialog) dialog).getTab());
        assertTrue(ShadowLog.getLogsForTag("AdReportUtil").stream().anyMatch(l -> l.msg.startsWith("info click ad7")));

        final List<View> closed = new ArrayList<>();
        // The listener receives the clicked view itself, so the list should hold exactly the close
        // button.
        view.setCloseClickListener(closed::add);
        RelativeLayout close = view.createCloseButton(false);
        close.performClick();
        assertEquals(List.of(close), closed);
    }
}
