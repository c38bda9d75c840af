package net.nordetec.wzj.utils.map;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import net.nordetec.wzj.utils.FileUtils;
import net.nordetec.wzj.utils.StringUtils;

/**
 * Locates the phone with the platform LocationManager (last known fix, then updates until
 * close). Each fix is saved to the settings mLatitude / mLongitude (sent with login) and
 * onSuccess runs; its city, looked up with Geocoder, is saved as locationAddress, also as
 * Location (the browsing city) while none is chosen, and passed to getAddress.
 */
public class MyLocationUtil implements LocationListener {

    private final Activity activity;
    private final CallBack callBack;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Geocoder geocoder;

    public MyLocationUtil(Activity activity, CallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(activity, Locale.CHINA);
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    onLocationChanged(last);
                    break;
                }
            }
            for (String provider : locationManager.getProviders(true)) {
                locationManager.requestLocationUpdates(provider, 60000, 100, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // Location permission refused: no location.
        }
    }

    /**
     * Stops the updates.
     */
    public void close() {
        locationManager.removeUpdates(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onLocationChanged(final Location location) {
        FileUtils.setSetting("mLatitude", String.valueOf(location.getLatitude()));
        FileUtils.setSetting("mLongitude", String.valueOf(location.getLongitude()));
        callBack.onSuccess();
        // Geocoder blocks, so the city is looked up off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String city = findCity(location);
                if (StringUtils.isEmpty(city)) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        FileUtils.setSetting("locationAddress", city);
                        if (StringUtils.isEmpty(FileUtils.getSetting("Location"))) {
                            FileUtils.setSetting("Location", city);
                        }
                        callBack.getAddress(city);
                    }
                });
            }
        }).start();
    }

    private String findCity(Location location) {
        try {
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                return address.getLocality() != null ? address.getLocality() : address.getAdminArea();
            }
        } catch (IOException | IllegalArgumentException e) {
            // No geocoder service or a bad fix: no city.
        }
        return null;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    public interface CallBack {
        /**
         * The city of the fix.
         */
        void getAddress(String address);

        /**
         * A fix was saved.
         */
        void onSuccess();
    }
}
