package com.vivo.advv.vaf.virtualview.loader;

/**
 * Stand-in for vivo's VirtualView renderer (com.vivo.advv), which the ad SDK draws its templates with: the string table of the templates. An attribute name's id is its hash code, which is how
 * the template attributes are keyed.
 */
public class StringLoader {
    public int getStringId(String name, boolean add) {
        return name == null ? 0 : name.hashCode();
    }
}
