/*
 * An empty final class with no fields or methods, only the implicit public constructor.
 */
package ads.placeholder;

public final class AdReserved {
}
