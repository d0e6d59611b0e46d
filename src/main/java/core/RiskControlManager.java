package core;

/**
 * The ad SDK's risk-control hooks that an ad callback can take part in.
 */
public interface RiskControlManager {
}
