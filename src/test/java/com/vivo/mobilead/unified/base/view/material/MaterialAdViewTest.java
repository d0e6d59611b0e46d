package com.vivo.mobilead.unified.base.view.material;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.vivo.mobilead.unified.base.view.media.BaseAdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialAdViewTest {

    @Test
    public void theMaterialAdShowsOnlyOnceItsEntryAnimationIsDone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialAdView view = new MaterialAdView(activity, 52);
        final List<BaseAdView> shows = new ArrayList<>();
        view.setOnShowListener(shows::add);

        // The material is there, but the card is still coming in.
        view.onImageLoaded(null, null);
        assertEquals(0, shows.size());

        // Without the animation the card counts as in at once, and shows once.
        view.setAnimationEnable(false);
        view.onImageLoaded(null, null);
        view.performShow();
        assertEquals(List.of(view), shows);
    }
}
