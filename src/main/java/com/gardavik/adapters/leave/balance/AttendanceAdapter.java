/*
 * Renders one row per attendance record. Each row shows the day of the month, then either check-in
 * and check-out times or a text label, on a rounded background coloured by the record's integer
 * status. onBindViewHolder parses the record's dd/MM/yyyy date and decides between the times block
 * and the label block. It converts timestamps to HH:mm and calls setStatusColor for the
 * background. The info icon in each row reports its adapter position to the AttendanceListener.
 */
package com.gardavik.adapters.leave.balance;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.model2.attendance.AttendanceRecord;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.AttendanceHolder> {

    private Context context;
    private ArrayList<AttendanceRecord> records;
    private AttendanceListener listener;

    public AttendanceAdapter(Context context, ArrayList<AttendanceRecord> records, AttendanceListener listener) {
        this.context = context;
        this.records = records;
        this.listener = listener;
    }

    /**
     * Builds a new rounded rectangle on each call and sets it as the view's background, replacing
     * any previous one. Statuses 1, 7, 4, 5, 8, 3 and 2 each map to their own colour resource.
     * Status 6 and any unlisted value fall back to R.color.none. The 15 dp radius is converted to
     * pixels by DeviceUtils.dpToPx.
     */
    private void setStatusColor(View view, int status) {

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        int color = context.getResources().getColor(R.color.none);

        if (status == 1) {
            color = context.getResources().getColor(R.color.present);
        } else if (status == 7) {
            color = context.getResources().getColor(R.color.outdoor);
        } else if (status == 4) {
            color = context.getResources().getColor(R.color.halfday);
        } else if (status == 6) {
            color = context.getResources().getColor(R.color.none);
        } else if (status == 5) {
            color = context.getResources().getColor(R.color.absent);
        } else if (status == 8) {
            color = context.getResources().getColor(R.color.lwp);
        } else if (status == 3) {
            color = context.getResources().getColor(R.color.holiday);
        } else if (status == 2) {
            color = context.getResources().getColor(R.color.leave);
        }

        gd.setColor(color);
        gd.setCornerRadius(DeviceUtils.dpToPx(15));

        view.setBackground(gd);
    }

    @Override
    public AttendanceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_hr_attendance, parent, false);
        return new AttendanceHolder(view);
    }

    @Override
    public void onBindViewHolder(AttendanceHolder holder, int position) {

        // Empty defaults mean a date that fails to parse clears the date cell, rather than leaving
        // the recycled row's earlier day in place.
        String dt = "";
        String day = "";

        try {
            // The record date must match dd/MM/yyyy. dt receives the two-digit day of the month;
            // for example, the fifth gives "05".
            Date date = new SimpleDateFormat("dd/MM/yyyy").parse(records.get(position).getDate());
            dt = (String) DateFormat.format("dd", date);
            day = (String) DateFormat.format("EEE", date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.dateText.setText(dt);

        // A time that fails to parse shows "NA"; any other failure skips the remaining view
        // updates for this row.
        try {

            // The times block is used for statuses 1, 7, 4 and 6, or for any status when both in
            // and out times are present. A time counts as present only if it is non-null,
            // non-empty and not the literal text "null". Otherwise the row shows the record's
            // absent text.
            if (records.get(position).getStatus() == 1 || records.get(position).getStatus() == 7
                    || records.get(position).getStatus() == 4 || records.get(position).getStatus() == 6
                    || (records.get(position).getInTime() != null && !records.get(position).getInTime().isEmpty() && !records.get(position).getInTime().equalsIgnoreCase("null")
                    && records.get(position).getOutTime() != null && !records.get(position).getOutTime().isEmpty() && !records.get(position).getOutTime().equalsIgnoreCase("null"))) {

                holder.checkInOutLayout.setVisibility(View.VISIBLE);
                holder.absentText.setVisibility(View.GONE);

                // Timestamps are parsed with milliseconds and a numeric zone offset. Android's
                // DateFormat then writes the parsed instant in the device's default time zone as
                // 24-hour HH:mm.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

                // "NA" remains when the in time is missing or fails to parse. For example, a
                // status 1 row with no check-in shows NA for the in time but still shows its out
                // time.
                String sin = "NA";

                if (records.get(position).getInTime() != null && !records.get(position).getInTime().isEmpty() && !records.get(position).getInTime().equalsIgnoreCase("null")) {
                    try {
                        sin = (String) DateFormat.format("HH:mm", formatter.parse(records.get(position).getInTime()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                String sout = "NA";

                if (records.get(position).getOutTime() != null && !records.get(position).getOutTime().isEmpty() && !records.get(position).getOutTime().equalsIgnoreCase("null")) {
                    try {
                        sout = (String) DateFormat.format("HH:mm", formatter.parse(records.get(position).getOutTime()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                holder.inTimeText.setText(sin);
                holder.outTimeText.setText(sout);

                setStatusColor(holder.mainLayout, records.get(position).getStatus());
            } else {
                holder.checkInOutLayout.setVisibility(View.GONE);
                holder.absentText.setVisibility(View.VISIBLE);
                holder.absentText.setText(records.get(position).getAbsentText());
                setStatusColor(holder.mainLayout, records.get(position).getStatus());

                // In the label branch, only status 3 gets the holiday text colour. Every other
                // status gets the absent text colour.
                if (records.get(position).getStatus() == 3) {
                    holder.absentText.setTextColor(context.getResources().getColor(R.color.holiday_text));
                } else {
                    holder.absentText.setTextColor(context.getResources().getColor(R.color.absent_text));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    class AttendanceHolder extends RecyclerView.ViewHolder {

        TextView dateText, inTimeText, outTimeText, absentText;
        LinearLayout mainLayout, checkInOutLayout;
        ImageView infoIcon;

        public AttendanceHolder(View itemView) {

            super(itemView);

            mainLayout = itemView.findViewById(R.id.ll_main);
            checkInOutLayout = itemView.findViewById(R.id.ll_checkin_checkout);
            inTimeText = itemView.findViewById(R.id.tv_in_time);
            outTimeText = itemView.findViewById(R.id.tv_out_time);
            absentText = itemView.findViewById(R.id.tv_absent);
            dateText = itemView.findViewById(R.id.tv_date);
            infoIcon = itemView.findViewById(R.id.iv_info_icon);

            // Passes the holder's current adapter position, not a record, so the listener must
            // index into the same list that was given to this adapter.
            infoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onInfoClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface AttendanceListener {
        void onInfoClick(int position);
    }
}
