/*
 * Keeps one shared manager that stores the latest callback and runs each lookup with a new
 * OaidFetcher on a fresh thread, so the blocking bind in fetchOaid stays off the caller's thread.
 */
package cc.quicklogin.common.oaid;

import android.app.Application;
import android.content.Context;

public class OaidManager {

    public static volatile OaidManager instance;

    public OaidCallback callback;

    public static OaidManager getInstance() {
        if (instance == null) {
            instance = new OaidManager();
        }
        return instance;
    }

    public final void fetchInBackground(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OaidFetcher oaidFetcher = new OaidFetcher(context);
                oaidFetcher.fetchOaid(callback);
            }
        }).start();
    }

    /**
     * 获取设备OAID
     *
     * @param context  application context
     * @param callback OaidCallback
     */
    public void requestOaid(Context context, OaidCallback callback) {
        if (context == null) return;
        this.callback = callback;
        // Reduces any Context to the application context before it reaches the worker thread.
        context = (context instanceof Application) ? context : context.getApplicationContext();
        fetchInBackground(context);
    }
}
