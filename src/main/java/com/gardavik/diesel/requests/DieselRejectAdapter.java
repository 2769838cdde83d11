/*
 * Lists rejection reasons, each with an icon, label and check mark, and reports every tap to a
 * RangeListener as the previously tapped index and the new one.
 */
package com.gardavik.diesel.requests;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.callback.RangeListener;
import com.gardavik.model2.items.ReasonItem;
import com.gardavik.sitemanager.R;
import com.gardavik.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class DieselRejectAdapter extends RecyclerView.Adapter<DieselRejectAdapter.RejectViewHolder> {

    private Context context;
    private List<ReasonItem> reasons;
    /**
     * Index of the last tapped row, -1 before any tap; only the click handler changes it.
     */
    private int selectedIndex = -1;
    private RangeListener listener;

    /**
     * The given list is held as is, so changes made to it show up after a notify call.
     */
    public DieselRejectAdapter(Context context, ArrayList<ReasonItem> reasons,
                               RangeListener listener) {
        this.context = context;
        this.reasons = reasons;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RejectViewHolder holder, int position) {
        ReasonItem item = reasons.get(position);
        // The check mark follows each item's isSelected flag. This adapter never sets that flag or
        // calls notify, so the mark changes only when the items are updated and rebound from
        // outside.
        ViewUtils.setVisibleIf(item.isSelected(), holder.checkedIcon);
        holder.reasonText.setText(item.getLabel());
        holder.reasonIcon.setImageResource(item.getIconRes());
    }

    @NonNull
    @Override
    public RejectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RejectViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.row_diesel_reject, parent, false));
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    class RejectViewHolder extends RecyclerView.ViewHolder {

        private TextView reasonText;
        private ImageView reasonIcon, checkedIcon;

        private RejectViewHolder(@NonNull View itemView) {
            super(itemView);

            reasonText = itemView.findViewById(R.id.tv_reason);
            reasonIcon = itemView.findViewById(R.id.iv_reason);
            checkedIcon = itemView.findViewById(R.id.iv_checked);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the old index, then the new one, before storing the new one; taps on
                    // rows 1 then 3 report (-1, 1) and then (1, 3).
                    listener.onSelectionChanged(selectedIndex, getAdapterPosition());
                    selectedIndex = getAdapterPosition();
                }
            });
        }
    }
}
