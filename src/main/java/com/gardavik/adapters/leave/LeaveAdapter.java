/*
 * Lists leave records with their date range, reason, leave type and a status badge whose
 * background and wording depend on the status string. setLeaves replaces the contents of the
 * adapter's own list, and the row click handlers read that list by adapter position. The info icon
 * reports the record id as text and the cancel icon reports the whole record to the
 * LeaveActionListener; the cancel icon appears only for Pending or InProgress requests.
 */
package com.gardavik.adapters.leave;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.model2.leave.LeaveRecord;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class LeaveAdapter extends RecyclerView.Adapter<LeaveAdapter.LeaveHolder> {

    private Context context;

    /**
     * Created once and never replaced; setLeaves copies into it.
     */
    private ArrayList<LeaveRecord> leaves;

    private LeaveActionListener listener;

    public LeaveAdapter(Context context, LeaveActionListener listener) {
        this.context = context;
        this.leaves = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(LeaveHolder hdForm, int position) {
        // Both dates are converted from the yyyy-MM-dd form to dd MMM, yyyy and joined with " to
        // ".
        hdForm.durationView.setText(DateUtils.convertDateFormat(leaves.get(position).getFromDate(),"yyyy-MM-dd","dd MMM, yyyy") + " to " + DateUtils.convertDateFormat(leaves.get(position).getToDate(),"yyyy-MM-dd","dd MMM, yyyy"));
        hdForm.reasonView.setText(leaves.get(position).getReason());
        hdForm.leaveTypeView.setText(leaves.get(position).getLeaveType());
        hdForm.statusView.setText(leaves.get(position).getStatus());

        // Status is matched ignoring case, so getStatus must be non-null. Two statuses get shorter
        // labels: PartiallyApproved shows "Partially App." and InProgress shows "In Progress". Any
        // status not named here, including Pending, falls through to the pending background.
        if (leaves.get(position).getStatus().equalsIgnoreCase("Approved"))
            hdForm.statusView.setBackground(context.getResources().getDrawable(R.drawable.bg_left_curve_approve));
        else if (leaves.get(position).getStatus().equalsIgnoreCase("PartiallyApproved")) {
            hdForm.statusView.setText("Partially App.");
            hdForm.statusView.setBackground(context.getResources().getDrawable(R.drawable.bg_left_curve_partially_approve));
        }else if (leaves.get(position).getStatus().equalsIgnoreCase("Rejected"))
            hdForm.statusView.setBackground(context.getResources().getDrawable(R.drawable.bg_left_curve_reject));
        else if (leaves.get(position).getStatus().equalsIgnoreCase("Cancelled"))
            hdForm.statusView.setBackground(context.getResources().getDrawable(R.drawable.bg_left_curve_cancel));
        else {
            if (leaves.get(position).getStatus().equalsIgnoreCase("InProgress"))
                hdForm.statusView.setText("In Progress");
            hdForm.statusView.setBackground(context.getResources().getDrawable(R.drawable.bg_left_curve_pending));
        }

        // Visibility is set in both branches because holders are recycled, and a hidden or shown
        // icon would otherwise carry over from another row.
        if (leaves.get(position).getStatus().equalsIgnoreCase("Pending") || leaves.get(position).getStatus().equalsIgnoreCase("InProgress"))
            hdForm.cancelIcon.setVisibility(View.VISIBLE);
        else
            hdForm.cancelIcon.setVisibility(View.GONE);

    }

    @Override
    public LeaveHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_hr_leaves, viewGroup, false);
        return new LeaveHolder(view);
    }

    public void setLeaves(List<LeaveRecord> leaves) {
        this.leaves.clear();
        // Copies the records into the adapter's list; a null argument makes addAll throw.
        this.leaves.addAll(leaves);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return leaves.size();
    }

    class LeaveHolder extends RecyclerView.ViewHolder {

        TextView leaveTypeView, durationView, statusView, reasonView;
        ImageView infoIcon, cancelIcon;

        public LeaveHolder(View itemView) {
            super(itemView);
            leaveTypeView = itemView.findViewById(R.id.tv_leave_type);
            durationView = itemView.findViewById(R.id.tv_leave_duration);
            statusView = itemView.findViewById(R.id.tv_status);
            reasonView = itemView.findViewById(R.id.tv_reason);
            infoIcon = itemView.findViewById(R.id.iv_info_icon);
            cancelIcon = itemView.findViewById(R.id.iv_cancel_request);

            infoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips clicks that arrive while the row has no valid position, so the list is
                    // never indexed with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (listener != null)
                        listener.onInfoClick(leaves.get(getAdapterPosition()).getId() + "");
                }
            });

            cancelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (listener != null)
                        listener.onCancelRequest(leaves.get(getAdapterPosition()));
                }
            });
        }
    }

    /**
     * Callbacks for the info and cancel icons on each row.
     */
    public interface LeaveActionListener {
        void onInfoClick(String id);
        void onCancelRequest(LeaveRecord leaveRecord);
    }
}
