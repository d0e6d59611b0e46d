/*
 * Report parameters for one event: the ad position and an optional action, set through setters
 * that return this so calls chain.
 */
package app.report;

/** 上报参数：广告位 */
public class AdCacheStore {

    public String posId;
    public String action;

    /** 广告数据的上报参数：广告位为其默认广告 id */
    public static AdCacheStore of(ad.model.AdData data) {
        return new AdCacheStore().setPosId(data.getDefaultAdId());
    }

    public AdCacheStore setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public AdCacheStore setAction(String action) {
        this.action = action;
        return this;
    }

    @Override
    public String toString() {
        // The action part is left out when unset, e.g. "posId=p1 action=show" or just "posId=p1".
        return "posId=" + posId + (action != null ? " action=" + action : "");
    }
}
