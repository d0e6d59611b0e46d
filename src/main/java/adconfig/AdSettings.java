/*
 * Holds mutable settings for one ad placement in public fields, each paired with a setter; callers
 * fill an instance through the setters in any order and read the fields directly. Two setters do
 * more than assign: setError also copies the callback's bucket into errorCode, and setMode ignores
 * null so mode keeps AdType.DEFAULT or its last non-null value.
 */
package adconfig;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;

/**
 * Configuration settings for an ad/placement.
 */
public class AdSettings {
    public boolean enabled;
    public int priority;
    public JSONArray jsonArray;
    public String message;
    /**
     * Starts at DEFAULT, and setMode never replaces it with null.
     */
    public AdType mode = AdType.DEFAULT;
    public int errorCode;
    public AdCallback error;
    public String tag;
    public String adUnitId;
    public int delayMs;
    public int position;
    public int timeoutSec;
    public List<String> keywords;
    public int retryLimit;

    // Mutators
    public void setPriority(int priority) { this.priority = priority; }
    public void setRetryLimit(int retryLimit) { this.retryLimit = retryLimit; }
    public void setKeywords(List<String> keywords) { this.keywords = keywords; }
    public void setTimeout(int timeoutSeconds) { this.timeoutSec = timeoutSeconds; }
    public void setJsonArray(JSONArray jsonArr) { this.jsonArray = jsonArr; }
    public void setPosition(int position) { this.position = position; }
    /**
     * Reads callback.getBucket() before storing anything, so a null callback throws
     * NullPointerException and leaves both errorCode and error unchanged.
     */
    public void setError(AdCallback callback) {
        this.errorCode = callback.getBucket();
        this.error = callback;
    }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setDelay(int delayMs) { this.delayMs = delayMs; }
    public void setMessage(String message) { this.message = message; }
    public void setTag(String tag) { this.tag = tag; }
    /**
     * True only when tag is neither null nor zero-length, as TextUtils.isEmpty checks both.
     */
    public boolean hasTag() { return !TextUtils.isEmpty(tag); }

    public void setMode(AdType mode) {
        if (mode != null) {
            this.mode = mode;
        }
    }
}
