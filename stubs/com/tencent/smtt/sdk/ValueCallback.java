// Stand-in for the X5 browser SDK (not served): receives a value from the page or a file chooser.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
    @Override
    void onReceiveValue(T value);
}
