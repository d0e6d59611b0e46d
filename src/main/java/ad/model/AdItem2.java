package ad.model;

/**
 * One ad of a placement: its id and its address.
 */
public class AdItem2 {
    public String adId;
    public String url;

    public AdItem2(String adId, String url) {
        this.adId = adId;
        this.url = url;
    }

    public String getAdId() {
        return adId;
    }

    public String getUrl() {
        return url;
    }
}
