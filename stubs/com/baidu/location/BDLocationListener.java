// Stand-in for the Baidu location SDK, which no registry serves: only the members the app calls.
package com.baidu.location;

/**
 * Registered with LocationClient.registerLocationListener; told each fix on the main thread.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
