/*
 * Displays OD request entries interleaved with date header entries. One layout shows either a
 * header label or a card for each item. A card shows the request date, check-in and check-out
 * times, and a status label whose background drawable depends on the status. Tapping a card passes
 * its ODRequest to the OdStatusListener, while header rows ignore taps. Status is signalled by
 * backgrounds rather than text colour, and there is no approve or reject action row.
 */
package com.gardavik.adapters.leave.balance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.model.attendance.ODRequest;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DateUtils;

import java.util.ArrayList;

public class OdStatusAdapter extends RecyclerView.Adapter<OdStatusAdapter.OdStatusHolder> {

    private Context context;
    private ArrayList<ODRequest> requests;
    private OdStatusListener listener;

    public OdStatusAdapter(Context context, ArrayList<ODRequest> requests, OdStatusListener listener) {
        this.context = context;
        this.requests = requests;
        this.listener = listener;
    }

    @Override
    public OdStatusHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_hr_od_status, parent, false);
        return new OdStatusHolder(view);
    }

    @Override
    public void onBindViewHolder(OdStatusHolder holder, int position) {

        // Both branches set header and card visibility because a recycled holder may last have
        // shown the other kind of item.
        if (requests.get(position).isDateHeader()) {
            holder.dateHeaderText.setVisibility(View.VISIBLE);
            holder.mainCard.setVisibility(View.GONE);
            holder.dateHeaderText.setText(DateUtils.relativeDayLabel(requests.get(position).getDate()));
        } else {
            holder.dateHeaderText.setVisibility(View.GONE);
            holder.mainCard.setVisibility(View.VISIBLE);
            // The request date is read as yyyy-MM-dd and shown as "dd MMM, yyyy". Check-in and
            // check-out go through DateUtils.formatUtcDate from "yyyy-MM-dd HH:mm:ss" to HH:mm.
            holder.appliedDateText.setText(DateUtils.convertDateFormat(requests.get(position).getDate(),
                    "yyyy-MM-dd", "dd MMM, yyyy"));
            holder.checkInText.setText(DateUtils.formatUtcDate(requests.get(position).getCheckIn(),
                    "yyyy-MM-dd HH:mm:ss", "HH:mm"));
            holder.checkOutText.setText(DateUtils.formatUtcDate(requests.get(position).getCheckOut(),
                    "yyyy-MM-dd HH:mm:ss", "HH:mm"));
            holder.statusText.setText(requests.get(position).getStatus());

            // Matching ignores case. Any status other than Approved, PartiallyApproved or
            // Rejected, such as Pending, gets the pending background. PartiallyApproved is
            // relabelled "Partially App.".
            if (requests.get(position).getStatus().equalsIgnoreCase("Approved")) {
                holder.statusText.setBackground(context.getResources().getDrawable(R.drawable.bg_left_curve_approve));
            } else if (requests.get(position).getStatus().equalsIgnoreCase("PartiallyApproved")) {
                holder.statusText.setText("Partially App.");
                holder.statusText.setBackground(context.getResources().getDrawable(R.drawable.bg_left_curve_partially_approve));
            } else if (requests.get(position).getStatus().equalsIgnoreCase("Rejected")) {
                holder.statusText.setBackground(context.getResources().getDrawable(R.drawable.bg_left_curve_reject));
            } else {
                holder.statusText.setBackground(context.getResources().getDrawable(R.drawable.bg_left_curve_pending));
            }
        }
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    class OdStatusHolder extends RecyclerView.ViewHolder {

        private CardView mainCard;
        private TextView appliedDateText;
        private TextView statusText;
        private TextView workTypeText;
        private TextView checkInText;
        private TextView checkOutText;
        private TextView dateHeaderText;

        public OdStatusHolder(View itemView) {
            super(itemView);

            dateHeaderText = itemView.findViewById(R.id.tv_date_header);
            mainCard = itemView.findViewById(R.id.main_card);
            appliedDateText = itemView.findViewById(R.id.tv_applied_date);
            statusText = itemView.findViewById(R.id.tv_status);
            workTypeText = itemView.findViewById(R.id.tv_work_type);
            checkInText = itemView.findViewById(R.id.tv_check_in);
            checkOutText = itemView.findViewById(R.id.tv_checkout);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION (-1) is rejected before the list is indexed. Date header entries
                    // are then skipped, so only request cards reach the listener.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (listener != null && !requests.get(getAdapterPosition()).isDateHeader()) {
                        listener.onItemClick(requests.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    public interface OdStatusListener {
        void onItemClick(ODRequest request);
    }
}
