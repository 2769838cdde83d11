/*
 * Shows leave requests with the employee, date range, day count, reason and a coloured status, and
 * shows the approve, partial approve and reject actions only for Pending requests. The list passed
 * to the constructor is kept by reference, so the caller's later changes show after a notify call.
 * Approve, partial approve and reject each open ApproveLeaveActivity with the codes "1", "2" and
 * "3" and the selected record, while the info icon sends the record id to OnLeaveSelectedListener.
 */
package com.gardavik.adapters.leave;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.hr.leave.ApproveLeaveActivity;
import com.gardavik.model2.leave.LeaveRecord;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DateUtils;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;

public class LeaveRequestAdapter extends RecyclerView.Adapter<LeaveRequestAdapter.LeaveRequestHolder> {

    private Context context;
    /**
     * The caller's list, shared rather than copied.
     */
    private ArrayList<LeaveRecord> leaves;
    private OnLeaveSelectedListener listener;

    public LeaveRequestAdapter(Context context, ArrayList<LeaveRecord> leaves, OnLeaveSelectedListener listener) {
        this.context = context;
        this.leaves = leaves;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(LeaveRequestHolder hdForm, int position) {
        // Shown as the name followed by the employee code in parentheses.
        hdForm.nameView.setText(leaves.get(position).getEmployeeName() + " (" + leaves.get(position).getEmployeeCode() + ")");
        hdForm.designationView.setText(leaves.get(position).getDesignation());
        hdForm.leaveTypeView.setText(leaves.get(position).getLeaveTypeName());

        // The prefix and suffix wrap each converted date in bold black font tags that
        // Html.fromHtml renders, while " to " between them stays plain.
        String stPrefix = "<b><font color=#000000>";
        String stSuffix = "</font></b>";
        String stTextTo = " to ";

        String textDuration = stPrefix + DateUtils.convertDateFormat(leaves.get(position).getFromDate(),"yyyy-MM-dd","dd MMM, yyyy") + stSuffix + stTextTo + stPrefix + DateUtils.convertDateFormat(leaves.get(position).getToDate(),"yyyy-MM-dd","dd MMM, yyyy") + stSuffix;
        hdForm.durationView.setText(Html.fromHtml(textDuration));

        // 0 and 1 take the singular form, so 1 shows "1 Day" and 3 shows "3 Days".
        if (leaves.get(position).getNumberOfDays() == 0 || leaves.get(position).getNumberOfDays() == 1)
            hdForm.dayCountView.setText(leaves.get(position).getNumberOfDays() + " Day");
        else {
            hdForm.dayCountView.setText(leaves.get(position).getNumberOfDays() + " Days");
        }
        hdForm.reasonView.setText(StringUtils.capitalize(leaves.get(position).getReason()));
        hdForm.statusView.setText(leaves.get(position).getStatus());

        // Status is matched ignoring case and must be non-null; PartiallyApproved is also given a
        // longer label, and Pending or any unknown status gets the yellow colour.
        if (leaves.get(position).getStatus().equalsIgnoreCase("Approved"))
            hdForm.statusView.setTextColor(context.getResources().getColor(R.color.colorGreen));
        else if (leaves.get(position).getStatus().equalsIgnoreCase("PartiallyApproved")) {
            hdForm.statusView.setTextColor(context.getResources().getColor(R.color.orange_color));
            hdForm.statusView.setText("Partially Approved");
        } else if (leaves.get(position).getStatus().equalsIgnoreCase("Rejected"))
            hdForm.statusView.setTextColor(context.getResources().getColor(R.color.colorRed));
        else if (leaves.get(position).getStatus().equalsIgnoreCase("Cancelled"))
            hdForm.statusView.setTextColor(context.getResources().getColor(R.color.cancel_color));
        else
            hdForm.statusView.setTextColor(context.getResources().getColor(R.color.yellow_color));


        // The action row and its divider show only for Pending; both are set on every bind so a
        // recycled holder does not keep another row's state.
        if (!leaves.get(position).getStatus().equalsIgnoreCase("Pending")) {
            hdForm.actionLayout.setVisibility(View.GONE);
            hdForm.dividerView.setVisibility(View.GONE);
        } else {
            hdForm.dividerView.setVisibility(View.VISIBLE);
            hdForm.actionLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public LeaveRequestHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_hr_request, viewGroup, false);
        return new LeaveRequestHolder(view);
    }

    @Override
    public int getItemCount() {
        return leaves.size();
    }

    class LeaveRequestHolder extends RecyclerView.ViewHolder {

        private TextView nameView, designationView, leaveTypeView, statusView, durationView,
                dayCountView, reasonView, approveView, partialApproveView, rejectView;
        private LinearLayout actionLayout;
        private View dividerView;
        private ImageView infoIcon;


        public LeaveRequestHolder(View itemView) {
            super(itemView);
            ImageView image = itemView.findViewById(R.id.iv_profile);
            nameView = itemView.findViewById(R.id.tv_name);
            designationView = itemView.findViewById(R.id.tv_designation);
            leaveTypeView = itemView.findViewById(R.id.tv_leave_type);
            statusView = itemView.findViewById(R.id.tv_status);
            durationView = itemView.findViewById(R.id.tv_duration);
            dayCountView = itemView.findViewById(R.id.tv_number_of_day);
            reasonView = itemView.findViewById(R.id.tv_reason);
            approveView = itemView.findViewById(R.id.tv_approve);
            partialApproveView = itemView.findViewById(R.id.tv_partially_approve);
            rejectView = itemView.findViewById(R.id.tv_reject);
            actionLayout = itemView.findViewById(R.id.ll_action);
            dividerView = itemView.findViewById(R.id.view_divider);
            infoIcon = itemView.findViewById(R.id.iv_info_icon);

            // The three action listeners differ only in the code string passed to
            // ApproveLeaveActivity.createIntent.
            approveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skips clicks while the row has no valid position, so the list is never
                    // indexed with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    context.startActivity(ApproveLeaveActivity.createIntent(context, "1", leaves.get(getAdapterPosition())));
                }
            });

            partialApproveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    context.startActivity(ApproveLeaveActivity.createIntent(context, "2", leaves.get(getAdapterPosition())));
                }
            });

            rejectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    context.startActivity(ApproveLeaveActivity.createIntent(context, "3", leaves.get(getAdapterPosition())));
                }
            });

            infoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The listener is optional here, and the id is passed as an int.
                    if (listener != null)
                        listener.onLeaveSelected(leaves.get(getAdapterPosition()).getId());
                }
            });

        }
    }

    /**
     * Reports which leave record's info icon was clicked.
     */
    public interface OnLeaveSelectedListener {
        void onLeaveSelected(int id);
    }
}
