/*
 * Shows a paged list of TransferSummaryModel records in a RecyclerView, plus a loading row of type
 * 112 at the end. Its row layout uses the same view ids as the requisition rows, but fills them
 * with transfer data. getItemViewType hands each model's type to onCreateViewHolder to pick the
 * loading or transfer layout. A tapped row whose department passes DeviceUtils.isKnownStatus is
 * reported to the RangeListener with the old and new index and then selected; otherwise a dialog
 * offers the website. selectedPosition links the click handler, selectItem and clearSelection.
 */
package com.gardavik.stock.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.gardavik.adapters.BaseListAdapter;
import com.gardavik.callback.RangeListener;
import com.gardavik.format.Department;
import com.gardavik.transfer.TransferSummaryModel;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DeviceUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.widgets.views.LoadingViewHolder;
import com.gardavik.sitemanager.R;

import java.util.ArrayList;
import java.util.List;

public class StockTransferAdapter extends BaseListAdapter {
    private Context context;
    private ArrayList<TransferSummaryModel> items;
    private RangeListener listener;
    private StockTransferActionListener actionListener;
    /**
     * -1 until something is selected. clearSelection unflags the model but keeps this value, and
     * selectItem replaces it right after.
     */
    private int selectedPosition = -1;
    /**
     * Value last returned by ViewUtils.animateItem, passed back on the next bind; -1 before any
     * bind.
     */
    private int lastAnimatedPosition = -1;

    /**
     * No action listener is given, so the approve and comments handlers do nothing.
     */
    public StockTransferAdapter(Context context, RangeListener listener) {
        this(context, listener, null);
    }

    public StockTransferAdapter(Context context, RangeListener listener, StockTransferActionListener actionListener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
        this.actionListener = actionListener;
    }

    /**
     * Clears a leftover animation from a detached row before it is recycled. The row view is cast
     * to ViewGroup.
     */
    private void clearViewAnimation(View itemView) {
        ViewGroup view = (ViewGroup) itemView;
        if (view != null)
            view.clearAnimation();
    }

    public TransferSummaryModel getItem(int position) {
        return items.get(position);
    }

    /**
     * Appends a type-112 model and notifies only that insertion. false is ignored, and several
     * true calls add several loading rows.
     */
    public void showLoadingItem(boolean show) {
        if (show) {
            TransferSummaryModel model = new TransferSummaryModel();
            model.setType(112);
            items.add(model);
            notifyItemInserted(items.size() - 1);
        }
    }

    /**
     * Unflags the prior selection and then flags and rebinds position, which must be in range.
     * Example: from row 1 to row 3, rows 1 and 3 are rebound and 3 is stored.
     */
    public void selectItem(int position) {
        clearSelection();
        items.get(position).setSelected(true);
        notifyItemChanged(position);
        this.selectedPosition = position;
    }

    /**
     * Resets an index beyond the current list (for example 9 after loading 4 items) to -1 with no
     * rebind. Otherwise it unflags and rebinds a flagged model.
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
     * A null list empties the adapter. The stored selection index is left for clearSelection to
     * bound-check.
     */
    public void setItems(List<TransferSummaryModel> items) {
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
        // The model's type doubles as the view type, so the loading row reaches onCreateViewHolder
        // as 112.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only transfer rows are filled; the loading row has no data.
        if (holder instanceof StockTransferViewHolder) {
            StockTransferViewHolder transferHolder = (StockTransferViewHolder) holder;
            TransferSummaryModel model = items.get(position);

            // Passes the selected flag to toggleProgress and passes false for both action buttons
            // on every bind.
            ViewUtils.toggleProgress(model.isSelected(),
                    transferHolder.progressBar);
            ViewUtils.toggleViews(false,
                    transferHolder.approveButton,
                    transferHolder.commentsButton);

            // Material names are set directly with no "N/A" fallback, unlike the other adapters.
            transferHolder.titleView.setText(model.getMaterialNames());
            // The receipt number goes into the view with the requisition-number id; an empty value
            // shows "-".
            StringUtils.setTextOrDefault(transferHolder.referenceView, model.getReceiptNo(), "-");
            StringUtils.setTextOrDefault(transferHolder.departmentView, Department.displayNameFor(model.getDepartmentId()), "-");
            transferHolder.imageView.setImageResource(Department.iconResFor(model.getDepartmentId()));
            // dateView receives the transfer-by value, not a date; an empty value shows "-".
            StringUtils.setTextOrDefault(transferHolder.dateView, model.getTransferBy(), "-");
            // descriptionView receives the date, set as-is with no placeholder.
            transferHolder.descriptionView.setText(model.getDate());
            StringUtils.setTextOrDefault(transferHolder.statusView,
                    StringUtils.formatStatus(model.getStatusName()), "-");

            // The stored value goes into animateItem, and its result replaces it for the next
            // bind.
            lastAnimatedPosition = ViewUtils.animateItem(context, transferHolder.itemView, position, lastAnimatedPosition);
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
        return new StockTransferViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.row_stock_transfers, parent, false));
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        clearViewAnimation(holder.itemView);
    }

    /**
     * Its field names do not match their content: the bind step puts the transfer-by value in
     * dateView and the date in descriptionView.
     */
    class StockTransferViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView referenceView;
        private TextView titleView;
        private ContentLoadingProgressBar progressBar;
        private TextView departmentView;
        private TextView dateView;
        private TextView descriptionView;
        private TextView statusView;
        private MaterialButton approveButton, commentsButton;

        /**
         * Looks up views by the same ids the requisition rows use, so row_stock_transfers must
         * define all ten of them.
         */
        StockTransferViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_department);
            referenceView = itemView.findViewById(R.id.tv_requisition_no);
            titleView = itemView.findViewById(R.id.tv_items);
            progressBar = itemView.findViewById(R.id.pb_loading_prompt);
            departmentView = itemView.findViewById(R.id.tv_department);
            dateView = itemView.findViewById(R.id.tv_created_by);
            descriptionView = itemView.findViewById(R.id.tv_created_on);
            statusView = itemView.findViewById(R.id.tv_status_info);
            approveButton = itemView.findViewById(R.id.btn_approve);
            commentsButton = itemView.findViewById(R.id.btn_comments);

            approveButton.setOnClickListener(this::onApproveClicked);
            commentsButton.setOnClickListener(this::onCommentsClicked);

            itemView.setOnClickListener(this::onItemClicked);
        }

        /**
         * The position is passed unchecked and may be RecyclerView.NO_POSITION (-1) for a row
         * being removed.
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
         * Reads the position once and skips rows without one. The listener gets (previous
         * selectedPosition, position) before selectItem runs.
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
            // Needs an Activity context because of the cast; it opens the same website path as the
            // gate-pass list.
            AppHelper.openUrl((Activity) context, "http://erp.example/Services/V1");
        }
    }

    /**
     * Callbacks for the approve and comments buttons, each given the tapped row's adapter
     * position.
     */
    public interface StockTransferActionListener {
        void onApprove(int position);

        void onComments(int position);
    }
}
