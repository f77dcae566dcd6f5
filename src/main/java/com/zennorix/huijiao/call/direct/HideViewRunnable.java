/*
 * Hides its LinearLayout when run; set the view field before posting it.
 */
package com.zennorix.huijiao.call.direct;

import android.view.View;
import android.widget.LinearLayout;

class HideViewRunnable implements Runnable {
    LinearLayout view;

    @Override public void run() {
        view.setVisibility(View.GONE);
    }
}
