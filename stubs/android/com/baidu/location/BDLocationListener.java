/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served on Maven Central; a service that
 * is not rebuilt): only the members this app calls.
 */
package com.baidu.location;

/**
 * Told each location fix.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
