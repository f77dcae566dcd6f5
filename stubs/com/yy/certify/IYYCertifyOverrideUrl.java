// Stand-in for the certification SDK (not served): lets the host take over URLs loaded in the certification page.
package com.yy.certify;

import android.webkit.WebView;

public interface IYYCertifyOverrideUrl {
    boolean shouldOverrideUrlLoading(WebView webView, String url);
}
