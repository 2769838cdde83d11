/*
 * Shows RequisitionItem entries as notification rows: a name header and up to three extra lines
 * that StringUtils.setTextOrGone fills. The categoryId given at construction picks which value
 * getValueAt contributes to the third line for every row. setItems replaces the adapter's own copy
 * of the list, and a row tap reports the previous and the tapped position to the RangeListener.
 */
package com.gardavik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.callback.RangeListener;
import com.gardavik.model.RequisitionItem;
import com.gardavik.sitemanager.R;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationItemsAdapter extends RecyclerView.Adapter<NotificationItemsAdapter.ItemViewHolder> {

    private Context context;
    private ArrayList<RequisitionItem> items;
    private int selectedPosition =-1;
    private RangeListener listener;
    private int categoryId;

    public NotificationItemsAdapter(Context context, int categoryId, RangeListener listener) {
        this.context = context;
        this.categoryId = categoryId;
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        RequisitionItem item = items.get(position);
        holder.header.setText(item.getName());
        // The labels are passed as written: the Category line shows getBrand and the Asset Code
        // line shows getUnit.
        StringUtils.setTextOrGone(holder.extra, StringUtils.formatLabelValue("Category", "-", item.getBrand()));
        StringUtils.setTextOrGone(holder.extra2, StringUtils.formatLabelValue("Asset Code", "-", item.getUnit()));
        StringUtils.setTextOrGone(holder.extra3, StringUtils.combineText(item.getValueAt(categoryId), item.getRemarks()));
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.row_notification_items, parent, false));
    }

    public void setItems(List<RequisitionItem> items) {
        this.items.clear();
        // A null list clears the adapter; otherwise the items are copied, so the caller may reuse
        // its list.
        if (items != null)
            this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView header, extra, extra2, extra3;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.tv_notification_header);
            extra = itemView.findViewById(R.id.tv_notification_extra);
            extra2 = itemView.findViewById(R.id.tv_notification_extra2);
            extra3 = itemView.findViewById(R.id.tv_notification_extra3);
            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            // With no listener, taps are ignored and selectedPosition stays unchanged.
            if (listener == null) return;

            listener.onSelectionChanged(selectedPosition, getAdapterPosition());
            // Stored after the callback, so the first tap reports -1 as the previous position;
            // tapping row 0 twice reports (-1, 0) then (0, 0).
            selectedPosition = getAdapterPosition();
        }
    }
}
