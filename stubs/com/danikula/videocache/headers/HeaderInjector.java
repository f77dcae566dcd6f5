// Stand-in for the video cache proxy library's header hook (not served): the extra request headers
// the proxy would add when it fetches a url.
package com.danikula.videocache.headers;

import java.util.Map;

public interface HeaderInjector {
    Map<String, String> addHeaders(String url);
}
