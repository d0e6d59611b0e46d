package app.core;

/**
 * The ad side that a pay channel holds; the channel's native bodies drive it.
 */
public class AdController {
    /** Told when the ad has finished. */
    public interface Callback {
        void O0ooOO();
    }
}
