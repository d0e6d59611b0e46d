package app.presenter;

import model.AdData;

import java.util.List;

/**
 * Merges, formats and collects AdData. BasePresenter uses only merge and format.
 */
public interface Engine {

    AdData merge(AdData source, AdData dependent, String configSeparator);

    String format(AdData source, int count);

    void collect(String styleSeparator, AdData source, List<String> keys);
}
