package app.parse;

/**
 * Reads numbers from text.
 */
public class ValueParser {
    private static final ValueParser INSTANCE = new ValueParser();

    public static ValueParser getInstance() {
        return INSTANCE;
    }

    /** The text's whole number, or 0 when the text holds none. */
    public int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
