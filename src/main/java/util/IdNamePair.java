package util;

/**
 * Simple data class holding a numeric key and a text label.
 */
public class IdNamePair {

    public String label;  // Text label
    public int    key;    // Numeric key

    /** Default constructor */
    public IdNamePair() {
    }

    /**
     * @param key   Numeric key
     * @param label Text label
     */
    public IdNamePair(int key, String label) {
        this.key   = key;
        this.label = label;
    }

    /** @return the label */
    public String getLabel() {
        return label;
    }

    /** @return the key */
    public int getKey() {
        return key;
    }
}
