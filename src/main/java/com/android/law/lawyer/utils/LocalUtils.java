/*
 * Wraps a Baidu LocationClient in one shared instance per application context. getInstance builds
 * or returns that instance. start stores the callback and starts the client. Each fix the client
 * delivers to onReceiveLocation goes straight to that callback until stop is called. The stored
 * callback is the only state shared between start and the listener.
 */
package com.android.law.lawyer.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位: fixes with the address, every second, until stop().
 */
public class LocalUtils implements BDLocationListener {

    private static LocalUtils localUtils;
    private final Context context;
    private LocationClient mLocationClient;
    private OnLocationSucess onLocationSucess;

    private LocalUtils(Context context) {
        this.context = context;
        // The client is built on the application context, so it never holds an activity.
        mLocationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);
        // The listener is registered once here, so repeated start calls never add more listeners.
        mLocationClient.registerLocationListener(this);
    }

    public static LocalUtils getInstance(Context context) {
        // one per application (a test host starts a new one per test)
        if (localUtils == null || localUtils.context != context.getApplicationContext())
            localUtils = new LocalUtils(context.getApplicationContext());
        return localUtils;
    }

    public void start(OnLocationSucess onLocationSucess) {
        // The callback is stored before the client starts so the first fix has somewhere to go; a
        // second start replaces the earlier callback.
        this.onLocationSucess = onLocationSucess;
        mLocationClient.start();
    }

    public void stop() {
        // stop leaves the stored callback in place until a later start replaces it.
        mLocationClient.stop();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        onLocationSucess.onLocationSuccess(location);
    }

    public interface OnLocationSucess {
        void onLocationSuccess(BDLocation mLocation);
    }
}
