/*
 * Holds one remotely configured experiment and builds it from JSON. A Builder first seeds a fresh
 * Experiment with mask, seed, bucket, dimension and fallback key. parseFrom then gates on the rc
 * code against the mask and on the bucket appearing in atl. If a gate fails, only the fallback key
 * is cleared and the seeds stay. On success it copies params, name, flags and numbers from short
 * JSON keys, hashes name and params into key, and picks a fallback key from rkl or rk, suffixed by
 * bucket or session id per dimension.
 */
package app.payload2;

import adconfig.AdCallback;

import android.text.TextUtils;

import app.util.JsonBuilder;
import app.util.Logger;
import app.util.Md5Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 实验实体
 * 保存实验信息
 * */
public class Experiment {
    /**
     * Shared instance that ExperimentFetcher returns for empty payloads; its fields keep their
     * defaults (resultCode -1, dimension 1, matchedIndex -1), and any change to it is seen by
     * every such caller.
     */
    public static final Experiment EMPTY = new Experiment();
    /**
     * MD5 of the name, a space and the params text when params exist, otherwise the plain name; a
     * successful parse also stores it in data under ph.
     */
    public String key;

    public String name;
    /**
     * A resultCode other than -1 must share at least one bit with this value; Builder.setBucket
     * writes here, not to bucket.
     */
    public int mask;

    /**
     * Set during parseFrom to "f_" followed by the name.
     */
    public String rawKey;
    /**
     * 来自配置的 rse 字段
     * */
    public boolean rseEnabled;
    /**
     * 配置返回的 rc，与 mask 一起决定是否命中，-1 时直接通过
     * */
    public int resultCode = -1;
    /**
     * 来自配置的 sbc 字段
     * */
    public boolean sbcEnabled = false;
    /**
     * 来自配置的 pf 字段
     * */
    public int priority;
    /**
     * Taken from iv; when iv is absent the earlier value stays.
     */
    public int version;
    /**
     * Taken from to, keeping the earlier value when absent.
     */
    public long timeoutMs;
    /**
     * Taken from sd; ExperimentFetcher seeds it with -1, which stays when sd is absent.
     */
    public long seed;
    /**
     * 实验内项目的参数
     * 例如
     *
     * "p": {
     *   "key1": "value",
     *   "key2": "value"
     * }
     * */
    public JSONObject params;

    /**
     * Comes from rkl[matchedIndex] or rk, plus a dimension suffix; parseFrom sets it to null when
     * a gate fails or parsing throws.
     */
    public String fallbackKey;
    /**
     * Holds the dr object, or a new empty object when dr is absent, so ph can always be written.
     */
    public JSONObject data;
    // 2:bucket, 3:session，对应的值会拼接到兜底 key 后面
    public int dimension = 1;
    /**
     * 与服务器返回的 atl 数组逐项比较的 bucket
     * */
    public int bucket;
    /**
     * bucket 在 atl 数组中命中的下标
     * 若配置返回 rkl 数组，则以 rkl[matchedIndex] 作为兜底 key
     * */
    public int matchedIndex = -1;
    /**
     * 来自配置的 phv 字段
     * */
    public boolean previewed = false;
    /**
     * Appended to the fallback key when dimension is 3.
     */
    public String sessionId;

    /**
     * Each static setter assigns the field and returns the value written, so parseFrom can nest a
     * getter's default inside the next setter call.
     */
    public static String setKey(Experiment experiment, String key) {
        experiment.key = key;
        return key;
    }

    public static String getKey(Experiment experiment) {
        return experiment.key;
    }

    public static String setRawKey(Experiment experiment, String rawKey) {
        experiment.rawKey = rawKey;
        return rawKey;
    }

    public static String setName(Experiment experiment, String name) {
        experiment.name = name;
        return name;
    }

    public static String getName(Experiment experiment) {
        return experiment.name;
    }

    public static JSONObject setParams(Experiment experiment, JSONObject params) {
        experiment.params = params;
        return experiment.params;
    }

    public static JSONObject getParams(Experiment experiment) {
        return experiment.params;
    }

    public static JSONObject setData(Experiment experiment, JSONObject data) {
        experiment.data = data;
        return experiment.data;
    }

    public static JSONObject getData(Experiment experiment) {
        return experiment.data;
    }

    public static boolean setRseEnabled(Experiment experiment, boolean rseEnabled) {
        experiment.rseEnabled = rseEnabled;
        return rseEnabled;
    }

    public static int setPriority(Experiment experiment, int priority) {
        experiment.priority = priority;
        return priority;
    }

    public static boolean setPreviewed(Experiment experiment, boolean previewed) {
        experiment.previewed = previewed;
        return previewed;
    }

    public static boolean setSbcEnabled(Experiment experiment, boolean sbcEnabled) {
        experiment.sbcEnabled = sbcEnabled;
        return sbcEnabled;
    }

    public static int setResultCode(Experiment experiment, int resultCode) {
        experiment.resultCode = resultCode;
        return resultCode;
    }

    public static int getResultCode(Experiment experiment) {
        return experiment.resultCode;
    }

    public static int setVersion(Experiment experiment, int version) {
        experiment.version = version;
        return version;
    }

    public static int getVersion(Experiment experiment) {
        return experiment.version;
    }

    public static long setTimeout(Experiment experiment, long timeoutMs) {
        experiment.timeoutMs = timeoutMs;
        return timeoutMs;
    }

    public static long getTimeout(Experiment experiment) {
        return experiment.timeoutMs;
    }

    public static String setFallbackKey(Experiment experiment, String fallbackKey) {
        experiment.fallbackKey = fallbackKey;
        return fallbackKey;
    }

    public static String getFallbackKey(Experiment experiment) {
        return experiment.fallbackKey;
    }

    public static int getDimension(Experiment experiment) {
        return experiment.dimension;
    }

    public static long setSeed(Experiment experiment, long seed) {
        experiment.seed = seed;
        return seed;
    }

    public static long getSeed(Experiment experiment) {
        return experiment.seed;
    }

    public static int setBucket(Experiment experiment, int bucket) {
        experiment.bucket = bucket;
        return bucket;
    }

    public static int getBucket(Experiment experiment) {
        return experiment.bucket;
    }

    public static int getMatchedIndex(Experiment experiment) {
        return experiment.matchedIndex;
    }

    /**
     * Delegates to matchesBuckets, which may also set matchedIndex as a side effect.
     */
    public static boolean isInList(Experiment experiment, JSONObject json) {
        return experiment.matchesBuckets(json);
    }

    /**
     * Delegates to checkResultCode, which overwrites resultCode whenever rc is present.
     */
    public static boolean applyResultCode(Experiment experiment, JSONObject json) {
        return experiment.checkResultCode(json);
    }

    /**
     * rc replaces resultCode only when present. It passes when it holds a bit of the mask: rc 5
     * with mask 4 passes, rc 3 with mask 4 fails.
     */
    public final boolean checkResultCode(JSONObject json) {
        // A missing rc keeps the Builder's value; a mask of 0 makes every code except -1 fail.
        this.resultCode = json.optInt("rc", this.resultCode);
        return (this.resultCode == -1 || (this.resultCode & this.mask) != 0);
    }

    /**
     * With no atl array every bucket passes. Otherwise the first equal entry wins and its index is
     * kept: for example, atl [3,7,7] with bucket 7 gives matchedIndex 1. An empty array fails, and
     * a non-numeric entry reads as 0 through optInt.
     */
    public final boolean matchesBuckets(JSONObject json) {
        JSONArray atlArray = json.optJSONArray("atl");
        if (atlArray == null) {
            return true;
        }
        for (int i = 0; i < atlArray.length(); i++) {
            if (atlArray.optInt(i) == this.bucket) {
                this.matchedIndex = i;
                return true;
            }
        }
        return false;
    }

    public static int setMask(Experiment experiment, int mask) {
        experiment.mask = mask;
        return mask;
    }

    public static int setDimension(Experiment experiment, int dimension) {
        experiment.dimension = dimension;
        return dimension;
    }

    public static String getSessionId(Experiment experiment) {
        return experiment.sessionId;
    }

    /**
     * Plain concatenation, so joinKey("eaet", 5) is "eaet_5" and a null part prints as "null".
     */
    public static String joinKey(String key, Object value) {
        return key + "_" + value;
    }

    /**
     * Wraps one Experiment that every call mutates and returns. Run the setters before fromJson or
     * fromString, because parseFrom reads mask, bucket, dimension, seed and fallback key as its
     * defaults.
     */
    public static class Builder {
        public final Experiment target = new Experiment();

        /**
         * A null object returns the seeded target without running the gates.
         */
        public Experiment fromJson(JSONObject json) {
            if (json != null) {
                this.parseFrom(json);
            }
            return target;
        }

        /**
         * An empty or null string returns the seeded target unparsed.
         */
        public Experiment fromString(String jsonString) {
            if (TextUtils.isEmpty(jsonString)) {
                return target;
            }
            return fromJson(JsonBuilder.of(jsonString).getJson());
        }

        public final Builder parseFrom(JSONObject configObj) {
            // The rc check runs first; when it fails, isInList is skipped, so matchedIndex stays
            // -1 and every field but the fallback key keeps its seed.
            if (!applyResultCode(target, configObj) || !isInList(target, configObj)) {
                Experiment.setFallbackKey(target, null);
                return this;
            }
            try {
                // params is null when p is absent, which decides how key is built below.
                setParams(target, configObj.optJSONObject("p"));
                // optString yields an empty string when sn is missing.
                setName(target, configObj.optString("sn"));
                if (getParams(target) != null) {
                    // The hash is over the params object's printed text, so key changes whenever
                    // any parameter value changes.
                    setKey(target, Md5Utils.stringMd5(getName(target) + " " + getParams(target)));
                } else {
                    setKey(target, getName(target));
                }
                setData(target, configObj.optJSONObject("dr"));
                if (getData(target) == null) {
                    setData(target, new JSONObject());
                }
                // put declares JSONException; the catch below handles it by clearing the fallback
                // key.
                getData(target).put("ph", getKey(target));
                setRawKey(target, "f_" + getName(target));
                setRseEnabled(target, configObj.optInt("rse", 0) > 0);
                setPriority(target, configObj.optInt("pf"));
                setPreviewed(target, configObj.optInt("phv") > 0);
                setSbcEnabled(target, configObj.optInt("sbc", 0) > 0);
                // Reads rc again with the value checkResultCode already stored as its default, so
                // the result matches.
                setResultCode(target, configObj.optInt("rc", getResultCode(target)));
                setVersion(target, configObj.optInt("iv", getVersion(target)));
                setTimeout(target, configObj.optLong("to", getTimeout(target)));
                JSONArray rklArray = configObj.optJSONArray("rkl");
                // rk is used when rkl is missing or nothing was matched, for instance when atl was
                // absent and matchedIndex stayed -1. Otherwise rkl[matchedIndex] is taken, giving
                // an empty string if the index is past rkl's end.
                if (rklArray == null || getMatchedIndex(target) < 0) {
                    Experiment.setFallbackKey(target, configObj.optString("rk", getFallbackKey(target)));
                } else {
                    Experiment.setFallbackKey(target, rklArray.optString(getMatchedIndex(target)));
                }
                Experiment.setDimension(target, configObj.optInt("dim", getDimension(target)));
                // With dimension 2, bucket 5 and fallback eaet, the key becomes eaet_5; dimension
                // 3 appends sessionId, and other values leave it unchanged.
                if (getDimension(target) == 2) {
                    Experiment.setFallbackKey(target, joinKey(getFallbackKey(target), getBucket(target)));
                } else if (getDimension(target) == 3) {
                    Experiment.setFallbackKey(target, joinKey(getFallbackKey(target), getSessionId(target)));
                }
                Experiment.setSeed(target, configObj.optLong("sd", getSeed(target)));
            } catch (Exception e) {
                Experiment.setFallbackKey(target, null);
                Logger.logThrowable(e.getMessage(), e);
            }
            return this;
        }

        /**
         * Copies the callback's bucket into bucket, which matchesBuckets compares against the atl
         * entries.
         */
        public Builder setKeyFrom(AdCallback adCallback) {
            Experiment.setBucket(target, adCallback.getBucket());
            return this;
        }

        /**
         * Writes the mask, not bucket; ExperimentFetcher passes 4, so rc values such as 4, 5 or 12
         * pass and 3 fails.
         */
        public Builder setBucket(int bucket) {
            setMask(target, bucket);
            return this;
        }

        public Builder setSeed(long seed) {
            Experiment.setSeed(target, seed);
            return this;
        }

        public Builder setDimension(int dimension) {
            Experiment.setDimension(target, dimension);
            return this;
        }

        /**
         * Seeds the default that rk falls back to when absent, before any dimension suffix is
         * added.
         */
        public Builder setFallbackKey(String key) {
            Experiment.setFallbackKey(target, key);
            return this;
        }
    }
}
