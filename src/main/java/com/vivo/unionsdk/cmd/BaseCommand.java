/*
 * Defines a command as a numeric id plus a map of string parameters. Subclasses fill the map
 * through addParam or addParams. getJsonArg serialises the map, and parseJsonArg fills it from a
 * received JSON string.
 */
package com.vivo.unionsdk.cmd;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** One command between the SDK and the vivo service app: an id and string parameters, sent as JSON. */
public abstract class BaseCommand {
    private final int commandId;
    /**
     * Both keys and values are strings; a later put under the same key replaces the earlier value.
     */
    protected final Map<String, String> params = new HashMap<>();

    protected BaseCommand(int commandId) {
        this.commandId = commandId;
    }

    public int getCommandId() {
        return commandId;
    }

    /**
     * The key is the id in decimal, for example 10013 gives "10013".
     */
    public String getCommandKey() {
        return String.valueOf(commandId);
    }

    protected void addParam(String key, String value) {
        params.put(key, value);
    }

    /**
     * A null map adds nothing; existing keys in the given map overwrite current values.
     */
    protected void addParams(Map<String, String> values) {
        if (values != null) {
            params.putAll(values);
        }
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public String getJsonArg() {
        return new JSONObject(params).toString();
    }

    /** Reads the parameters of a command the service sent. */
    void parseJsonArg(String json) {
        // Null or empty input leaves the parameters as they were.
        if (json == null || json.isEmpty()) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns any value into text: a number 5 becomes "5" and a nested object
                // becomes its JSON text.
                params.put(key, object.optString(key));
            }
        } catch (Exception e) {
            // Malformed JSON throws in the constructor before any key is read, so no parameters
            // are added.
            com.vivo.unionsdk.utils.LOG.e("BaseCommand", "bad command arguments " + json, e);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + commandId + ", " + params + "}";
    }
}
