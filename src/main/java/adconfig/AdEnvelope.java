package adconfig;

/**
 * Holds a name, a callback and a marker.
 */
public class AdEnvelope {

    public String name;
    public AdCallback logger;
    public AdMarker marker;

    public AdEnvelope(String name, AdCallback logger, AdMarker marker) {
        this.name = name;
        this.logger = logger;
        this.marker = marker;
    }
}
