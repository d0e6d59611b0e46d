package nativebase;

/** Common base of the native-backed session and helper classes. */
public class AnalyticsBase {
}
