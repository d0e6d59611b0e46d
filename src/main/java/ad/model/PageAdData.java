package ad.model;

import app.format.AdFormat;

/**
 * The data of an ad shown as a page.
 */
public class PageAdData extends AdData {
    public AdFormat format;

    public AdFormat getFormat() {
        return format;
    }
}
