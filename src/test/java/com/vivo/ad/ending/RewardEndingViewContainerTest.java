/*
 * Drives the reward ending view through its show, hide and title lifecycle. show builds an action
 * button and a slide layer under one container, and a click on the button reaches the callback
 * given to setCallback. The second test uses the shared ViewStateNotifier singleton. A state
 * change while the view is detached from a window leaves its title alone, and one after
 * reattaching clears it.
 */
package com.vivo.ad.ending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.ActionButton;
import com.vivo.ad.view.SlideView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.view.reward.ViewStateNotifier;
import com.vivo.mobilead.unified.base.view.style.AdViewParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RewardEndingViewContainerTest {

    @Test
    public void showBuildsTheActionButtonAndSlideLayerWhoseClicksReachTheRewardCallback() throws Exception {
        // The view is built without an ad, so the first show has nothing to build and endingCard
        // stays null.
        RewardEndingView ending = new RewardEndingView(RuntimeEnvironment.getApplication());
        // no ad yet: nothing to show, and nothing breaks
        ending.show();
        assertNull(ending.endingCardView);

        // The ending card enables the slide layer with a distance threshold of 20, so show has to
        // add the slide view.
        AdModel ad = new AdModel(new JSONObject("{\"id\":\"ad-1\",\"endingCard\":{\"slideEnabled\":true,\"slideStyle\":{\"distanceThreshold\":20}}}"));
        final List<AdClickInfo> clicks = new ArrayList<AdClickInfo>();
        // The callback records every AdClickInfo it receives, so a count of 1 after one click
        // proves a single report.
        ending.setCallback(clicks::add, new AdViewParams("reward", 2));
        ending.setAdModel(ad, "");
        ending.show();

        // Expected hierarchy: the ending view holds a container, and the container holds both the
        // action button and the slide view.
        View button = ending.getRewardEndingCardActionButton();
        assertTrue(button instanceof ActionButton);
        ViewGroup container = (ViewGroup) button.getParent();
        assertSame(ending, container.getParent());
        assertTrue(ending.slideView.getParent() == container);

        button.performClick();
        assertEquals(1, clicks.size());
        // The click comes from performClick with no touch before it, so the reported x stays 0.0.
        assertEquals(0.0, clicks.get(0).clickX, 0.0);

        // hide and a following show must toggle the button and the slide view together, and show
        // must reuse the views it built earlier.
        ending.hide();
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.GONE, ending.slideView.getVisibility());
        ending.show();
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.VISIBLE, ending.slideView.getVisibility());
        assertTrue(ending.slideView instanceof SlideView);
    }

    @Test
    public void theTitleFollowsTheStateOnlyWhileTheViewIsInAWindow() throws Exception {
        // A real activity is needed so that setContentView attaches the ending view to a window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardEndingView ending = new RewardEndingView(activity);
        ending.setAdModel(new AdModel(new JSONObject("{\"id\":\"ad-2\"}")), "");
        activity.setContentView(ending);
        // The notifier is a process-wide singleton, so this call reaches every ending view that is
        // listening at this moment.
        ViewStateNotifier.getInstance().setState(true);
        TextView title = ending.titleView;
        assertNotNull(title);

        // Replacing the content detaches the ending view, so the state change below must leave its
        // title untouched.
        activity.setContentView(new View(activity));
        ViewStateNotifier.getInstance().setState(false);
        assertSame(title, ending.titleView);

        // Once the view is reattached, the same false state does reach it and clears the title to
        // null.
        activity.setContentView(ending);
        ViewStateNotifier.getInstance().setState(false);
        assertNull(ending.titleView);
    }
}
