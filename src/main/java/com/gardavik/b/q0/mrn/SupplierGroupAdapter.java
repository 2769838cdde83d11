/*
 * Shows a single-choice list of SupplierItemModel entries, one card per entry titled with its
 * route label. Each model's selected flag decides its card colors at bind time, and
 * selectedPosition records which row this adapter flagged. A click unflags the tracked row and any
 * other flagged row, flags the clicked row and sends its index to the RangeListener. setItems
 * replaces the contents and clears the tracked index.
 */
package com.gardavik.b.q0.mrn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.gardavik.callback.RangeListener;
import com.gardavik.supplier.SupplierItemModel;
import com.gardavik.sitemanager.R;

import java.util.ArrayList;
import java.util.List;

public class SupplierGroupAdapter extends RecyclerView.Adapter<SupplierGroupAdapter.SupplierGroupViewHolder> {
    /**
     * Owned list; setItems copies the caller's elements into it.
     */
    private ArrayList<SupplierItemModel> groups;
    private Context context;
    private RangeListener selectionListener;
    /**
     * -1 until a row is clicked after the last setItems; afterwards the clicked row's index.
     */
    private int selectedPosition = -1;

    public SupplierGroupAdapter(Context context, RangeListener selectionListener) {
        this.context = context;
        this.selectionListener = selectionListener;
        groups = new ArrayList<>();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..getItemCount()-1.
     */
    public SupplierItemModel getItem(int position) {
        return groups.get(position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(SupplierGroupViewHolder holder, int position) {
        SupplierItemModel group = groups.get(position);
        holder.title.setText(group.getRouteLabel());

        // Each branch sets both colors so a recycled card never keeps a previous row's selection
        // look.
        if (group.isSelected()) {
            holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            holder.title.setTextColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            holder.title.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }
    }

    @Override
    public SupplierGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout must supply the root card and tv_title ids read by the holder.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.row_mrn_suppliers_screen, parent, false);
        return new SupplierGroupViewHolder(view);
    }

    public void setItems(List<SupplierItemModel> items) {
        groups.clear();
        // Cleared so the index cannot refer to a row in the new contents; incoming models keep
        // their own flags.
        selectedPosition = -1;
        if (items != null) {
            groups.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public class SupplierGroupViewHolder extends RecyclerView.ViewHolder {
        private MaterialCardView card;
        private TextView title;

        public SupplierGroupViewHolder(View itemView) {
            super(itemView);

            card = itemView.findViewById(R.id.root);
            title = itemView.findViewById(R.id.tv_title);

            itemView.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Unflags the row tracked by the previous click.
            if (selectedPosition != -1) {
                groups.get(selectedPosition).setSelected(false);
                SupplierGroupAdapter.this.notifyItemChanged(selectedPosition);
            }

            // Also clears flags set on models before they reached setItems. For example, with row
            // 2 tracked and row 5 flagged on arrival, clicking row 0 refreshes rows 2 and 5 before
            // flagging row 0.
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).isSelected()) {
                    groups.get(i).setSelected(false);
                    SupplierGroupAdapter.this.notifyItemChanged(i);
                }
            }

            selectedPosition = position;
            groups.get(selectedPosition).setSelected(true);
            SupplierGroupAdapter.this.notifyItemChanged(selectedPosition);

            if (selectionListener != null) {
                // The index sent is this click's position, stored in selectedPosition just above;
                // the first argument is always -1.
                selectionListener.onSelectionChanged(-1, selectedPosition);
            }
        }
    }
}
