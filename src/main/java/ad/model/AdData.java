package ad.model;

/**
 * One ad as the ad pages and the complaint dialog see it.
 */
public class AdData {
    public String title;

    public String getTitle() {
        return title;
    }
}
