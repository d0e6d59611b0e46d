/*
 * Builds a dislike dialog through its Builder for an ad whose JSON lists two reasons, then finds
 * the dialog's ListView. It checks the adapter, the path from a clicked reason to the callback,
 * the dismissal and the ad's disliked state. A second show for the same ad is expected to open
 * nothing new.
 */
package com.vivo.ad.dislike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vivo.ad.model.AdModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DislikeDialogBuilderTest {

    /**
     * Searches a view tree depth first for the first ListView and returns null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void choosingAReasonReportsItDismissesAndMarksTheAdDisliked() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The ad has two reasons: r1 with only a title, and r2 with a title and a subtitle.
        AdModel ad = new AdModel(new JSONObject("{\"dislikes\":[{\"id\":\"r1\",\"title\":\"Not interested\"},"
                + "{\"id\":\"r2\",\"title\":\"Seen it\",\"subtitle\":\"too often\"}]}"));
        final List<String> chosen = new ArrayList<String>();
        final List<String> events = new ArrayList<String>();

        // The builder records show and dismiss events and is shown with Gravity.BOTTOM and 12 as
        // its arguments.
        new DislikeDialog.Builder(activity)
                .setData(ad)
                .setSource("reward")
                .setCallback(chosen::add)
                .setOnShowListener(d -> events.add("show"))
                .setOnDismissListener(d -> events.add("dismiss"))
                .showAt(Gravity.BOTTOM, 12);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DislikeDialog);
        assertTrue(dialog.isShowing());
        ListView list = findList(dialog.getWindow().getDecorView());
        assertNotNull(list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("too often", ((DislikeAdapter) list.getAdapter()).getItem(1).getSubtitle());
        // The second item, which has a subtitle, is expected to use view type 2.
        assertEquals(2, list.getAdapter().getItemViewType(1));

        // Clicking position 1 passes its id r2 to the callback, closes the dialog and marks the ad
        // disliked.
        list.performItemClick(null, 1, 1);
        assertEquals(List.of("r2"), chosen);
        assertFalse(dialog.isShowing());
        assertTrue(ad.getDislikeState().isDisliked());

        // an ad already disliked opens no second dialog
        new DislikeDialog.Builder(activity).setData(ad).show();
        // getLatestDialog still returns the first dialog instance.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
