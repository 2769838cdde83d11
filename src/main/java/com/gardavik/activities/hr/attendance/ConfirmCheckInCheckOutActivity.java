/*
 * Runs the screen that confirms an attendance check-in or check-out, using a photo path and times
 * passed in the launching Intent plus a live device location. Once location permission is granted,
 * a Play Services location client connects and streams fixes. Each fix redraws the map marker,
 * looks up an address and enables the confirm button only when accuracy is under 25 meters. On
 * confirm, the current position is matched against the site list from AttendanceViewModel.
 * Depending on the working type, the site match and the outside-allowed flag, the attendance is
 * submitted, blocked, or offered as a forced check-out, and the view model's result code decides
 * what the screen shows next.
 */
package com.gardavik.activities.hr.attendance;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.gardavik.activities.BaseActivity;
import com.gardavik.base.AttendanceViewModel;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model2.site.OfficeLocation;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.ErrorMessages;
import com.gardavik.util.LocationUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class ConfirmCheckInCheckOutActivity extends BaseActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private TextView workingTypeText, checkInTimeText, checkOutTimeText, confirmButton, accuracyText, reasonTitleText;
    private EditText reasonEditText;
    private ImageView backButton;
    private LoadingStateView loadingView;
    private TextView locationText;

    private GoogleMap mMap;
    private Location currentLocation;
    private LocationRequest locationRequest;
    private GoogleApiClient googleApiClient;
    private String address = "";
    private ArrayList<String> permissionsToRequest, requiredPermissions;
    private ArrayList<String> deniedPermissions = new ArrayList<>();
    /**
     * Set by each location fix when its reported accuracy is under 25 meters; together with
     * isSubmitting it decides whether the confirm button can be clicked.
     */
    private boolean isLocationAccurate = false;
    private int workingType;
    private int checkInCheckOutType;
    private String checkInTimeRaw = "";
    private String checkOutTimeRaw = "";
    /**
     * True from the moment a mark request is sent until handleResult receives a status, so a
     * second tap cannot send a duplicate request.
     */
    private boolean isSubmitting = false;
    private String imagePath = "";
    /**
     * Created empty in initViews and refilled in place by the site-list observer, so
     * submitAttendance always reads the latest list through the same reference.
     */
    private ArrayList<OfficeLocation> officeLocations;
    /**
     * Starts true and is overwritten by the view model's attendance-check result; when true,
     * office-type attendance is still checked against site radii.
     */
    private boolean outsideAllowed = true;


    private AttendanceViewModel viewModel;

    //region SCREEN HELPER METHODS
    private void showGpsDisabledDialog() {
        // Non-cancelable prompt shown from onCreate when the GPS provider is off; "Yes" opens the
        // system location settings and "No" only dismisses it, leaving the screen without a GPS
        // fix source.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        ConfirmCheckInCheckOutActivity.this.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Recomputed on every submit and also passed to forceCheckOut, which reuses the value left by
     * the last site check.
     */
    boolean isOutsideOffice = true;

    private void submitAttendance(boolean isCheckIn) {
        // Bails out before any site check when offline, hiding the progress view so the user can
        // retry.
        if (!ErrorMessages.isNetworkAvailable(this)) {

            loadingView.hideProgress();
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        // Stays true only when the site check runs and no configured site is within its radius
        isOutsideOffice = true;
        // The site check runs for non-office working types, and for office type only when
        // outside-office attendance is allowed; office type with outside not allowed skips it and
        // is treated as inside.
        if (workingType != 1 || outsideAllowed) {
            for (int i = 0; i < officeLocations.size(); i++) {
                // Sites whose latitude or longitude is exactly 0 are skipped, and with no fix or
                // an empty site list nothing matches, so isOutsideOffice stays true.
                if (currentLocation != null && officeLocations.get(i).getLatitude() != 0 && officeLocations.get(i).getLongitude() != 0) {
                    double distance = calculateDistance(
                            (float) currentLocation.getLatitude(),
                            (float) currentLocation.getLongitude(),
                            (float) officeLocations.get(i).getLatitude(),
                            (float) officeLocations.get(i).getLongitude()
                    );
                    // The first site whose radius contains the user ends the loop; for example, a
                    // user 0.001 degrees of latitude away at the equator is about 111 units from
                    // the site, outside a radius of 100.
                    if (distance <= officeLocations.get(i).getRadius()) {
                        isOutsideOffice = false;
                        break;
                    }
                }
            }
        } else {
            isOutsideOffice = false;
        }
        if (isOutsideOffice) {
            // Office-type users outside every site cannot check in; on check-out they may choose a
            // forced check-out or go back.
            if (workingType == 1) {

                if (isCheckIn) {
                    DialogHelper.showInformationWithOptions(this, "Check-in not available",
                            "You are not available at office location. You are not allowed to Check-in.",
                            "Ok", ()->{onBackPressed();}, true, false);
                } else {
                    DialogHelper.showInformationDialogFull(this,
                            "Forced Check-Out",
                            getString(R.string.force_checkout),
                            "Yes", () -> forceCheckOut(isCheckIn),
                            "No", new Runnable() {
                                @Override
                                public void run() {
                                    onBackPressed();
                                }
                            }, true, true, false, false, R.drawable.info_warning);
                }
            } else {
                // Non-office working types are submitted even when outside every site, with
                // isOutsideOffice true sent along.
                loadingView.showLoading();
                isSubmitting = true;
                updateConfirmButton();
                // The attendance type string is "1" for office working type and "7" for any other
                // working type.
                viewModel.markAttendance(isCheckIn, imagePath, new double[]{currentLocation.getLatitude(), currentLocation.getLongitude()}, address, workingType == 1 ? "1" : "7",
                        reasonEditText.getText().toString().trim(), isOutsideOffice, false, 0);
            }
        } else {
            loadingView.showLoading();
            isSubmitting = true;
            updateConfirmButton();
            viewModel.markAttendance(isCheckIn, imagePath, new double[]{currentLocation.getLatitude(), currentLocation.getLongitude()}, address, workingType == 1 ? "1" : "7",
                    reasonEditText.getText().toString().trim(), isOutsideOffice, false, 0);
        }
    }


    /**
     * Returns false when Play Services is unavailable; a user-resolvable error shows the Play
     * Services dialog with request code 9000, anything else finishes the activity.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result, 9000).show();
            } else {
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Builds the Intent read back in setListeners; the extra keys here must match those read
     * there.
     */
    public static Intent createIntent(Context context, String imagePath, int workingType, int checkInCheckOutType,
                                      String dateCheckIn, String dateCheckOut) {
        Intent intent = new Intent(context, ConfirmCheckInCheckOutActivity.class);
        intent.putExtra("FILE_PATH", imagePath);
        intent.putExtra("WORKING_TYPE", workingType);
        intent.putExtra("CHECKIN_CHECKOUT_TYPE", checkInCheckOutType);
        intent.putExtra("CHECK_IN_TIME", dateCheckIn);
        intent.putExtra("CHECK_OUT_TIME", dateCheckOut);
        return intent;
    }

    private boolean hasPermission(String permission) {
        // Before Android M, permissions are granted at install, so every permission counts as
        // held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return PackageManager.PERMISSION_GRANTED == checkSelfPermission(permission);
        return true;
    }

    private boolean validateReason() {
        // Only a check-in with working type 2 requires a reason; blank or whitespace-only text
        // blocks submission.
        if (workingType == 2 && checkInCheckOutType == 1 && reasonEditText.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please enter reason!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    //endregion

    private void handleResult(CodedLabel messages) {
        // Every result first clears isSubmitting and refreshes the button, so the user can retry;
        // a status code other than the four below changes nothing else on screen.
        isSubmitting = false;
        updateConfirmButton();
        // Code 164 only shows a snackbar with the label and leaves the loading view as it is.
        if (messages.getStatusCode() == 164) {
            loadingView.showSnackbarMessage(messages.getLabel());

        } else if (messages.getStatusCode() == 162) {
            loadingView.showContent();
            DialogHelper.showInformationWithOptions(this, "Failed", messages.getLabel(), "Ok",
                    ()->{onBackPressed();}, true, false);
        } else if (messages.getStatusCode() == 165) {
            loadingView.showContent();
            DialogHelper.showInformationWithOptions(this, "Failed", messages.getLabel(), "Ok",
                    null, true, false);
            setToolbarEnabled(true);
        } else if (messages.getStatusCode() == 161) {
            loadingView.resetState();
            DialogHelper.showSuccessMessage(this,
                    checkInCheckOutType == 1 ? "Successfully Check-In" : "Successfully Check-Out",
                    ()-> finishWithSuccess());
        }
    }

    private void forceCheckOut(boolean isCheckIn) {
        // Disables the toolbar while the forced request is in flight; status 165 in handleResult
        // turns it back on.
        loadingView.showLoading();
        setToolbarEnabled(false);
        isSubmitting = true;
        viewModel.markAttendance(isCheckIn, imagePath, new double[]{currentLocation.getLatitude(), currentLocation.getLongitude()}, address, workingType == 1 ? "1" : "7",
                reasonEditText.getText().toString().trim(), isOutsideOffice, false, 0);
    }

    private void finishWithSuccess() {
        setResult(RESULT_OK);
        onBackPressed();
    }

    /**
     * Spherical law of cosines: inputs are degrees, divided by 57.29578 (degrees per radian), and
     * the central angle is scaled by 6366000, so the result is in that radius's unit and is
     * compared directly against each site's radius; identical points give acos(1) = 0.
     */
    private double calculateDistance(float latitude, float longitude, float officeLatitude, float officeLongitude) {
        double lat1 = latitude / 57.29578F;
        double longitude1 = longitude / 57.29578F;
        double lat2 = officeLatitude / 57.29578F;
        double longitude2 = officeLongitude / 57.29578F;


        // The first two cosine products together equal cos(lat1)·cos(lat2)·cos(longitude1 −
        // longitude2), written expanded.
        return 6366000 * Math.acos((Math.cos(lat1) * Math.cos(longitude1) * Math.cos(lat2) * Math.cos(longitude2)) +
                (Math.cos(lat1) * Math.sin(longitude1) * Math.cos(lat2) * Math.sin(longitude2)) +
                (Math.sin(lat1) * Math.sin(lat2)));
    }

    /**
     * Returns the subset of wantedPermissions not yet granted, in the same order; an empty result
     * means nothing needs requesting.
     */
    private ArrayList<String> filterDeniedPermissions(ArrayList<String> wantedPermissions) {
        ArrayList<String> result = new ArrayList<>();
        for (String permission : wantedPermissions) {
            if (!hasPermission(permission)) {
                result.add(permission);
            }
        }
        return result;
    }

    /**
     * Needs currentLocation to be set; both callers assign it just before calling.
     */
    private void updateLocationUi() {
        if (mMap != null) {
            // Clears the whole map before adding a marker, so only the latest fix is drawn.
            mMap.clear();
            MarkerOptions marker = new MarkerOptions();
            marker.position(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
            marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.location));
            mMap.addMarker(marker);
        }
        // The looked-up address is both displayed and sent with the attendance request.
        address = LocationUtils.getAddress(this, currentLocation.getLatitude(), currentLocation.getLongitude());
        locationText.setText(address);
        // Android reports accuracy as a radius in meters, so a fix of 24.9 enables the button and
        // one of 25.0 does not.
        isLocationAccurate = currentLocation.getAccuracy() < 25;
        accuracyText.setText(currentLocation.getAccuracy() + "");

        updateConfirmButton();
    }

    /**
     * Asks for high-accuracy fixes about every 5 seconds and accepts them as often as every 2
     * seconds; each one arrives in onLocationChanged.
     */
    private void startLocationUpdates() {
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(5 * 1000);
        locationRequest.setFastestInterval(2 * 1000);

        // Request location updates
        if ((androidx.core.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) &&
                (androidx.core.content.ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            // Shows a toast only when both fine and coarse location are denied; the request below
            // is made in either case.
            Toast.makeText(this, "You need to enable permissions to display location !", Toast.LENGTH_SHORT).show();
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }

    /**
     * Sets background, enabled state, text color and the click listener together, so a disabled
     * button also has no listener attached.
     */
    private void updateConfirmButton() {
        if (isLocationAccurate && !isSubmitting) {
            confirmButton.setBackground(getResources().getDrawable(R.drawable.bg_enable_attendance_round));
            confirmButton.setEnabled(true);
            confirmButton.setOnClickListener(this);
            confirmButton.setTextColor(getResources().getColor(R.color.colorWhite));
        } else {
            confirmButton.setBackground(getResources().getDrawable(R.drawable.bg_attendance_round));
            confirmButton.setEnabled(false);
            confirmButton.setOnClickListener(null);
            confirmButton.setTextColor(getResources().getColor(R.color.colorDarkGray));
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Null fixes are ignored, so the last good location and accuracy state stay in place.
        if (location != null) {
            String msg = "Latitude : " + location.getLatitude()
                    + " ,Longitude : " + location.getLongitude();
            Log.d("Location", msg);
            currentLocation = location;
            updateLocationUi();
        }
    }

    @Override
    public void setupToolbar() {

    }

    @Override
    public void loadData() {
        // Mark-attendance results are routed to handleResult, which drives the dialogs and the
        // loading view.
        viewModel.getMessages().observe(this, result -> handleResult(result));
        viewModel.getSiteList().observe(this, new Observer<ArrayList<OfficeLocation>>() {
            @Override
            public void onChanged(ArrayList<OfficeLocation> officeLocations) {
                // Copies into the existing list rather than replacing it, keeping the field that
                // submitAttendance reads.
                ConfirmCheckInCheckOutActivity.this.officeLocations.clear();
                ConfirmCheckInCheckOutActivity.this.officeLocations.addAll(officeLocations);
            }
        });
        viewModel.getAttendanceCheckResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean allowed) {
                outsideAllowed = allowed;
            }
        });
    }

    @Override
    public void initViews() {
        // The site list is created here so loadData's observer can fill it before any submit.
        officeLocations = new ArrayList<>();
        // Starts with every loading state hidden; submitAttendance and handleResult switch states
        // later.
        loadingView = new LoadingStateView(findViewById(R.id.root));
        loadingView.hideAll();
        backButton = findViewById(R.id.iv_back);
        locationText = this.<TextView>findViewById(R.id.tv_location);
        workingTypeText = this.<TextView>findViewById(R.id.tv_working_type);
        checkInTimeText = this.<TextView>findViewById(R.id.tv_check_in_time);
        checkOutTimeText = this.<TextView>findViewById(R.id.tv_check_out_time);
        confirmButton = this.<TextView>findViewById(R.id.tv_confirm_checkin_checkout);
        accuracyText = this.<TextView>findViewById(R.id.tv_accuracy);
        reasonTitleText = this.<TextView>findViewById(R.id.tv_reason_title);
        reasonEditText = this.<EditText>findViewById(R.id.et_reason);

        TextView workingTypeTitleText = this.<TextView>findViewById(R.id.tv_working_type_title);
    }

    @Override
    public void setListeners() {
        backButton.setOnClickListener(this);
        // Reads the launch extras written by createIntent; working type and check-in/out type both
        // default to 1 when missing.
        imagePath = getIntent().getStringExtra("FILE_PATH");
        workingType = getIntent().getIntExtra("WORKING_TYPE", 1);
        checkInCheckOutType = getIntent().getIntExtra("CHECKIN_CHECKOUT_TYPE", 1);
        checkInTimeRaw = getIntent().getStringExtra("CHECK_IN_TIME");
        checkOutTimeRaw = getIntent().getStringExtra("CHECK_OUT_TIME");
        // A missing image path shows an error but setup continues, and the path is still sent on
        // submit.
        if (imagePath == null || imagePath.isEmpty()) {
            DialogHelper.showErrorMessage(this, "Please capture image first!");
        }
        Log.d("ImagePath", imagePath + "");
        // Working type 1 is shown as office and hides the reason field; every other value shows
        // the reason input, which validateReason checks.
        if (workingType == 1) {
            workingTypeText.setText("Office");
            reasonTitleText.setVisibility(View.GONE);
            reasonEditText.setVisibility(View.GONE);
        } else {
            workingTypeText.setText("Outdoor Duty");
            reasonEditText.setVisibility(View.VISIBLE);
            reasonTitleText.setVisibility(View.VISIBLE);
        }
        confirmButton.setText(checkInCheckOutType == 1 ? "Confirm Check In" : "Confirm Check Out");

        // Times are filled in only on the check-out screen; a null, empty or literal "null" value
        // shows the "...." placeholder.
        if (checkInCheckOutType == 2 && checkInTimeRaw != null && !checkInTimeRaw.isEmpty() && !checkInTimeRaw.equalsIgnoreCase("null")) {
            try {
                // Server times are read as UTC and DateFormat prints them in the device's zone, so
                // a raw time of 03:00:00 shows as 08:30 on a device at UTC+5:30.
                SimpleDateFormat serverFormatIn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                serverFormatIn.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date parsedDateIn = serverFormatIn.parse(checkInTimeRaw);
                String formattedTimeIn = (String) DateFormat.format("HH:mm", parsedDateIn);
                checkInTimeText.setText(formattedTimeIn);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            checkInTimeText.setText("....");
        }
        if (checkInCheckOutType == 2 && checkOutTimeRaw != null && !checkOutTimeRaw.isEmpty() && !checkOutTimeRaw.equalsIgnoreCase("null")) {
            try {
                SimpleDateFormat serverFormatOut = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                serverFormatOut.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date parsedDateOut = serverFormatOut.parse(checkOutTimeRaw);
                String formattedTimeOut = (String) DateFormat.format("HH:mm", parsedDateOut);
                checkOutTimeText.setText(formattedTimeOut);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            checkOutTimeText.setText("....");
        }
    }

//region LIFE_CYCLE_METHODS
    @Override
    public void onClick(View v) {
        // Confirm runs validateReason only for check-in; check-out goes straight to the site
        // check.
        switch (v.getId()) {
            case R.id.tv_confirm_checkin_checkout:
                hideKeyboard();
                if (checkInCheckOutType == 1) {
                    if (validateReason()) submitAttendance(true);
                } else submitAttendance(false);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

        // Once connected with google api, get the location
        if ((androidx.core.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) &&
                (androidx.core.content.ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return;
        }
        // Uses the cached last fix, when present, to fill the screen and zoom the map to level 10
        // before fresh updates arrive.
        Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (lastLocation != null) {
            currentLocation = lastLocation;
            updateLocationUi();
            if (mMap != null) mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation.getLatitude(),
                    currentLocation.getLongitude()), 10));
        }
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new AttendanceViewModel();
        // login is called on the view model right after it is created and before the layout is
        // set.
        viewModel.login();
        setContentView(R.layout.activity_hr_confirm_checkin_checkout);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        requiredPermissions = new ArrayList<>();
        requiredPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        requiredPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Only permissions not yet granted are requested, under code 1011, which
        // onRequestPermissionsResult matches.
        permissionsToRequest = filterDeniedPermissions(requiredPermissions);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionsToRequest.size() > 0) {
            String[] reqPermissionArr = new String[permissionsToRequest.size()];
            reqPermissionArr = permissionsToRequest.toArray(reqPermissionArr);
            requestPermissions(reqPermissionArr, 1011);
        }
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addApi(LocationServices.API);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        googleApiClient = builder.build();

        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsDisabledDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors onStop; it acts only if the client is still connected at destruction.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            // Stop location updates
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    googleApiClient, this);
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Builds deniedPermissions from the permissions that were requested, so the rationale
        // dialog asks again for exactly those still missing.
        if (requestCode == 1011) {
            deniedPermissions.clear();
            for (String perm : permissionsToRequest) {
                if (!hasPermission(perm)) {
                    deniedPermissions.add(perm);
                }
            }
            // deniedPermissions is rebuilt on each result, so only current denials remain.
            if (deniedPermissions.size() > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The rationale dialog appears only when the system says one should be shown;
                    // otherwise nothing is asked again and the client stays disconnected.
                    if (shouldShowRequestPermissionRationale(deniedPermissions.get(0))) {
                        AlertDialog alertDialog = new AlertDialog.Builder(ConfirmCheckInCheckOutActivity.this).
                                setMessage("These permissions are mandatory to get your location. You need to allow them.").
                                setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            requestPermissions(deniedPermissions.toArray(new
                                                    String[deniedPermissions.size()]), 1011);
                                        }
                                    }
                                }).
                                setNegativeButton("Cancel", null).
                                create();

                        alertDialog.show();

                    }
                }
            } else {
                // All requested permissions are now held, so connecting starts the onConnected
                // path.
                if (googleApiClient != null) googleApiClient.connect();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("ConfirmCheckInCheckout", "OnRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When Play Services is unavailable, this error message comes on top of whatever
        // checkPlayServices already did.
        boolean canPlayService = checkPlayServices();
        if (!canPlayService) {
            DialogHelper.showErrorMessage(this, "You need to install Google Play Services to use the App properly");

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (googleApiClient != null) {
            // Connects only when both fine and coarse location are granted; with just one of them,
            // onStart does not connect.
            if ((androidx.core.content.ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                    (androidx.core.content.ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                googleApiClient.connect();
            }
        }
    }

    @Override
    protected void onStop() {
        // Removes updates before disconnecting, because the removal call needs a connected client;
        // onStart reconnects on return.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    googleApiClient, this);
            googleApiClient.disconnect();
        }
        super.onStop();
    }
    //endregion

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Kept for updateLocationUi and onConnected, which skip map drawing while it is still
        // null.
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
    }

}
