/*
 * AppInfoBase subclass that adds nothing and only passes its type number to the base constructor.
 */
package app.info;

public class AppInfoDefault extends AppInfoBase {

    public AppInfoDefault(int type) {
        super(type);
    }
}
