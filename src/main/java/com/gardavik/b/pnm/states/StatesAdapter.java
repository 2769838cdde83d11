/*
 * Shows Equipment items as state rows with single selection and an optional loading row at the
 * end. replaceItems fills the list, addLoadingItem may append a type-112 placeholder that inflates
 * a loading row, and any other type inflates a state row. Each state row shows either the modified
 * name and modified date or the number, brand, model and serial number, depending on the item's
 * modified flag. A tap reports the old and new selection to the RangeListener before the selected
 * flag moves.
 */
package com.gardavik.b.pnm.states;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.adapters.SearchListAdapter;
import com.gardavik.callback.RangeListener;
import com.gardavik.model2.pnm.Equipment;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.widgets.views.LoadingViewHolder;
import com.gardavik.sitemanager.R;

import java.util.ArrayList;
import java.util.List;

public class StatesAdapter extends SearchListAdapter {

    private Context context;
    private List<Equipment> items;
    private RangeListener itemClickListener;

    private int lastPosition = -1;
    /**
     * -1 means no selection; replaceItems resets it, so it does not outlive the contents it
     * indexed.
     */
    private int selectedPosition = -1;

    public StatesAdapter(Context context, RangeListener itemClickListener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.itemClickListener = itemClickListener;
    }

    private void clearRowAnimation(View itemView) {
        ViewGroup rowLayout = (ViewGroup) itemView;
        if (rowLayout != null) {
            rowLayout.clearAnimation();
        }
    }

    public Equipment getItem(int position) {
        return items.get(position);
    }

    /**
     * Ignored when withDivider is false; otherwise appends one placeholder and notifies only its
     * insertion.
     */
    public void addLoadingItem(boolean withDivider) {
        if (withDivider) {
            Equipment equipment = new Equipment();
            // 112 is the view type of the loading row
            equipment.setType(112);
            items.add(equipment);
            notifyItemInserted(items.size() - 1);
        }
    }

    /**
     * Clears the previous flag first so only one item stays selected; position must be a valid
     * index.
     */
    public void setSelectedPosition(int position) {
        clearSelection();
        items.get(position).setSelected(true);
        notifyItemChanged(position);
        selectedPosition = position;
    }

    public void clearSelection() {
        // Relies on selectedPosition being inside the list. Items are only appended or replaced
        // here, and replacing resets the index to -1, so it stays in range.
        if (selectedPosition != -1 && items.get(selectedPosition).isSelected()) {
            items.get(selectedPosition).setSelected(false);
            notifyItemChanged(selectedPosition);
        }
    }

    public void replaceItems(List<Equipment> entities) {
        items.clear();
        if (entities != null) {
            items.addAll(entities);
        }
        // The old index belongs to the previous contents; without this reset, clearSelection could
        // index a shorter list.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 112) {
            viewHolder = new LoadingViewHolder(LayoutInflater.from(context).inflate(R.layout.row_loading_more, parent, false));
        } else {
            viewHolder = new StateViewHolder(LayoutInflater.from(context).inflate(R.layout.row_pnm_states, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The item is fetched before the holder check, so loading rows are looked up too even
        // though nothing is bound for them.
        Equipment equipment = items.get(position);

        if (holder instanceof StateViewHolder) {
            final StateViewHolder viewHolder = (StateViewHolder) holder;

            // Both branches write the same set of views, so a recycled row never keeps text from
            // the other mode.
            if (equipment.isModified()) {
                viewHolder.tvName.setText(equipment.getModifiedName());
                viewHolder.tvCategory.setText(equipment.getCategory());
                viewHolder.tvNumberAndBrand.setText(equipment.getCategory());

                viewHolder.tvExtraLabel.setText("Modified On:");
                StringUtils.setDateOrDefault(viewHolder.tvExtra, equipment.getModifiedOn(), "N/A");

            } else {
                viewHolder.tvName.setText(equipment.getName());
                viewHolder.tvCategory.setText(equipment.getCategory());
                // For example, number EX-12, brand B1 and model M2 give "EX-12 (B1 - M2)"; a null
                // part appears as the text null.
                viewHolder.tvNumberAndBrand.setText(equipment.getNumber() + " (" + equipment.getBrand() + " - " + equipment.getModel() + ")");

                viewHolder.tvExtraLabel.setText("Serial No:");
                StringUtils.setTextOrDefault(viewHolder.tvExtra, equipment.getSerialNumber(), "N/A");
            }
            // Board date and status are filled in either mode, with N/A for missing values.
            StringUtils.setDateOrDefault(viewHolder.tvBoardDate, equipment.getBoardDate(), "N/A");
            StringUtils.setTextOrDefault(viewHolder.tvStatus, equipment.getStatus(), "N/A");
            StringUtils.applyColor(viewHolder.tvStatus, equipment.getStatusColor());

            // The value returned by animateItem is stored and passed back on the next bind.
            lastPosition = ViewUtils.animateItem(context, viewHolder.itemView, position, lastPosition);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof StateViewHolder) {
            clearRowAnimation(holder.itemView);
        }
    }

    public class StateViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCategory;
        private TextView tvName;
        private TextView tvNumberAndBrand;
        private TextView tvExtraLabel;
        private TextView tvExtra;
        private TextView tvBoardDate;
        private TextView tvStatus;

        public StateViewHolder(View itemView) {
            super(itemView);

            tvCategory          = itemView.findViewById(R.id.tv_category);
            tvName              = itemView.findViewById(R.id.tv_name);
            tvNumberAndBrand    = itemView.findViewById(R.id.tv_number_and_brand);
            tvExtraLabel        = itemView.findViewById(R.id.tv_extra_label);
            tvExtra             = itemView.findViewById(R.id.tv_extra);
            tvBoardDate         = itemView.findViewById(R.id.tv_board_date);
            tvStatus            = itemView.findViewById(R.id.tv_status);

            // Setting listeners
            itemView.setOnClickListener(this::onItemClick);
        }

        /**
         * The listener runs first, so its first argument is still the previous selection. With row
         * 2 selected, tapping row 5 reports (2, 5), and then row 2 is deselected and row 5
         * selected; on the first tap the previous value is -1.
         */
        private void onItemClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onSelectionChanged(selectedPosition, getAdapterPosition());
            }

            setSelectedPosition(getAdapterPosition());
        }
    }
}
