/*
 * Returns a new empty map for every URL, so no headers are added to requests.
 */
package video.headers;

import com.danikula.videocache.headers.HeaderInjector;

import java.util.HashMap;
import java.util.Map;

/**
 * Do nothing.
 *
 */
public class EmptyHeaderInjector implements HeaderInjector {

    @Override
    public Map<String, String> addHeaders(String url) {
        return new HashMap<>();
    }
}
