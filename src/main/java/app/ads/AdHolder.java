package app.ads;

/**
 * Receives the ad that a request brings back; the ad SDK's request sender fills it.
 */
public class AdHolder {
}
