/*
 * Subclass of u149f whose protected constructor passes null and zero upward.
 */
package app.network;

import anetwork.channel.aidl.adapter.u149f;

public class NetworkChannelAdapter extends u149f {

    protected NetworkChannelAdapter() {
        super(null, 0);
    }
}
