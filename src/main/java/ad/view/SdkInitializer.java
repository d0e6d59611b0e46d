package ad.view;

/**
 * The ad SDK's start as the ad bridge sees it.
 */
public class SdkInitializer {
    /** Told when the ad SDK has started. */
    public interface InitCallback2 {
        void O0ooOO();
    }
}
