/*
 * Keyed string store with a user id setter, a Feature observer, and getValue that falls back to a
 * caller-supplied default.
 */
package app.callback;

import app.events.Feature;

public interface ValueStore {

    void setObserver(Feature observer);

    void setUserId(String userId);

    void putValue(String key, String value);

    String getValue(String key, String defaultValue);
}
