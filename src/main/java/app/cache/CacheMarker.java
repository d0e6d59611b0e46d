package app.cache;

/** Marks a type as usable by the cache layer. */
public interface CacheMarker {
}
