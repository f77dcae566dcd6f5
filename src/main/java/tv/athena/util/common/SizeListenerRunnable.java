package tv.athena.util.common;

import android.view.View;

final class SizeListenerRunnable implements Runnable {
    /**
     * The view.
     */
    public View view;
    /**
     * The listener for get size of view.
     */
    public SizeUtils.onGetSizeListener listener;

    @Override
    public void run() {
        // A null listener makes run a no-op. The view is passed on as it is, even if null.
        if (listener != null) {
            listener.onGetSize(view);
        }
    }
}
