/*
 * Lists BaseTaskModel entries as status-trail rows, each with a round name, an owner name, a
 * formatted date and a remark. Rows for entries that are not active show an update control.
 * Tapping its image hands the entry behind that row to the StatusTrailListener given by the owner.
 */
package com.gardavik.b.candidate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.model.task.BaseTaskModel;
import com.gardavik.util.StringUtils;
import com.gardavik.util.DateUtils;
import com.gardavik.sitemanager.R;

import java.util.ArrayList;

public class StatusTrailAdapter extends RecyclerView.Adapter<StatusTrailAdapter.StatusTrailViewHolder> {

    private Context context;
    private ArrayList<BaseTaskModel> trails;
    /**
     * May be null; taps on the update image are then ignored.
     */
    private StatusTrailListener updateListener;

    public StatusTrailAdapter(Context context, ArrayList<BaseTaskModel> trails, StatusTrailListener updateListener) {
        this.context = context;
        this.trails = trails;
        this.updateListener = updateListener;
    }

    @Override
    public void onBindViewHolder(StatusTrailViewHolder holder, final int position) {
        holder.tvRoundName.setText(trails.get(position).getExtraCode());
        holder.tvInterviewerName.setText(trails.get(position).getOwnerName());
        // The stored value is parsed with the 'T'-separated pattern including milliseconds and
        // zone offset, and shown as day, short month, year and 24-hour time.
        holder.tvDate.setText(DateUtils.convertDateFormat(trails.get(position).getAddress(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd MMM, yyyy, HH:mm"));
        holder.tvRemark.setText(StringUtils.orEmpty(trails.get(position).getContactEmail()));

        // Visibility is set on every bind in both directions, because a recycled row would
        // otherwise keep an earlier item's state: active entries hide llUpdateStatus and inactive
        // ones show it.
        boolean isActive = trails.get(position).isActive();
        holder.llUpdateStatus.setVisibility(isActive ? View.GONE : View.VISIBLE);
    }

    @Override
    public StatusTrailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_candidate_status_trail, parent, false);
        return new StatusTrailViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return trails.size();
    }

    class StatusTrailViewHolder extends RecyclerView.ViewHolder {

        TextView tvRoundName;
        TextView tvInterviewerName;
        TextView tvDate;
        TextView tvRemark;

        ImageView ivUpdateStatus;
        RelativeLayout llUpdateStatus;

        public StatusTrailViewHolder(final View itemView) {
            super(itemView);
            tvRoundName         = itemView.findViewById(R.id.tv_round_name);
            tvInterviewerName   = itemView.findViewById(R.id.tv_interviewer_name);
            tvDate              = itemView.findViewById(R.id.tv_date);
            tvRemark            = itemView.findViewById(R.id.tv_remark);
            TextView tvStatus   = itemView.findViewById(R.id.tv_status);

            ivUpdateStatus      = itemView.findViewById(R.id.iv_update_status);
            llUpdateStatus      = itemView.findViewById(R.id.ll_update_status);

            // Only this image reacts to taps, not the whole row.
            ivUpdateStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time; NO_POSITION means the item was removed or
                    // the data is being refreshed, so nothing is reported.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (updateListener != null) {
                        updateListener.onUpdateStatus(trails.get(getAdapterPosition()));
                    }
                }
            });
        }

    }

    /**
     * Receives the model of the tapped row rather than its position, so the receiver needs no
     * access to the adapter's list.
     */
    public interface StatusTrailListener {

        void onUpdateStatus(BaseTaskModel trail);

    }

}
