/*
 * Reads one creative's date string from JSON; a missing date becomes null rather than empty.
 */
package app.model;

import org.json.JSONObject;

/** 广告素材：投放日期 yyyy-MM-dd */
public class AdCreative {

    public final String date;

    public AdCreative(JSONObject json) {
        this.date = json.optString("date", null);
    }

    public String getDate() {
        return date;
    }
}
