package sdk;

/**
 * Why the SDK's start failed, if it did.
 */
public class InitError {
}
