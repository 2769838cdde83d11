/*
 * Displays purchase-order item rows, each showing its indent number, a name built from material,
 * model and category according to the item's unit id, the quantity with its unit, and four
 * amounts: rate, discount, GST and P&F. setItems replaces the whole list and redraws every row.
 * Each row holder routes taps on the quantity and on the four amount areas to ItemActionListener,
 * passing the row's adapter position so the caller can find the matching item in the list it
 * supplied. A checkbox is shown only for items whose remarks equal "1".
 */
package com.gardavik.purchase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.po.model.PoItemModel;
import com.gardavik.sitemanager.R;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class IndentItemsAdapter extends RecyclerView.Adapter<IndentItemsAdapter.ItemViewHolder> {

    private Context context;
    /**
     * The adapter owns this list; setItems copies the caller's entries into it, so adding to or
     * removing from the caller's list later changes nothing on screen until setItems is called
     * again.
     */
    private ArrayList<PoItemModel> items;
    private ItemActionListener listener;

    public IndentItemsAdapter(Context context, ItemActionListener listener) {
        this.context  = context;
        this.listener = listener;
        items         = new ArrayList<>();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.row_po_items, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        PoItemModel model = items.get(position);

        StringUtils.setText(holder.indent, "Indent - " + model.getIndentNo());

        // Unit ids 1, 3, 4 and 6 show the material with the model on a second line, 2 puts the
        // category and a hyphen in front, and any other id shows only the material; for example,
        // unit 2 with category "Steel", material "Rod" and model "12mm" gives "Steel-Rod" over
        // "12mm".
        switch (model.getUnitId()) {
            case 1:
            case 3:
            case 4:
            case 6:
                holder.itemName.setText(model.getMaterialName() + "\n" + model.getModelName());
                break;
            case 2:
                holder.itemName.setText(model.getCategoryName() + "-" + model.getMaterialName() + "\n" + model.getModelName());
                break;
            default:
                holder.itemName.setText(model.getMaterialName());
                break;
        }

        // Quantity and unit are joined by one space, so quantity 5 with unit "kg" shows "5 kg".
        StringUtils.setText(holder.quantity,
                String.format("%s %s", model.getQuantity(), model.getUnit()));

        StringUtils.setAmount(holder.price,    model.getRate());
        StringUtils.setAmount(holder.discount, model.getDiscount());
        StringUtils.setAmount(holder.gst,      model.getGst());
        StringUtils.setAmount(holder.pandF,    model.getPAndF());

        // Visibility is set in both branches because holders are recycled; without the else, a
        // reused row would keep the checkbox left visible by an earlier item.
        if (model.getRemarks().equalsIgnoreCase("1")) {
            holder.tripCheckbox.setVisibility(View.VISIBLE);
        } else {
            holder.tripCheckbox.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<PoItemModel> items) {
        // Clearing first means a null argument leaves an empty list, and notifyDataSetChanged
        // redraws all rows because no per-item changes are worked out.
        this.items.clear();
        if (items != null) this.items.addAll(items);
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView indent, itemName, quantity, price, discount, gst, pandF;
        private CheckBox tripCheckbox;

        public ItemViewHolder(View view) {
            super(view);

            indent       = view.findViewById(R.id.tv_indent);
            itemName     = view.findViewById(R.id.tv_item_name);
            quantity     = view.findViewById(R.id.tv_quantity);
            price        = view.findViewById(R.id.tv_price);
            discount     = view.findViewById(R.id.tv_discount);
            gst          = view.findViewById(R.id.tv_gst);
            pandF        = view.findViewById(R.id.tv_pandf);
            tripCheckbox = view.findViewById(R.id.is_trip_checkbox);

            // The quantity listener sits on the text itself, while the other four are on their ll_
            // container layouts, so the whole area around each amount reacts to a tap.
            quantity.setOnClickListener(v -> onQuantityClick(v));
            view.findViewById(R.id.ll_price).setOnClickListener(v -> onPriceClick(v));
            view.findViewById(R.id.ll_discount).setOnClickListener(v -> onDiscountClick(v));
            view.findViewById(R.id.ll_gst).setOnClickListener(v -> onGstClick(v));
            view.findViewById(R.id.ll_pandf).setOnClickListener(v -> onPandFClick(v));
        }

        private void onQuantityClick(View view) {
            // Each handler passes the holder's current adapter position, and does nothing when no
            // listener was given.
            if (listener != null) listener.onQuantityClick(getAdapterPosition());
        }

        private void onPriceClick(View view) {
            if (listener != null) listener.onPriceClick(getAdapterPosition());
        }

        private void onDiscountClick(View view) {
            if (listener != null) listener.onDiscountClick(getAdapterPosition());
        }

        private void onGstClick(View view) {
            if (listener != null) listener.onGstClick(getAdapterPosition());
        }

        private void onPandFClick(View view) {
            if (listener != null) listener.onPandFClick(getAdapterPosition());
        }
    }

    /**
     * Every callback receives an index into the list last passed to setItems.
     */
    public interface ItemActionListener {
        void onQuantityClick(int position);
        void onPriceClick(int position);
        void onDiscountClick(int position);
        void onGstClick(int position);
        void onPandFClick(int position);
    }
}
