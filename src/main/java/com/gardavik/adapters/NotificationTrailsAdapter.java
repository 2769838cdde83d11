/*
 * Lists StatusRecord entries as a status trail: each row shows the status and a line naming
 * author, title and note. setItems orders the records with DescendingTimeComparator before showing
 * them, and a row tap reports the previous and the tapped position to the RangeListener, then
 * stores the tapped one.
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
import com.gardavik.model.summary.StatusRecord;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DescendingTimeComparator;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class NotificationTrailsAdapter extends RecyclerView.Adapter<NotificationTrailsAdapter.TrailViewHolder> {

    private Context context;
    private ArrayList<StatusRecord> items;
    private int selectedPosition =-1;
    private RangeListener listener;

    public NotificationTrailsAdapter(Context context, RangeListener listener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull TrailViewHolder holder, int position) {
        StatusRecord item = items.get(position);
        holder.header.setText(String.format(Locale.getDefault(), "%s", item.getStatus()));
        // Author and title fall back through valueOrDash; the note is formatted as it is, so a
        // null note shows as "null".
        holder.extra.setText(String.format(Locale.getDefault(), "By %s (%s) on %s",
                StringUtils.valueOrDash(item.getAuthor()), StringUtils.valueOrDash(item.getTitle()), item.getNote()));
    }

    @NonNull
    @Override
    public TrailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TrailViewHolder(LayoutInflater.from(context).inflate(R.layout.row_notification_trails, parent, false));
    }

    public void setItems(List<StatusRecord> items) {
        // Collections.sort reorders the caller's list in place before it is copied, so that list
        // must be modifiable and non-null, and the caller sees the new order too.
        Collections.sort(items, new DescendingTimeComparator());
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class TrailViewHolder extends RecyclerView.ViewHolder {

        private TextView header, extra;

        public TrailViewHolder(@NonNull View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.tv_notification_header);
            extra = itemView.findViewById(R.id.tv_notification_extra);
            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            // With no listener the tap is ignored and selectedPosition is not updated.
            if (listener == null) return;

            listener.onSelectionChanged(selectedPosition, getAdapterPosition());
            selectedPosition = getAdapterPosition();
        }
    }
}
