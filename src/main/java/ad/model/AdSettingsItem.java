package ad.model;

/**
 * A placement's setting: a key whose text holds a number.
 */
public class AdSettingsItem {
    public String key;

    public AdSettingsItem(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
