/*
 * Shows a leave request's approval trail as one row per LeaveRecord, with level, name, date,
 * requested period, reason and a status-coloured background. getItemViewType picks one of two row
 * layouts from the mode field and the record's status. onCreateViewHolder inflates the layout that
 * type names. onBindViewHolder fills the same view ids in either layout and then lets the status
 * adjust labels, colours and whether the approved-date block is shown.
 */
package com.gardavik.adapters.leave;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.model2.leave.LeaveRecord;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DateUtils;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;

public class LeaveTrailAdapter extends RecyclerView.Adapter<LeaveTrailAdapter.LeaveTrailHolder> {

    private Context context;
    private ArrayList<LeaveRecord> items;
    /**
     * Drives getItemViewType. With 0, Pending rows get the second layout and all other rows get
     * the first. Any other value puts every row in the second layout.
     */
    private int mode;

    public LeaveTrailAdapter(Context context, ArrayList<LeaveRecord> items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public LeaveTrailHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        // Type 0 only comes from mode 0 for rows that are not Pending. Every other type inflates
        // the user trail layout, so both layouts must contain every id the holder looks up.
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.row_hr_leave_trail, parent, false);

        } else {
            view = LayoutInflater.from(context).inflate(R.layout.row_hr_user_leave_trail, parent, false);
        }

        return new LeaveTrailHolder(view);
    }

    @Override
    public void onBindViewHolder(LeaveTrailHolder holder, final int position) {

        holder.levelText.setText(items.get(position).getLevel());
        holder.nameText.setText(items.get(position).getName());
        // The record date is read as yyyy-MM-dd HH:mm:ss and shown as dd/MM/yyyy. The start and
        // end dates are read as yyyy-MM-dd and joined as "start to end".
        holder.dateText.setText(DateUtils.convertDateFormat(items.get(position).getDate(),
                "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy"));
        holder.approvedDateText.setText(DateUtils.convertDateFormat(items.get(position).getStartDate(),
                "yyyy-MM-dd", "dd/MM/yyyy") + " to " + DateUtils.convertDateFormat(items.get(position).getEndDate(),
                "yyyy-MM-dd", "dd/MM/yyyy"));
        holder.reasonText.setText(StringUtils.formatReason(items.get(position).getReason()));
        holder.statusText.setText(items.get(position).getStatus());

        // These defaults are reset on every bind because the Pending, Rejected and fallback
        // branches change them. Without the reset, a recycled holder would keep the previous row's
        // "Applied Date:" title or hidden date block.
        holder.approveDateTitle.setText("Approved Date:");
        holder.approveDateLayout.setVisibility(View.VISIBLE);

        // Status is matched ignoring case. Each branch sets the status text colour and the row
        // background, and some replace the raw value with display text; for example, "Pending" is
        // shown as "Applied" and "PartiallyApproved" as "Partially Approved".
        if (items.get(position).getStatus().equalsIgnoreCase("Pending")) {
            holder.statusText.setTextColor(context.getResources().getColor(R.color.applied_color));
            holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.light_applied_color));
            holder.approveDateTitle.setText("Applied Date:");
            holder.statusText.setText("Applied");
        } else if (items.get(position).getStatus().equalsIgnoreCase("Approved")) {
            holder.statusText.setTextColor(context.getResources().getColor(R.color.colorGreen));
            holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.light_approved_color));
        } else if (items.get(position).getStatus().equalsIgnoreCase("PartiallyApproved")) {
            holder.statusText.setTextColor(context.getResources().getColor(R.color.orange_color));
            holder.statusText.setText("Partially Approved");
            holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.light_orange_color));
        } else if (items.get(position).getStatus().equalsIgnoreCase("Rejected")) {
            holder.statusText.setTextColor(context.getResources().getColor(R.color.colorRed));
            holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.light_reject_color));
            // Rejected rows hide the approved-date block. The fallback branch below does the same
            // for any status not matched above.
            holder.approveDateLayout.setVisibility(View.GONE);
        } else {
            holder.statusText.setTextColor(context.getResources().getColor(R.color.cancel_color));
            holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.light_cancel_color));
            holder.approveDateLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Example: in mode 0 a row with status "pending" returns 1 and one with "Approved" returns
        // 0. In mode 1 both return 1.
        if (mode == 0) {

            if (items.get(position).getStatus().equalsIgnoreCase("Pending")) {
                return 1;
            } else {
                return 0;
            }

        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's child views once per inflated layout. onBindViewHolder then writes to all
     * of them on every bind.
     */
    class LeaveTrailHolder extends RecyclerView.ViewHolder {

        TextView levelText;
        TextView nameText;
        TextView dateText;
        TextView approvedDateText;
        TextView reasonText;
        TextView statusText;
        TextView approveDateTitle;
        LinearLayout mainLayout;
        RelativeLayout approveDateLayout;

        public LeaveTrailHolder(View itemView) {
            super(itemView);
            approveDateTitle = itemView.findViewById(R.id.tv_approve_date_title);
            mainLayout = itemView.findViewById(R.id.ll_main);
            approveDateLayout = itemView.findViewById(R.id.ll_approve_date);
            levelText = itemView.findViewById(R.id.tv_level);
            statusText = itemView.findViewById(R.id.tv_status);
            nameText = itemView.findViewById(R.id.tv_name);
            approvedDateText = itemView.findViewById(R.id.tv_approved_date);
            reasonText = itemView.findViewById(R.id.tv_reason);
            dateText = itemView.findViewById(R.id.tv_date);
        }
    }
}
