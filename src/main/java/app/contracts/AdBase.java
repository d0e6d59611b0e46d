/*
 * Operations on a single ad: its eCPM, validity, parameter map and list position.
 */
package app.contracts;

import java.util.Map;

/** 一条广告的公共信息 */
public interface AdBase {
    int getEcpm();

    boolean isValid();

    Map<String, Object> getAdParams();

    void setPosition(int position);
}
