package com.gardavik.util;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Address;
import android.location.Geocoder;

import com.gardavik.services.LocationUpdateService;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import java.util.List;
import java.util.Locale;

public final class LocationUtils {

    public static final long FIVE_MINUTES_MILLIS = 5 * 60 * 1000L;

    public static final long FASTEST_INTERVAL_MILLIS = FIVE_MINUTES_MILLIS / 2;

    /**
     * Request code of the "turn on location" resolution started by checkLocationSettings.
     */
    public static final int REQUEST_CHECK_SETTINGS = 9;

    private LocationUtils() {
    }

    /**
     * Great-circle distance in statute miles between two points given in degrees.
     */
    public static double calculateDistanceMiles(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(CommonUtils.toRadians(lat1)) * Math.sin(CommonUtils.toRadians(lat2))
                + Math.cos(CommonUtils.toRadians(lat1)) * Math.cos(CommonUtils.toRadians(lat2))
                * Math.cos(CommonUtils.toRadians(theta));
        // Rounding can push the cosine just past 1 for identical points.
        dist = Math.acos(Math.min(1d, Math.max(-1d, dist)));
        dist = CommonUtils.toDegrees(dist);
        return dist * 60 * 1.1515;
    }

    /**
     * Checks that the device location settings satisfy the request. When they do not and the
     * user can fix it, the system dialog is shown from the activity (REQUEST_CHECK_SETTINGS);
     * the service is told whether location is usable through onLocationStateChanged.
     */
    public static void checkLocationSettings(Activity activity, LocationUpdateService service, LocationRequest request) {
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(request)
                .build();
        LocationServices.getSettingsClient(activity).checkLocationSettings(settingsRequest)
                .addOnSuccessListener(response -> service.onLocationStateChanged(true))
                .addOnFailureListener(e -> {
                    if (e instanceof ResolvableApiException) {
                        try {
                            ((ResolvableApiException) e).startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException ex) {
                            ex.printStackTrace();
                            service.onLocationStateChanged(false);
                        }
                    } else {
                        service.onLocationStateChanged(false);
                    }
                });
    }

    /**
     * The first address line the Geocoder finds for the point, or null when there is none or the
     * lookup fails.
     */
    public static String getAddressFromLocation(Context context, double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Like getAddressFromLocation, but an empty text instead of null.
     */
    public static String getAddress(Context context, double latitude, double longitude) {
        String address = getAddressFromLocation(context, latitude, longitude);
        return address == null ? "" : address;
    }
}
