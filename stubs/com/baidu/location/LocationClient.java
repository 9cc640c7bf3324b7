// Stand-in for the Baidu location SDK's LocationClient, over the device: it reports Android's last known location
// (LocationManager, GPS or network provider) on the main thread, with province, city, district and address from
// android.location.Geocoder when asked for and available. No fix known: nothing is reported.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private BDLocationListener listener;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (option.scanSpan >= 1000)
                handler.postDelayed(this, option.scanSpan);
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null)
                last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // Here no callback follows; the SDK instead reports a location carrying an error type.
            if (last == null)
                return;
            BDLocation location = new BDLocation();
            location.latitude = last.getLatitude();
            location.longitude = last.getLongitude();
            if (option.needAddress && Geocoder.isPresent()) {
                try {
                    List<Address> list = new Geocoder(context).getFromLocation(location.latitude, location.longitude, 1);
                    if (list != null && !list.isEmpty()) {
                        Address address = list.get(0);
                        location.province = address.getAdminArea();
                        location.city = address.getLocality();
                        location.district = address.getSubLocality();
                        location.addrStr = address.getAddressLine(0);
                    }
                } catch (IOException e) {
                    // no geocoder service: the address stays empty
                }
            }
            listener.onReceiveLocation(location);
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * A second listener replaces the first; the SDK's LocationClient keeps every registered
     * listener and notifies them all.
     */
    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    public void start() {
        handler.removeCallbacks(fix);
        handler.post(fix);
    }

    public void stop() {
        handler.removeCallbacks(fix);
    }
}
