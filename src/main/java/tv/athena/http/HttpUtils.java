/*
 * Empty final utility class with no members and no behaviour.
 */
package tv.athena.http;

public final class HttpUtils {
}
