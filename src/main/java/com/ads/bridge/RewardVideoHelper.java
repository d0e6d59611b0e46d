package com.ads.bridge;

/**
 * The ad manager's agent for one ad type; its work runs in the bridge's native bodies, which reach
 * it through the listeners that hold it.
 */
public class RewardVideoHelper {
}
