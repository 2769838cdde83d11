/*
 * Shows a paged list of requisitions in a RecyclerView, with a loading row appended at the end
 * while more data is fetched. setItems replaces the whole backing list, showLoadingItem adds the
 * loading row, and getItemViewType passes each model's type to onCreateViewHolder, so type 112
 * gets the loading layout and every other type gets a requisition row. Tapping a row checks its
 * department with DeviceUtils.isKnownStatus: a passing row is reported to the RangeListener and
 * then marked selected, and any other row opens a dialog whose action opens the website.
 * selectedPosition is the state that links the click handler, selectItem and clearSelection.
 */
package com.gardavik.requisition.adapters;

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
import com.gardavik.item.RequisitionModel;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DeviceUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.widgets.views.LoadingViewHolder;
import com.gardavik.sitemanager.R;

import java.util.ArrayList;
import java.util.List;

public class RequisitionAdapter extends BaseListAdapter {
    private Context context;
    /**
     * Backing list owned by the adapter; setItems refills it in place instead of keeping the
     * caller's list.
     */
    private ArrayList<RequisitionModel> items;
    private RangeListener listener;
    private RequisitionActionListener actionListener;
    /**
     * Index of the one row flagged selected, or -1 when none. setItems does not reset it, so it
     * can point past a shorter new list and must be bound-checked before use.
     */
    private int selectedPosition = -1;
    /**
     * Value returned by the last ViewUtils.animateItem call, passed back on the next bind; -1
     * before any row has been bound.
     */
    private int lastAnimatedPosition = -1;

    /**
     * Builds an adapter with no approve or comment callbacks, so those button handlers do nothing.
     */
    public RequisitionAdapter(Context context, RangeListener listener) {
        this(context, listener, null);
    }

    public RequisitionAdapter(Context context, RangeListener listener, RequisitionActionListener actionListener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
        this.actionListener = actionListener;
    }

    /**
     * Stops any animation still running on a row when it leaves the window, so the recycled view
     * does not carry it into its next bind. The row view is cast to ViewGroup first.
     */
    private void clearViewAnimation(View itemView) {
        ViewGroup view = (ViewGroup) itemView;
        if (view != null)
            view.clearAnimation();
    }

    public RequisitionModel getItem(int position) {
        return items.get(position);
    }

    /**
     * Appends a model of type 112 and notifies only that one insertion. Passing false does
     * nothing, and each true call adds another loading row. The row goes away only when setItems
     * replaces the list.
     */
    public void showLoadingItem(boolean show) {
        if (show) {
            RequisitionModel model = new RequisitionModel();
            model.setType(112);
            items.add(model);
            notifyItemInserted(items.size() - 1);
        }
    }

    /**
     * Unflags the old selection first so at most one model stays flagged, then flags and rebinds
     * the new row, which must lie inside the list. Example: with row 2 selected, selectItem(5)
     * unflags and rebinds 2, then flags 5 and stores 5.
     */
    public void selectItem(int position) {
        clearSelection();
        items.get(position).setSelected(true);
        notifyItemChanged(position);
        this.selectedPosition = position;
    }

    /**
     * Handles a stale index left over from setItems. If the list has shrunk below it, the index is
     * only reset and no model is touched. Example: selectedPosition 7 with a new list of 5 items
     * becomes -1 with no rebind.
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
            selectedPosition = -1;
        }
    }

    /**
     * A null list leaves the adapter empty. The selection index is left for clearSelection or
     * selectItem to handle later.
     */
    public void setItems(List<RequisitionModel> items) {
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
        // The model's own type is used as the view type, so onCreateViewHolder sees 112 for the
        // loading row.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Loading rows have nothing to bind; only requisition rows fill their views.
        if (holder instanceof RequisitionViewHolder) {
            RequisitionViewHolder requisitionHolder = (RequisitionViewHolder) holder;
            RequisitionModel model = items.get(position);

            // The model's selected flag is passed to toggleProgress for the row's progress bar,
            // and both action buttons are passed false on every bind.
            ViewUtils.toggleProgress(model.isSelected(),
                    requisitionHolder.progressBar);
            ViewUtils.toggleViews(false,
                    requisitionHolder.approveButton,
                    requisitionHolder.commentsButton);

            // Empty fields fall back to placeholders: "N/A" for material names and "-" for the
            // other text fields.
            StringUtils.setTextOrDefault(requisitionHolder.itemsView, model.getMaterialNames(), "N/A");
            StringUtils.setTextOrDefault(requisitionHolder.requisitionNoView, StringUtils.formatNumber(model.getRequisitionNo()), "-");
            StringUtils.setTextOrDefault(requisitionHolder.departmentView, Department.displayNameFor(model.getDepartmentId()), "-");
            requisitionHolder.imageView.setImageResource(Department.iconResFor(model.getDepartmentId()));
            StringUtils.setTextOrDefault(requisitionHolder.createdByView, model.getEmployeeName(), "-");
            // Any exception from formatting the creation date is caught and the field shows "-",
            // so one bad date does not abort the bind.
            try {
                StringUtils.setTextOrDefault(requisitionHolder.createdOnView,
                        DateUtils.convertDateToDisplay(model.getCreatedOn(), "dd MMM yy hh:mm a"), "-");
            } catch (Exception e) {
                e.printStackTrace();
                requisitionHolder.createdOnView.setText("-");
            }
            StringUtils.setTextOrDefault(requisitionHolder.statusView,
                    StringUtils.formatStatus(model.getLastStatus()), "-");

            // animateItem receives the last stored value and returns a new one, which is kept for
            // the next bind.
            lastAnimatedPosition = ViewUtils.animateItem(context, requisitionHolder.itemView, position, lastAnimatedPosition);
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
        return new RequisitionViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.row_requisitions, parent, false));
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        clearViewAnimation(holder.itemView);
    }

    /**
     * Looks up the row's views once when the holder is created and routes its three click targets
     * back to the adapter.
     */
    class RequisitionViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView requisitionNoView;
        private TextView itemsView;
        private ContentLoadingProgressBar progressBar;
        private TextView departmentView;
        private TextView createdByView;
        private TextView createdOnView;
        private TextView statusView;
        private MaterialButton approveButton, commentsButton;

        RequisitionViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_department);
            requisitionNoView = itemView.findViewById(R.id.tv_requisition_no);
            itemsView = itemView.findViewById(R.id.tv_items);
            progressBar = itemView.findViewById(R.id.pb_loading_prompt);
            departmentView = itemView.findViewById(R.id.tv_department);
            createdByView = itemView.findViewById(R.id.tv_created_by);
            createdOnView = itemView.findViewById(R.id.tv_created_on);
            statusView = itemView.findViewById(R.id.tv_status_info);
            approveButton = itemView.findViewById(R.id.btn_approve);
            commentsButton = itemView.findViewById(R.id.btn_comments);

            approveButton.setOnClickListener(this::onApproveClicked);
            commentsButton.setOnClickListener(this::onCommentsClicked);

            itemView.setOnClickListener(this::onItemClicked);
        }

        /**
         * The position is passed on unchecked. Unlike onItemClicked, it can be
         * RecyclerView.NO_POSITION (-1) when the row is no longer bound to an item.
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
         * Ignores taps on a row that has no adapter position. The listener gets the old and new
         * index before selectItem overwrites selectedPosition, so a first tap on row 3 reports
         * (-1, 3).
         */
        private void onItemClicked(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (DeviceUtils.isKnownStatus(items.get(getAdapterPosition()).getDepartmentId())) {
                if (listener != null) listener.onSelectionChanged(selectedPosition, getAdapterPosition());
                selectItem(getAdapterPosition());
            } else {
                // For a department that fails the check, nothing is selected. openStoreWebsite is
                // passed as the dialog's action.
                DialogHelper.showExceptionDialog(context, "This department has not been implemented in application yet. Please visit website for further actions.",
                        this::openStoreWebsite);
            }
        }

        private void openStoreWebsite() {
            // Casts the context to Activity, so on this path the adapter must have been created
            // with an Activity context.
            AppHelper.openUrl((Activity) context, "http://erp.example");
        }
    }

    /**
     * Callbacks for the per-row approve and comments buttons, each given the adapter position of
     * the tapped row.
     */
    public interface RequisitionActionListener {
        void onApprove(int position);

        void onComments(int position);
    }
}
