/*
 * Pairs an ad request's kind with its primary, secondary and tertiary ids, all filled by the
 * constructor; RemoteConfig.Report reads only the primary id when it submits.
 */
package app.ad;

import adconfig.AdCallback;

/** 一次广告请求的类型与三级广告 id */
public class AdData {

    public AdCallback adType;
    public String primaryId;
    public String secondaryId;
    public String tertiaryId;

    public AdData(AdCallback adType, String primaryId, String secondaryId, String tertiaryId) {
        this.adType = adType;
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.tertiaryId = tertiaryId;
    }

    public AdCallback getAdType() {
        return adType;
    }

    public String getPrimaryId() {
        return primaryId;
    }

    public String getSecondaryId() {
        return secondaryId;
    }

    public String getTertiaryId() {
        return tertiaryId;
    }
}
