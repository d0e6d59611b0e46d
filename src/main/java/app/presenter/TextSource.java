package app.presenter;

/**
 * In BasePresenter, count reaches createSource and format, and a count of 2 also enables
 * reporting.
 */
public interface TextSource {

    String getText(int count);
}
