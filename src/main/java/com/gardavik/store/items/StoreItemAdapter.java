/*
 * Shows store item rows, each a QuantifiedItem whose wrapped object is read as a civil, part, hra,
 * diesel, category or lubricant record according to the department item type. The quantity appears
 * in a clickable button when editable, or as plain text otherwise. Taps on the row, quantity and
 * delete icon go to optional listeners set after construction. The first constructor uses display
 * mode 32, which shows no available figure; the second uses 33 or 34, where each row also reads
 * stockItems or availableItems at the same position.
 */
package com.gardavik.store.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.gardavik.callback.IndexListener;
import com.gardavik.callback.RangeListener;
import com.gardavik.callback.ValueListener;
import com.gardavik.model2.QuantifiedItem;
import com.gardavik.model.department.DepartmentItem;
import com.gardavik.model.step.indent.IndentItemModel;
import com.gardavik.model.workitem.Category;
import com.gardavik.model.workitem.Civil;
import com.gardavik.model.workitem.Diesel;
import com.gardavik.model.workitem.Hra;
import com.gardavik.item.LubricantItem;
import com.gardavik.model.workitem.Part;
import com.gardavik.item.RequisitionItem;
import com.gardavik.format.Department;
import com.gardavik.sitemanager.R;
import com.gardavik.util.CommonUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreItemAdapter extends RecyclerView.Adapter<StoreItemAdapter.StoreItemViewHolder> {

    private Context context;
    /**
     * Both flags are read when each holder is built and are set only in the constructors, so
     * holders and binding always agree on them.
     */
    private boolean editable, showAvailable;
    /**
     * selectedPosition holds the last tapped row, -1 before any tap.
     */
    private int displayMode, selectedPosition;
    private RangeListener selectionListener;
    private ValueListener clickListener;
    private IndexListener deleteListener;
    private ArrayList<QuantifiedItem> products;
    private ArrayList<RequisitionItem> stockItems;
    private ArrayList<IndentItemModel> availableItems;
    private DepartmentItem category;

    /**
     * Mode 32: stockItems and availableItems stay null, and onBindViewHolder reads them only when
     * displayMode is not 32.
     */
    public StoreItemAdapter(Context context, DepartmentItem category) {
        this.context = context;
        products = new ArrayList<>();
        this.category = category;
        displayMode = 32;
        editable = true;
        showAvailable = true;
        selectedPosition = -1;
    }

    /**
     * itemType is turned into the department item by Department.toDepartmentItem. The two lists
     * are used as given and indexed by row position, so the one for the chosen mode (stockItems
     * for 33, availableItems for 34) needs at least as many entries as products.
     */
    public StoreItemAdapter(Context context, boolean showAvailable, int itemType, boolean editable,
                            ArrayList<RequisitionItem> stockItems,
                            ArrayList<IndentItemModel> availableItems) {
        this.context = context;
        this.stockItems = stockItems;
        this.availableItems = availableItems;
        products = new ArrayList<>();
        category = Department.toDepartmentItem(itemType);
        displayMode = showAvailable ? 33 : 34;
        this.editable = editable;
        this.showAvailable = showAvailable;
        selectedPosition = -1;
    }

    @NonNull
    @Override
    public StoreItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StoreItemViewHolder(LayoutInflater.from(context).inflate(R.layout.row_store_items,
                parent, false));
    }

    @Override
    public void onBindViewHolder(StoreItemViewHolder holder, int position) {
        // A locked item gets the lock state on its quantity view and delete icon; the view passed
        // is the one the holder looked up for the editable setting.
        ViewUtils.applyLockState(getItem(position).isLocked(), editable ? holder.quantityButton : holder.quantityText, holder.deleteIcon);
        String unit;
        // Each cast follows the department item type, so a wrapped item of another class throws.
        // An unknown type leaves the name and category untouched and uses an empty unit.
        switch (category.getItemType()) {
            case 1: {
                Civil civil = (Civil) getItemKey(position);
                StringUtils.setTextOrDefault(holder.nameText, civil.getCivilName(), "N/A");
                StringUtils.setTextSafe(holder.categoryText, civil.getCivilDetail());
                unit = civil.getCivilReference();
                break;
            }
            case 2: {
                Part part = (Part) getItemKey(position);
                StringUtils.setTextOrDefault(holder.nameText, part.getPartName(), "N/A");
                StringUtils.setTextSafe(holder.categoryText, part.getCategoryName());
                unit = part.getNote();
                break;
            }
            case 3: {
                Hra hra = (Hra) getItemKey(position);
                StringUtils.setTextOrDefault(holder.nameText, hra.getHraName(), "N/A");
                StringUtils.setTextSafe(holder.categoryText, hra.getHraRemark());
                unit = hra.getHraType();
                break;
            }
            case 4: {
                Diesel diesel = (Diesel) getItemKey(position);
                // Unlike the other types, there is no "N/A" default.
                StringUtils.setTextSafe(holder.nameText, diesel.getTitle());
                StringUtils.setTextSafe(holder.categoryText, diesel.getDieselCategory());
                unit = "Ltrs";
                break;
            }
            case 5: {
                Category categoryItem = (Category) getItemKey(position);
                StringUtils.setTextOrDefault(holder.nameText, categoryItem.getCategoryName(), "N/A");
                StringUtils.setTextSafe(holder.categoryText, null);
                unit = "No(s)";
                break;
            }
            case 6: {
                LubricantItem product = (LubricantItem) getItemKey(position);
                // LubricantItem is used as a Part here for the category name and note, while the
                // name comes from getLubricantName.
                Part part = product;
                StringUtils.setTextOrDefault(holder.nameText, product.getLubricantName(), "N/A");
                StringUtils.setTextSafe(holder.categoryText, part.getCategoryName());
                unit = part.getNote();
                break;
            }
            default:
                unit = "";
                break;
        }
        TextView quantityView;
        // In mode 33 the available figure is the stock item's total rounded to two decimals, and
        // the separator and delete icon are hidden. In mode 34 it is the indent item's balance. A
        // selected indent item shows the force-close label and disables the quantity button, and
        // delete shows only for an unselected item in stock.
        if (displayMode != 32) {
            if (showAvailable) {
                RequisitionItem item = stockItems.get(position);
                holder.availableText.setText(String.format("%s Avl qty", String.valueOf(
                        CommonUtils.roundToTwoDecimals(item.getTotal()))));
                ViewUtils.hideViews(holder.separator, holder.deleteIcon);
                quantityView = editable ? holder.quantityButton : holder.quantityText;
            } else {
                IndentItemModel item = availableItems.get(position);
                holder.availableText.setText(String.format("%s Avl qty", String.valueOf(
                        CommonUtils.roundToTwoDecimals(item.getBalance()))));
                ViewUtils.setVisibleIf(!item.isSelected() && item.isInStock(), holder.separator, holder.deleteIcon);
                ViewUtils.setVisibleIf(item.isSelected(), holder.forceCloseText);
                if (editable) {
                    holder.quantityButton.setEnabled(!item.isSelected());
                    quantityView = holder.quantityButton;
                } else {
                    quantityView = holder.quantityText;
                }
            }
        } else {
            quantityView = editable ? holder.quantityButton : holder.quantityText;
        }
        // The quantity comes from getAmount, with the unit picked in the switch above.
        StringUtils.setQuantityText(quantityView, getAmount(position), unit);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    private Object getItemKey(int position) {
        return products.get(position).getItem();
    }

    /**
     * Uses the entered quantity when the item is checked or that quantity is non-zero, otherwise
     * the weight. Weight 5 with quantity 0 and unchecked shows 5; quantity 3 shows 3; a checked
     * item with quantity 0 shows 0.
     */
    private double getAmount(int position) {
        double quantity = products.get(position).getWeight(), newQuant = products.get(position).getQuantity();
        return products.get(position).isChecked() || newQuant != 0 ? newQuant : quantity;
    }

    public QuantifiedItem getItem(int position) {
        return products.get(position);
    }

    /**
     * Copies the entries into the adapter's own list; null empties it.
     */
    public void setItems(List<QuantifiedItem> items) {
        products.clear();
        if (items != null) products.addAll(items);
        notifyDataSetChanged();
    }

    public void setDeleteListener(IndexListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setClickListener(ValueListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSelectionListener(RangeListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Sets every item's locked flag to the same value and redraws each row with one notify per
     * position.
     */
    public void setAllSelected(boolean isAll) {
        for (int i = 0; i < getItemCount(); i++) {
            products.get(i).setLocked(isAll);
            notifyItemChanged(i);
        }
    }

    public class StoreItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView deleteIcon;
        private TextView categoryText, nameText, availableText, forceCloseText;
        private View separator;
        private MaterialButton quantityButton;
        private TextView quantityText;

        /**
         * The same view id is stored as a MaterialButton when editable, or as a plain TextView
         * with dark text otherwise. Only one of the two fields is set, matching the view
         * onBindViewHolder picks from editable.
         */
        public StoreItemViewHolder(View itemView) {
            super(itemView);

            deleteIcon = itemView.findViewById(R.id.iv_item_delete);
            categoryText = itemView.findViewById(R.id.tv_item_category);
            nameText = itemView.findViewById(R.id.tv_item_name);
            availableText = itemView.findViewById(R.id.tv_available_quantity);
            forceCloseText = itemView.findViewById(R.id.tv_force_close);
            separator = itemView.findViewById(R.id.sep_delete);
            if (editable) {
                quantityButton = itemView.findViewById(R.id.btn_item_quantity);
            } else {
                quantityText = itemView.findViewById(R.id.btn_item_quantity);
                quantityText.setTextColor(context.getResources().getColor(R.color.colorTextDark));
            }

            itemView.setOnClickListener(this::onRowClick);
            if (editable) quantityButton.setOnClickListener(this::onQuantityClick);
            // showAvailable is false only in mode 34, where the delete icon uses the close image.
            if (!showAvailable)
                deleteIcon.setImageResource(R.drawable.round_close_black_24);
            deleteIcon.setOnClickListener(this::onDeleteClick);
        }

        /**
         * Reports the previous and new tapped positions, then stores the new one; taps on rows 0
         * then 2 give (-1, 0) and then (0, 2).
         */
        private void onRowClick(View v) {
            if (selectionListener != null)
                selectionListener.onSelectionChanged(selectedPosition, getAdapterPosition());
            selectedPosition = getAdapterPosition();
        }

        private void onQuantityClick(View v) {
            if (clickListener != null) clickListener.onItemClick(getAdapterPosition());
        }

        /**
         * Passes the row position, which can be -1 if the row was removed before the tap arrived.
         */
        private void onDeleteClick(View v) {
            if (deleteListener != null) deleteListener.onIndex(getAdapterPosition());
        }
    }
}
