package app.report;

/** 上报参数：广告位 */
public class AdCacheStore {

    public String posId;

    public AdCacheStore setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    @Override
    public String toString() {
        return "posId=" + posId;
    }
}
