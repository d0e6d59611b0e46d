package norsatro;

import java.lang.reflect.Field;

/**
 * Makes a text source from a template and the report that the report sources build: each filled
 * report field becomes a value under its field name.
 */
public class SourceBuilder {

    public final String template;
    public final ReportSource reportSource;

    public SourceBuilder(String template, ReportSource reportSource) {
        this.template = template;
        this.reportSource = reportSource;
    }

    public model.AdData build() {
        model.AdData data = new model.AdData();
        data.template = template;
        ad.view.core.AdData report = reportSource.buildReport();
        for (Field field : ad.view.core.AdData.class.getFields()) {
            try {
                Object value = field.get(report);
                if (value != null) {
                    data.values.put(field.getName(), value.toString());
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return data;
    }
}
