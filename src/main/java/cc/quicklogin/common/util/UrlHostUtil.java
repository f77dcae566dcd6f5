/*
 * Extracts the host part of an http or https URL with a regular expression. Null input or a
 * non-matching URL gives null.
 */
package cc.quicklogin.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlHostUtil {

    // 从url中提取host
    public static String extractHost(String url) {
        if (url == null) {
            return null;
        }

        Pattern r = Pattern.compile("https?://([^/?#]*)");

        Matcher matcher = r.matcher(url);

        if (matcher.find()) {
            return matcher.group(1);
        } else {
            return null;
        }
    }

}
