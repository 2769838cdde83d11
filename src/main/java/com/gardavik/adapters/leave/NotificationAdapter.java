/*
 * Shows ten row_hr_notification rows with nothing bound to them, so each row shows only what its
 * layout defines; no data is held and the count is fixed.
 */
package com.gardavik.adapters.leave;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.sitemanager.R;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationHolder> {

    private Context context;

    public NotificationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(NotificationHolder notificationHolder, int i) {

    }

    @Override
    public NotificationHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_hr_notification, viewGroup, false);
        return new NotificationHolder(view);
    }

    @Override
    public int getItemCount() {
        // A constant count that does not depend on any data.
        return 10;
    }

    class NotificationHolder extends RecyclerView.ViewHolder {

        /**
         * Keeps no view references, since binding has nothing to set.
         */
        public NotificationHolder(View itemView) {
            super(itemView);
        }
    }
}
