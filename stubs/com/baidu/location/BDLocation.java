// Stand-in for the Baidu location SDK, which no registry serves: only the members the app calls.
package com.baidu.location;

/**
 * One fix. A failed fix has an error locType and latitude/longitude {@link Double#MIN_VALUE}
 * (4.9E-324), which the app's listener rejects by its E notation.
 */
public class BDLocation {

    /** A fix from the satellite receiver. */
    public static final int TypeGpsLocation = 61;
    /** No fix: nothing to locate by. */
    public static final int TypeCriteriaException = 62;

    private int locType = TypeCriteriaException;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private String city;
    private String addrStr;

    /**
     * Package-private here, so only LocationClient builds fixes; in the Baidu SDK the constructor
     * and setters are public.
     */
    BDLocation() {
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The city name, or null when no address was asked for or none is known. */
    public String getCity() {
        return city;
    }

    /** The street address, or null when no address was asked for or none is known. */
    public String getAddrStr() {
        return addrStr;
    }

    void setLocType(int locType) {
        this.locType = locType;
    }

    void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    void setCity(String city) {
        this.city = city;
    }

    void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }
}
