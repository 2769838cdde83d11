/*
 * Lists Requisition entries as notification rows with a revision and status header, a department
 * and vendor line, a "By" line and a draft badge. setItems sorts the given list with
 * DescendingRecordComparator and keeps a copy, and getItem returns a row's Requisition by
 * position. A row tap sends the previous and the tapped position to the RangeListener and then
 * remembers the tapped one.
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
import com.gardavik.model.Requisition;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DescendingRecordComparator;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.NotificationViewHolder> {

    private Context context;
    private ArrayList<Requisition> items;
    /**
     * Stays -1 until the first tap, which is what the first callback receives as the previous
     * position.
     */
    private int selectedPosition = -1;
    private RangeListener listener;

    public NotificationsAdapter(Context context, RangeListener listener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    public Requisition getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        Requisition item = items.get(position);
        // %d requires getRevision to return an integral number; revision 2 with status "Open"
        // shows "2 - Open".
        holder.header.setText(String.format(Locale.getDefault(), "%d - %s", item.getRevision(), item.getStatus()));
        holder.subheader.setText(String.format(Locale.getDefault(), "%s - %s", item.getDepartmentName(), item.getVendorName()));
        // Only the approver and requester name fall back to a dash; the designation is formatted
        // as it is.
        holder.extra.setText(String.format(Locale.getDefault(), "By %s (%s) on %s",
                StringUtils.valueOrDash(item.getApprovedBy()), StringUtils.valueOrDash(item.getRequesterName()), item.getRequesterDesignation()));
        ViewUtils.setDraftIcon(item.isDraft(), holder.badge);
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NotificationViewHolder(LayoutInflater.from(context).inflate(R.layout.row_notifications, parent, false));
    }

    public void setItems(List<Requisition> items) {
        // Sorts the caller's list in place, so it must be non-null and modifiable, and its new
        // order is visible to the caller.
        Collections.sort(items, new DescendingRecordComparator());
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder {

        private TextView header, subheader, extra, badge;

        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.tv_notification_header);
            subheader = itemView.findViewById(R.id.tv_notification_subheader);
            extra = itemView.findViewById(R.id.tv_notification_extra);
            badge = itemView.findViewById(R.id.tv_notification_badge);
            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // The listener is called without a null check, so this adapter must be built with a
            // non-null RangeListener.
            listener.onSelectionChanged(selectedPosition, getAdapterPosition());
            selectedPosition = getAdapterPosition();
        }
    }

}
