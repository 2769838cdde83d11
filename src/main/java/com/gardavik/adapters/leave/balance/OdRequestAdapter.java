/*
 * Shows a list that mixes date header entries with OD request cards, using one layout that toggles
 * between a header label and a card for each item. A card shows the requester and request type,
 * the request date, check-in and check-out times, and a coloured status. Pending requests that
 * already have a check-out time also show an action row. Taps on the row, the approve view and the
 * reject view pass the ODRequest at the holder's current position to the OdRequestListener. Header
 * entries never reach onItemClick.
 */
package com.gardavik.adapters.leave.balance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.model.attendance.ODRequest;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DateUtils;

import java.util.ArrayList;

public class OdRequestAdapter extends RecyclerView.Adapter<OdRequestAdapter.OdRequestHolder> {

    private Context context;
    private ArrayList<ODRequest> requests;
    private OdRequestListener listener;

    public OdRequestAdapter(Context context, ArrayList<ODRequest> requests, OdRequestListener listener) {
        this.context = context;
        this.requests = requests;
        this.listener = listener;
    }

    @Override
    public OdRequestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_hr_od_request, parent, false);
        return new OdRequestHolder(view);
    }

    @Override
    public void onBindViewHolder(OdRequestHolder holder, int position) {

        // Header and request items share one view type. Both branches therefore set the visibility
        // of the header text and the card, so a recycled holder does not keep showing the other
        // kind of item.
        if (requests.get(position).isDateHeader()) {
            holder.dateHeaderText.setVisibility(View.VISIBLE);
            holder.mainCard.setVisibility(View.GONE);
            // The header label is DateUtils.relativeDayLabel applied to the header entry's date.
            holder.dateHeaderText.setText(DateUtils.relativeDayLabel(requests.get(position).getDate()));
        } else {
            holder.dateHeaderText.setVisibility(View.GONE);
            holder.mainCard.setVisibility(View.VISIBLE);
            holder.nameText.setText(requests.get(position).getName() + " (" + requests.get(position).getRequestType() + ")");
            holder.designationText.setText(requests.get(position).getDesignation());
            // The request date is read as yyyy-MM-dd and shown as "dd MMM, yyyy". Check-in and
            // check-out go through DateUtils.formatUtcDate from "yyyy-MM-dd HH:mm:ss" to HH:mm.
            holder.appliedDateText.setText(DateUtils.convertDateFormat(requests.get(position).getDate(),
                    "yyyy-MM-dd", "dd MMM, yyyy"));
            holder.checkInText.setText(DateUtils.formatUtcDate(requests.get(position).getCheckIn(),
                    "yyyy-MM-dd HH:mm:ss", "HH:mm"));
            holder.checkOutText.setText(DateUtils.formatUtcDate(requests.get(position).getCheckOut(),
                    "yyyy-MM-dd HH:mm:ss", "HH:mm"));
            holder.statusText.setText(requests.get(position).getStatus());

            // Matching ignores case. Approved is green, PartiallyApproved is orange with a spaced
            // label, and Rejected is red. Any other value, including Pending, gets yellow.
            if (requests.get(position).getStatus().equalsIgnoreCase("Approved")) {
                holder.statusText.setTextColor(context.getResources().getColor(R.color.colorGreen));
            } else if (requests.get(position).getStatus().equalsIgnoreCase("PartiallyApproved")) {
                holder.statusText.setText("Partially Approved");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.orange_color));
            } else if (requests.get(position).getStatus().equalsIgnoreCase("Rejected")) {
                holder.statusText.setTextColor(context.getResources().getColor(R.color.colorRed));
            } else {
                holder.statusText.setTextColor(context.getResources().getColor(R.color.yellow_color));
            }

            // The action row needs both a Pending status and a real check-out time, meaning
            // non-null, non-empty and not the text "null". For example, a Pending request with no
            // check-out yet shows no actions and no divider.
            if (requests.get(position).getStatus().equalsIgnoreCase("Pending") &&
                    requests.get(position).getCheckOut() != null &&
                    !requests.get(position).getCheckOut().isEmpty() && !requests.get(position).getCheckOut().equalsIgnoreCase("null")) {
                holder.actionLayout.setVisibility(View.VISIBLE);
                holder.dividerView.setVisibility(View.VISIBLE);
            } else {
                holder.dividerView.setVisibility(View.GONE);
                holder.actionLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    class OdRequestHolder extends RecyclerView.ViewHolder {

        private CardView mainCard;
        private ImageView profileImage;
        private TextView nameText;
        private TextView designationText;
        private TextView statusText;
        private TextView requestTypeText;
        private TextView appliedDateText;
        private TextView checkInText;
        private TextView checkOutText;
        private TextView approveText;
        private TextView partiallyApproveText;
        private TextView rejectText;
        private LinearLayout actionLayout;
        private View dividerView;
        private TextView dateHeaderText;

        public OdRequestHolder(View itemView) {
            super(itemView);

            dateHeaderText = itemView.findViewById(R.id.tv_date_header);
            mainCard = itemView.findViewById(R.id.main_card);
            profileImage = itemView.findViewById(R.id.iv_profile);
            nameText = itemView.findViewById(R.id.tv_name);
            designationText = itemView.findViewById(R.id.tv_designation);
            requestTypeText = itemView.findViewById(R.id.tv_request_type);
            appliedDateText = itemView.findViewById(R.id.tv_applied_date);
            statusText = itemView.findViewById(R.id.tv_status);
            checkInText = itemView.findViewById(R.id.tv_check_in);
            checkOutText = itemView.findViewById(R.id.tv_checkout);
            approveText = itemView.findViewById(R.id.tv_approve);
            partiallyApproveText = itemView.findViewById(R.id.tv_partially_approve);
            rejectText = itemView.findViewById(R.id.tv_reject);
            actionLayout = itemView.findViewById(R.id.ll_action);
            dividerView = itemView.findViewById(R.id.view_divider);

            approveText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it follows the item after earlier
                    // inserts or removals. NO_POSITION (-1) is rejected first because indexing the
                    // list with it would throw.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (listener != null) {
                        listener.onApproveClick(requests.get(getAdapterPosition()));
                    }
                }
            });

            partiallyApproveText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            rejectText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (listener != null) {
                        listener.onRejectClick(requests.get(getAdapterPosition()));
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Header entries are also list items, so the row click checks isDateHeader
                    // before forwarding. The approve and reject views sit inside the card, which
                    // header rows hide.
                    if (listener != null && !requests.get(getAdapterPosition()).isDateHeader()) {
                        listener.onItemClick(requests.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    /**
     * Each callback receives the ODRequest itself. Nothing shown here changes the list or reloads
     * it after a callback.
     */
    public interface OdRequestListener {
        void onItemClick(ODRequest request);

        void onApproveClick(ODRequest request);

        void onRejectClick(ODRequest request);
    }
}
