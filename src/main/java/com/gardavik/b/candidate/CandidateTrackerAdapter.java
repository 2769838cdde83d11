/*
 * Shows a list of TaskDetailModel records as candidate rows and opens a details screen when a row
 * is tapped. onCreateViewHolder inflates row_candidate_tracker and caches its text views in
 * CandidateViewHolder. onBindViewHolder then copies the model at each position into those views.
 * The status text takes its colour from a colour string in the model, with black as the fallback.
 * A tap reads the model at the row's current position and passes two of its values to the details
 * screen as intent extras.
 */
package com.gardavik.b.candidate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.recruitment.CandidateDetailsActivity;
import com.gardavik.model.task.TaskDetailModel;
import com.gardavik.util.StringUtils;
import com.gardavik.util.DateUtils;
import com.gardavik.sitemanager.R;

import java.util.ArrayList;

public class CandidateTrackerAdapter extends RecyclerView.Adapter<CandidateTrackerAdapter.CandidateViewHolder> {

    private Context context;
    /**
     * The list passed in is kept by reference, so the caller's later changes show up only after a
     * notify call.
     */
    private ArrayList<TaskDetailModel> candidates;


    public CandidateTrackerAdapter(Context context, ArrayList<TaskDetailModel> candidates) {
        this.context = context;
        this.candidates = candidates;
    }

    @Override
    public void onBindViewHolder(CandidateViewHolder holder, final int position) {
        // Builds a small HTML fragment with the applied-date value in bold black and the note in
        // grey inside parentheses; Html.fromHtml turns the tags into styled spans. Values are
        // inserted as they are, and a null is concatenated as the text null.
        String html="<font color=#000000><b>"+candidates.get(position).getAppliedDate()+" </b></font> <font color=#7e7e78>("+candidates.get(position).getNote()+")</font>";
        holder.tvName.setText(Html.fromHtml(html));
        holder.tvEmail.setText(candidates.get(position).getStartDate());
        holder.tvStatus.setText(candidates.get(position).getCurrency());
        holder.tvOpeningId.setText(candidates.get(position).getEmpName());
        holder.tvPosition.setText(candidates.get(position).getAttachmentPath());
        // The source must match the pattern with a 'T' separator, milliseconds and a numeric zone
        // offset; the result keeps only day, short month name and year.
        holder.tvDate.setText(DateUtils.convertDateFormat(candidates.get(position).getApprover(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd MMM, yyyy"));
        holder.tvSource.setText(candidates.get(position).getEndDate());
        // Concatenating with an empty string makes the count text; if getCount returns an int,
        // passing it bare to setText would be read as a string resource id.
        holder.tvNumberOfRound.setText("" + candidates.get(position).getCount());
        holder.tvRemark.setText(StringUtils.orEmpty(candidates.get(position).getAttachmentName()));
        try{
            // Besides a real null or empty value, this also skips a colour value that arrives as
            // the literal text null. Only other strings, such as "#336699", reach
            // Color.parseColor.
            if (candidates.get(position).getComments() != null && !candidates.get(position).getComments().isEmpty() && !candidates.get(position).getComments().equalsIgnoreCase("null")) {
                holder.tvStatus.setTextColor(Color.parseColor(candidates.get(position).getComments()));
            } else {
                // Black is set explicitly because holders are recycled and would otherwise keep
                // the colour of the row shown before.
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.colorBlack));
            }

        }catch (Exception e){
            // Color.parseColor throws IllegalArgumentException for an unrecognised colour string,
            // so a bad value falls back to black like the empty case.
            e.printStackTrace();
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }
    }

    @Override
    public CandidateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_candidate_tracker, parent, false);
        return new CandidateViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return candidates.size();
    }

    class CandidateViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvEmail;
        TextView tvStatus;
        TextView tvOpeningId;
        TextView tvPosition;
        TextView tvDate;
        TextView tvSource;
        TextView tvNumberOfRound;
        TextView tvRemark;

        public CandidateViewHolder(final View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvEmail = itemView.findViewById(R.id.tv_email);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvOpeningId = itemView.findViewById(R.id.tv_opening_id);
            tvPosition = itemView.findViewById(R.id.tv_position);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvSource = itemView.findViewById(R.id.tv_source);
            tvNumberOfRound = itemView.findViewById(R.id.tv_number_of_round);
            tvRemark = itemView.findViewById(R.id.tv_remark);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so inserts or removals after binding
                    // still resolve to the right record; NO_POSITION means the row has no backing
                    // item and the tap is ignored.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent intent = CandidateDetailsActivity.createIntent(context);
                    intent.putExtra("CANDIDATE_ID", candidates.get(pos).getTitle());
                    intent.putExtra("OPENING_ID", candidates.get(pos).getEmpCode());
                    context.startActivity(intent);
                }
            });
        }

    }

}
