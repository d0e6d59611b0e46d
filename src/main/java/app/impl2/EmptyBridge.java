package app.impl2;

import app.cache.CacheMarker;

/**
 * Adds no members; only its CacheMarker type matters to callers.
 */
public class EmptyBridge implements CacheMarker {
}
