/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served on Maven Central; a service that
 * is not rebuilt): only the members this app calls.
 */
package com.baidu.location;

/**
 * A location fix. The stand-in client never makes one, so nothing builds it here.
 */
public class BDLocation {
    private double latitude;
    private double longitude;
    private String country;
    private String province;
    private String city;
    private String address;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}
