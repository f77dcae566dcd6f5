// Stand-in for the Baidu location SDK (com.baidu.location): no location service here, so a started client answers one failed fix (no coordinates, no address).
package com.baidu.location;

public class BDLocation {
    public static final int TypeNetWorkException = 63;

    private int locType = TypeNetWorkException;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private String city;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }
}
