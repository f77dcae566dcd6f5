/*
 * Holds two Long constants, and the default refers to the first.
 */
package app.header;

public final class CacheKeys {
    public static final Long cacheKeyA = 1081087509L;
    public static final Long cacheKeyB = 1044144755L;
    public static final Long cacheKeyDefault = cacheKeyA;
}
