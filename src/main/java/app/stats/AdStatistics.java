/*
 * Records the elapsedRealtime of the last prepare call; volatile so other threads see the newest
 * time.
 */
package app.stats;

import android.os.SystemClock;

/** 广告统计：记下最近一次准备上报（如打开落地页）的时间 */
public class AdStatistics {

    public static volatile long preparedAt;

    public static void prepare() {
        preparedAt = SystemClock.elapsedRealtime();
    }
}
