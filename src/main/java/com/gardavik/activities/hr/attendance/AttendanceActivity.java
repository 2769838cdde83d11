/*
 * Captures a photo and the device's address, then submits a check-in or check-out through
 * AttendanceViewModel and reacts to the status it posts back. onLocation turns coordinates into an
 * address, and onFileCreated and onActivityResult keep track of the photo path. onAction1 submits
 * with true and onNegativeAction with false, and both refuse to send until imagePath and address
 * are non-null. While a request runs, the loader shows and the form is disabled, and onServerEvent
 * later restores or closes the screen. initViews has to run before initData and the submit
 * handlers, because they use the loader and views it assigns.
 */
package com.gardavik.activities.hr.attendance;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.gardavik.activities.FileCallbackActivity;
import com.gardavik.base.AttendanceViewModel;
import com.gardavik.model2.CodedLabel;
import com.gardavik.permission.FileAttachmentManager;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.FileUtils;
import com.gardavik.util.LocationUtils;
import com.gardavik.util.PrefsStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Attendance capture screen. A check-in or onAction1 needs both a captured photo path and a resolved
 * address, and the photo check runs first.
 */
public class AttendanceActivity extends FileCallbackActivity implements View.OnClickListener {
    public static final String TAG = AttendanceActivity.class.getSimpleName();
    private ImageView userImage;
    private MaterialButton addImageButton, checkInButton;
    private TextView userImageName;
    private boolean imageCaptured = false;
    private TextView addressView;
    /**
     * Holds the coordinates most recently given to onLocation as [x, y]. It is replaced on each
     * call and sent with every attendance request.
     */
    private double[] location;
    /**
     * imagePath is the path of the latest created capture file, and previousImage is the one
     * before it, kept so a cancelled capture can be rolled back.
     */
    private String address, imagePath, previousImage;

    private LoadingStateView loader;
    private FileAttachmentManager imagePicker;

    private AttendanceViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new AttendanceViewModel();
        viewModel.login();
        setContentView(R.layout.activity_hr_attendance);
        // Only the GPS provider is checked here. If it is off, a prompt is shown, but the screen
        // still loads.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsDisabledDialog();
        }
    }

    /**
     * Because setCancelable(false) is set, the dialog closes only through Yes, which opens the
     * system location settings, or No, which cancels it. Neither button re-checks the provider
     * afterwards.
     */
    private void showGpsDisabledDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void loadData() {
        // The subscription uses this activity as its owner, so every status reply is routed to
        // onServerEvent for the life of the screen.
        viewModel.getMessages().observe(this, this::onServerEvent);
    }

    // Reacts to the status codes posted by the view model.
    private void onServerEvent(CodedLabel event) {
        // 164 only shows a snackbar and leaves the loader and form as they are. 162 shows the
        // content and a sorry dialog whose action leaves the screen. 165 shows a sorry message and
        // re-enables the form so the user can retry. 161 resets the loader and finishes with
        // RESULT_OK from the cheers dialog. Any other code does nothing, so the form stays
        // disabled.
        if (event.getStatusCode() == 164) {
            loader.showSnackbarMessage(event.getLabel());
        } else if (event.getStatusCode() == 162) {
            loader.showContent();
            DialogHelper.showSorryWithAction(this, event.getLabel(), this::onBackPressed);
        } else if (event.getStatusCode() == 165) {
            loader.showContent();
            DialogHelper.showSorryMessage(this, event.getLabel());
            setFormEnabled(true);
        } else if (event.getStatusCode() == 161) {
            loader.resetState();
            DialogHelper.showCheersMessage(this, true, event.getLabel(), this::finishWithResult);
        }
    }

    /**
     * setResult comes before onBackPressed so the calling screen receives RESULT_OK when this one
     * closes.
     */
    private void finishWithResult() {
        setResult(RESULT_OK);
        onBackPressed();
    }

    @Override
    public void initViews() {
        // initData, onServerEvent and both submit handlers call into this loader, so it must exist
        // before any of them run.
        loader = new LoadingStateView(findViewById(R.id.root));
        imagePicker = new FileAttachmentManager(this, this);
        userImage = findViewById(R.id.iv_user_image);
        addImageButton = findViewById(R.id.btn_add_image);
        userImageName = findViewById(R.id.tv_user_image_name);
        addressView = findViewById(R.id.tv_address);
        checkInButton = findViewById(R.id.btn_check_in);
    }

    @Override
    public void setupToolbar() {
        setToolbarWithBack("Attendance", true, false);
    }

    @Override
    public void initData() {
        List<String> markAttendanceList = new ArrayList<>();
        markAttendanceList.add("Check-In");
        markAttendanceList.add("Check-Out");
        setActionOptions(markAttendanceList, true);
        loader.hideAll();

        // The last stored coordinates resolve an address straight away, so a submit can pass the
        // address check before any new location arrives. The array must hold at least two values,
        // read as x then y.
        location = PrefsStore.getLastLocation(this);
        onLocation(location[0], location[1]);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 13 is handled. On success, the path that onFileCreated already stored
        // is shown as the image and its file name. Otherwise imagePath goes back to previousImage.
        // For example, if a.jpg was kept and b.jpg was then created for a retake, a cancel
        // restores a.jpg.
        if (requestCode == 13) {
            if (resultCode == RESULT_OK) {
                imageCaptured = true;
                if (imageCaptured) {
                    addImageButton.setText("Re-Capture");
                }
                userImage.setImageURI(Uri.parse(imagePath));
                userImageName.setText(FileUtils.getFileName(imagePath));
            } else {
                imagePath = previousImage;
            }
        }
    }

    @Override
    public void setFormEnabled(boolean enabled) {
        // Also disables the add-image button, so no new capture can replace imagePath while a
        // request is in flight.
        super.setFormEnabled(enabled);
        addImageButton.setEnabled(enabled);
    }

    @Override
    public void setListeners() {
        addImageButton.setOnClickListener(this);
        checkInButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The photo check comes first, so with neither a photo nor an address the user is asked
        // for the photo. On success this button opens the confirm screen rather than calling the
        // view model.
        if (view.getId() == R.id.btn_check_in) {
            String errorMessage = null;
            if (imagePath == null) {
                errorMessage = "Please capture image first!";
            } else if (address != null) {
                Intent intent = ConfirmCheckInCheckOutActivity.createIntent(this, imagePath, 1, 1, "", "");
                startActivity(intent);
                return;
            } else {
                errorMessage = "Location not found! Please turn on your location.";
            }
            DialogHelper.showErrorMessage(this, errorMessage);
        } else if (view.getId() == R.id.btn_add_image) {
            // The image name is prefixed with the user id followed by "_".
            imagePicker.captureWithName(AppHelper.getUserId() + "_", true);
        } else {
            // Clicks on any other view are passed to the base class.
            super.onClick(view);
        }
    }

    @Override
    public void onFileCreated(String path, File file) {
        // The current path is saved before it is overwritten, so onActivityResult can restore it
        // if this capture is cancelled.
        previousImage = imagePath;
        imagePath = path;
    }

    @Override
    public void onLocation(double x, double y) {
        Log.i(TAG, "onUserLocationChanged: " + x + ":" + y);
        // A new array is built on each update rather than writing into the one taken from
        // PrefsStore.
        location = new double[]{
                x,
                y
        };
        // A non-null address is what allows onClick, onAction1 and onNegativeAction to go ahead.
        address = LocationUtils.getAddressFromLocation(this, x, y);
        addressView.setText(address);
    }

    @Override
    public void onAction1(String label) {
        String errorMessage = null;
        if (imagePath == null) {
            errorMessage = "Please capture image first!";
        } else if (address != null) {
            // The loader is shown and setFormEnabled(false) is called before the request. The reply comes
            // back through onServerEvent.
            loader.showLoading();
            setFormEnabled(false);
            // onAction1 passes true as the first argument, where onNegativeAction passes false. The other
            // arguments are the same.
            viewModel.markAttendance(true, imagePath, location, address, "", "", false, false, 0);
            return;
        } else {
            errorMessage = "Location not found! Please turn on your location.";
        }
        DialogHelper.showErrorMessage(this, errorMessage);
    }

    @Override
    public void onNegativeAction() {
        String errorMessage = null;
        if (imagePath == null) {
            errorMessage = "Please capture image first!";
        } else if (address != null) {
            loader.showLoading();
            setFormEnabled(false);
            viewModel.markAttendance(false, imagePath, location, address, "", "", false, false,0);
            return;
        } else {
            errorMessage = "Location not found! Please turn on your location.";
        }
        DialogHelper.showErrorMessage(this, errorMessage);
    }

        @Override
        public void onRequestPermissionsResult ( final int requestCode,
        final String[] permissions, final int[] grantResults){
            // Only request code 10 is handled. The capture starts again with the same user-id
            // prefix that the add-image button uses.
            if (requestCode == 10) {
                imagePicker.captureWithName(AppHelper.getUserId() + "_", true);
            }
        }
    }
