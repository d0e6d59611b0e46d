/*
 * Snapshots an ad request's settings into one object. Builder collects per-request options with
 * defaults, and the constructor merges them with values read from the AdData spec. The ad id and
 * URL come from an item chosen by the builder's index, or fall back to the spec's defaults. Other
 * fields come from the spec, the app context, a cache store for the spec and the run-wide session
 * id. Most fields are final; enabled, loaded and status stay writable after construction.
 */
package ads.core;

import app.component.AppComponents;

import app.report.AdCacheStore;

import adconfig.AdDefaults;
import adconfig.AdCallback;

import app.format.AdFormat;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import app.util.AdUtils;
import app.util.UriUtils;

import app.parse.ValueParser;

import ad.model.AdExtraInfo;
import ad.model.AdData;
import ad.model.AdItem2;
import ad.model.AdSettingsItem;
import ad.model.PageAdData;

import org.json.JSONObject;

/** 广告请求配置 — 由 AdData + Builder 合并构建 */
public class AdRequestConfig {

    public final AdData adSpec;
    public final AdCallback slot;
    public final String adId;
    public final int adType;
    public final String url;
    public final boolean allowed;
    public final boolean optionEnabled;
    public final int parsedValue;
    public final Boolean nullableFlag;
    public final AdExtraInfo extraInfo;
    public final boolean hasDefault;
    public final boolean isPageAd;
    public final boolean isSingle;
    public boolean enabled;
    public boolean loaded;
    public int status;
    public final boolean validUrl;
    public final String tag;
    public final int maxCount;
    public final boolean showEnabled;
    public final boolean muted;
    public final Integer timeout;
    public final long lastUpdated;
    public final boolean visible;
    public final boolean closeable;
    public final boolean rewarded;
    public final Context context;
    public final AdCacheStore storage;
    public final int sessionId;
    public final long createdAt;
    public final int adMode;
    public final boolean skipEnabled;

    /** 从Builder构建 */
    public AdRequestConfig(Builder builder) {
        this.enabled = true;
        this.loaded = false;
        // Wall-clock time of construction in milliseconds; the spec's timestamp goes to
        // lastUpdated instead.
        this.createdAt = System.currentTimeMillis();
        this.adSpec = Builder.getSlot(builder);
        this.slot = adSpec.getCallback();
        this.adType = adSpec.getAdType();

        String adId;
        String url;
        // An index of -1 (the builder default, with no setter) uses the spec defaults. A
        // non-negative index picks that item only when it exists. Example: index 2 with two items
        // fails the size check and falls back to the defaults.
        if (Builder.getIndex(builder) > -1) {
            List<AdItem2> items = adSpec.getItems();
            if (items == null || items.size() <= Builder.getIndex(builder)) {
                adId = adSpec.getDefaultAdId();
                url = adSpec.getDefaultUrl();
            } else {
                AdItem2 matched = items.get(Builder.getIndex(builder));
                String pickedId = matched.getAdId();
                // An item with an empty id or URL falls back to the spec default for that value
                // alone, so the id and the URL can come from different sources.
                adId = TextUtils.isEmpty(pickedId) ? adSpec.getDefaultAdId() : pickedId;
                String pickedUrl = matched.getUrl();
                url = TextUtils.isEmpty(pickedUrl) ? adSpec.getDefaultUrl() : pickedUrl;
            }
        } else {
            adId = adSpec.getDefaultAdId();
            url = adSpec.getDefaultUrl();
        }
        this.adId = adId;
        this.allowed = adSpec.isAllowed();
        // The URL is kept only when UriUtils.isNotHttpUrl returns true; otherwise url is null and
        // validUrl records false.
        this.validUrl = UriUtils.isNotHttpUrl(url);
        this.url = this.validUrl ? url : null;
        this.optionEnabled = adSpec.isOptionEnabled();
        AdSettingsItem settings = adSpec.getSettings();
        // parsedValue is 0 when there are no settings or the key is empty; otherwise ValueParser
        // produces the number.
        if (settings != null && !TextUtils.isEmpty(settings.getKey())) {
            this.parsedValue = ValueParser.getInstance().parseInt(settings.getKey());
        } else {
            this.parsedValue = 0;
        }
        // Three outcomes: TRUE, FALSE or null. The declined check is tested first, so a spec that
        // passes both checks yields TRUE.
        if (AdUtils.isDeclinedFor(adSpec)) {
            this.nullableFlag = Boolean.TRUE;
        } else if (AdUtils.isAllowedByOrder(adSpec)) {
            this.nullableFlag = Boolean.FALSE;
        } else {
            this.nullableFlag = null;
        }
        this.extraInfo = adSpec.getExtraInfo();
        this.hasDefault = adSpec.hasDefault();
        // Both the subtype and the PAGE format must match; the && skips the cast for other AdData
        // types.
        this.isPageAd = adSpec instanceof PageAdData
                && ((PageAdData) adSpec).getFormat() == AdFormat.PAGE;
        // Only a flag of exactly 1 counts; 0, 2 or negative values give false.
        this.isSingle = adSpec.getSingleFlag() == 1;
        this.tag = Builder.getTag(builder);
        // Field names differ from the builder's. maxCount takes position (-999 unless setPosition
        // ran), showEnabled takes allowDefault, muted takes strictMode and timeout takes count.
        // visible takes verbose, closeable takes cacheable, rewarded takes autoClose and status
        // takes mode.
        this.maxCount = Builder.getPosition(builder);
        Builder.getDefaultListener(builder);
        this.showEnabled = Builder.getAllowDefault(builder);
        this.muted = Builder.getStrictMode(builder);
        this.timeout = Builder.getCount(builder);
        this.lastUpdated = Builder.getTimestamp(builder);
        this.visible = Builder.getVerbose(builder);
        this.closeable = Builder.getCacheable(builder);
        this.rewarded = Builder.getAutoClose(builder);
        this.context = AppComponents.getInstance().getContext();
        this.storage = AdCacheStore.of(adSpec);
        // SessionCounter creates the id once and returns the same positive value after that, so
        // configs built in one run share it.
        this.sessionId = SessionCounter.getSessionId();
        this.adMode = Builder.getType(builder);
        this.skipEnabled = Builder.getFinishOnClose(builder);
        Builder.getJson(builder);
        this.status = Builder.getMode(builder);
    }

    /** 请求建造者 — 流式API */
    public static class Builder {

        public AdData slot;
        public String tag;
        /**
         * A config gets these defaults unless a setter or a direct field write changes them:
         * position -999, count 0, cacheable and autoClose true, and index -1.
         */
        public int position = -999;
        public boolean allowDefault = false;
        public boolean strictMode = false;
        public Integer count = 0;
        public long timestamp;
        public boolean cacheable = true;
        public boolean autoClose = true;
        public JSONObject json;
        public int type;
        public int mode;
        public boolean verbose;
        public int index = -1;

        public boolean finishOnClose = false;

        /**
         * The timestamp is copied from the spec here, so a null spec fails at this call.
         */
        public Builder(AdData adSpec) {
            this.slot = adSpec;
            this.timestamp = adSpec.getTimestamp();
        }

        public Builder setCacheable(boolean val) {
            this.cacheable = val;
            return this;
        }

        /**
         * The int is boxed into count, so a count set here always reaches timeout as a non-null
         * value.
         */
        public Builder setCount(int val) {
            this.count = val;
            return this;
        }

        public Builder setFinishOnClose(boolean val) {
            this.finishOnClose = val;
            return this;
        }

        public Builder setPosition(int pos) {
            this.position = pos;
            return this;
        }

        public Builder setStrictMode(boolean val) {
            this.strictMode = val;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public AdRequestConfig build() {
            // Each call builds a new config from the builder's current values. Setter calls made
            // afterwards leave configs that were already built unchanged.
            return new AdRequestConfig(this);
        }

        public static boolean getAutoClose(Builder b) { return b.autoClose; }
        public static boolean getStrictMode(Builder b) { return b.strictMode; }
        public static AdDefaults getDefaultListener(Builder b) {
            return null;
        }
        public static int getIndex(Builder b) { return b.index; }
        public static int getMode(Builder b) { return b.mode; }
        public static boolean getVerbose(Builder b) { return b.verbose; }
        public static boolean getAllowDefault(Builder b) { return b.allowDefault; }
        public static boolean getFinishOnClose(Builder b) { return b.finishOnClose; }
        public static int getType(Builder b) { return b.type; }
        public static boolean getCacheable(Builder b) { return b.cacheable; }
        public static long getTimestamp(Builder b) { return b.timestamp; }
        public static int getPosition(Builder b) { return b.position; }
        public static AdData getSlot(Builder b) { return b.slot; }
        public static Integer getCount(Builder b) { return b.count; }
        public static String getTag(Builder b) { return b.tag; }
        public static JSONObject getJson(Builder b) { return b.json; }
    }
}
