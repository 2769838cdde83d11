/*
 * Shows a single-choice list of SupplierPoModel entries, one card per entry titled with its PO
 * number. Selection is kept in two places, the models' selected flags and selectedPosition, and
 * onBindViewHolder paints each card from the flag alone. A click clears the tracked row and any
 * other flagged row, flags the clicked row and reports it to the RangeListener. setItems replaces
 * the list and forgets the tracked selection.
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
import com.gardavik.supplier.SupplierPoModel;
import com.gardavik.sitemanager.R;

import java.util.ArrayList;
import java.util.List;

public class DepartmentAdapter extends RecyclerView.Adapter<DepartmentAdapter.DepartmentViewHolder> {
    /**
     * Owned list; setItems refills it in place instead of keeping the caller's list.
     */
    private ArrayList<SupplierPoModel> departments;
    private Context context;
    private RangeListener selectionListener;
    /**
     * Index of the row this adapter flagged, or -1 when none; callers read it through
     * getSelectedPosition.
     */
    private int selectedPosition = -1;

    public DepartmentAdapter(Context context, RangeListener selectionListener) {
        this.context = context;
        this.selectionListener = selectionListener;
        departments = new ArrayList<>();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..getItemCount()-1.
     */
    public SupplierPoModel getItem(int position) {
        return departments.get(position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(DepartmentViewHolder holder, int position) {
        SupplierPoModel supplierPoModel = departments.get(position);
        holder.title.setText(supplierPoModel.getPoNumber());

        // Both branches set both colors because recycled holders keep whatever the previous row
        // painted: accent with white text when selected, white with black text otherwise.
        if (supplierPoModel.isSelected()) {
            holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            holder.title.setTextColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            holder.title.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }
    }

    @Override
    public DepartmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout must provide the root card and tv_title ids that the holder looks up.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.row_mrn_suppliers_screen, parent, false);
        return new DepartmentViewHolder(view);
    }

    public void setItems(List<SupplierPoModel> items) {
        departments.clear();
        // Reset before the contents change, because an old index would point into the new list;
        // flags already set on incoming models are kept.
        selectedPosition = -1;
        if (items != null) {
            departments.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return departments.size();
    }

    public class DepartmentViewHolder extends RecyclerView.ViewHolder {
        private MaterialCardView card;
        private TextView title;

        public DepartmentViewHolder(View itemView) {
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
            // Unflags the row this adapter last selected, if any.
            if (selectedPosition != -1) {
                departments.get(selectedPosition).setSelected(false);
                DepartmentAdapter.this.notifyItemChanged(selectedPosition);
            }

            // The scan also clears flags that came in already set through setItems and are not
            // tracked by selectedPosition. For example, with row 1 tracked and row 4 flagged on
            // arrival, clicking row 2 refreshes rows 1 and 4 before flagging row 2.
            for (int i = 0; i < departments.size(); i++) {
                if (departments.get(i).isSelected()) {
                    departments.get(i).setSelected(false);
                    DepartmentAdapter.this.notifyItemChanged(i);
                }
            }

            selectedPosition = position;
            departments.get(selectedPosition).setSelected(true);
            DepartmentAdapter.this.notifyItemChanged(selectedPosition);

            if (selectionListener != null) {
                // The first argument is always -1. The second comes from a fresh getAdapterPosition() call, unlike
                // the sibling adapters, which pass selectedPosition.
                selectionListener.onSelectionChanged(-1, getAdapterPosition());
            }
        }
    }
}
