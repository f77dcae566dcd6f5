package ui.click;

import android.os.SystemClock;
import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
    public long lastClickTime = 0;
    public int intervalMillis = 500; // Default 500ms

    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        // Only a click strictly more than intervalMillis after the last accepted one passes, and
        // rejected clicks leave the timer alone. With 500: accepted at 1000, then 1500 is too soon
        // and 1501 passes.
        if (currentTime - lastClickTime > intervalMillis) {
            onThrottledClick(v);
            lastClickTime = currentTime;
        } else {
            onClickTooSoon(v);
        }
    }

    public abstract void onThrottledClick(View v);

    /**
     * Called when a click occurs before the interval has passed.
     * Default implementation does nothing.
     */
    public void onClickTooSoon(View v) {
        // Do nothing by default
    }
}
