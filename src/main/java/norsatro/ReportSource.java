package norsatro;

import ad.view.core.AdData;

/**
 * Each shown implementation calls its delegate first, then adds its own fields.
 */
public interface ReportSource {
    /**
     * Builds the report data.
     */
    AdData buildReport();
}
