/*
 * Lets the user record a check-in or check-out, backed by a photo. On create, and on restart
 * unless it is returning from the camera, it makes sure a session token exists, logging in first
 * when the token is empty. It then posts today's date with the user, company and site ids to fetch
 * attendance details. The response decides whether the check-in or check-out button shows, whether
 * the working type can be chosen, and whether an auto-attendance dialog sends the user back. A tap
 * on either button starts a photo capture; onFileCreated records the file path, and
 * onActivityResult forwards that path, the working type, the action and the day's times to
 * ConfirmCheckInCheckOutActivity.
 */
package com.gardavik.activities.hr.attendance;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;

import com.gardavik.activities.FileCallbackActivity;
import com.gardavik.network.ApiClient;
import com.gardavik.permission.FileAttachmentManager;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.ErrorMessages;
import com.gardavik.util.StringUtils;

import java.io.File;
import java.util.Date;

import org.json.JSONObject;

/**
 * Receives every registered view click through onClick, because setListeners passes this as the
 * listener, and receives capture file paths through onFileCreated.
 */
public class MarkAttendanceActivity extends FileCallbackActivity {

	private TextView officeTab, outdoorTab, workingTypeText;

	private LinearLayout checkInLayout, checkOutLayout,workingTypeLayout;

	/**
	 * Passed on to the confirmation screen; selectWorkingType sets it, or the last check-in's
	 * status fixes it while the user is checked in.
	 */
	private int workingType = 1; // 1 - office, 2 - outdoor
	/**
	 * Derived only from the checkedIn flag in the details response: 1 while not checked in, 2 once
	 * checked in.
	 */
	private int attendanceAction = 1; // 1-checkIn, 2-checkOut

	/**
	 * Defaults to true, so the outdoor tab stays selectable until a details response says
	 * otherwise.
	 */
	private boolean odAllowed = true;
	private boolean checkedIn = false;
	private boolean autoAttendanceAllowed = false;

	private FileAttachmentManager imagePicker;

	/**
	 * Forwarded unchanged to the confirmation screen; optString yields an empty string when the
	 * key is absent.
	 */
	private String firstCheckInTime= "";
	private String lastCheckoutTime= "";

	private LoadingStateView mLoadingHelper;
	private Toolbar mToolbar;

	/**
	 * onFileCreated moves the previous value into lastImagePath before storing a new one, which
	 * lets a cancelled capture restore the earlier photo path.
	 */
	private String currentImagePath;
	private String lastImagePath;

	/**
	 * Stays empty until a response carries lastCheckedInAttendanceStatus; a later response without
	 * that object leaves the old id in place.
	 */
	private String lastAttendanceStatusId = "";

	/**
	 * Set just before the camera opens so that onRestart, which also runs on return from the
	 * camera, skips reloading details and resetting the screen.
	 */
	private boolean launchingCamera = false;

	/**
	 * Corner radii come in four x/y pairs: top-left, top-right, bottom-right, bottom-left. Types
	 * "1" and "3" round the left side, "2" and "4" the right side, so the two tabs join as one
	 * segmented control. Types "1" and "4" fill with the primary color for the selected tab, "2"
	 * and "3" draw only a gray outline, "5" is a fully rounded green fill, and any other value is
	 * an outlined fully rounded box.
	 */
	private void applyButtonStyle(View view, String type){

		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);

		if (type.equals("1")) {
			gradientDrawable.setCornerRadii(new float[]{15f, 15f, 0f, 0f, 0f, 0f, 15f, 15f});
			gradientDrawable.setColor(getResources().getColor(R.color.colorPrimary));
			gradientDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
		} else if (type.equals("2")) {
			gradientDrawable.setCornerRadii(new float[]{0f, 0f, 15f, 15f, 15f, 15f, 0f, 0f});
			gradientDrawable.setStroke(1,getResources().getColor(R.color.colorDarkGray));
		} else if (type.equals("3")) {
			gradientDrawable.setCornerRadii(new float[]{15f, 15f, 0f, 0f, 0f, 0f, 15f, 15f});
			gradientDrawable.setStroke(1,  getResources().getColor(R.color.colorDarkGray));
		} else if (type.equals("4")) {
			gradientDrawable.setCornerRadii(new float[]{0f, 0f, 15f, 15f, 15f, 15f, 0f, 0f});
			gradientDrawable.setColor( getResources().getColor(R.color.colorPrimary));
		} else if (type.equals("5")) {
			gradientDrawable.setCornerRadius(15f);
			gradientDrawable.setColor( getResources().getColor(R.color.colorGreen));
		} else {
			gradientDrawable.setCornerRadii(new float[]{15f, 15f, 15f, 15f, 15f, 15f, 15f, 15f});
			gradientDrawable.setStroke(1,  getResources().getColor(R.color.colorDarkGray));
		}

		view.setBackground(gradientDrawable);
	}

	/**
	 * Keeps the field and the look in step: the chosen tab gets white text and a filled shape, and
	 * the other gets gray text and an outline.
	 */
	private void selectWorkingType(boolean isOffice) {
		if (isOffice) {
			workingType = 1;

			officeTab.setTextColor(getResources().getColor(R.color.colorWhite));
			outdoorTab.setTextColor(getResources().getColor(R.color.colorDarkGray));

			applyButtonStyle(officeTab, "1");
			applyButtonStyle(outdoorTab, "2");
		} else {
			workingType = 2;

			officeTab.setTextColor(getResources().getColor(R.color.colorDarkGray));
			outdoorTab.setTextColor(getResources().getColor(R.color.colorWhite));

			applyButtonStyle(officeTab, "3");
			applyButtonStyle(outdoorTab, "4");
		}
	}

	@Override
	public void setupToolbar() {
		mToolbar = (Toolbar) findViewById(R.id.toolbar_);
		setSupportActionBar(mToolbar);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Clears the flag so the next restart that does not come from the camera reloads the
		// details.
		if(launchingCamera){
			launchingCamera = false;
		} else {
			// An empty or null token forces a login first; details are loaded only from the
			// success callback, since the request needs the token.
			if (StringUtils.token == null || StringUtils.token.isEmpty()) {
				mLoadingHelper.showProgress();
				AppHelper.login(new AppHelper.LoginCallback() {
					@Override
					public void onSuccess(String token) {

						mLoadingHelper.hideProgress();
						// Uses the device's current local date in yyyy-MM-dd form, so the details
						// always describe today.
						CharSequence date = DateFormat.format("yyyy-MM-dd", (new Date()).getTime());
						loadAttendanceDetails(date.toString());
					}

					@Override
					public void onFailure(String error) {
						mLoadingHelper.hideProgress();
						DialogHelper.showSorryMessage(MarkAttendanceActivity.this, error);
					}
				});
			} else {
				CharSequence date = DateFormat.format("yyyy-MM-dd", (new Date()).getTime());
				loadAttendanceDetails(date.toString());
			}
		}
	}

	public static Intent getStartIntent(Context context) {
		return new Intent(context, MarkAttendanceActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hr_mark_attendance);

		// Same token check as onRestart; on a failed login only an error message is shown and no
		// details are requested.
		if (StringUtils.token == null || StringUtils.token.isEmpty()) {
			mLoadingHelper.showProgress();
			AppHelper.login(new AppHelper.LoginCallback() {
				@Override
				public void onSuccess(String token) {
					mLoadingHelper.hideProgress();
					CharSequence date = DateFormat.format("yyyy-MM-dd", (new Date()).getTime());
					loadAttendanceDetails(date.toString());
				}

				@Override
				public void onFailure(String error) {
					mLoadingHelper.hideProgress();
					DialogHelper.showSorryMessage(MarkAttendanceActivity.this, error);
				}
			});
		} else {
			CharSequence date = DateFormat.format("yyyy-MM-dd", (new Date()).getTime());
			loadAttendanceDetails(date.toString());
		}
	}

	/**
	 * Hides the progress indicator on every exit path: the offline check, the error callback and
	 * the response callback. A failed load leaves the fields at their previous or default values.
	 */
	public void loadAttendanceDetails(String attendanceDate) {

		if (!ErrorMessages.isNetworkAvailable(this)) {
			mLoadingHelper.hideProgress();
			Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
			return;
		}

		mLoadingHelper.showProgress();
		// A failure while building the JSON is only logged, so the request is still sent with
		// whatever fields were added.
		JSONObject param = new JSONObject();
		try {
			param.put("userId", AppHelper.getUserId());
			param.put("companyId", AppHelper.getCompanyId());
			param.put("siteId", AppHelper.getSiteId());
			param.put("attendanceDate", attendanceDate);
		} catch (Exception e) {
			e.printStackTrace();
		}

		AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(),
				"https://api.vendor.example:81/api/payroll/v1/user/attendance/details",
				StringUtils.token,
				param, new ApiClient.JsonObjectCallback() {
					@Override
					public void onError(VolleyError error) {
						mLoadingHelper.hideProgress();
                        // A 401 status gets its own "Unauthorized" message; every other failure,
                        // including one with no network response, gets a generic message.
                        if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401) {
                            DialogHelper.showInformationWithOptions(MarkAttendanceActivity.this,
                                    "Failed",
                                    "Unauthorized",
                                    "Ok",
                                    null,
                                    true, false);
						} else {
							DialogHelper.showInformationWithOptions(MarkAttendanceActivity.this,
									"Failed",
									"Something went wrong!",
									"Ok",
									null,
									true, false);
						}
					}

					@Override
					public void onResponse(JSONObject response) {

						mLoadingHelper.hideProgress();
						Log.d("Response", response.toString());
						// Success is judged by responseCode in the body, not by the HTTP status;
						// any other code shows the server's responseDescription.
						if (response.optInt("responseCode") == 200) {
							JSONObject dataJson = response.optJSONObject("data");
							// Without a data object nothing is updated and no message appears.
							if (dataJson != null) {
								firstCheckInTime = dataJson.optString("firstCheckInTime");
								lastCheckoutTime = dataJson.optString("lastCheckoutTime");
								odAllowed = dataJson.optBoolean("odallowed");
								checkedIn = dataJson.optBoolean("checkedIn");
								autoAttendanceAllowed = dataJson.optBoolean("autoAttendanceAllowed");

								JSONObject attendanceStatus = dataJson.optJSONObject("lastCheckedInAttendanceStatus");
								if (attendanceStatus != null) {
									lastAttendanceStatusId = attendanceStatus.optString("id");
								}

								if (!checkedIn) {
									checkInLayout.setVisibility(View.VISIBLE);
									checkOutLayout.setVisibility(View.GONE);
									attendanceAction = 1;
								} else {
									checkInLayout.setVisibility(View.GONE);
									checkOutLayout.setVisibility(View.VISIBLE);
									attendanceAction = 2;
								}

                                // The working type can be chosen, with office preselected, when
                                // the user is not checked in or no earlier status id exists.
                                // Otherwise it is locked to the last check-in: id "7" shows
                                // "Outdoor Duty" and sets type 2, and any other id shows "Office"
                                // and sets type 1.
                                if (lastAttendanceStatusId == null || lastAttendanceStatusId.isEmpty() || !checkedIn) {
									workingTypeLayout.setVisibility(View.VISIBLE);
									workingTypeText.setVisibility(View.GONE);
									selectWorkingType(true);
								}
                                else {
                                    if (lastAttendanceStatusId.equals("7")) {
										workingTypeLayout.setVisibility(View.GONE);
										workingTypeText.setVisibility(View.VISIBLE);
										workingTypeText.setText("Outdoor Duty");
                                        workingType = 2;
									} else {
										workingTypeLayout.setVisibility(View.GONE);
										workingTypeText.setVisibility(View.VISIBLE);
										workingTypeText.setText("Office");
                                        workingType = 1;
									}
								}

								// When auto attendance is on, a dialog shows even though the
								// buttons were already set up, and its action closes the screen
								// through onBackPressed.
								if (autoAttendanceAllowed) {
									DialogHelper.showInformationWithOptions(MarkAttendanceActivity.this,
											"Auto Attendance",
											"No Action Required",
											"Ok",
											new Runnable() {
												@Override
												public void run() {
													onBackPressed();
												}
											},
											false, false);
								}

							}
						} else {
							DialogHelper.showSorryMessage(MarkAttendanceActivity.this,
									response.optString("responseDescription"));
						}
					}
				}, false);
	}

	@Override
	public void initViews() {

		// Wraps the root view so progress can be shown over the whole layout.
		mLoadingHelper = new LoadingStateView(findViewById(R.id.root));

		officeTab =  findViewById(R.id.tv_office);
		outdoorTab =  findViewById(R.id.tv_outdoor);

		checkInLayout =  findViewById(R.id.ll_check_in);
		checkOutLayout =  findViewById(R.id.ll_check_out);
		workingTypeLayout =  findViewById(R.id.ll_working_type);
		workingTypeText =  findViewById(R.id.tv_checkin_working_type);
		TextView workingTypeTitle =  findViewById(R.id.tv_working_type_title);
	}

	@Override
	public void setListeners() {

		imagePicker = new FileAttachmentManager(this, this);

		officeTab.setOnClickListener(this);
		outdoorTab.setOnClickListener(this);

		checkInLayout.setOnClickListener(this);
		checkOutLayout.setOnClickListener(this);

		// Sets the starting tab look to office, matching the default workingType of 1 before any
		// response arrives.
		officeTab.setTextColor(getResources().getColor(R.color.colorWhite));
		applyButtonStyle(officeTab, "1");
		applyButtonStyle(outdoorTab, "2");
		applyButtonStyle(checkInLayout, "5");
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.tv_office: {
				selectWorkingType(true);
				break;
			}
			case R.id.tv_outdoor: {
				// odAllowed comes from the last details response; when it is false the tab only
				// shows a toast and workingType is left unchanged.
				if (odAllowed) {
					selectWorkingType(false);
				} else {
					Toast.makeText(this, "Outdoor working type not allowed!", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case R.id.ll_check_in:
			// Both buttons start the same capture; whether it counts as a check-in or a check-out
			// is decided later by attendanceAction. The file name is prefixed with the company id
			// and an underscore.
			case R.id.ll_check_out: {
				launchingCamera = true;
				imagePicker.captureWithName(AppHelper.getCompanyId() + "_", true);
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// result of the image capture
		if (requestCode == 13) {
			if (resultCode == RESULT_OK) {
				Log.d("onActivityResult", "" + currentImagePath);
				String path = currentImagePath;
				// The path is null when no file was created for any capture, so nothing is
				// forwarded.
				if (path == null) {
					DialogHelper.showErrorMessage(this, "Please capture image first!");
				} else {
					// The flag is cleared here because starting the confirmation screen and coming
					// back also goes through onRestart, which should reload the details.
					launchingCamera = false;
					Intent intent = ConfirmCheckInCheckOutActivity.createIntent(
							MarkAttendanceActivity.this,
							path, workingType, attendanceAction,
							firstCheckInTime, lastCheckoutTime);
					startActivity(intent);
				}
			} else {
				// On cancel, the path reverts to the one held before the last onFileCreated call,
				// so the unused file's path is not forwarded later.
				currentImagePath = lastImagePath;
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		switch (requestCode) {

			// retry the capture once the permission prompt is answered
			case 10:
				// grantResults is not checked here; the capture call is simply repeated after the
				// prompt.
				imagePicker.captureWithName(AppHelper.getCompanyId() + "_", true);
				break;
		}
	}

	@Override
	public void onFileCreated(String filePath, File file) {
		// The order matters: the old current path must be saved before it is overwritten so
		// onActivityResult can roll back on cancel.
		lastImagePath = currentImagePath;
		currentImagePath = filePath;
		Log.d("onFilePathCreated", "" + filePath);
	}
}
