// Stand-in for the RichText library's link-tap callback (the library is not served).
package com.zzhoujay.richtext.callback;

public interface OnUrlClickListener {
    /** @return true when the tap was handled */
    boolean urlClicked(String url);
}
