/*
 * Reads each ad position's preloaded list from a file and turns its JSON entries into AdItem
 * objects. Only items whose resource file is on disk, that are not expired, and that have a
 * creative dated today are kept. preload checks the position through OOO0o0OO_2.O0ooOO, and
 * doPreload then posts the load to the messenger. That task stamps requestTime and records it per
 * cache key in lastLoadTimes, which later parses copy onto matching items. Linked positions are
 * parsed recursively so that an item can carry its linked item, and EventDispatcher receives
 * events when a position yields nothing usable.
 */
package app.preload;

import app.component.AppComponents;

import app.report.AdCacheStore;
import app.report.AdLoadTask;
import app.report.EventDispatcher;

import adconfig.AdCallback;
import adconfig.AdEnvelope;
import adconfig.AdType;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.plugin.splash.OOO0o0OO_2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import app.util.AdUtils;
import app.util.FileUtils2;
import app.util.Logger;

import app.model.AdCreative;
import app.model.AdItem;

import com.adsdk.ads.nativead.AdPlaceholder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreloadManager extends PreloadBase {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    public static final PreloadManager instance = new PreloadManager();

    /**
     * Serializes reads of a position's list file in parseAdList.
     */
    public final Object lock = new Object();
    /**
     * Set by the task posted from doPreload just before loading, and reported by loadFilteredAds
     * as its event time; it is 0 before the first preload.
     */
    public long requestTime;
    public String requestSource;
    /**
     * Maps each cache key to the requestTime of the last preload that returned that item;
     * parseAdList restores the value onto newly built items.
     */
    public Map<String, Long> lastLoadTimes = new ConcurrentHashMap<>();

    public static PreloadManager getInstance() {
        return instance;
    }

    public static void reportEvent(int eventId, AdCacheStore adCacheStore, long time) {
        AdLoadTask task = new AdLoadTask(eventId);
        task.setTimestamp(time);
        task.setStatus(0);
        task.setParams(adCacheStore);
        EventDispatcher.submit(task);
    }

    public List<AdItem> loadFilteredAds(String appId, String posId, String label, String extra, AdCallback callback, AdType adType) {
        List<AdItem> list = fetchAds(appId, posId, label, extra, callback, adType);
        List<AdItem> filtered = filterTodayItems(list);
        // Event 2011008 marks a position whose list had items but none survived filtering; an
        // empty list reports nothing here.
        if (list.size() > 0 && filtered.size() <= 0) {
            reportEvent(2011008, new AdCacheStore().setPosId(posId), requestTime);
        }
        return filtered;
    }

    // Keeps downloaded, unexpired items that have a creative dated today (GMT+8).
    public static List<AdItem> filterTodayItems(List<AdItem> list) {
        List<AdItem> result = new ArrayList<>();
        int missingCount = 0;
        int rejectedCount = 0;
        if (list != null && list.size() > 0) {
            // Today's date is formatted in GMT+8 and compared exactly with each creative's date,
            // so at 23:00 UTC only creatives dated for the following day pass.
            Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            dateFormat.setTimeZone(instance.getTimeZone());
            String format = dateFormat.format(instance.getTime());
            for (AdItem item : list) {
                if (!isDownloaded(item)) {
                    missingCount++;
                } else {
                    List<AdCreative> creatives = item.getCreatives();
                    List<AdCreative> todayCreatives = new ArrayList<>();
                    boolean hasToday = false;
                    if (creatives != null && creatives.size() > 0) {
                        for (AdCreative creative : creatives) {
                            if (format.equals(creative.getDate())) {
                                todayCreatives.add(creative);
                                hasToday = true;
                            }
                        }
                    }
                    // An item with no creative dated today, or one that AdUtils.isExpiredFor
                    // flags, counts as rejected. Kept items have their creative list replaced by
                    // today's entries only, which changes the input item itself.
                    if (hasToday && !AdUtils.isExpiredFor(item)) {
                        item.setCreatives(todayCreatives);
                        result.add(item);
                    } else {
                        rejectedCount++;
                    }
                }
            }
        }
        // This also fires for a null or empty input, with both counts zero; for example, 3 items
        // with 1 missing file and 2 lacking a today creative report 1 and 2.
        if (result.size() == 0) {
            EventDispatcher.reportCounts(1013011, null, missingCount, rejectedCount, null);
        }
        return result;
    }

    /**
     * Only the presence of the cached file counts, named by FileUtils2.hash of the resource URL.
     */
    public static boolean isDownloaded(AdItem item) {
        return new File(FileUtils2.getAppCacheDir(), FileUtils2.hash(item.getResourceUrl())).exists();
    }

    public List<AdItem> fetchAds(String appId, String posId, String label, String extra, AdCallback callback, AdType adType) {
        return parseAdList(appId, posId, label, extra, callback, adType, null);
    }

    public void setRequestSource(String source) {
        requestSource = source;
    }

    /**
     * Returns an empty list for an empty posId, an empty file, or content that is not valid JSON,
     * in which case the parse error is logged.
     */
    public List<AdItem> parseAdList(String appId, String posId, String label, String extra, AdCallback callback, AdType adType, AdItem parent) {
        List<AdItem> result = new ArrayList<>();
        if (TextUtils.isEmpty(posId)) return result;
        String content;
        synchronized (lock) {
            content = FileUtils2.readText(FileUtils2.getPreloadListFile(posId));
        }
        if (TextUtils.isEmpty(content)) return result;
        JSONArray array = null;
        try {
            // The file holds either a bare JSON array or an object with a "list" array; only the
            // object form passes ctrl_config to handleControlConfig.
            if (content.startsWith("[")) {
                array = new JSONArray(content);
            } else {
                JSONObject json = new JSONObject(content);
                array = json.optJSONArray("list");
                handleControlConfig(posId, json);
            }
        } catch (JSONException e) {
            Logger.logThrowable(e.getMessage(), e);
        }
        if (array != null && array.length() > 0) {
            Context context = AppComponents.getInstance().getContext();
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemJson = array.optJSONObject(i);
                // Entries for which AdUtils.resolveAction returns nonzero are skipped and logged
                // by their uoid.
                if (AdUtils.resolveAction(context, itemJson) != 0) {
                    Logger.logArgs("preload filter:" + itemJson.optString("uoid"));
                } else {
                    AdItem item = new AdItem(appId, posId, label, extra, itemJson, adType);
                    if (!TextUtils.isEmpty(item.getCacheKey())) {
                        Long lastTime = lastLoadTimes.get(item.getCacheKey());
                        if (lastTime != null) {
                            item.setLastLoadTime(lastTime);
                        }
                    }
                    result.add(item);
                    // Follow a linked position; the matching item there is attached back to its parent.
                    if (!TextUtils.isEmpty(item.getLinkedPosId()) && !TextUtils.isEmpty(item.getLinkedAdId()) && !posId.equals(item.getLinkedPosId())
                            && (parent == null || !item.getLinkedPosId().equals(parent.getPosId()))) {
                        // Recursion is skipped for a link back to the current position or to the
                        // parent's position, which stops two positions from looping into each
                        // other. Items found at the linked position are not added to this result.
                        parseAdList(appId, item.getLinkedPosId(), label, extra, callback, adType, item);
                    }
                    // Inside a recursive call, the first item that matches the parent's linked
                    // position and ad id becomes the parent's linked item. The loop then ends, so
                    // later entries in that file are not parsed.
                    if (parent != null && parent.getLinkedItem() == null && item.getPosId().equals(parent.getLinkedPosId()) && item.getAdId().equals(parent.getLinkedAdId())) {
                        parent.setLinkedItem(item);
                        break;
                    }
                }
            }
        }
        return result;
    }

    public void preload(AdCallback callback, final AdType adType, final String appId, final String posId, final String label, final AdEnvelope envelope, final String extra, final AdPlaceholder placeholder, final int mode) {
        AdCacheStore store = new AdCacheStore().setPosId(posId);
        // When OOO0o0OO_2.O0ooOO rejects the position, event 1012002 is reported and nothing
        // loads.
        if (!OOO0o0OO_2.O0ooOO(posId)) {
            util.Logger.logInfo("preload 预加载调用过于频繁");
            EventDispatcher.report(1012002, store);
        } else {
            doPreload(callback, adType, appId, posId, label, envelope, extra, placeholder, mode);
        }
    }

    public void doPreload(final AdCallback callback, final AdType adType, final String appId, final String posId, final String label, final AdEnvelope envelope, final String extra, final AdPlaceholder placeholder, final int mode) {
        // Event 1012001 carries mode as its value and is reported before the load is queued.
        EventDispatcher.reportWithValue(1012001, new AdCacheStore().setPosId(posId), mode);
        // Loads the position's cached list on the main thread and records when each usable item
        // was loaded.
        AppComponents.getInstance().getMessenger().post(new Runnable() {
            @Override
            public void run() {
                // Stamped before loading so that every item from this run records the same time,
                // which is also the time loadFilteredAds reports.
                requestTime = System.currentTimeMillis();
                for (AdItem item : loadFilteredAds(appId, posId, label, extra, callback, adType)) {
                    lastLoadTimes.put(item.getCacheKey(), requestTime);
                }
            }
        });
    }


}
