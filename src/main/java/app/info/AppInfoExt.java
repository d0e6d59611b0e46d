/*
 * AppInfoBase subclass that adds nothing and only passes its type number to the base constructor.
 */
package app.info;

public class AppInfoExt extends AppInfoBase {

    public AppInfoExt(int type) {
        super(type);
    }
}
