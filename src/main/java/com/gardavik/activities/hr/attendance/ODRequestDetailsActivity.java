/*
 * Shows one OD request, received through the intent extras written by createIntent. On creation,
 * populateViews reads the request, the status and the caller type, then fills the views set up in
 * initViews, so those views must exist before it runs. The status header comes from the intent's
 * status, while the hours section depends on the request's own status. Clicks on the map icons
 * open a maps app at the stored coordinates, and clicks on the photos open them in a
 * PhotoDialogFragment.
 */
package com.gardavik.activities.hr.attendance;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardavik.activities.BaseActivity;
import com.gardavik.fragments.PhotoDialogFragment;
import com.gardavik.model.attendance.ODRequest;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DeviceUtils;
import com.gardavik.util.StringUtils;
import com.squareup.picasso.Picasso;

public class ODRequestDetailsActivity extends BaseActivity {

	private ODRequest mData;
	/**
	 * mStatus drives only the header text and color; mCallerType "2" hides the header entirely.
	 */
	private String mStatus, mCallerType;
	private ImageView mBackButton, mCheckInMapButton, mCheckOutMapButton;
    private ImageView checkInImage, checkOutImage;

	private TextView nameText, approveTitle, rejectTitle, designationText, appliedDateText, checkInTimeText, checkInReasonText,
			checkInLocationText, checkOutTimeText, checkOutReasonText, checkOutLocationText, workingHoursText, approvedHoursText;

	private LinearLayout hoursLayout, approvedHoursLayout;

	@Override
	public void setupToolbar() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hr_od_request_details);
		populateViews();
	}

	private void populateViews() {

		// The extra keys must match those written by createIntent; a missing request leaves every
		// detail field at its layout default.
		mData = getIntent().getParcelableExtra("DATA");
		mStatus = getIntent().getStringExtra("STATUS");
		mCallerType = getIntent().getStringExtra("CALLER_TYPE");

		// "Rejected" swaps in the reject title, "PartiallyApproved" turns the approve title
		// orange, and any other value, including null, shows a green-colored "Approved" title.
		if (mStatus != null && mStatus.equalsIgnoreCase("Rejected")) {
			approveTitle.setVisibility(View.GONE);
			rejectTitle.setVisibility(View.VISIBLE);
		} else if (mStatus != null && mStatus.equalsIgnoreCase("PartiallyApproved")) {
			approveTitle.setText("Partially Approved");
			approveTitle.setTextColor(getResources().getColor(R.color.orange_color));
			tintCompoundDrawables(approveTitle, getResources().getColor(R.color.orange_color));
		} else {
			approveTitle.setText("Approved");
			approveTitle.setTextColor(getResources().getColor(R.color.approved_color));
			tintCompoundDrawables(approveTitle, getResources().getColor(R.color.approved_color));
		}

		// Runs after the status branch, so for caller type "2" it overrides whatever that branch
		// made visible.
		if (mCallerType != null && mCallerType.equals("2")) {
			rejectTitle.setVisibility(View.GONE);
			approveTitle.setVisibility(View.GONE);
		}

		if (mData != null) {
			nameText.setText(mData.getName());
			designationText.setText(mData.getDesignation());
			// The applied date is expected as yyyy-MM-dd and is shown as day, short month name and
			// year; both times are reduced to hours and minutes.
			appliedDateText.setText(DateUtils.convertDateFormat(mData.getAppliedDate(), "yyyy-MM-dd", "dd MMM, yyyy"));
			checkInTimeText.setText(DateUtils.formatUtcDate(mData.getCheckInTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
			checkInReasonText.setText(StringUtils.orNotAvailable(mData.getCheckInReason()));
			checkInLocationText.setText(StringUtils.orNotAvailable(mData.getCheckInLocation()));
			checkOutTimeText.setText(DateUtils.formatUtcDate(mData.getCheckOutTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
			checkOutReasonText.setText(StringUtils.orNotAvailable(mData.getCheckOutReason()));
			checkOutLocationText.setText(StringUtils.orNotAvailable(mData.getCheckOutLocation()));

			// An image loads only when the URL is not null, not empty and not the literal text
			// "null"; otherwise the view keeps its layout image.
			if (mData.getCheckInImage() != null && !mData.getCheckInImage().isEmpty() && !mData.getCheckInImage().equalsIgnoreCase("null")) {
				Picasso.get().load(mData.getCheckInImage()).placeholder(R.drawable.profile_pic).into(checkInImage);
			}

			if (mData.getCheckOutImage() != null && !mData.getCheckOutImage().isEmpty() && !mData.getCheckOutImage().equalsIgnoreCase("null")) {
				Picasso.get().load(mData.getCheckOutImage()).placeholder(R.drawable.profile_pic).into(checkOutImage);
			}

			// Hours are shown only once the request is no longer pending, using the request's own
			// status rather than the intent's status.
			if (!mData.getStatus().equalsIgnoreCase("Pending")) {
				hoursLayout.setVisibility(View.VISIBLE);
				if (mData.getWorkingHours() != null && !mData.getWorkingHours().isEmpty() && !mData.getWorkingHours().equalsIgnoreCase("null")) {

					String workingHours = mData.getWorkingHours();
					int hrs=0;
					int min=0;
					try {
						// Splits on ":" and keeps the first two parts, so "08:30" shows as "8 hrs
						// 30 mins". If parsing fails partway, for example "8" with no colon, the
						// values parsed so far remain, giving "8 hrs 0 mins".
						String[] hoursData = workingHours.split(":");
						hrs = Integer.parseInt(hoursData[0]);
						min = Integer.parseInt(hoursData[1]);
					} catch (Exception e) {
						e.printStackTrace();
					}
					workingHoursText.setText(hrs+" hrs " + min + " mins");
				} else {
					workingHoursText.setText("-");
				}

				// Only a partially approved request also shows the approved hours block and the
				// spacer in front of it, parsed the same way as working hours.
				if (mData.getStatus().equalsIgnoreCase("PartiallyApproved")) {
					findViewById(R.id.space).setVisibility(View.VISIBLE);
					approvedHoursLayout.setVisibility(View.VISIBLE);
					if (mData.getApprovedHours() != null && !mData.getApprovedHours().isEmpty() && !mData.getApprovedHours().equalsIgnoreCase("null")) {
						String approvedHours = mData.getApprovedHours();

						int hrs=0;
						int min=0;
						try {
							String[] hoursData = approvedHours.split(":");
							hrs = Integer.parseInt(hoursData[0]);
							min = Integer.parseInt(hoursData[1]);
						} catch (Exception e) {
							e.printStackTrace();
						}
						approvedHoursText.setText(hrs+" hrs " + min + " mins");
					} else {
						approvedHoursText.setText("-");
					}
				}
			}

		}
	}

	/**
	 * The request object is stored as a parcelable extra, which populateViews reads back with
	 * getParcelableExtra.
	 */
	public static Intent createIntent(Context context, ODRequest data, String status, String callerType) {

		Intent intent = new Intent(context, ODRequestDetailsActivity.class);
		intent.putExtra("DATA", data);
		intent.putExtra("STATUS", status);
		intent.putExtra("CALLER_TYPE", callerType);
		return intent;
	}

	/**
	 * getCompoundDrawables returns the left, top, right and bottom slots; empty slots are null and
	 * skipped. SRC_ATOP keeps each icon's shape but recolors it to match the title text.
	 */
	private void tintCompoundDrawables(TextView view, int color) {
		Drawable drawables[] = view.getCompoundDrawables();
		for (Drawable drawable : drawables) {
			if (drawable != null) {
				drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
			}
		}
	}

	@Override
	public void initViews() {

		mBackButton = findViewById(R.id.iv_back);

		ImageView profileImage = findViewById(R.id.iv_profile);
		nameText = findViewById(R.id.tv_name);
		approveTitle = findViewById(R.id.tv_approve_title);
		rejectTitle = findViewById(R.id.tv_reject_title);
		designationText = findViewById(R.id.tv_designation);
		appliedDateText = findViewById(R.id.tv_applied_date);
		checkInTimeText = findViewById(R.id.tv_check_in);
		checkInReasonText = findViewById(R.id.tv_check_in_reason);
		checkInLocationText = findViewById(R.id.tv_check_in_location);
		mCheckInMapButton = findViewById(R.id.iv_check_in_map);
        checkInImage = findViewById(R.id.iv_checkin_image);
		checkOutTimeText = findViewById(R.id.tv_checkout);
		checkOutReasonText = findViewById(R.id.tv_check_out_reason);
		checkOutLocationText = findViewById(R.id.tv_check_out_location);
		mCheckOutMapButton = findViewById(R.id.iv_check_out_map);
        checkOutImage = findViewById(R.id.iv_checkout_image);

		hoursLayout = findViewById(R.id.ll_hrs);
		approvedHoursLayout = findViewById(R.id.ll_approved_hrs);
		workingHoursText = findViewById(R.id.tv_working_hours);
		approvedHoursText = findViewById(R.id.tv_approved_hours);
	}

	@Override
	public void setListeners() {

		mBackButton.setOnClickListener(this);
		mCheckInMapButton.setOnClickListener(this);
		mCheckOutMapButton.setOnClickListener(this);
        checkInImage.setOnClickListener(this);
        checkOutImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.iv_back: {
				onBackPressed();
				break;
			}
			case R.id.iv_check_in_map: {
				// A latitude or longitude of exactly zero is treated as missing, so both must be
				// non-zero before the map opens.
				if (mData.getCheckInLatitude() != 0D && mData.getCheckInLongitude() != 0D) {
					DeviceUtils.openMapsAt(ODRequestDetailsActivity.this, mData.getCheckInLatitude(), mData.getCheckInLongitude());
				} else {
					Toast.makeText(this, "Location not found!", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case R.id.iv_check_out_map: {
				if (mData.getCheckOutLatitude() != 0D && mData.getCheckOutLongitude() != 0D) {
					DeviceUtils.openMapsAt(ODRequestDetailsActivity.this,
							mData.getCheckOutLatitude(), mData.getCheckOutLongitude());
				} else {
					Toast.makeText(this, "Location not found!", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case R.id.iv_checkin_image: {
				// The dialog receives the image URL under PATH and a TYPE of "1"; the check-out
				// case below does the same with the check-out image.
				DialogFragment dialogFragment = new PhotoDialogFragment();
				Bundle bundle = new Bundle();
				bundle.putString("PATH", mData.getCheckInImage());
				bundle.putString("TYPE", "1");
				dialogFragment.setArguments(bundle);
				dialogFragment.show(getFragmentManager(), "ImagePewview");
				break;
			}
            case R.id.iv_checkout_image: {
                DialogFragment dialogFragment = new PhotoDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("PATH", mData.getCheckOutImage());
                bundle.putString("TYPE", "1");
                dialogFragment.setArguments(bundle);
                dialogFragment.show(getFragmentManager(), "ImagePreview");
                break;
            }
		}
	}
}
