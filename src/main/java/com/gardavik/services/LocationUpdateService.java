/*
 * Runs as a started service, and as a foreground service on API 26 and later, that requests
 * high-accuracy fused location updates. onCreate builds the request, the callback and the
 * notification channel, registers the connectivity and provider receivers, and publishes the
 * static instance. onStartCommand then starts the updates. Each fix is saved to preferences,
 * broadcast as an intent, sent to DeviceTracker while the network flag is set, and used to refresh
 * the ongoing notification. stopSharing undoes this: it removes the updates, cancels the
 * notification, clears the instance and stops the service. A LifecycleRegistry follows the service
 * callbacks so the service can act as a LifecycleOwner.
 */
package com.gardavik.services;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.gardavik.tracking.DeviceTracker;
import com.gardavik.broadcasts.LocationStateReceiver;
import com.gardavik.broadcasts.NetworkBroadcast;
import com.gardavik.callback.ActiveListener;
import com.gardavik.callback.Hideable;
import com.gardavik.format.AppConstants;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.LocationUtils;
import com.gardavik.util.NotificationHelper;
import com.gardavik.util.PrefsStore;
import com.gardavik.sitemanager.R;

public class LocationUpdateService extends Service implements LifecycleOwner, Hideable, ActiveListener {
  public static final String TAG = LocationUpdateService.class.getCanonicalName();
  /**
   * Set at the end of onCreate and cleared in stopSharing. The static methods rely on it to reach
   * the running service.
   */
  private static LocationUpdateService instance;
  private FusedLocationProviderClient fusedLocationClient;
  private LocationRequest locationRequest;
  private LocationCallback locationCallback;
  private Location lastLocation;
  /**
   * Starts false and changes only through onNetworkStateChanged, so no fix reaches the tracker
   * until the receiver reports a network.
   */
  private boolean isNetworkAvailable = false;
  private LifecycleRegistry lifecycleRegistry;
  private NetworkBroadcast networkReceiver;
  private LocationStateReceiver providerReceiver;
  private NotificationManager notificationManager;

  public static void stopService() {
    if (instance != null) {
      instance.stopSharing();
    }
  }

  /**
   * Throws when there is no running instance, and returns without ever calling the callback when
   * neither location permission is granted.
   */
  public static void requestLocation(LocationConsumer callback) throws Exception {
    if (instance == null) {
      throw new Exception(TAG + " = Service instance is null!");
    }
    // Check for permission first.
    if (ContextCompat.checkSelfPermission(instance, Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(instance, Manifest.permission.ACCESS_COARSE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      return; // Neither location permission is granted
    }
    // Reads the cached last fix rather than requesting a new one, and that successful result can
    // be a null Location.
    Task<Location> lastLocTask = instance.fusedLocationClient.getLastLocation();
    lastLocTask.addOnSuccessListener(callback::onLocation); // Invoke call back on success
  }

  private Notification buildNotification() {
    return NotificationHelper.buildNotification(this, "channel_location_sharing",
        "Sharing location", "Last updated: " + DateUtils.currentTimeFormatted());
  }

  private void openLocationSettings() {
    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }

  public static void checkLocationSettings(Activity activity) {
    // Dereferences instance directly, so it needs a running service created by onCreate.
    LocationUtils.checkLocationSettings(activity, instance, instance.locationRequest);
  }

  private void startLocationUpdates() {
    // If the check fails, no updates are requested and nothing here retries. A later
    // onStartCommand call tries again.
    if (AppHelper.checkPermission(this, 9)) {
      // A null looper delivers callbacks on the calling thread's looper, which here is the thread
      // running onStartCommand.
      fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }
  }

  /**
   * Requires lastLocation to be non-null; onLocationChanged assigns it first. The fix is sent to
   * the tracker only while isNetworkAvailable is set.
   */
  private void broadcastLocation() {
    Log.i(TAG, "updateLocation: " + lastLocation.toString());
    // The coordinates are stored as decimal strings built by concatenation; for example, 12.5
    // becomes "12.5".
    PrefsStore.saveLastLocation(this, "" + lastLocation.getLatitude(), "" + lastLocation.getLongitude());
    Intent intent = new Intent(AppConstants.BroadcastActions.locationChangedAction);
    intent.putExtra("LATITUDE", lastLocation.getLatitude());
    intent.putExtra("LONGITUDE", lastLocation.getLongitude());
    sendBroadcast(intent);
    if (isNetworkAvailable) {
      DeviceTracker.getInstance().sendLocation(lastLocation);
    }
  }

  /**
   * Sets up the location request
   */
  protected LocationRequest createLocationRequest() {
    LocationRequest mLocationRequest = new LocationRequest();
    // Normal spacing between fixes is the five-minute constant. The fastest interval caps how
    // often fixes can arrive when other requests make them more frequent.
    mLocationRequest.setInterval(LocationUtils.FIVE_MINUTES_MILLIS);
    mLocationRequest.setFastestInterval(LocationUtils.FASTEST_INTERVAL_MILLIS);
    mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    return mLocationRequest;
  }

  @Override
  public Lifecycle getLifecycle() {
    return lifecycleRegistry;
  }

  @Override
  public void onNetworkStateChanged(boolean networkAvailable) {
    isNetworkAvailable = networkAvailable;
  }

  @Override
  public void onLocationStateChanged(boolean locationEnabled) {
    // Check if GPS is enabled. Notify user if disabled.
    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    // The dialog appears only when the receiver reports location as disabled and the GPS provider
    // is also off.
    if (!locationEnabled && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
      DialogHelper.showWarningAction(this, "GPS has been turned off. Please enable it.",
          this::openLocationSettings);
    }
  }

  public void onLocationChanged(Location location) {
    this.lastLocation = location;
    broadcastLocation();
    // Reuses the foreground id, so the existing notification is replaced with a new "Last updated"
    // time instead of a second one being added.
    notificationManager.notify(12345678, buildNotification());
  }

  public void stopSharing() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Stop service when running on foreground
      stopForeground(true);
    }
    // Removing the callback stops further onLocationChanged calls. Clearing instance then makes
    // requestLocation throw and stopService do nothing until the service is created again.
    fusedLocationClient.removeLocationUpdates(locationCallback);
    notificationManager.cancel(12345678);
    instance = null;
    stopSelf();
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Returns null, so clients cannot bind, but the lifecycle still moves to STARTED.
    lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    Intent localIntent = new Intent(AppConstants.BroadcastActions.locationChangedAction);

    lifecycleRegistry = new LifecycleRegistry(this);
    lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);

    MutableLiveData<String> mTitle = new MutableLiveData<>();
    MutableLiveData<String> mText = new MutableLiveData<>();

    locationRequest = createLocationRequest();

    fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
    locationCallback = new LocationCallback() {
      @Override
      public void onLocationResult(LocationResult locationResult) {
        if (locationResult == null) {
          return;
        }
        // A single result can hold several fixes. Each non-null fix is handled in order, so the
        // last one is left in lastLocation.
        for (Location location : locationResult.getLocations()) {
          if (location != null) {
            onLocationChanged(location);
          }
        }
      }
    };

    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      CharSequence name = getString(R.string.app_name);
      // The channel id matches the one used by buildNotification, and the channel must exist
      // before startForeground posts on it just below.
      NotificationChannel mChannel = new NotificationChannel("channel_location_sharing", name, NotificationManager.IMPORTANCE_DEFAULT);
      notificationManager.createNotificationChannel(mChannel);
    }

    // Uses the same notification id that onLocationChanged updates and stopSharing cancels.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Run as a foreground service
      startForeground(12345678, buildNotification());
    }

    networkReceiver = new NetworkBroadcast(this);
    // Both receivers are registered here and unregistered in onDestroy, so their registration
    // lasts exactly as long as the service.
    registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    providerReceiver = new LocationStateReceiver(this);
    registerReceiver(providerReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));

    // Published only after setup, so static callers get an instance whose client, request and
    // notification manager are already assigned.
    instance = this;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    unregisterReceiver(networkReceiver);
    unregisterReceiver(providerReceiver);
    lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
  }

  @Override
  public void onRebind(Intent intent) {
    lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
    super.onRebind(intent);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
    startLocationUpdates();
    // START_STICKY asks the system to recreate the service after it is killed. In that case
    // onCreate runs again and then this method, which may get a null intent that is ignored here.
    return START_STICKY;
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    super.onTaskRemoved(rootIntent);
    // Only marks the lifecycle as destroyed. The location updates and the service itself keep
    // running.
    lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
  }

  @Override
  public boolean onUnbind(Intent intent) {
    lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    return super.onUnbind(intent);
  }

  /**
   * Callback for requestLocation. It receives the cached fix, which can be null when the device
   * has no last known location.
   */
  public interface LocationConsumer {
    void onLocation(Location location);
  }
}
