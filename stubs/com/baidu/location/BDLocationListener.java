// Stand-in for the Baidu location SDK (com.baidu.location): no location service here, so a started client answers one failed fix (no coordinates, no address).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
