/*
 * Checks that ProductInfoParser reads status, plugin id, reminder minutes and interval minutes
 * from the data object of a JSON response into a PluginInfo. Fields that are absent read as zero.
 */
package com.vivo.sdkplugin.parser;

import static org.junit.Assert.assertEquals;

import com.vivo.sdkplugin.model.PluginInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductInfoParserFieldsTest {

    @Test
    public void fillsStatusReminderIntervalAndPluginId() throws Exception {
        // the data object's name and the package fields' names are hidden data (empty here)
        JSONObject response = new JSONObject("{\"\":{\"\":1,\"pluginId\":\"anti-7\",\"reminderMinutes\":15,\"intervalMinutes\":3}}");
        // parseData returns a wider type, so the result is cast to PluginInfo.
        PluginInfo info = (PluginInfo) new ProductInfoParser().parseData(response);
        assertEquals(1, info.getStatus());
        assertEquals("anti-7", info.getPluginId());
        assertEquals(15, info.getReminderMinutes());
        assertEquals(3, info.getIntervalMinutes());

        // Even with no data object the parser returns a PluginInfo, with status and reminder
        // minutes at 0.
        PluginInfo empty = (PluginInfo) new ProductInfoParser().parseData(new JSONObject("{}"));
        assertEquals(0, empty.getStatus());
        assertEquals(0, empty.getReminderMinutes());
    }
}
