/*
 * Declares an enum with no constants, so it can never have an instance.
 */
package adconfig;

public enum AdMarker {
    ;
}
