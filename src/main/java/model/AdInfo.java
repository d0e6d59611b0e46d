/*
 * Holds one parsed ad's fields as public mutable values; toString prints each one, with urls shown
 * element by element, or as null.
 */
package model;

import java.util.Arrays;

/** 解析后的单条广告信息 */
public class AdInfo {
    public String placementId;
    public String adType;
    public String title;
    public String content;
    public String actionType;
    public String[] urls;

    @Override
    public String toString() {
        return "AdInfo{placementId=" + placementId + ", adType=" + adType + ", title=" + title
                + ", content=" + content + ", actionType=" + actionType + ", urls=" + Arrays.toString(urls) + "}";
    }
}
