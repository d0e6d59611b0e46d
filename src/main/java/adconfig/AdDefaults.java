/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package adconfig;

public class AdDefaults {
}
