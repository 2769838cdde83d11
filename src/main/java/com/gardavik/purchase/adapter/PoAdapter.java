/*
 * Lists purchase orders with single selection and an optional loading-more row at the end. Each
 * row's layout comes from its model's type: type 112 inflates the loading row, and any other type
 * gets a PO card showing supplier, PO and indent numbers, department name and icon, registration
 * and creation dates, and last status. Tapping a card checks its department id with
 * DeviceUtils.isKnownStatus; if that passes, the selection listener gets the old and new positions
 * and selectItem flags the new item, otherwise a dialog is shown. selectedPosition links
 * selectItem and clearSelection and holds -1 when nothing is selected, and approve and comments
 * taps go to PoActionListener.
 */
package com.gardavik.purchase.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.gardavik.adapters.SearchListAdapter;
import com.gardavik.callback.RangeListener;
import com.gardavik.po.model.PoModel;
import com.gardavik.format.Department;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DeviceUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.widgets.views.LoadingViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PoAdapter extends SearchListAdapter {

    private Context context;
    private ArrayList<PoModel> items;
    private RangeListener selectListener;
    private PoActionListener actionListener;

    /**
     * Index into items of the flagged item, or -1 when none is selected.
     */
    private int selectedPosition = -1;
    /**
     * Passed to ViewUtils.animateItem on every bind and replaced by its return value, so the value
     * carries over from one bind to the next.
     */
    private int lastAnimatedPosition = -1;

    public PoAdapter(Context context, RangeListener selectListener) {
        // Delegates with a null action listener, so approve and comments taps do nothing for
        // adapters built this way.
        this(context, selectListener, null);
    }

    public PoAdapter(Context context, RangeListener selectListener, PoActionListener actionListener) {
        this.context       = context;
        this.items         = new ArrayList<>();
        this.selectListener = selectListener;
        this.actionListener = actionListener;
    }

    public interface PoActionListener {
        void onApprove(int position);
        void onComments(int position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's own type picks its layout; onCreateViewHolder treats every type except 112
        // as a PO card.
        return items.get(position).getType();
    }

    public PoModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 112 is the view type of the loading-more row
        if (viewType == 112) {
            return new LoadingViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.row_loading_more, parent, false));
        }

        return new PoViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.row_pos_2, parent, false));
    }

    /**
     * Appends a placeholder model of type 112 and reports only that one insertion; with 20 items
     * the placeholder lands at index 20 and the count becomes 21. Passing false does nothing here.
     */
    public void setLoadingMore(boolean isLoading) {
        if (isLoading) {
            PoModel model = new PoModel();
            model.setType(112);
            items.add(model);
            notifyItemInserted(items.size() - 1);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The instanceof check leaves loading rows unbound, since they have no PO data.
        if (viewHolder instanceof PoViewHolder) {
            PoViewHolder holder = (PoViewHolder) viewHolder;
            PoModel model = items.get(position);
            // The progress bar is driven by the item's selected flag, so it follows selectItem and
            // clearSelection through the notifyItemChanged calls they make.
            ViewUtils.toggleProgress(model.isSelected(), holder.loadingProgress);
            // Both buttons are hidden on every bind, so a recycled holder starts with them hidden.
            ViewUtils.setViewsVisible(false, holder.approveButton, holder.commentsButton);
            holder.supplierName.setText(model.getSupplierName());
            StringUtils.setTextOrDefault(holder.poNumber, model.getPoNumber(), "-");
            StringUtils.setTextOrDefault(holder.indentNumber, model.getIndent(), "-");
            StringUtils.setTextOrDefault(holder.department, model.getDepartmentName(), "-");
            holder.departmentIcon.setImageResource(Department.iconResFor(model.getDepartmentId()));
            // Any exception while reading or setting the registration date is printed and replaced
            // by "-", so one bad value does not break the bind.
            try {
                StringUtils.setTextOrDefault(holder.registeredOn, model.getRegOn(), "-");
            } catch (Exception e) {
                e.printStackTrace();
                holder.registeredOn.setText("-");
            }
            // Creation time is stored in milliseconds and formatted by DateUtils, with "-" as the
            // fallback.
            StringUtils.setTextOrDefault(holder.createdOn, DateUtils.formatMillisDateTime(model.getCreatedOnMillis()), "-");
            StringUtils.setTextOrDefault(holder.statusInfo, StringUtils.toDisplayText(model.getLastStatus()), "-");
            lastAnimatedPosition = ViewUtils.animateItem(context, holder.itemView, position, lastAnimatedPosition);
        }
    }

    /**
     * Cancels any running animation on the row view; onViewDetachedFromWindow calls it so a row
     * scrolled off screen stops animating before it is reused.
     */
    private void clearViewAnimation(View view) {
        ViewGroup container = (ViewGroup)view;
        if (container != null) {
            container.clearAnimation();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        clearViewAnimation(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * selectedPosition is kept across replacement; clearSelection's bounds check covers an index
     * that falls beyond the new list.
     */
    public void setItems(List<PoModel> items) {
        this.items.clear();
        if (items != null) this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Clearing before setting keeps at most one item flagged; for example, with 3 selected and 7
     * tapped, item 3 is unflagged and redrawn, item 7 is flagged and redrawn, and selectedPosition
     * becomes 7. Re-tapping the selected item unflags it and flags it again.
     */
    public void selectItem(int position) {
        clearSelection();

        // Select the clicked item
        items.get(position).setSelected(true);
        notifyItemChanged(position);

        this.selectedPosition = position;
    }

    public void clearSelection() {
        if (selectedPosition != -1) {
            // When the list has shrunk below the stored index, only the index is reset, because
            // reading items at that position would fail.
            if (selectedPosition >= items.size()) {
                selectedPosition = -1;
                return;
            }
            // The redraw is requested only when the item is still flagged.
            if (items.get(selectedPosition).isSelected()) {
                items.get(selectedPosition).setSelected(false);
                notifyItemChanged(selectedPosition);
            }
            selectedPosition = -1;
        }
    }

    class PoViewHolder extends RecyclerView.ViewHolder {

        private ImageView departmentIcon;
        private TextView poNumber, indentNumber, supplierName, department, registeredOn, createdOn, statusInfo;
        private ContentLoadingProgressBar loadingProgress;
        private MaterialButton approveButton, commentsButton;

        PoViewHolder(View view) {
            super(view);

            departmentIcon  = view.findViewById(R.id.iv_department);
            poNumber        = view.findViewById(R.id.tv_po_no);
            indentNumber    = view.findViewById(R.id.tv_indent_no);
            supplierName    = view.findViewById(R.id.tv_supplier_name);
            loadingProgress = view.findViewById(R.id.pb_loading_prompt);
            department      = view.findViewById(R.id.tv_department);
            registeredOn    = view.findViewById(R.id.tv_registered_on);
            createdOn       = view.findViewById(R.id.tv_created_on);
            statusInfo      = view.findViewById(R.id.tv_status_info);
            approveButton   = view.findViewById(R.id.btn_approve);
            commentsButton  = view.findViewById(R.id.btn_comments);

            approveButton.setOnClickListener(v -> onApproveClick(v));
            commentsButton.setOnClickListener(v -> onCommentsClick(v));
            view.setOnClickListener(v -> onItemClick(v));
        }

        private void onApproveClick(View view) {
            if (actionListener != null) actionListener.onApprove(getAdapterPosition());
        }

        private void onCommentsClick(View view) {
            if (actionListener != null) actionListener.onComments(getAdapterPosition());
        }

        private void onItemClick(View view) {
            // NO_POSITION is returned while the holder has no bound position, and leaving early
            // keeps items.get from receiving -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (DeviceUtils.isKnownStatus(items.get(getAdapterPosition()).getDepartmentId())) {
                // The listener is called before selectItem, so it receives the previous
                // selectedPosition (possibly -1) together with the new one.
                if (selectListener != null) selectListener.onSelectionChanged(selectedPosition, getAdapterPosition());
                selectItem(getAdapterPosition());
            } else {
                DialogHelper.showExceptionDialog(context,
                        "This department has not been implemented in application yet. Please visit website for further actions.", () -> openStore());
            }
        }

        /**
         * Casts the context to Activity, so the adapter must be built with an Activity for this
         * dialog action to work.
         */
        private void openStore() {
            AppHelper.openUrl((Activity)context, "http://store.example");
        }
    }
}
