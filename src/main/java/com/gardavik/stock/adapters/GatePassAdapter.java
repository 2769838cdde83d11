/*
 * Shows a paged list of TransferModel records in a RecyclerView, using a generated data-binding
 * class for each row and a loading row of type 112 at the end. setItems replaces the list, and
 * getItemViewType passes each model's type to onCreateViewHolder, which picks either the loading
 * layout or a bound row. A tapped row whose department passes DeviceUtils.isKnownStatus is
 * reported to the RangeListener and then selected; any other row opens a dialog that offers the
 * website. selectedPosition links the click handler, selectItem and clearSelection.
 */
package com.gardavik.stock.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.adapters.BaseListAdapter;
import com.gardavik.callback.RangeListener;
import com.gardavik.databinding.GatepassBinding;
import com.gardavik.format.Department;
import com.gardavik.transfer.TransferModel;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DeviceUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.widgets.views.LoadingViewHolder;
import com.gardavik.sitemanager.R;

import java.util.ArrayList;
import java.util.List;

public class GatePassAdapter extends BaseListAdapter {
    private Context context;
    private ArrayList<TransferModel> items;
    private RangeListener listener;
    private GatePassActionListener actionListener;
    /**
     * -1 until the first selection. clearSelection here unflags the old model but keeps this
     * value, and selectItem overwrites it right after.
     */
    private int selectedPosition = -1;
    private int lastAnimatedPosition = -1;

    /**
     * Builds an adapter with no approve or comment callbacks; those button handlers then do
     * nothing.
     */
    public GatePassAdapter(Context context, RangeListener listener) {
        this(context, listener, null);
    }

    public GatePassAdapter(Context context, RangeListener listener, GatePassActionListener actionListener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
        this.actionListener = actionListener;
    }

    /**
     * Stops any running animation on a row leaving the window, so a recycled view starts its next
     * bind clean. The row view is cast to ViewGroup first.
     */
    private void clearViewAnimation(View itemView) {
        ViewGroup view = (ViewGroup) itemView;
        if (view != null)
            view.clearAnimation();
    }

    public TransferModel getItem(int position) {
        return items.get(position);
    }
    /**
     * Appends a TransferModel of type 112 and notifies that single insertion. false does nothing,
     * and repeated true calls stack more loading rows.
     */
    public void showLoadingItem(boolean show) {
        if (show) {
            TransferModel model = new TransferModel();
            model.setType(112);
            items.add(model);
            notifyItemInserted(items.size() - 1);
        }
    }

    /**
     * Unflags the previous row, then flags and rebinds the new one, which must be inside the list.
     * Example: with row 0 selected, selectItem(4) rebinds 0 and then 4, and stores 4.
     */
    public void selectItem(int position) {
        clearSelection();
        items.get(position).setSelected(true);
        notifyItemChanged(position);
        this.selectedPosition = position;
    }

    /**
     * An index past the list end is reset to -1 with no rebind. Example: index 6 after a new list
     * of 3 items. An in-range flagged model is unflagged and rebound.
     */
    public void clearSelection() {
        if (selectedPosition != -1) {
            if (selectedPosition >= items.size()) {
                selectedPosition = -1;
                return;
            }
            if (items.get(selectedPosition).isSelected()) {
                items.get(selectedPosition).setSelected(false);
                notifyItemChanged(selectedPosition);
            }
        }
    }

    /**
     * A null list leaves the adapter empty. The selection index is not reset here.
     */
    public void setItems(List<TransferModel> items) {
        this.items.clear();
        if (items != null)
            this.items.addAll(items);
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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only gate-pass rows are bound; loading rows keep their inflated layout.
        if (holder instanceof GatePassViewHolder) {
            GatepassBinding binding = ((GatePassViewHolder) holder).binding;
            TransferModel model = items.get(position);

            // The selected flag is passed to toggleProgress for the row's progress bar, and both
            // action buttons are passed false on every bind.
            ViewUtils.toggleProgress(model.isSelected(),
                    binding.loadingProgress);
            ViewUtils.toggleViews(false,
                    binding.approveButton,
                    binding.commentsButton);

            // The transfer number fills the gate-pass number field and the summary fills the
            // created-by field; empty values show "-".
            StringUtils.setTextOrDefault(binding.gatepassNoText, model.getTransferNo(), "-");
            StringUtils.setTextOrDefault(binding.itemsText, model.getMaterialNames(), "N/A");
            StringUtils.setTextOrDefault(binding.departmentText, model.getDepartmentName(), "-");
            binding.departmentIcon.setImageResource(Department.iconResFor(model.getDepartmentId()));
            StringUtils.setTextOrDefault(binding.createdByText, model.getSummary(), "-");
            // The date is set as-is, without the placeholder fallback the other fields use.
            binding.createdOnText.setText(model.getDate());
            StringUtils.setTextOrDefault(binding.statusInfoText,
                    StringUtils.formatStatus(model.getStatusName()), "-");

            // Animates the binding's root view; the returned value is kept for the next bind.
            lastAnimatedPosition = ViewUtils.animateItem(context, binding.getRoot(), position, lastAnimatedPosition);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 112 is the view type of the "loading more" row added by showLoadingItem
        if (viewType == 112) {
            return new LoadingViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.row_loading_more, parent, false));
        }
        // DataBindingUtil.inflate returns the generated binding, and the holder uses its root as
        // the item view.
        return new GatePassViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.row_stock_gatepasses, parent, false));
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        clearViewAnimation(holder.itemView);
    }



    /**
     * Keeps the row's binding so that onBindViewHolder can reach its views without lookups.
     */
    class GatePassViewHolder extends RecyclerView.ViewHolder {
        private GatepassBinding binding;

        GatePassViewHolder(@NonNull GatepassBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.approveButton.setOnClickListener(this::onApproveClicked);
            binding.commentsButton.setOnClickListener(this::onCommentsClicked);

            binding.getRoot().setOnClickListener(this::onItemClicked);
        }

        /**
         * The position goes out unchecked and can be RecyclerView.NO_POSITION (-1) if the row has
         * lost its item.
         */
        private void onApproveClicked(View view) {
            if (actionListener != null)
                actionListener.onApprove(getAdapterPosition());
        }

        private void onCommentsClicked(View view) {
            if (actionListener != null)
                actionListener.onComments(getAdapterPosition());
        }

        /**
         * Reads the position once, so the check and the later uses agree. The listener receives
         * the previous selectedPosition before selectItem replaces it.
         */
        private void onItemClicked(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            if (DeviceUtils.isKnownStatus(items.get(position).getDepartmentId())) {
                if (listener != null) listener.onSelectionChanged(selectedPosition, position);
                selectItem(position);
            } else {
                DialogHelper.showExceptionDialog(context, "This department has not been implemented in application yet. Please visit website for further actions.",
                        this::openStoreWebsite);
            }
        }

        private void openStoreWebsite() {
            // Needs an Activity context because of the cast; this opens a different website path
            // from the requisition list.
            AppHelper.openUrl((Activity) context, "http://erp.example/Services/V1");
        }
    }

    /**
     * Callbacks for the per-row approve and comments buttons, each given the tapped row's adapter
     * position.
     */
    public interface GatePassActionListener {
        void onApprove(int position);

        void onComments(int position);
    }
}
