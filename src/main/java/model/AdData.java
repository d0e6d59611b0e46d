package model;

import java.util.LinkedHashMap;

/**
 * An ad text's source: its template, the named values that fill it, and the flag that asks for
 * the made text to be reported ("1").
 */
public class AdData {

    public String template;
    public final LinkedHashMap<String, String> values = new LinkedHashMap<>();
    public String reportFlag;
}
