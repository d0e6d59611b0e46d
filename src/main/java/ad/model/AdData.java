package ad.model;

import java.util.List;

/**
 * One ad placement's data as an ad request reads it: its type, its items with their ids and
 * addresses, the defaults for both, and its switches. It is the app's ad rule data
 * (app.model.AdData) as well, so the ad rules read it too.
 */
public class AdData extends app.model.AdData {
    public String title;
    public int adType;
    public List<AdItem2> items;
    public String defaultAdId;
    public String defaultUrl;
    public boolean allowed;
    public boolean optionEnabled;
    public AdSettingsItem settings;
    public AdExtraInfo extraInfo;
    public int singleFlag;
    public long timestamp;

    public String getTitle() {
        return title;
    }

    public int getAdType() {
        return adType;
    }

    public List<AdItem2> getItems() {
        return items;
    }

    public String getDefaultAdId() {
        return defaultAdId;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public boolean isOptionEnabled() {
        return optionEnabled;
    }

    public AdSettingsItem getSettings() {
        return settings;
    }

    public AdExtraInfo getExtraInfo() {
        return extraInfo;
    }

    /** True when the data names a default ad id. */
    public boolean hasDefault() {
        return defaultAdId != null && !defaultAdId.isEmpty();
    }

    public int getSingleFlag() {
        return singleFlag;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
