/*
 * Declares an empty class with no fields, methods or behavior.
 */
package app.stub;

public class AdStubOne {
}
