/*
 * Binds a caller-supplied list of DprItem records to rows showing project name, project code,
 * organisation name and bid date. Tapping a row passes its adapter position to the
 * DprClickListener. The adapter keeps the caller's list rather than a copy, so the caller must
 * notify the adapter after changing that list.
 */
package com.gardavik.ui.dpr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.model2.planning.dpr.DprItem;
import com.gardavik.util.StringUtils;
import com.gardavik.sitemanager.R;

import java.util.ArrayList;

public class DprAdapter extends RecyclerView.Adapter<DprAdapter.DprHolder> {

    private Context context;

    private ArrayList<DprItem> items;

    private DprClickListener listener;

    public DprAdapter(Context context, ArrayList<DprItem> items, DprClickListener listener) {
        this.context = context;
        // Stored by reference; getItemCount and binding read whatever the caller's list holds at
        // that moment.
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(DprHolder holder, int position) {
        holder.projectNameView.setText(items.get(position).getProjectName());
        holder.projectCodeView.setText(items.get(position).getProjectCode());
        holder.orgNameView.setText(items.get(position).getOrgName());
        // Unlike the other three texts, the bid date goes through StringUtils.setTextOrDefault,
        // with "-" as its default argument.
        StringUtils.setTextOrDefault(holder.bidDateView, items.get(position).getBidDate(), "-");
    }

    @Override
    public DprHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DprHolder(LayoutInflater.from(context).inflate(R.layout.row_dprs, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface DprClickListener {
        void onItemClick(int position);
    }

    public class DprHolder extends RecyclerView.ViewHolder {

        private TextView projectNameView;

        private TextView projectCodeView;

        private TextView orgNameView;

        private TextView bidDateView;

        /**
         * The click listener is attached once per holder and asks for the position at tap time, so
         * it stays correct after the holder is recycled for another row.
         */
        public DprHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is passed as is, so a tap during a removal can deliver
                        // RecyclerView.NO_POSITION (-1); a null listener makes taps do nothing.
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });

            projectNameView = itemView.findViewById(R.id.tv_project_name);
            projectCodeView = itemView.findViewById(R.id.tv_project_code);
            orgNameView = itemView.findViewById(R.id.tv_org_name);
            bidDateView = itemView.findViewById(R.id.tv_bid_date);
        }
    }
}
