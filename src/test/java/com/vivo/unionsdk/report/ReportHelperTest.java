/*
 * Checks that ReportHelper.sendReport makes a device UUID on first use, stores it in
 * ChannelStorage and reuses it afterwards. Two reports are sent with the same arguments. The
 * stored UUID must be non-empty after the first, unchanged after the second, and equal to what
 * getOrCreateUuid returns.
 */
package com.vivo.unionsdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vivo.unionsdk.ChannelStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ReportHelperTest {

    @Test
    public void reportsCarryOneDeviceUuidThatIsMadeOnceAndKept() {
        Context context = RuntimeEnvironment.getApplication();
        HashMap<String, String> first = new HashMap<>();
        ReportHelper.sendReport(first, context, 1, context.getPackageName(), null, null, false);
        String uuid = ChannelStorage.getInstance(context).getUuid();
        // The first report must already have created and stored a UUID.
        assertFalse(uuid.isEmpty());

        HashMap<String, String> second = new HashMap<>();
        ReportHelper.sendReport(second, context, 1, context.getPackageName(), null, null, false);

        // The second report reuses the stored UUID instead of making a new one.
        assertEquals(uuid, ChannelStorage.getInstance(context).getUuid());
        assertEquals(uuid, ReportHelper.getInstance(context).getOrCreateUuid());
        // The map was passed in empty, so a non-empty map shows that sendReport writes its fields
        // into the caller's map.
        assertTrue(!first.isEmpty());
    }
}
