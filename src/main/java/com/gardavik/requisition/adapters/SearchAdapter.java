/*
 * Lists searchable records of several kinds in a single-choice RecyclerView, showing a title, a
 * subtitle and a highlight on the chosen row. Each typed setter replaces the same ArrayList of
 * TitledItem, so every record type it accepts must be a TitledItem. A tap reports the old and new
 * index to the RangeListener and then moves the selection flag through updateSelection.
 * onBindViewHolder restyles both affected rows from each item's selected flag.
 */
package com.gardavik.requisition.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.callback.RangeListener;
import com.gardavik.model.workitem.Asset;
import com.gardavik.model.workitem.Category;
import com.gardavik.model.workitem.Chainage;
import com.gardavik.model.workitem.Civil;
import com.gardavik.model.workitem.Diesel;
import com.gardavik.model.workitem.HeadOfDepartment;
import com.gardavik.model.workitem.Hra;
import com.gardavik.model.workitem.Issuer;
import com.gardavik.model.workitem.Lubricant;
import com.gardavik.model.workitem.Part;
import com.gardavik.model.workitem.Section;
import com.gardavik.model.workitem.TitledItem;
import com.gardavik.util.StringUtils;
import com.gardavik.sitemanager.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class for binding lists of {@link TitledItem} objects with {@link SearchAdapter.SearchViewHolder}
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {
    private Context context;
    private ArrayList<TitledItem> items;
    /**
     * Index of the flagged item, or -1 when none. The setters do not reset it, so it may point
     * past a new, shorter list; updateSelection checks for that.
     */
    private int selectedPosition;

    /**
     * Called in the click handler without a null check, so the constructor must be given a
     * non-null listener.
     */
    private RangeListener listener;

    public SearchAdapter(Context context, RangeListener listener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
        this.selectedPosition = -1;
    }

    /**
     * Unflags and rebinds the previous row, then flags and rebinds the new one, so at most one
     * item stays selected. The new index must lie inside the list; an old index beyond it is skipped.
     */
    private void updateSelection(int position) {
        if (selectedPosition != -1 && selectedPosition < items.size()) {
            items.get(selectedPosition).setSelected(false);
            notifyItemChanged(selectedPosition);
        }
        items.get(position).setSelected(true);
        notifyItemChanged(position);
        selectedPosition = position;
    }

    public TitledItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchAdapter.SearchViewHolder holder, int position) {
        // Read once per bind and compared against API 23 (M), the level from which
        // TextView.setTextAppearance(int) exists.
        int bindingVersion = Build.VERSION.SDK_INT;
        TitledItem item = items.get(position);
        holder.bind(item.getTitle(), item.getSubTitle());
        // Unselected rows get a transparent background and the normal text appearance styles.
        // Because views are recycled, this branch also clears the tint left by an earlier selected
        // bind. Below API 23 only the background is reset.
        if (!item.isSelected()) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            if (bindingVersion >= Build.VERSION_CODES.M) {
                holder.titleView.setTextAppearance(R.style.AppTextAppearance_Priority2);
                holder.subtitleView.setTextAppearance(R.style.AppTextAppearance_Priority3);
            }
        } else {
            // Selected rows get a tinted background and primary-colour text. Below API 23 only the
            // background changes.
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark_alpha22));
            if (bindingVersion >= Build.VERSION_CODES.M) {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                holder.subtitleView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }
        }
    }

    @NonNull
    @Override
    public SearchAdapter.SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchViewHolder(LayoutInflater.from(context).inflate(R.layout.row_item_search, parent, false));
    }

    /**
     * Each setter clears the list first, so a null argument leaves it empty, and then rebinds
     * every row.
     */
    public void setCategories(List<Category> items) {
        this.items.clear();
        if (items != null) this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setAssets(List<Asset> items) {
        this.items.clear();
        if (items != null) this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setParts(List<Part> items) {
        this.items.clear();
        if (items != null) this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setSections(List<Section> items) {
        this.items.clear();
        if (items != null) this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setCivils(List<Civil> items) {
        this.items.clear();
        if (items != null) this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setDiesels(List<Diesel> items) {
        this.items.clear();
        if (items != null) this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setHods(List<HeadOfDepartment> items) {
        this.items.clear();
        if (items != null)
            this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setHras(List<Hra> items) {
        this.items.clear();
        if (items != null) this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setIssuers(List<Issuer> items) {
        this.items.clear();
        if (items != null) this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setLubricants(List<Lubricant> items) {
        this.items.clear();
        if (items != null) this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setChainages(List<Chainage> items) {
        this.items.clear();
        if (items != null) this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the title and subtitle views once and handles taps on the whole row.
     */
    class SearchViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView, subtitleView;

        public SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            subtitleView = itemView.findViewById(R.id.tv_subTitle);
            itemView.setOnClickListener(this::onItemClicked);
        }

        /**
         * Skips taps on rows with no adapter position. The listener sees the index before the
         * change: moving from row 1 to row 4 reports (1, 4), and then updateSelection unflags 1
         * and flags 4.
         */
        private void onItemClicked(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onSelectionChanged(selectedPosition, getAdapterPosition());
            updateSelection(getAdapterPosition());
        }

        /**
         * An empty title shows "-", while the subtitle goes through setText with no fallback.
         */
        public void bind(String title, String subTitle) {
            StringUtils.setTextOrDefault(titleView, title, "-");
            StringUtils.setText(subtitleView, subTitle);
        }
    }
}
