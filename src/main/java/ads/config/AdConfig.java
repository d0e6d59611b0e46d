/*
 * Parses an ad configuration from a JSONObject into plain public fields: a display type and delay,
 * two optional size blocks, an optional slot array, and an item array that is kept both as an
 * ordered list and as a map keyed by item name. The nested classes are inner classes, so each
 * needs an enclosing AdConfig, and each reads its fields with optInt or optString, so a missing
 * key gives 0 or an empty string unless a default of -1 is passed. Any exception during parsing is
 * printed and leaves the fields set so far in place.
 */
package ads.config;

import android.support.util.EcMQTs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;
import app.nativebridge5.NativeLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfig {
    public String tag = AdConfig.class.getSimpleName();

    /**
     * Keyed by AdItem.name, built alongside items; with duplicate names the map keeps the last
     * entry while the list keeps every one.
     */
    public HashMap<String, AdItem> itemsById;
    public int delayMillis;
    public int displayType;
    public AdSize secondarySize;
    public AdSize primarySize;
    public AdSlotList slots;
    public List<AdItem> items;

    static {
        // Native initialization for this class
        EcMQTs.classes2Init0(388);
    }

    /**
     * A null config is logged and returns at once, so items, itemsById, the sizes and slots all
     * stay null and the ints stay 0; callers must null-check these fields.
     */
    public AdConfig(JSONObject config) {
        if (config == null) {
            NativeLogger.log(tag, XorDecoder.decode(new byte[]{}, 98));
            return;
        }

        // If a step throws, the earlier fields keep their parsed values and the later ones keep
        // their defaults; items stays null if the failure comes before it is assigned.
        try {
            displayType = config.optInt(XorDecoder.decode(new byte[]{
                    -96, -56, -89, -48, -113, -30, -125, -5
            }, 211));
            delayMillis = config.optInt(XorDecoder.decode(new byte[]{}, 203));

            if (config.optJSONObject(XorDecoder.decode(new byte[]{}, 71)) != null) {
                // primarySize stays null when this object is absent, and that case is not logged.
                primarySize = new AdSize(config.optJSONObject(StringDecryptor.decrypt(new byte[]{}, 187)));
            }

            if (config.optJSONObject(XorDecoder.decode(new byte[]{}, 79)) != null) {
                secondarySize = new AdSize(config.optJSONObject(XorDecoder.decode(new byte[]{}, 245)));
            } else {
                // Only a missing secondary size is logged, and secondarySize stays null.
                NativeLogger.log(tag, XorDecoder.decode(new byte[]{}, 35));
            }

            if (config.optJSONArray(XorDecoder.decode(new byte[]{}, 4)) != null) {
                // slots stays null when the array is absent.
                slots = new AdSlotList(config.optJSONArray(XorDecoder.decode(new byte[]{}, 127)));
            }

            JSONArray array = config.optJSONArray(StringDecryptor.decrypt(new byte[]{}, 218));
            // The list and map are created even when the array is missing or empty, so after this
            // point they are empty rather than null.
            items = new ArrayList<AdItem>();
            itemsById = new HashMap<String, AdItem>();
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws on an element that is not an object; the outer catch
                    // then stops the loop, keeping the items already added.
                    JSONObject object = array.getJSONObject(i);
                    AdItem item = new AdItem(object);
                    // An item with no name gets an empty-string key, so several unnamed items
                    // overwrite one another in the map.
                    itemsById.put(item.name, item);
                    items.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public native AdSlotList O0O0Oo();

    public native int O0ooOO();

    public native AdSize OOOOOOO();

    public native AdSize o0Oo0o0();

    public native int oO0O0O();


    public class AdItem {
        public String name;
        public int maxShows;
        public int width;
        public int height;
        public int cooldown;

        /**
         * width and height default to 0 when absent, while maxShows and cooldown default to -1.
         */
        public AdItem(JSONObject object) {
            this.name = object.optString(StringDecryptor.decrypt(new byte[]{}, 34));
            this.maxShows = object.optInt(XorDecoder.decode(new byte[]{}, 182), -1);
            this.width = object.optInt(XorDecoder.decode(new byte[]{}, 223));
            this.height = object.optInt(StringDecryptor.decrypt(new byte[]{}, 249));
            this.cooldown = object.optInt(StringDecryptor.decrypt(new byte[]{}, 109), -1);
        }

    }

    public class AdSize {
        public int width;
        public int height;
        public int marginLeft;
        public int marginTop;
        public int marginRight;
        public int marginBottom;

        /**
         * All six values default to 0 when their key is absent.
         */
        public AdSize(JSONObject jsonObject) {
            this.width = jsonObject.optInt(XorDecoder.decode(new byte[]{}, 221));
            this.height = jsonObject.optInt(StringDecryptor.decrypt(new byte[]{}, 65));
            this.marginLeft = jsonObject.optInt(XorDecoder.decode(new byte[]{}, 150));
            this.marginTop = jsonObject.optInt(XorDecoder.decode(new byte[]{}, 76));
            this.marginRight = jsonObject.optInt(StringDecryptor.decrypt(new byte[]{}, 205));
            this.marginBottom = jsonObject.optInt(StringDecryptor.decrypt(new byte[]{}, 117));
        }
    }

    public class AdSlotList {
        public List<AdSlotConfig> slotList = new ArrayList<AdSlotConfig>();
        public HashMap<String, AdSlotConfig> slotMap = new HashMap<String, AdSlotConfig>();

        /**
         * Slots are stored in both the ordered list and the name map; a later slot with the same
         * name replaces the earlier one in the map only, and a non-object element or a null array
         * ends parsing with the slots read so far kept.
         */
        public AdSlotList(JSONArray array) {
            try {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    AdSlotConfig config = new AdSlotConfig(object);
                    slotList.add(config);
                    slotMap.put(config.name, config);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class AdSlotConfig {
        public String name;
        public int height;
        public int width;
        public int offsetX;
        public int offsetY;
        public int delay;
        public int duration;
        public int priority;
        public int maxShows;

        /**
         * Only maxShows defaults to -1 when absent; every other field defaults to 0.
         */
        public AdSlotConfig(JSONObject object) {
            this.name = object.optString(StringDecryptor.decrypt(new byte[]{}, 167));
            this.width = object.optInt(XorDecoder.decode(new byte[]{}, 39));
            this.height = object.optInt(StringDecryptor.decrypt(new byte[]{}, 120));
            this.offsetX = object.optInt(XorDecoder.decode(new byte[]{}, 206));
            this.offsetY = object.optInt(XorDecoder.decode(new byte[]{}, 87));
            this.delay = object.optInt(XorDecoder.decode(new byte[]{}, 2));
            this.duration = object.optInt(XorDecoder.decode(new byte[]{}, 60));
            this.priority = object.optInt(XorDecoder.decode(new byte[]{}, 43));
            this.maxShows = object.optInt(XorDecoder.decode(new byte[]{}, 10), -1);
        }
    }

}
