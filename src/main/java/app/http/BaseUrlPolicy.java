/*
 * Gives UrlPolicy implementations an abstract parent that adds only a public no-argument
 * constructor.
 */
package app.http;

public abstract class BaseUrlPolicy implements UrlPolicy {

    public BaseUrlPolicy() {
    }

}
