package com.vivo.mobilead.unified.base.view.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message from the ad to its H5 page: its type, the id of the page's callback it answers, and
 * an entry with the channel (success or failure) and the data.
 */
public class JsMessage {
    private MessageType type = MessageType.CALLBACK;
    private String callbackId;
    private Entry entry;

    public JsMessage setType(MessageType type) {
        this.type = type;
        return this;
    }

    public JsMessage setCallbackId(String callbackId) {
        this.callbackId = callbackId;
        return this;
    }

    public JsMessage setEntry(Entry entry) {
        this.entry = entry;
        return this;
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type.name().toLowerCase());
            json.put("callbackId", callbackId == null ? "" : callbackId);
            if (entry != null) {
                json.put("channel", entry.channel.name().toLowerCase());
                json.put("data", entry.data == null ? JSONObject.NULL : entry.data);
            }
        } catch (JSONException e) {
            // the keys are fixed and the values are plain
        }
        return json.toString();
    }

    public enum MessageType {
        CALLBACK
    }

    public enum Channel {
        SUCCESS,
        FAILURE
    }

    public enum StateValue {
        VISIBLE,
        INVISIBLE
    }

    public enum VideoEvent {
        PREPARED,
        PLAYING,
        PAUSED,
        COMPLETED,
        ERROR
    }

    /** The answer of one message: the channel and its data. */
    public static class Entry {
        final Channel channel;
        final JSONObject data;

        public Entry(Channel channel, JSONObject data) {
            this.channel = channel;
            this.data = data;
        }
    }

    /** Whether the ad's view is visible. */
    public static class StateEntry {
        private final StateValue state;

        public StateEntry(StateValue state) {
            this.state = state;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("state", state.name().toLowerCase());
            } catch (JSONException e) {
                // fixed key
            }
            return json;
        }
    }

    /** A video event with the play position in milliseconds. */
    public static class ProgressEntry {
        private final VideoEvent event;
        private final long position;

        public ProgressEntry(VideoEvent event, long position) {
            this.event = event;
            this.position = position;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("event", event.name().toLowerCase());
                json.put("position", position);
            } catch (JSONException e) {
                // fixed keys
            }
            return json;
        }
    }
}
