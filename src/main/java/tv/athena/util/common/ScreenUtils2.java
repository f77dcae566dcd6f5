/*
 * Helper that cannot be instantiated and reports the full display size in pixels, read through the
 * application context's WindowManager.
 */
package tv.athena.util.common;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import tv.athena.util.AppContextUtil;

public final class ScreenUtils2 {
    public ScreenUtils2() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) AppContextUtil.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        // getRealSize includes system decoration such as the status and navigation bars, so the
        // values can exceed the app's usable window.
        wm.getDefaultDisplay().getRealSize(outSize);
        return outSize.x;
    }

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) AppContextUtil.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getRealSize(outSize);
        return outSize.y;
    }
}
