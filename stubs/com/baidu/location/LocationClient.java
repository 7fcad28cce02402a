// Stand-in for the Baidu location SDK, which no registry serves: only the members the app calls. It plays the
// location device: the fix is what the run set in system properties
//   stub.location.lat, stub.location.lng   (decimal degrees; both needed for a fix)
//   stub.location.city, stub.location.address   (optional; reported when the option asks for an address)
// Without a usable lat/lng it reports a failed fix (locType TypeCriteriaException, coordinates 4.9E-324).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String PROP_LAT = "stub.location.lat";
    public static final String PROP_LNG = "stub.location.lng";
    public static final String PROP_CITY = "stub.location.city";
    public static final String PROP_ADDRESS = "stub.location.address";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    /**
     * The context is ignored; no device service is reached.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    /**
     * Starts locating: one fix is reported on the main thread. Calling it again while started does
     * nothing.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        // One fix per start: the option's scan interval is never read, while the Baidu client
        // repeats fixes at that interval when one is set. requestLocation is the only way to get
        // another.
        postFix();
    }

    /**
     * Asks for one more fix while started.
     */
    public void requestLocation() {
        if (started) {
            postFix();
        }
    }

    /**
     * Stops locating; a fix not yet delivered is dropped.
     */
    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    private void postFix() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = readFix();
                List<BDLocationListener> copy;
                synchronized (listeners) {
                    copy = new ArrayList<>(listeners);
                }
                for (BDLocationListener listener : copy) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private BDLocation readFix() {
        BDLocation location = new BDLocation();
        try {
            String lat = System.getProperty(PROP_LAT);
            String lng = System.getProperty(PROP_LNG);
            if (lat == null || lng == null) {
                return location;
            }
            double latitude = Double.parseDouble(lat.trim());
            double longitude = Double.parseDouble(lng.trim());
            location.setLatitude(latitude);
            location.setLongitude(longitude);
        } catch (NumberFormatException e) {
            return location;
        }
        location.setLocType(BDLocation.TypeGpsLocation);
        // Only isNeedAddress is read from the option; city and address stay null when it is false
        // or their properties are unset.
        if (option.isNeedAddress) {
            location.setCity(System.getProperty(PROP_CITY));
            location.setAddrStr(System.getProperty(PROP_ADDRESS));
        }
        return location;
    }
}
