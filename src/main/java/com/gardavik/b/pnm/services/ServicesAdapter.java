/*
 * Backs a paged list of ServiceEquipment rows with single selection and an optional loading row at
 * the end. The owner fills it through replaceItems and may append a placeholder with
 * addLoadingItem. getItemViewType returns each item's own type, so the placeholder (type 112)
 * inflates a loading row and every other type a service row. Tapping a service row moves the
 * selected flag onto that item, redraws the old and new rows, and then notifies the RangeListener.
 * Each bound row is passed to ViewUtils.animateItem, and detaching a row clears any animation
 * still running on it.
 */
package com.gardavik.b.pnm.services;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.adapters.SearchListAdapter;
import com.gardavik.callback.RangeListener;
import com.gardavik.request.model.RequestStatus;
import com.gardavik.service.task.ServiceEquipment;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.util.DateUtils;
import com.gardavik.widgets.views.LoadingViewHolder;
import com.gardavik.sitemanager.R;

import java.util.ArrayList;
import java.util.List;

public class ServicesAdapter extends SearchListAdapter {

    private Context context;
    private List<ServiceEquipment> items;
    private RangeListener itemClickListener;

    /**
     * Holds the value ViewUtils.animateItem returned on the last bind and is passed back on the
     * next one; -1 before any bind.
     */
    private int lastPosition = -1;
    /**
     * Index of the item whose selected flag was last set, or -1 for none. replaceItems does not
     * reset it, so after a reload it can point past the end of a shorter list.
     */
    private int selectedPosition = -1;

    public interface ServiceRowMarker {

    }

    public ServicesAdapter(Context context, boolean isManager, RangeListener itemClickListener) {
        this(context, isManager, itemClickListener, null);
    }

    public ServicesAdapter(Context context, boolean isManager, RangeListener itemClickListener, ServiceRowMarker serviceRowMarker) {
        this.context = context;
        this.items = new ArrayList<>();
        this.itemClickListener = itemClickListener;
    }

    /**
     * clearAnimation stops any animation still attached, so a recycled row is not reused
     * mid-animation.
     */
    private void clearRowAnimation(View itemView) {
        ViewGroup rowLayout = (ViewGroup) itemView;
        if (rowLayout != null) {
            rowLayout.clearAnimation();
        }
    }

    public ServiceEquipment getItem(int position) {
        return items.get(position);
    }

    /**
     * Does nothing when withDivider is false. Otherwise it appends a blank item typed as the
     * loading row and notifies only that insertion, so existing rows are not rebound.
     */
    public void addLoadingItem(boolean withDivider) {
        if (withDivider) {
            ServiceEquipment equipment = new ServiceEquipment();
            // 112 is the view type of the loading row
            equipment.setType(112);
            items.add(equipment);
            notifyItemInserted(items.size() - 1);
        }
    }

    /**
     * Clearing first keeps at most one item flagged, and both the old and the new row are redrawn.
     * position must be a valid index or items.get throws.
     */
    public void setSelectedPosition(int position) {
        clearSelection();
        items.get(position).setSelected(true);
        notifyItemChanged(position);
        selectedPosition = position;
    }

    public void clearSelection() {
        // The bounds check guards against an index left over from before replaceItems shrank the
        // list; the flag check skips a redraw if the item is already deselected.
        if (selectedPosition != -1 && selectedPosition < items.size()
                && items.get(selectedPosition).isSelected()) {
            items.get(selectedPosition).setSelected(false);
            notifyItemChanged(selectedPosition);
        }
    }

    /**
     * Refills the existing list rather than swapping it; a null argument just empties the adapter
     * before everything is rebound.
     */
    public void replaceItems(List<ServiceEquipment> entities) {
        items.clear();
        if (entities != null) {
            items.addAll(entities);
        }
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // 112 matches the type set in addLoadingItem; items of any other type get a service row.
        if (viewType == 112) {
            viewHolder = new LoadingViewHolder(LayoutInflater.from(context).inflate(R.layout.row_loading_more, parent, false));
        } else {
            viewHolder = new ServiceViewHolder(LayoutInflater.from(context).inflate(R.layout.row_pnm_services, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Loading rows fall through here with nothing to bind.
        if (holder instanceof ServiceViewHolder) {
            final ServiceViewHolder viewHolder = (ServiceViewHolder) holder;
            ServiceEquipment equipment = items.get(position);

            ViewUtils.setVisible(false, viewHolder.progressBar);

            StringUtils.setText(viewHolder.tvName,            equipment.getName());
            StringUtils.setText(viewHolder.tvCategory,        equipment.getCategory());
            StringUtils.setText(viewHolder.tvNumberAndBrand,  equipment.getNumberAndBrand());
            StringUtils.setText(viewHolder.tvPnmStatus,       equipment.getPnmStatus());
            StringUtils.applyColor(viewHolder.tvPnmStatus,    equipment.getPnmStatusColor());

            StringUtils.setText(viewHolder.tvServiceName,     StringUtils.formatText(equipment.getServiceName()));
            // A missing service type shows as N/A.
            StringUtils.setTextOrDefault(viewHolder.tvServiceType, equipment.getServiceType(), "N/A");
            // The colour is set on every bind, before the label, so a recycled row does not keep a
            // colour applied earlier.
            StringUtils.setTextColor(viewHolder.tvServiceState, context.getResources().getColor(R.color.colorPrimaryDark));
            StringUtils.setText(viewHolder.tvServiceState,    RequestStatus.getLabelByCode(equipment.getStatusCode()));
            StringUtils.setText(viewHolder.tvDueDate,         DateUtils.formatDateOrNa(equipment.getDueDate()));
            StringUtils.setText(viewHolder.tvLastUpdated,     DateUtils.formatDateOrNa(equipment.getLastUpdated()));

            lastPosition = ViewUtils.animateItem(context, viewHolder.itemView, position, lastPosition);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof ServiceViewHolder) {
            clearRowAnimation(holder.itemView);
        }
    }

    class ServiceViewHolder extends RecyclerView.ViewHolder {

        private TextView              tvName;
        private TextView              tvCategory;
        private TextView              tvNumberAndBrand;
        private TextView              tvPnmStatus;

        private TextView              tvServiceName;
        private TextView              tvServiceState;
        private TextView              tvServiceType;

        private TextView              tvDueDate;
        private TextView              tvLastUpdated;

        private ContentLoadingProgressBar progressBar;

        ServiceViewHolder(View itemView) {
            super(itemView);

            tvName                  = itemView.findViewById(R.id.tv_name);
            tvCategory              = itemView.findViewById(R.id.tv_category);
            tvNumberAndBrand        = itemView.findViewById(R.id.tv_number_and_brand);
            tvPnmStatus             = itemView.findViewById(R.id.tv_pnm_status);

            tvServiceName           = itemView.findViewById(R.id.tv_service_name);
            tvServiceType           = itemView.findViewById(R.id.tv_service_type);
            tvServiceState          = itemView.findViewById(R.id.tv_service_state);

            tvDueDate               = itemView.findViewById(R.id.tv_due_date);
            tvLastUpdated           = itemView.findViewById(R.id.tv_last_updated);

            progressBar             = itemView.findViewById(R.id.pb_loading_prompt);

            // Setting listeners
            itemView.setOnClickListener(this::onItemClick);
        }

        /**
         * setSelectedPosition runs before the listener, so selectedPosition already equals the
         * tapped position when onSelectionChanged is called. For example, tapping row 4 reports
         * (4, 4).
         */
        private void onItemClick(View view) {
            setSelectedPosition(getAdapterPosition());

            if (itemClickListener != null) {
                itemClickListener.onSelectionChanged(selectedPosition, getAdapterPosition());
            }
        }
    }
}
