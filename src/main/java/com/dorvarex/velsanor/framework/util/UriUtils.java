package com.dorvarex.velsanor.framework.util;

import android.net.Uri;
import android.provider.ContactsContract;

public class UriUtils {

    /**
     * Returns true if scheme is either "https" or "http"
     *
     * @param uri The uri to check.
     * @return True if the scheme of the uri is "https" or or "http"
     */
    public static boolean isHttpScheme(Uri uri) {
        final String scheme = getScheme(uri);
        return "https".equals(scheme) || "http".equals(scheme);
    }

    public static String getScheme(Uri uri) {
        return uri == null ? null : uri.getScheme();
    }

    public static final String DISPLAY_PHOTO_PATH =
            Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, "display_photo").getPath();
}
