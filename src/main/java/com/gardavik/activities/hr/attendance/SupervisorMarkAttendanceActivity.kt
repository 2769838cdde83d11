/*
 * Lets a supervisor mark check-in or check-out for the employee whose code arrives in the launch
 * intent, attaching a photo and the device location. onCreate starts the view model's login and
 * its observers. An attendanceCheckResult emission looks the employee up, showEmployeeDetails
 * fills the card, and fetchAttendanceDetails fetches today's state to reveal one of the two tiles.
 * A tile tap needs a known location and starts an image capture; onActivityResult then submits
 * through markAttendance, whose outcome comes back on the messages stream. A GoogleApiClient
 * connected in onStart and released in onStop keeps lastLocation current.
 */
package com.gardavik.activities.hr.attendance

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.android.volley.VolleyError

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.gardavik.activities.BaseActivity
import com.gardavik.base.AttendanceViewModel
import com.gardavik.callback.FileCallback
import com.gardavik.model2.CodedLabel
import com.gardavik.model2.Detail
import com.gardavik.network.ApiClient
import com.gardavik.permission.FileAttachmentManager
import com.gardavik.permission.LoadingStateView
import com.gardavik.sitemanager.R
import com.gardavik.util.AppHelper
import com.gardavik.util.DialogHelper
import com.gardavik.util.StringUtils

import java.io.File
import java.util.Date

import org.json.JSONObject

/**
 * The activity itself is the Play services connection callback and the fused LocationListener, so
 * this instance is passed when requesting and when removing location updates.
 */
class SupervisorMarkAttendanceActivity : BaseActivity(),
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener {

    /**
     * Created in setListeners; it starts the photo capture for both tiles and reports the saved
     * file through uploadListener.
     */
    private var imageHelper: FileAttachmentManager? = null
    /**
     * Null until onConnected or onLocationChanged supplies a fix; onClick refuses to start a
     * capture while it is null.
     */
    private var lastLocation: Location? = null
    private var googleApiClient: GoogleApiClient? = null
    /**
     * Request code handed to the Play services error dialog in checkPlayServices.
     */
    private val resolutionRequestCode: Int = 9000
    private var locationRequest: LocationRequest? = null
    /**
     * Update interval of 5000 ms (1000 * 5); the fastest accepted interval on the next line is
     * 2000 ms.
     */
    private val locationIntervalMs: Long = (1000 * 5).toLong()
    private val fastestIntervalMs: Long = (1000 * 2).toLong()
    private var remarkRequired: Boolean = false
    /**
     * Chooses the type string sent with markAttendance: 1 sends "1", and any other value sends
     * "7".
     */
    private var attendanceType: Int = 1

    private var loadingDialog: LoadingStateView? = null

    private var nameView: TextView? = null
    private var designationView: TextView? = null
    private var departmentView: TextView? = null

    private var empDetailsLayout: LinearLayout? = null
    private var checkInLayout: LinearLayout? = null
    private var checkOutLayout: LinearLayout? = null

    private var viewModel: AttendanceViewModel? = null

    /**
     * Id of the looked-up employee, copied from Detail and sent with markAttendance.
     */
    private var userId: Int = 0
    private var odAllowed: Boolean = false
    private var autoAttendanceAllowed: Boolean = false

    /**
     * These three are filled from the attendance-details response, where optString turns a missing
     * key into an empty string rather than null.
     */
    private var firstCheckInTime: String? = null
    private var lastCheckoutTime: String? = null
    private var lastAttendanceStatusId: String? = null

    /**
     * 1 when the server reports the employee as not checked in, 2 when checked in, and 0 until the
     * details response arrives.
     */
    private var checkState = 0
    /**
     * Set by uploadListener when the capture helper creates the file; while it is empty,
     * onActivityResult refuses to submit.
     */
    private var capturedImagePath: String = ""

    private var remark: String = ""

    /**
     * Set by onClick before the capture starts, so onActivityResult and the success message know
     * which action was taken.
     */
    private var checkInMode = true
    private var empCode: String = ""

    companion object {
        /**
         * Builds the launch intent and stores the code under EMP_CODE, the key that
         * readEmpCodeExtra reads back.
         */
        fun createIntent(context: Context, empCode: String): Intent {
            val intent = Intent(context, SupervisorMarkAttendanceActivity::class.java)
            intent.putExtra("EMP_CODE", empCode)
            return intent
        }
    }

    /**
     * Only onFileCreated acts here: a non-null path replaces capturedImagePath, so a later capture
     * overwrites an earlier one.
     */
    private val uploadListener = object : FileCallback {
        override fun onViewFile(position: Int) {}
        override fun onFileCreated(path: String?, file: File?) {
            if (path != null)
                capturedImagePath = path
        }

        override fun onRemoveFile(position: Int) {}
        override fun onAddFile() {}
    }

    /**
     * Shown from onCreate when the GPS provider is off. Yes opens the system location settings and
     * No cancels; because the dialog is not cancelable, it can only be closed through these
     * buttons.
     */
    private fun showGpsDisabledDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
            .setCancelable(false)
            .setPositiveButton("Yes", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, id: Int) {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivity(intent)
                }
            })
            .setNegativeButton("No", NegativeClickListener)

        val alert = builder.create()
        alert.show()
    }

    /**
     * Returns true only when Play services is available. A resolvable problem shows the Play
     * services error dialog, and any other problem finishes the activity; both cases return false.
     */
    private fun checkPlayServices(): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(this)
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.showErrorDialogFragment(this, result, resolutionRequestCode)
            } else {
                finish()
            }

            return false
        }
        return true
    }

    private fun readEmpCodeExtra() {
        empCode = this.intent.getStringExtra("EMP_CODE").toString()
    }

    /**
     * A null detail hides the employee card. Otherwise the card is filled and the attendance state
     * is requested for today's date, formatted as yyyy-MM-dd.
     */
    private fun showEmployeeDetails(detail: Detail?) {

        if (detail != null) {
            empDetailsLayout?.visibility = android.view.View.VISIBLE
            userId = detail.userId
            nameView?.text = detail.userName
            designationView?.text = detail.designation
            departmentView?.text = detail.departmentName

            // Both tiles stay hidden here, so neither can be tapped before fetchAttendanceDetails
            // knows the current check state.
            checkInLayout?.visibility = android.view.View.GONE
            checkOutLayout?.visibility = android.view.View.GONE

            val date = android.text.format.DateFormat.format("yyyy-MM-dd", Date().time).toString()
            fetchAttendanceDetails(date, detail.userId)

        } else {
            empDetailsLayout?.visibility = android.view.View.GONE
        }

    }

    /**
     * Wires the three LiveData streams; with this activity as owner, delivery stops once the
     * activity is destroyed.
     */
    private fun observeViewModel() {
        viewModel?.messages?.observe(this, Observer { contentStatusModel: CodedLabel ->
            if (contentStatusModel.statusCode == 164) {
                // Code 164 only shows a snackbar and leaves the screen state as it is.
                loadingDialog?.showSnackbarMessage(contentStatusModel.label)
            } else if (contentStatusModel.statusCode == 162) {
                loadingDialog?.showContent()
                // Code 162 shows a failure dialog whose Ok leaves the screen.
                DialogHelper.showInformationWithOptions(this, "Failed", contentStatusModel.label, "Ok", Runnable {
                    onBackPressed()
                }, true, false)
            } else if (contentStatusModel.statusCode == 165) {
                // Code 165 shows the failure without leaving, and re-enables the toolbar so the
                // user can act again.
                loadingDialog?.showContent()
                DialogHelper.showInformationWithOptions(this, "Failed", contentStatusModel.label, "Ok", null, true, false)
                setToolbarEnabled(true)
            } else if (contentStatusModel.statusCode == 161) {
                // Code 161 is the success path: the message follows checkInMode, and confirming
                // returns RESULT_OK to the caller before the screen closes.
                loadingDialog?.resetState()
                DialogHelper.showSuccessMessage(
                    this,
                    if (checkInMode) "Successfully Check-In" else "Successfully Check-Out",
                    Runnable {
                        this.setResult(Activity.RESULT_OK)
                        onBackPressed()
                    })
            }
        })

        // The Boolean value is ignored; any emission triggers the lookup of the employee whose
        // code came in the intent.
        viewModel?.attendanceCheckResult?.observe(this, Observer { currentState: Boolean ->
            viewModel?.fetchEmployeeByCode(empCode)
        })

        // Hides the progress indicator and hands the detail, which may be null, to
        // showEmployeeDetails.
        viewModel?.employeeResult?.observe(this, Observer { detail: Detail? ->
            loadingDialog?.hideProgress()
            println("Response $detail")
            showEmployeeDetails(detail)
        })
    }

    /**
     * Asks for high-accuracy fixes every 5 s and accepts them as often as every 2 s; each fix
     * arrives in onLocationChanged.
     */
    private fun startLocationUpdates() {
        locationRequest = LocationRequest()
        locationRequest?.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest?.interval = locationIntervalMs
        locationRequest?.fastestInterval = fastestIntervalMs

        if (ContextCompat.checkSelfPermission(
                this@SupervisorMarkAttendanceActivity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                this@SupervisorMarkAttendanceActivity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Toast.makeText(
                this@SupervisorMarkAttendanceActivity,
                "You need to enable permissions to display location !",
                Toast.LENGTH_SHORT
            ).show()
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this)
    }

    override fun onLocationChanged(location: Location) {
        lastLocation = location
    }

    /**
     * Posts the user, company, site and date to the attendance-details endpoint. A responseCode of
     * 200 lets the checkedIn flag decide which tile is shown; any other code shows
     * responseDescription in a sorry dialog.
     */
    fun fetchAttendanceDetails(attendanceDate: String, userId: Int) {
        loadingDialog?.showProgress()
        val params = JSONObject()
        // A failure while filling params is only logged, and the request is still sent with
        // whatever was already put.
        try {
            params.put("userId", userId)
            params.put("companyId", AppHelper.getCompanyId())
            params.put("siteId", AppHelper.getSiteId())
            params.put("attendanceDate", attendanceDate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(),
            "https://services.example:81/api/payroll/v1/user/attendance/details", StringUtils.token, params, object : ApiClient.JsonObjectCallback {
                override fun onError(error: VolleyError) {
                    loadingDialog?.hideProgress()
                    DialogHelper.showSorryMessage(this@SupervisorMarkAttendanceActivity, error.toString())
                }

                override fun onResponse(response: JSONObject) {
                    loadingDialog?.hideProgress()
                    Log.d("Response", response.toString())
                    // optInt yields 0 when responseCode is missing, which falls into the error
                    // branch; a 200 without a data object changes nothing on screen.
                    val responseCode = response.optInt("responseCode")
                    if (responseCode == 200) {
                        val dataObject = response.optJSONObject("data")
                        if (dataObject != null) {
                            firstCheckInTime = dataObject.optString("firstCheckInTime")
                            lastCheckoutTime = dataObject.optString("lastCheckoutTime")
                            odAllowed = dataObject.optBoolean("odallowed")
                            // optBoolean gives false for a missing key, so a response without
                            // checkedIn is treated as not checked in and shows the check-in tile.
                            val currentCheckState = dataObject.optBoolean("checkedIn")
                            autoAttendanceAllowed = dataObject.optBoolean("autoAttendanceAllowed")
                            val attendanceStatusObj = dataObject.optJSONObject("lastCheckedInAttendanceStatus")
                            // When the status object is absent, lastAttendanceStatusId keeps its
                            // previous value.
                            if (attendanceStatusObj != null) {
                                lastAttendanceStatusId = attendanceStatusObj.optString("id")
                            }
                            // Not checked in offers only check-in; checked in offers only
                            // check-out.
                            if (!currentCheckState) {
                                checkState = 1
                                checkInLayout?.visibility = android.view.View.VISIBLE
                                checkOutLayout?.visibility = android.view.View.GONE
                            } else {
                                checkState = 2
                                checkInLayout?.visibility = android.view.View.GONE
                                checkOutLayout?.visibility = android.view.View.VISIBLE
                            }

                        }
                    } else {
                        DialogHelper.showSorryMessage(
                            this@SupervisorMarkAttendanceActivity,
                            response.optString("responseDescription")
                        )
                    }
                }
            }, false)
    }

    /**
     * Each view is looked up by id in the activity layout, so the layout has to be set before this
     * runs.
     */
    override fun initViews() {
        loadingDialog = LoadingStateView(findViewById(R.id.root))
        empDetailsLayout = findViewById(R.id.ll_emp_details)
        nameView = findViewById(R.id.tv_name)
        designationView = findViewById(R.id.tv_designation)
        departmentView = findViewById(R.id.tv_department)
        checkInLayout = findViewById(R.id.ll_check_in)
        checkOutLayout = findViewById(R.id.ll_check_out)
    }

    /**
     * Registers this activity as the click listener for both tiles so taps reach onClick, and
     * creates the capture helper with uploadListener as its callback.
     */
    override fun setListeners() {
        checkInLayout?.setOnClickListener(this)
        checkOutLayout?.setOnClickListener(this)
        imageHelper = FileAttachmentManager(this, uploadListener)
    }

    override fun setupToolbar() {
        // The back icon also routes to onClick, which hands it to super.onClick before matching
        // the tiles.
        findViewById<ImageView>(R.id.iv_toolbar_back_icon).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_toolbar_title).text = "Mark Attendance"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 13: result of the image capture started for check-in / check-out
        if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
            Log.d("onActivityResult", "" + capturedImagePath)
            if (capturedImagePath.isEmpty()) {
                DialogHelper.showErrorMessage(this, "Please capture image first!")
            } else {
                Log.d("CompressedImage", "" + capturedImagePath)
                loadingDialog?.showProgress()
                viewModel?.markAttendance(
                    checkInMode,
                    capturedImagePath,
                    doubleArrayOf(lastLocation?.latitude ?: 0.0, lastLocation?.longitude ?: 0.0),
                    remark,
                    if (attendanceType == 1) "1" else "7",
                    "Remark",
                    remarkRequired,
                    true,
                    userId
                )
            }
        } else {
            // Any other request code, or a capture that was not confirmed, is passed to the
            // superclass.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onClick(view: android.view.View?) {
        super.onClick(view)
        // Each tile records checkInMode and starts a capture named with the logged-in user's id
        // followed by an underscore, but only when a location is known.
        when (view?.id) {
            R.id.ll_check_in -> {
                if (lastLocation != null) {
                    checkInMode = true
                    imageHelper?.captureWithName(AppHelper.getUserId().toString() + "_", true)
                } else {
                    Toast.makeText(this, "Location not found", Toast.LENGTH_SHORT).show()
                }
            }
            R.id.ll_check_out -> {
                if (lastLocation != null) {
                    checkInMode = false
                    imageHelper?.captureWithName(AppHelper.getUserId().toString() + "_", true)
                } else {
                    Toast.makeText(this, "Location not found", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onConnected(bundle: Bundle?) {
        // Without both location permissions, nothing is requested. Otherwise the cached last fix,
        // which may be null, seeds lastLocation before updates start, so a tile can work before
        // the first fresh fix arrives.
        if (ContextCompat.checkSelfPermission(
                this@SupervisorMarkAttendanceActivity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                this@SupervisorMarkAttendanceActivity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
        startLocationUpdates()
    }

    override fun onConnectionSuspended(cause: Int) {

    }

    override fun onConnectionFailed(result: ConnectionResult) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = AttendanceViewModel()
        readEmpCodeExtra()
        setContentView(R.layout.activity_supervisor_mark_attendance)
        observeViewModel()
        viewModel?.login()
        val builder = GoogleApiClient.Builder(this@SupervisorMarkAttendanceActivity)
        builder.addApi(LocationServices.API)
        builder.addConnectionCallbacks(this@SupervisorMarkAttendanceActivity)
        builder.addOnConnectionFailedListener(this@SupervisorMarkAttendanceActivity)
        googleApiClient = builder.build()

        // On below line we are creating a location
        // manager and using context.
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // On below line we are checking if the GPS is enabled or not.
        // If not enabled we are displaying an alert dialog.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsDisabledDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Repeats the cleanup from onStop, guarded by isConnected, so a client already
        // disconnected there is skipped.
        googleApiClient?.let {
            // it is safe to perform actions on it here
            if (it.isConnected) {
                LocationServices.FusedLocationApi.removeLocationUpdates(it, this)
                it.disconnect()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Request code 10 retries the capture; any other result retries the Play services
        // connection.
        if (requestCode == 10) {
            imageHelper?.captureWithName(AppHelper.getUserId().toString() + "_", true)
        } else {
            googleApiClient?.connect()
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the warning reappears each time the screen returns while
        // Play services is unavailable.
        if (!checkPlayServices()) {
            DialogHelper.showErrorMessage(this, "You need to install Google Play Services to use the App properly")
        }
    }

    override fun onStart() {
        super.onStart()
        // Connects only when both location permissions are granted; onConnected then seeds the
        // location and starts updates.
        if (ContextCompat.checkSelfPermission(
                this@SupervisorMarkAttendanceActivity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                this@SupervisorMarkAttendanceActivity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            googleApiClient?.connect()
        }
    }

    override fun onStop() {
        // Removes this listener and disconnects before super.onStop, so no location updates arrive
        // while the screen is not visible.
        googleApiClient?.let {
            if (it.isConnected) {
                LocationServices.FusedLocationApi.removeLocationUpdates(it, this)
                it.disconnect()
            }
        }
        super.onStop()
    }
}
