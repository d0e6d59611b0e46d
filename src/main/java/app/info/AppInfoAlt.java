/*
 * AppInfoBase subclass that adds nothing and only passes its type number to the base constructor.
 */
package app.info;

public class AppInfoAlt extends AppInfoBase {

    public AppInfoAlt(int type) {
        super(type);
    }
}
