package tv.athena.platform;

/**
 * Final class with no members; it offers only the default constructor.
 */
public final class PlatformUtils {
}
