/*
 * Binds DprHistoryItem records to rows showing chainage, BOQ name, approval status and date/time,
 * and passes a tapped row's adapter position to a DprHistoryClickListener. The status arrives as
 * text, is turned into an int by CommonUtils.parseIntSafe and then into a label by statusText. The
 * list is the caller's own reference, not a copy.
 */
package com.gardavik.ui.dpr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.model.site.dpr.DprHistoryItem;
import com.gardavik.util.CommonUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.sitemanager.R;

import java.util.ArrayList;

public class DprHistoryAdapter extends RecyclerView.Adapter<DprHistoryAdapter.DprHistoryHolder> {

    private Context context;

    private ArrayList<DprHistoryItem> items;

    private DprHistoryClickListener listener;

    public DprHistoryAdapter(Context context, ArrayList<DprHistoryItem> items, DprHistoryClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public interface DprHistoryClickListener {

        void onItemClick(int position);

    }

    /**
     * Only status 1 yields "Approved"; every other int, including 0 and negatives, yields "Not
     * Approved". Example: "1" parses to 1 and shows Approved, while "2" shows Not Approved.
     */
    private String statusText(int status) {
        String s;
        switch (status) {
            case 1:
                s = "Approved";
                break;
            default:
                s = "Not Approved";
                break;
        }
        return s;
    }

    @Override
    public void onBindViewHolder(DprHistoryHolder holder, int position) {
        holder.chainageView.setText(items.get(position).getChainage());
        holder.boqView.setText(items.get(position).getBoqName());
        // Whatever int parseIntSafe returns for text it cannot parse also ends in the default
        // branch of statusText unless that int is 1.
        holder.statusView.setText(statusText(CommonUtils.parseIntSafe(items.get(position).getStatus())));
        // The date goes through StringUtils.setTextOrDefault, with "-" as its default argument.
        StringUtils.setTextOrDefault(holder.dateView, items.get(position).getDateTime(), "-");
    }

    @Override
    public DprHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DprHistoryHolder(LayoutInflater.from(context).inflate(R.layout.row_dpr_history, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class DprHistoryHolder extends RecyclerView.ViewHolder {

        private TextView chainageView;

        private TextView boqView;

        private TextView statusView;

        private TextView dateView;

        public DprHistoryHolder(View itemView) {
            super(itemView);
            // Attached once when the holder is built; getAdapterPosition is read at tap time, so
            // recycled holders report their current row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // A tap while the row is being removed can pass RecyclerView.NO_POSITION
                        // (-1) to the listener.
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
            chainageView = itemView.findViewById(R.id.tv_chainage_name);
            boqView = itemView.findViewById(R.id.tv_boq_name);
            statusView = itemView.findViewById(R.id.tv_status);
            dateView = itemView.findViewById(R.id.tv_date_time);
        }
    }
}
