package com.adsdk.ads.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdViewBinderTest {

    @Test
    public void theBinderTakesEachViewIdFromItsOwnBuilderField() {
        View media = new View(RuntimeEnvironment.getApplication());
        NativeAdViewBinder.NativeAdViewBinderBuilder builder = new NativeAdViewBinder.NativeAdViewBinderBuilder(media);
        int[] ids = {11, 12, 13, 14, 15, 16, 17, 18, 19, 20};
        builder.descId = ids[0];
        builder.iconId = ids[1];
        builder.ctaId = ids[2];
        builder.logoId = ids[3];
        builder.advertiserId = ids[4];
        builder.sourceId = ids[5];
        builder.warningId = ids[6];
        builder.domainId = ids[7];
        builder.packageId = ids[8];
        builder.versionId = ids[9];

        NativeAdViewBinder binder = new NativeAdViewBinder(builder);

        assertEquals(0, binder.titleId);
        int[] bound = {binder.descId, binder.iconId, binder.ctaId, binder.logoId, binder.advertiserId,
                binder.sourceId, binder.warningId, binder.domainId, binder.packageId, binder.versionId};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], bound[i]);
        }
        assertSame(media, binder.mediaContainer);
    }
}
