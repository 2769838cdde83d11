/*
 * Feeds a RecyclerView with indent rows plus an optional loading-more row, choosing the holder
 * from each model's own type value: 112 gets the loading layout and any other value gets an indent
 * row. The adapter owns its list, which setItems refills and setLoadingMore extends, and it keeps
 * at most one model flagged as selected, tracked by selectedIndex. A row click checks the model's
 * department id. A known id goes through selectItem and then the RangeListener, while an unknown
 * one opens a dialog whose action calls openStore. Approve and comment clicks are forwarded as
 * adapter positions to the optional IndentActionListener.
 */
package com.gardavik.b.q0.indents;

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
import com.gardavik.format.Department;
import com.gardavik.model.step.indent.IndentModel;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DeviceUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.widgets.views.LoadingViewHolder;

import java.util.ArrayList;
import java.util.List;

public class IndentsAdapter extends SearchListAdapter {
    /**
     * Used for inflation, animation and the dialog; openStore casts it to Activity, so it must be
     * one whenever that path runs.
     */
    private Context context;
    /**
     * Backing list owned by the adapter; setItems copies the caller's elements into it rather than
     * keeping the caller's list.
     */
    private List<IndentModel> indents;
    private RangeListener selectionListener;
    private IndentActionListener actionListener;
    /**
     * Animation bookkeeping: ViewUtils.animateItem returns it on each bind and receives it back on
     * the next, starting from -1.
     */
    private int pendingIndex = -1;
    /**
     * Index of the flagged row, or -1 when nothing is selected; setItems leaves it unchanged,
     * which is why clearSelection range-checks it.
     */
    private int selectedIndex = -1;

    public IndentsAdapter(Context context, RangeListener selectionListener) {
        // With no action listener, approve and comment clicks are ignored.
        this(context, selectionListener, null);
    }

    public IndentsAdapter(Context context, RangeListener selectionListener, IndentActionListener actionListener) {
        this.context = context;
        indents = new ArrayList<>();
        this.selectionListener = selectionListener;
        this.actionListener = actionListener;
    }

    /**
     * The cast assumes the row's root view is a ViewGroup; a null view is skipped.
     */
    private void clearItemAnimation(View itemView) {
        ViewGroup rowView = (ViewGroup) itemView;
        if (rowView != null) {
            rowView.clearAnimation();
        }
    }

    /**
     * A position outside 0..getItemCount()-1 throws IndexOutOfBoundsException from the list.
     */
    public IndentModel getItem(int position) {
        return indents.get(position);
    }

    /**
     * Only true has an effect: a blank model is appended and announced at the last index, for
     * example index 10 when 10 rows were present. Calling with false leaves the list as it is.
     */
    public void setLoadingMore(boolean isLoading) {
        if (isLoading) {
            IndentModel indentModel = new IndentModel();
            // 112 marks the loading-more row
            indentModel.setType(112);
            indents.add(indentModel);
            notifyItemInserted(indents.size() - 1);
        }
    }

    /**
     * Clearing first keeps at most one model flagged. For example, with row 2 selected,
     * selectItem(5) unflags and refreshes row 2, flags and refreshes row 5, then sets
     * selectedIndex to 5. The position must be in range, or get throws.
     */
    public void selectItem(int position) {
        clearSelection();

        indents.get(position).setSelected(true);
        notifyItemChanged(position);

        selectedIndex = position;
    }

    /**
     * selectedIndex can point past the end after setItems shrinks the list. In that case only the
     * index is reset. Otherwise the row is unflagged and the index reset too.
     */
    public void clearSelection() {
        if (selectedIndex != -1) {
            if (selectedIndex >= indents.size()) {
                selectedIndex = -1;
                return;
            }

            // The row is refreshed only when its flag is still set, so no rebind is requested for
            // a row that is already plain.
            if (indents.get(selectedIndex).isSelected()) {
                indents.get(selectedIndex).setSelected(false);
                notifyItemChanged(selectedIndex);
            }
            selectedIndex = -1;
        }
    }

    /**
     * A null list is treated as empty. The full refresh rebinds every row, and any loading row
     * added earlier goes away with the old contents.
     */
    public void setItems(List<IndentModel> indents) {
        this.indents.clear();
        if (indents != null) {
            this.indents.addAll(indents);
        }
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return indents.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type doubles as the view type, so loading rows (112) and indent rows live in
        // one list.
        return indents.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows stay as inflated; only indent rows are filled with data.
        if (holder instanceof IndentViewHolder) {
            IndentViewHolder indentViewHolder = (IndentViewHolder) holder;

            IndentModel indentModel = indents.get(position);
            // The row's selected flag is passed to toggleProgress for its progress bar.
            ViewUtils.toggleProgress(indentModel.isSelected(), indentViewHolder.progress);
            // Both action buttons get setVisible(false) on every bind, whatever the model holds.
            ViewUtils.setVisible(false, indentViewHolder.approveButton, indentViewHolder.commentsButton);

            // Missing material names fall back to "N/A"; the other text fields fall back to "-".
            StringUtils.setTextOrDefault(indentViewHolder.items, indentModel.getMaterialNames(), "N/A");
            StringUtils.setTextOrDefault(indentViewHolder.indentNo, StringUtils.toText(indentModel.getIndentNo()), "-");
            StringUtils.setTextOrDefault(indentViewHolder.requisitionNo, StringUtils.toText(indentModel.getRequisitionNo()), "-");
            StringUtils.setTextOrDefault(indentViewHolder.department, indentModel.getDepartmentName(), "-");
            // The icon comes from the model's department id through Department.iconResFor.
            indentViewHolder.icon.setImageResource(Department.iconResFor(indentModel.getDepartmentId()));
            StringUtils.setTextOrDefault(indentViewHolder.createdBy, indentModel.getLastUpdatedBy(), "-");
            StringUtils.setTextOrDefault(indentViewHolder.createdOn, indentModel.getUpdatedOn(), "-");
            StringUtils.setTextOrDefault(indentViewHolder.statusInfo, indentModel.getLastStatus(), "-");

            // The returned value replaces pendingIndex, so the animation state carries from one
            // bind to the next.
            pendingIndex = ViewUtils.animateItem(context, indentViewHolder.itemView, position, pendingIndex);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Must match the type set in setLoadingMore; any other type value falls to the indent row
        // layout.
        switch (viewType) {
            case 112:
                View view = LayoutInflater.from(context).inflate(R.layout.row_loading_more, parent, false);
                viewHolder = new LoadingViewHolder(view);
                break;
            default:
                View indentView = LayoutInflater.from(context).inflate(R.layout.row_indents, parent, false);
                viewHolder = new IndentViewHolder(indentView);
                break;
        }

        return viewHolder;
    }

    // Stops any animation still running on the row
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof IndentViewHolder) {
            clearItemAnimation(holder.itemView);
        }
    }

    /**
     * Click listeners are attached once per holder and read getAdapterPosition() at click time, so recycled holders
     * need no listener rebinding.
     */
    class IndentViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView indentNo;
        private TextView items;
        private ContentLoadingProgressBar progress;
        private TextView department;
        private TextView createdBy;
        private TextView createdOn;
        private TextView statusInfo;
        private MaterialButton approveButton;
        private MaterialButton commentsButton;
        private TextView requisitionNo;

        IndentViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv_department);
            indentNo = itemView.findViewById(R.id.tv_indent_no);
            items = itemView.findViewById(R.id.tv_items);
            progress = itemView.findViewById(R.id.pb_loading_prompt);
            department = itemView.findViewById(R.id.tv_department);
            createdBy = itemView.findViewById(R.id.tv_created_by);
            createdOn = itemView.findViewById(R.id.tv_created_on);
            statusInfo = itemView.findViewById(R.id.tv_status_info);
            approveButton = itemView.findViewById(R.id.btn_approve);
            commentsButton = itemView.findViewById(R.id.btn_comments);
            requisitionNo = itemView.findViewById(R.id.tv_requisition_no);

            approveButton.setOnClickListener(v -> onApproveClick(v));
            commentsButton.setOnClickListener(v -> onCommentsClick(v));
            itemView.setOnClickListener(v -> onItemClick(v));
        }

        private void onApproveClick(View view) {
            if (actionListener != null) {
                // The listener receives a value from getAdapterPosition(), not the model, so it has to index this
                // adapter's list itself.
                actionListener.onApprove(getAdapterPosition());
            }
        }

        private void onCommentsClick(View view) {
            if (actionListener != null) {
                actionListener.onComments(getAdapterPosition());
            }
        }

        private void onItemClick(View itemView) {
            // A holder that is being removed or not yet laid out reports NO_POSITION, which would
            // throw if used as a list index.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Only department ids that DeviceUtils.isKnownStatus accepts can be selected; any
            // other id leads to the dialog below.
            if (DeviceUtils.isKnownStatus(indents.get(getAdapterPosition()).getDepartmentId())) {
                selectItem(getAdapterPosition());

                if (selectionListener != null) {
                    // selectItem has just set selectedIndex from getAdapterPosition(), so both arguments come from
                    // the same call site.
                    selectionListener.onSelectionChanged(selectedIndex, getAdapterPosition());
                }
            } else {
                // Not implemented functionality
                DialogHelper.showExceptionDialog(context,
                        "This department has not been implemented in application yet. Please visit " +
                                "website for further actions.", () -> openStore());
            }
        }

        private void openStore() {
            // The cast requires the adapter to have been built with an Activity context for this
            // dialog action.
            AppHelper.openUrl((Activity) context, "http://store.vendor.example");
        }
    }

    /**
     * Implemented by the host to act on a row's buttons; each method receives the adapter position
     * read at click time.
     */
    public interface IndentActionListener {
        void onApprove(int position);
        void onComments(int position);
    }
}
