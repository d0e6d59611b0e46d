package ads.sdk;

/**
 * The ad SDK's own callback on a splash ad object; the splash wrapper hands it none.
 */
public interface SdkListener {
}
