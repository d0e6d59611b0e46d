package ad.view.core;

import android.view.View;

/** Keys the ad views by identity, so that per-view state can be kept in a SparseArray. */
public final class AdViewManager {

    private AdViewManager() {
    }

    public static int identityKey(View view) {
        return System.identityHashCode(view);
    }
}
