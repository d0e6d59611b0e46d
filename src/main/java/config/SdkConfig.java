package config;

/**
 * The ad SDK's settings as the ad session keeps them.
 */
public class SdkConfig {
}
