// Stand-in for the X5 browser SDK (not served): a load error as the X5 callbacks see it.
package com.tencent.smtt.export.external.interfaces;

public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
