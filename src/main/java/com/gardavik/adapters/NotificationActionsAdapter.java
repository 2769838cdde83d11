/*
 * Lists Remark entries as contact rows with a name, a designation and a contact line, each with a
 * call button. setItems replaces the adapter's own list and redraws it; a tap on the call button
 * sends the previous and the tapped position to the RangeListener, and getItem lets the listener
 * look up the Remark at that position. Only the call button reacts; the row itself has no click
 * handler.
 */
package com.gardavik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.callback.RangeListener;
import com.gardavik.model.Remark;
import com.gardavik.sitemanager.R;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NotificationActionsAdapter extends RecyclerView.Adapter<NotificationActionsAdapter.ActionViewHolder> {

    private Context context;
    private ArrayList<Remark> items;
    /**
     * Stays -1 until the first tap, so the first onSelectionChanged call receives -1 as the previous
     * position.
     */
    private int selectedPosition = -1;
    private RangeListener listener;

    public NotificationActionsAdapter(Context context, RangeListener listener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    public Remark getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ActionViewHolder holder, int position) {
        Remark item = items.get(position);
        // Name and designation fall back through StringUtils.valueOrDash, while the contact line
        // uses getText as it is.
        holder.header.setText(String.format(Locale.getDefault(), "%s", StringUtils.valueOrDash(item.getByName())));
        holder.extra.setText(String.format(Locale.getDefault(), "Designation - %s", StringUtils.valueOrDash(item.getByDesignation())));
        holder.extra2.setText(String.format(Locale.getDefault(), "Contact - %s", item.getText()));
    }

    @NonNull
    @Override
    public ActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ActionViewHolder(LayoutInflater.from(context).inflate(R.layout.row_notification_actions, parent, false));
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list do not show; a
     * null list leaves the adapter empty.
     */
    public void setItems(List<Remark> items) {
        this.items.clear();
        if (items != null)
            this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ActionViewHolder extends RecyclerView.ViewHolder {

        private TextView header, extra, extra2;
        private ImageView callButton;

        public ActionViewHolder(@NonNull View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.tv_notification_header);
            extra = itemView.findViewById(R.id.tv_notification_extra);
            extra2 = itemView.findViewById(R.id.tv_notification_extra2);
            callButton= itemView.findViewById(R.id.iv_call);
            callButton.setOnClickListener(this::onCallClick);
            ViewUtils.applyTextStyle(extra2);
        }

        private void onCallClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (listener == null) return;

            listener.onSelectionChanged(selectedPosition, getAdapterPosition());
            // Updated after the callback, so the listener sees the old position first; tapping row
            // 3 then row 1 reports (-1, 3) and then (3, 1).
            selectedPosition = getAdapterPosition();
        }
    }
}
