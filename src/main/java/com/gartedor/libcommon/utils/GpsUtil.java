/*
 * Keeps one lazily created holder for a public location client. It offers a stop call and an inner
 * listener that stops that client once a location report has a non-empty city.
 */
package com.gartedor.libcommon.utils;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

public class GpsUtil {

    private static GpsUtil mInstance;
    public LocationClient mLocationClient;

    private GpsUtil() {
    }

    public static GpsUtil getInstance() {
        if (mInstance == null) {
            mInstance = new GpsUtil();
        }
        return mInstance;
    }

    /**
     * 停止定位
     */
    public void stop() {
        // Does nothing until some caller has set the public client and it is running.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    public class GpsLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            String city = location.getCity();//获取城市
            String province = location.getProvince();
            String fullAddress = location.getAddress();
            String country = location.getCountry();

            // The other fields are read but not used; only a non-empty city stops the shared
            // client, so an empty or null city leaves it delivering further updates.
            if (!TextUtils.isEmpty(city)) {
                mLocationClient.stop();
            }
        }
    }
}
