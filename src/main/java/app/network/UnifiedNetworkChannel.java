/*
 * Subclass of u10f7 that passes the context up, then sets inherited Ṏ to zero.
 */
package app.network;

import android.content.Context;

public class UnifiedNetworkChannel extends anetwork.channel.unified.u10f7 {
    public UnifiedNetworkChannel(Context context) {
        super(context);
        this.Ṏ = 0;
    }
}
