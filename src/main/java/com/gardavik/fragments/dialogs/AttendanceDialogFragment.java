/*
 * Shows one attendance record in a dialog: the date, check-in and check-out times, working hours
 * and status. newInstance stores the record in the arguments under "ATTENDANCE_DATA", and
 * onViewCreated reads it back, formats the fields and fills the views. The close icon dismisses
 * the dialog.
 */
package com.gardavik.fragments.dialogs;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.gardavik.model2.attendance.AttendanceRecord;
import com.gardavik.sitemanager.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class AttendanceDialogFragment extends DialogFragment {

    private ImageView closeButton;

    private AttendanceRecord attendance;

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            attendance = args.getParcelable("ATTENDANCE_DATA");
        }
    }

    public static AttendanceDialogFragment newInstance(AttendanceRecord attendance) {
        Bundle args = new Bundle();
        args.putParcelable("ATTENDANCE_DATA", attendance);

        AttendanceDialogFragment fragment = new AttendanceDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        readArguments();

        closeButton = view.findViewById(R.id.iv_cross);
        TextView dateText = view.findViewById(R.id.tv_date);
        TextView checkIn = view.findViewById(R.id.tv_check_in);
        TextView checkOut = view.findViewById(R.id.tv_check_out_time);
        TextView workingHours = view.findViewById(R.id.tv_working_hours);
        TextView status = view.findViewById(R.id.tv_status);

        if (this.attendance != null) {
            try {
                // Parses the record date as day/month/year and rewrites it with the full month
                // name. This step comes first in the try, so a date that will not parse leaves
                // every later field unset.
                dateText.setText((String) DateFormat.format("dd MMMM,yyyy", new SimpleDateFormat("dd/MM/yyyy").parse(this.attendance.getDate())));
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                // The time zone is set before any parse. DateFormat.format then renders HH:mm in
                // the device's default time zone.
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                // A value that is null, empty, or the literal text "null" in any case shows "NA"
                // and is not parsed.
                String checkInTime = (this.attendance.getCheckIn() != null &&
                        !this.attendance.getCheckIn().isEmpty() &&
                        !this.attendance.getCheckIn().equalsIgnoreCase("null")) ?
                        (String) DateFormat.format("HH:mm", format.parse(this.attendance.getCheckIn())) : "NA";
                String checkOutTime = (this.attendance.getCheckOut() != null &&
                        !this.attendance.getCheckOut().isEmpty() &&
                        !this.attendance.getCheckOut().equalsIgnoreCase("null")) ?
                        (String) DateFormat.format("HH:mm", format.parse(this.attendance.getCheckOut())) : "NA";
                checkIn.setText(checkInTime);
                checkOut.setText(checkOutTime);
                workingHours.setText(this.attendance.getWorkingHours());
                status.setText(this.attendance.getAbsentText());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //cancel
        closeButton.setOnClickListener(v -> dismiss());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must be called before the dialog is created, and onCreate runs early enough for
        // that.
        setStyle(STYLE_NORMAL, R.style.Theme_AppCompat_Dialog_Alert);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_view_attendance, container, false);
    }
}
