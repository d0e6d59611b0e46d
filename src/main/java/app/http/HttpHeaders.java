/*
 * Builds User-Agent values from the SDK name and version plus the JVM's http.agent property, both
 * computed once when the class loads.
 */
package app.http;

import app.util.SdkInfo;

/** 类说明： Http 请求的 User-Agent 头部 */
public class HttpHeaders {

  public static String userAgentHeader = "User-Agent";
  public static String sdkUserAgent = "GDTMobSDK" + SdkInfo.getSdkVersion();
  /**
   * If http.agent is unset, System.getProperty returns null and this becomes "-[null]".
   */
  public static String systemAgentSuffix = "-[" + System.getProperty("http.agent") + "]";

  /**
   * 构造 UA 字段
   */
  public static String buildUserAgent(String suffix) {
    // With suffix "X", the result is the SDK part, then X, then the bracketed system agent.
    return sdkUserAgent + suffix + systemAgentSuffix;
  }

  public static String getUserAgent() {
    return sdkUserAgent + systemAgentSuffix;
  }

  public static String getUserAgentHeader() {
    return userAgentHeader;
  }
}
