/*
 * Builds AdRequestConfig objects from a PageAdData fixture through AdRequestConfig.Builder and
 * checks which fields of the data reach the request. The builder's index picks an entry of items
 * for adId. It falls back to defaultAdId when that entry has an empty id or the index is out of
 * range. RequestSender.sendRequest passes the config and holder on, and the last array recorded in
 * gdtadv.calls is compared against them.
 */
package ads.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ad.model.AdItem2;
import ad.model.AdSettingsItem;
import ad.model.PageAdData;

import app.ads.AdHolder;
import app.format.AdFormat;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import yaq.gdtadv;

@RunWith(RobolectricTestRunner.class)
public class AdRequestConfigTest {

    static PageAdData pageAd() {
        PageAdData data = new PageAdData();
        data.format = AdFormat.PAGE;
        data.defaultAdId = "default-id";
        data.defaultUrl = "https://example.test/default";
        data.items = Arrays.asList(new AdItem2("", "app://item-0"), new AdItem2("item-1", "app://item-1"));
        // The settings text has spaces around 42, yet parsedValue comes out as 42, so the text is
        // trimmed before it is parsed.
        data.settings = new AdSettingsItem(" 42 ");
        data.code = 46;
        data.singleFlag = 1;
        data.timestamp = 1234L;
        return data;
    }

    @Test
    public void buildsTheRequestFromTheAdDataAndSendsItThroughTheAdSdk() {
        // setPosition(3) ends up as maxCount 3, and setTag fills tag.
        AdRequestConfig.Builder builder = new AdRequestConfig.Builder(pageAd()).setTag("home").setPosition(3);
        builder.index = 1;
        AdRequestConfig config = builder.build();

        assertEquals("item-1", config.adId);
        assertEquals(42, config.parsedValue);
        assertEquals(Boolean.TRUE, config.nullableFlag);
        assertTrue(config.isPageAd);
        assertTrue(config.isSingle);
        assertEquals("home", config.tag);
        assertEquals(3, config.maxCount);
        assertEquals(1234L, config.lastUpdated);
        assertTrue(config.sessionId > 0);
        // A second builder over a fresh fixture gets the same sessionId, so the id stays fixed
        // between builds in one run.
        assertEquals(config.sessionId, new AdRequestConfig.Builder(pageAd()).build().sessionId);

        AdHolder holder = new AdHolder();
        RequestSender.sendRequest(config, holder);
        assertArrayEquals(new Object[] {184, 1, config, holder}, gdtadv.calls.get(gdtadv.calls.size() - 1));
    }

    @Test
    public void anItemWithoutAnIdOrAnIndexOutOfItsItemsFallsBackToTheDefaults() {
        AdRequestConfig.Builder builder = new AdRequestConfig.Builder(pageAd());
        builder.index = 0;
        assertEquals("default-id", builder.build().adId);
        // Index 5 is past the two items, so adId falls back to defaultAdId instead of failing.
        builder.index = 5;
        assertEquals("default-id", builder.build().adId);

        PageAdData plain = pageAd();
        plain.code = 0;
        plain.settings = null;
        // With code 0 and no settings, nullableFlag is null, parsedValue is 0 and the storage
        // posId still comes from defaultAdId.
        AdRequestConfig config = new AdRequestConfig.Builder(plain).build();
        assertNull(config.nullableFlag);
        assertEquals(0, config.parsedValue);
        assertEquals("default-id", config.storage.posId);
        // A plain AdData rather than a PageAdData gives isPageAd false.
        assertFalse(new AdRequestConfig.Builder(new ad.model.AdData()).build().isPageAd);
    }
}
