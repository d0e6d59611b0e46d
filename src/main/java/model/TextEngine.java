package model;

import app.presenter.Engine;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills a template: each __name__ placeholder is replaced by the value of that name.
 */
public class TextEngine implements Engine {

    public static final Pattern PLACEHOLDER = Pattern.compile("__([A-Za-z0-9_]+?)__");

    /**
     * The source's template and values, with the dependent's values where the source has none;
     * a placeholder of the template that neither fills gets the default value.
     */
    @Override
    public AdData merge(AdData source, AdData dependent, String defaultValue) {
        if (source == null) {
            return null;
        }
        AdData merged = new AdData();
        merged.template = source.template;
        merged.reportFlag = source.reportFlag;
        merged.values.putAll(source.values);
        if (dependent != null) {
            for (Map.Entry<String, String> entry : dependent.values.entrySet()) {
                if (merged.values.get(entry.getKey()) == null) {
                    merged.values.put(entry.getKey(), entry.getValue());
                }
            }
            if (dependent.reportFlag != null) {
                merged.reportFlag = dependent.reportFlag;
            }
        }
        java.util.ArrayList<String> keys = new java.util.ArrayList<>();
        collect(null, merged, keys);
        for (String key : keys) {
            if (merged.values.get(key) == null) {
                merged.values.put(key, defaultValue);
            }
        }
        return merged;
    }

    /** The template with its placeholders filled; an unknown name is left as it is. */
    @Override
    public String format(AdData source, int count) {
        if (source.template == null) {
            return "";
        }
        Matcher matcher = PLACEHOLDER.matcher(source.template);
        StringBuffer text = new StringBuffer();
        while (matcher.find()) {
            String value = source.values.get(matcher.group(1));
            matcher.appendReplacement(text, Matcher.quoteReplacement(value != null ? value : matcher.group()));
        }
        matcher.appendTail(text);
        return text.toString();
    }

    /** Adds the names of the template's placeholders to keys, in order. */
    @Override
    public void collect(String styleSeparator, AdData source, List<String> keys) {
        if (source.template == null) {
            return;
        }
        Matcher matcher = PLACEHOLDER.matcher(source.template);
        while (matcher.find()) {
            keys.add(matcher.group(1));
        }
    }
}
