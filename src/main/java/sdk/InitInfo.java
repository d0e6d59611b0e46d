package sdk;

/**
 * What the SDK's start reports.
 */
public class InitInfo {
}
