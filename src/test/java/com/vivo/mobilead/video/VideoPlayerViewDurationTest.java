/*
 * Checks that VideoPlayerView reports its duration in milliseconds. Before any ad is bound it
 * reports 15000; after binding, a detail duration of 3 becomes 3000, so the detail value is read
 * as seconds.
 */
package com.vivo.mobilead.video;

import static org.junit.Assert.assertEquals;

import com.vivo.ad.model.AdModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewDurationTest {

    @Test
    public void durationIsInMillisecondsWithAndWithoutAdDetail() throws Exception {
        VideoPlayerView view = new VideoPlayerView(RuntimeEnvironment.getApplication());
        assertEquals(15000, view.getDuration());
        view.bindAdData(new AdModel(new JSONObject("{\"detail\": {\"duration\": 3}}")));
        assertEquals(3000, view.getDuration());
    }
}
