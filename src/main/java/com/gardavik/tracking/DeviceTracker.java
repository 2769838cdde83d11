package com.gardavik.tracking;

import android.location.Location;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.gardavik.callback.PairListener;
import com.gardavik.model2.tracking.DeviceInfo;
import com.gardavik.model2.tracking.FuelReading;
import com.gardavik.net.request.FuelParseTask;
import com.gardavik.net.request.PositionParseTask;
import com.gardavik.download.HttpPostTask;
import com.gardavik.download.HttpRequestTask;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DeviceUtils;
import com.gardavik.util.LogUtils;
import com.gardavik.base.BaseViewModel;

import java.util.ArrayList;

public class DeviceTracker extends BaseViewModel {

    public static final String TAG = "com.gardavik.m.x.c";

    private static DeviceTracker instance;
    private static final Object lock = new Object();

    private MutableLiveData<FuelReading> positionsLiveData;


    private DeviceTracker() {
        resetLiveData();
        positionsLiveData = new MutableLiveData<>();
    }


    private void onPositionsLoaded(boolean ok, String response, ArrayList<FuelReading> data) {
        if (ok) {
            positionsLiveData.postValue(data.get(0));
        }
    }


    // Replaces the singleton with a fresh instance.
    public static void startTracking() {
        createInstance();
    }

    public static DeviceTracker getInstance() {
        return instance == null ? createInstance() : instance;
    }

    private String buildLocationUrl(Location loc) {

        String name = AppHelper.getUserName();
        if (name.contains(" "))
            name = name.replace(" ", "%20");

        String uri = "https://gps.tracker.example:5055/?id=" +
                "AndDev_" + AppHelper.getUserId() +
                "&name=" + name +
                "&timestamp=" + (DateUtils.currentTimeSeconds()) +
                "&lat=" + loc.getLatitude() +
                "&lon=" + loc.getLongitude() +
                "&speed=" + loc.getSpeed() +
                "&bearing=" + loc.getBearing() +
                "&altitude=" + loc.getAltitude() +
                "&accuracy=" + loc.getAccuracy() +
                "&batt=" + DeviceUtils.getBatteryPercent(AppHelper.getContext());

        Log.i(TAG, "getLocationUrl: " + uri);

        return uri;
    }


    private static DeviceTracker createInstance() {
        synchronized (lock) {
            return instance = new DeviceTracker();
        }
    }

    private void onDeviceResult(boolean ok, String response, ArrayList<DeviceInfo> data) {
        if (ok) {
            fetchPositionOf(data.get(0), (positionsOk, positionsResponse, readings) -> {
                onPositionsLoaded(positionsOk, positionsResponse, readings);
            });
        }
    }

    public void fetchDevice(long userId, long deviceId, PositionParseTask.PositionCallback callback) {
        fetchDevices(new long[]{userId}, new long[]{deviceId}, callback);
    }

    public void fetchDevices(long[] userId, long[] deviceId, PositionParseTask.PositionCallback callback) {

        StringBuilder query = new StringBuilder();
        for (int i = 0, deviceIdLength = deviceId.length; i < deviceIdLength; i++) {

            if (i == 0) {

                query = new StringBuilder("?uniqueId=" + deviceId[i]);
            } else {

                query.append("&uniqueId=").append(deviceId[i]);
            }
        }

        HttpRequestTask requestTask = new HttpRequestTask(AppHelper.getContext(), new PairListener() {
            @Override
            public void onSuccess(String response) {
                new PositionParseTask(userId, callback).execute(response);
            }

            @Override
            public void onFailure(String error) {
                if (callback != null) callback.onResult(false, error, null);
            }
        });
        requestTask.execute("http://gps.tracker.example/api/devices" + query.toString());
    }

    public void fetchPositionOf(DeviceInfo device, FuelParseTask.FuelCallback callback) {

        ArrayList<DeviceInfo> devices = new ArrayList<>();
        devices.add(device);

        fetchPositions(devices, callback);
    }

    public void fetchPositions(ArrayList<DeviceInfo> devices, FuelParseTask.FuelCallback callback) {

        StringBuilder query = new StringBuilder();
        for (int i = 0, size = devices.size(); i < size; i++) {
            if (devices.get(i).getPositionId() <= 0) {
                LogUtils.logError(TAG, "callPositionsApi: positionIdError");
                continue;
            }

            if (query.length() == 0) {

                query = new StringBuilder("?id=" + devices.get(i).getPositionId());
            } else {

                query.append("&id=").append(devices.get(i).getPositionId());
            }
        }

        HttpRequestTask requestTask = new HttpRequestTask(AppHelper.getContext(), new PairListener() {
            @Override
            public void onSuccess(String response) {
                new FuelParseTask(devices, callback).execute(response);
            }

            @Override
            public void onFailure(String error) {
                if (callback != null) callback.onResult(false, error, null);
            }
        });
        requestTask.execute("http://gps.tracker.example/api/positions" + query.toString());
    }


    public void sendLocation(Location loc) {
        new HttpPostTask(176).execute(buildLocationUrl(loc));
    }

    public void fetchLatestDevice(long userId, long deviceId) {
        fetchDevice(userId, deviceId, (ok, response, data) -> {
            onDeviceResult(ok, response, data);
        });

    }

    public MutableLiveData<FuelReading> getPositionsLiveData() {
        return positionsLiveData;
    }


}
