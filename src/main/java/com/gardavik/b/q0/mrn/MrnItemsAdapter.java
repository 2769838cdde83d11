/*
 * Lists the PoItemModel entries for one department, each row showing material name, quantity with
 * unit, rate and the department icon. The department id and both enable flags are fixed at
 * construction, so every row shows the same icon and the same set of buttons. A row click only
 * reports its position to the RangeListener. Each button stores the clicked item in the
 * TripUploadManager singleton and then starts either AddMrnTripActivity or AddMrnActivity.
 */
package com.gardavik.b.q0.mrn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.gardavik.activities.store.mrn.AddMrnActivity;
import com.gardavik.activities.store.trip.AddMrnTripActivity;
import com.gardavik.callback.RangeListener;
import com.gardavik.format.Department;
import com.gardavik.trip.upload.TripUploadManager;
import com.gardavik.po.model.PoItemModel;
import com.gardavik.sitemanager.R;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MrnItemsAdapter extends RecyclerView.Adapter<MrnItemsAdapter.MrnItemViewHolder> {
    private ArrayList<PoItemModel> items;
    /**
     * Cast to Activity when a button starts a screen, so it must be one at click time.
     */
    private Context context;
    private RangeListener selectionListener;
    /**
     * One id for every row; it selects the icon in onBindViewHolder.
     */
    private int departmentId;
    /**
     * Both flags are read once per holder in its constructor, not on each bind.
     */
    private boolean addMrnEnabled;
    private boolean addMrnTripEnabled;

    public MrnItemsAdapter(Context context, int departmentId, boolean addMrnEnabled,
                           boolean addMrnTripEnabled, RangeListener selectionListener) {
        this.context = context;
        this.departmentId = departmentId;
        this.addMrnEnabled = addMrnEnabled;
        this.addMrnTripEnabled = addMrnTripEnabled;
        this.selectionListener = selectionListener;
        items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(MrnItemViewHolder holder, int position) {
        PoItemModel poItemModel = items.get(position);

        StringUtils.setText(holder.itemName, poItemModel.getMaterialName());
        // Quantity and unit are joined with one space; for example, 12 and "kg" give "12 kg".
        StringUtils.setText(holder.quantity, String.format("%s %s",
                poItemModel.getQuantity(), poItemModel.getUnit()));
        StringUtils.setAmount(holder.rate, poItemModel.getRate());
        // The icon follows the adapter's department id, not a value from the row's model.
        holder.deptIcon.setImageResource(Department.iconResFor(departmentId));
    }

    @Override
    public MrnItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_mrn_items_2, parent, false);
        return new MrnItemViewHolder(view);
    }

    /**
     * A null list is treated as empty; every row is rebound afterwards.
     */
    public void setItems(List<PoItemModel> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MrnItemViewHolder extends RecyclerView.ViewHolder {
        private TextView quantity;
        private TextView itemName;
        private TextView rate;
        private ImageView deptIcon;
        private MaterialButton addTripButton;
        private MaterialButton addMrnButton;

        public MrnItemViewHolder(View itemView) {
            super(itemView);

            quantity = itemView.findViewById(R.id.tv_item_quantity);
            itemName = itemView.findViewById(R.id.tv_item_name);
            rate = itemView.findViewById(R.id.tv_item_rate);
            deptIcon = itemView.findViewById(R.id.iv_dept_icon);
            addTripButton = itemView.findViewById(R.id.btn_add_mrn_trip);
            addMrnButton = itemView.findViewById(R.id.btn_add_mrn);

            // Visibility is set once when the holder is built; the separator shows when at least
            // one of the two buttons does.
            ViewUtils.setVisible(addMrnEnabled, addMrnButton);
            ViewUtils.setVisible(addMrnTripEnabled, addTripButton);
            ViewUtils.setVisible(addMrnEnabled || addMrnTripEnabled, itemView.findViewById(R.id.view_separator));

            itemView.setOnClickListener(v -> onItemClick(v));
            addTripButton.setOnClickListener(v -> onAddTripClick(v));
            addMrnButton.setOnClickListener(v -> onAddMrnClick(v));
        }

        private void onItemClick(View view) {
            if (selectionListener != null) {
                // No selection is kept here: -1 goes as the first argument and the row's current
                // adapter position as the second.
                selectionListener.onSelectionChanged(-1, getAdapterPosition());
            }
        }

        private void onAddTripClick(View view) {
            // Rows without a position are ignored; otherwise the item is stored in the manager
            // before the screen is launched.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Hand the clicked item to the shared manager
            TripUploadManager.getInstance().setSelectedItem(items.get(getAdapterPosition()));

            // Launch Add MRN Trip screen
            Intent intent = new Intent(context, AddMrnTripActivity.class);
            ((Activity) context).startActivity(intent);
        }

        private void onAddMrnClick(View view) {
            // Same order as the trip button: guard, store the item, then start the screen.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Hand the clicked item to the shared manager
            TripUploadManager.getInstance().setSelectedItem(items.get(getAdapterPosition()));
            // Start the MRN Activity
            Intent intent = new Intent(context, AddMrnActivity.class);
            ((Activity) context).startActivity(intent);
        }
    }
}
