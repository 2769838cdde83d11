/*
 * Shows a PO's tax lines, each with its name (or "N/A") and its amount prefixed by an operator.
 * The editable flag, fixed in the constructor, is read in two places: on every bind it decides
 * whether the separator and remove icon are visible, and when a holder is created it decides
 * whether the value is tappable and which colour it uses. Taps report the row's adapter position:
 * value taps go to ValueListener.onItemClick and remove taps go to IndexListener.onIndex.
 */
package com.gardavik.purchase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.callback.IndexListener;
import com.gardavik.callback.ValueListener;
import com.gardavik.po.model.PoTaxModel;
import com.gardavik.sitemanager.R;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class TaxAdapter extends RecyclerView.Adapter<TaxAdapter.TaxViewHolder> {

    private Context context;
    private ArrayList<PoTaxModel> items;
    /**
     * No method in this class changes this flag, so the per-holder choices made in TaxViewHolder
     * stay consistent with the per-bind visibility.
     */
    private boolean editable;
    private ValueListener valueListener;
    private IndexListener removeListener;

    public TaxAdapter(Context context, boolean editable, ValueListener valueListener, IndexListener removeListener) {
        this.context        = context;
        this.editable       = editable;
        this.valueListener  = valueListener;
        this.removeListener = removeListener;
        this.items          = new ArrayList<>();
    }

    @Override
    public TaxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaxViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.row_po_taxes, parent, false));
    }

    @Override
    public void onBindViewHolder(TaxViewHolder holder, int position) {
        PoTaxModel model = items.get(position);
        StringUtils.setTextOrDefault(holder.taxName, model.getTaxName(), "N/A");
        // Operator "+" with amount 150 shows "+ Rs. 150 /-".
        StringUtils.setText(holder.taxValue,
                String.format("%s Rs. %s /-", model.getOperator(), model.getTaxAmount()));
        // Visibility is set on every bind so recycled rows match the flag.
        ViewUtils.setViewsVisible(editable, holder.separator, holder.removeIcon);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the list in place; a null argument leaves it empty, and every row is redrawn.
     */
    public void setItems(List<PoTaxModel> items) {
        this.items.clear();
        if (items != null) this.items.addAll(items);
        notifyDataSetChanged();
    }

    public class TaxViewHolder extends RecyclerView.ViewHolder {

        private TextView taxName, taxValue;
        private ImageView removeIcon;
        private View separator;

        public TaxViewHolder(View view) {
            super(view);

            taxName    = view.findViewById(R.id.tv_tax_name);
            taxValue   = view.findViewById(R.id.tv_tax_value);
            removeIcon = view.findViewById(R.id.iv_tax_remove);
            separator  = view.findViewById(R.id.sep_delete);

            // This runs once per holder, because a holder is created once and then rebound; only
            // editable rows make the value clickable and use the accent colour.
            if (editable) {
                taxValue.setOnClickListener(v -> onValueClick(v));
                taxValue.setTextColor(context.getResources().getColor(R.color.colorAccent));
            } else {
                taxValue.setTextColor(context.getResources().getColor(R.color.colorTextDark));
            }

            // The remove listener is attached whatever the flag says; it can only be tapped while
            // bind keeps the icon visible.
            removeIcon.setOnClickListener(v -> onRemoveClick(v));
        }

        private void onValueClick(View view) {
            if (valueListener != null) valueListener.onItemClick(getAdapterPosition());
        }

        private void onRemoveClick(View view) {
            if (removeListener != null) removeListener.onIndex(getAdapterPosition());
        }
    }
}
