package app.cache;

import java.util.HashMap;
import java.util.Map;

import ad.model.AdData;

/**
 * The cache of one ad placement's loaded ads, one store per placement id.
 */
public class AdCacheStore {
    private static final Map<String, AdCacheStore> STORES = new HashMap<>();

    public final String placementId;

    private AdCacheStore(String placementId) {
        this.placementId = placementId;
    }

    /** The store of the placement that the data names by its default ad id. */
    public static synchronized AdCacheStore of(AdData data) {
        String id = data.getDefaultAdId();
        AdCacheStore store = STORES.get(id);
        if (store == null) {
            store = new AdCacheStore(id);
            STORES.put(id, store);
        }
        return store;
    }
}
