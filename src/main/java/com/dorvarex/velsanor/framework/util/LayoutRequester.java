/*
 * Runnable that calls requestLayout on its layout field, which must be set before run.
 */
package com.dorvarex.velsanor.framework.util;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

class LayoutRequester implements Runnable {

    public CoordinatorLayout layout;

    @Override
    public void run() {
        layout.requestLayout();
    }
}
