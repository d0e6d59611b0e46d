/*
 * Network connection kinds: UNKNOWN first, then Wi-Fi and the mobile generations from 2G to 4G.
 */
package app.stub;

/** 网络类型 */
public enum NetworkType {
    UNKNOWN,
    WIFI,
    NET_2G,
    NET_3G,
    NET_4G
}
