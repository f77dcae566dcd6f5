/*
 * Formats an int in base 36 using digits and then lowercase letters; for example, 35 becomes "z".
 */
package cc.quicklogin.common.util;

public class RadixUtil {
    public static String toBase36(int value) {
        return Integer.toString(value, 36);
    }
}
