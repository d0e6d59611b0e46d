/*
 * Robolectric tests of PreloadManager reading per-position preload lists from files.
 * loadFilteredAds keeps only items whose image is in the app cache and that have a creative dated
 * today. preload records load times and rejects an immediate repeat, and positions that link to
 * each other are resolved without looping. The helpers write list files and fake cached images
 * named by FileUtils2.hash of the item URL, so an item counts as downloaded only after cacheFile
 * is called for it. Results are checked through the returned list, the manager's maps, and the
 * tasks queued in EventDispatcher.pending.
 */
package app.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import adconfig.AdCallback;
import adconfig.AdType;
import app.model.AdItem;
import app.report.AdLoadTask;
import app.report.EventDispatcher;
import app.util.FileUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreloadManagerCacheTest {

    /**
     * Writes the text as UTF-8, replacing any earlier content of the file.
     */
    private static void write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Builds a list entry with the given id, an image URL derived from that id, and one creative
     * carrying the given date.
     */
    private static JSONObject item(String id, String date) throws Exception {
        return new JSONObject().put("uoid", id).put("url", "http://cdn.test/" + id + ".png")
                .put("creatives", new JSONArray().put(new JSONObject().put("date", date)));
    }

    /**
     * Formats today's date in the GMT+8 zone. Items given this date are the ones expected to pass
     * the date filter.
     */
    private static String today() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(Calendar.getInstance().getTime());
    }

    /**
     * Creates a file under the name the cache uses for the item's URL, which is what marks the
     * item as downloaded here.
     */
    private static void cacheFile(String id) throws Exception {
        write(new File(FileUtils2.getAppCacheDir(), FileUtils2.hash("http://cdn.test/" + id + ".png")), "img");
    }

    @Test
    public void keepsOnlyDownloadedItemsWithACreativeForToday() throws Exception {
        // a is cached and dated today, b is cached but old, and c is current but not cached, so
        // only a should survive.
        JSONArray list = new JSONArray().put(item("a", today())).put(item("b", "2000-01-01")).put(item("c", today()));
        write(FileUtils2.getPreloadListFile("pos1"), list.toString());
        cacheFile("a");
        cacheFile("b");

        List<AdItem> ads = PreloadManager.getInstance().loadFilteredAds("app", "pos1", "", "", AdCallback.SPLASH, AdType.DEFAULT);
        assertEquals(1, ads.size());
        assertEquals("a", ads.get(0).getAdId());

        // the object form carries the list under "list" and a control config
        JSONObject wrapped = new JSONObject().put("list", new JSONArray().put(item("b", "2000-01-01")))
                .put("ctrl_config", new JSONObject().put("max", 2));
        write(FileUtils2.getPreloadListFile("pos2"), wrapped.toString());
        // The wrapped list's only item is old, so nothing is returned, yet its ctrl_config is kept
        // for pos2 with a max of 2.
        assertEquals(0, PreloadManager.getInstance().loadFilteredAds("app", "pos2", "", "", AdCallback.SPLASH, AdType.DEFAULT).size());
        assertEquals(2, PreloadManager.getInstance().controlConfigs.get("pos2").optInt("max"));
        boolean reported = false;
        // Scans the queued report tasks for event 2011008 on pos2. The test requires the wrapped
        // read to have queued one.
        for (AdLoadTask task : EventDispatcher.pending) {
            reported |= task.eventId == 2011008 && "pos2".equals(task.params.posId);
        }
        assertTrue(reported);
    }

    @Test
    public void preloadLoadsThePositionAndRejectsARepeatTooSoon() throws Exception {
        write(FileUtils2.getPreloadListFile("pos3"), new JSONArray().put(item("d", today())).toString());
        cacheFile("d");
        PreloadManager manager = PreloadManager.getInstance();
        // The same position is preloaded twice in a row, and idling the main looper runs the
        // posted work.
        manager.preload(AdCallback.SPLASH, AdType.DEFAULT, "app", "pos3", "", null, "", null, 1);
        manager.preload(AdCallback.SPLASH, AdType.DEFAULT, "app", "pos3", "", null, "", null, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The load time is stored under the position id and item id joined by an underscore.
        assertTrue(manager.lastLoadTimes.containsKey("pos3_d"));
        int rejected = 0;
        for (AdLoadTask task : EventDispatcher.pending) {
            if (task.eventId == 1012002 && "pos3".equals(task.params.posId)) {
                rejected++;
            }
        }
        // Exactly one of the two calls is rejected, queued as event 1012002 for pos3.
        assertEquals(1, rejected);
    }

    @Test
    public void twoPositionsThatLinkEachOtherAreReadOnceEach() throws Exception {
        // pos4's item links to pos5's item and pos5's links back, a cycle that must not make the
        // lookup loop.
        JSONObject first = item("e", today()).put("link_pos_id", "pos5").put("link_uoid", "f");
        JSONObject second = item("f", today()).put("link_pos_id", "pos4").put("link_uoid", "e");
        write(FileUtils2.getPreloadListFile("pos4"), new JSONArray().put(first).toString());
        write(FileUtils2.getPreloadListFile("pos5"), new JSONArray().put(second).toString());
        cacheFile("e");
        cacheFile("f");

        List<AdItem> ads = PreloadManager.getInstance().loadFilteredAds("app", "pos4", "", "", AdCallback.SPLASH, AdType.DEFAULT);
        // One ad comes back for pos4, carrying f from pos5 as its linked item.
        assertEquals(1, ads.size());
        assertEquals("f", ads.get(0).getLinkedItem().getAdId());
    }
}
