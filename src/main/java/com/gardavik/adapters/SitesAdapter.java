/*
 * Shows selectable site cards with a search filter. The constructor copies the sites into items,
 * the full list, and filteredItems, what is shown, and starts selectedPosition at the last site
 * marked active. filter rebuilds filteredItems from items, select and clearSelection move the
 * active flag, and onBindViewHolder colours each card from that flag. A row tap selects the row
 * and then tells the RangeListener.
 */
package com.gardavik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.gardavik.callback.RangeListener;
import com.gardavik.model.step.NamedItem;
import com.gardavik.sitemanager.R;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;

public class SitesAdapter extends SearchListAdapter {
    private Context context;
    private ArrayList<NamedItem> items;
    private ArrayList<NamedItem> filteredItems;
    private RangeListener listener;
    /**
     * Index into filteredItems of the active site, or -1; filter does not change it.
     */
    private int selectedPosition;

    public SitesAdapter(Context context, ArrayList<NamedItem> items, RangeListener listener) {
        this.context = context;
        // Both lists hold the same NamedItem objects, so setActive on a filtered row also marks it
        // in items and the selection survives a new filter.
        this.items = new ArrayList<>(items);
        this.filteredItems = new ArrayList<>(items);
        this.listener = listener;
        selectedPosition = -1;

        // The loop keeps overwriting, so the last active site wins: active flags at 1 and 3 give
        // selectedPosition 3.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isActive()) {
                selectedPosition = i;
            }
        }
    }

    private void setLabelColors(boolean active, TextView... labels) {
        for (TextView label : labels) {
            label.setTextColor(context.getResources().getColor(active ? R.color.colorWhite
                    : R.color.colorText));
        }
    }

    public void filter(String query) {
        filteredItems.clear();

        for (int i = 0; i < items.size(); i++) {
            // Matching is a case-insensitive substring test on the name, and an empty query keeps
            // every site.
            if (items.get(i).getName().toLowerCase().contains(query.toLowerCase())) {
                filteredItems.add(items.get(i));
            }
        }
        notifyDataSetChanged();
    }

    public NamedItem getItem(int position) {
        return filteredItems.get(position);
    }

    public void select(int position) {
        // Clearing first unmarks and redraws the previous site before the new one is marked
        // active.
        clearSelection();
        filteredItems.get(position).setActive(true);
        notifyItemChanged(position);
        selectedPosition = position;
    }

    public void clearSelection() {
        // Acts only when the stored row is still active; otherwise selectedPosition is kept as it
        // is.
        if (selectedPosition != -1 && filteredItems.get(selectedPosition).isActive()) {
            filteredItems.get(selectedPosition).setActive(false);
            notifyItemChanged(selectedPosition);
            selectedPosition = -1;
        }
    }

    @NonNull
    @Override
    public SiteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SiteViewHolder(LayoutInflater.from(context).inflate(R.layout.row_sites, parent, false));
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SiteViewHolder; the base class
        // fixes the holder type to RecyclerView.ViewHolder.
        SiteViewHolder h = (SiteViewHolder) holder;
        NamedItem item = filteredItems.get(position);

        // The four tv_label views are looked up on every bind since the holder keeps no fields for
        // them; all nine labels turn white when active.
        setLabelColors(item.isActive(),
                h.itemView.findViewById(R.id.tv_labelRequisitions),
                h.itemView.findViewById(R.id.tv_labelIndents),
                h.itemView.findViewById(R.id.tv_labelPos),
                h.itemView.findViewById(R.id.tv_labelMrns),
                h.siteName, h.requisitionsLabel, h.indentsLabel, h.posLabel, h.mrnsLabel);

        // Runs after setLabelColors, so the site name's colour set here wins, giving primary dark
        // instead of colorText on inactive cards.
        if (item.isActive()) {
            h.card.setCardBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            h.siteName.setTextColor(context.getResources().getColor(R.color.colorWhite));
        }
        else {
            h.card.setCardBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            h.siteName.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        }

        StringUtils.setTextOrGone(h.siteName, item.getName());
        StringUtils.setTextOrHide(h.requisitionsLabel, item.getSortKey());
        StringUtils.setTextOrHide(h.indentsLabel, item.getGroup());
        StringUtils.setTextOrHide(h.posLabel, item.getRank());
        StringUtils.setTextOrHide(h.mrnsLabel, item.getLevel());
    }

    public class SiteViewHolder extends RecyclerView.ViewHolder {
        TextView siteName, requisitionsLabel, indentsLabel, posLabel, mrnsLabel;
        MaterialCardView card;

        public SiteViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.root);
            mrnsLabel = itemView.findViewById(R.id.tv_mrns);
            siteName = itemView.findViewById(R.id.tv_site);
            requisitionsLabel = itemView.findViewById(R.id.tv_requisitions);
            indentsLabel = itemView.findViewById(R.id.tv_indents);
            posLabel = itemView.findViewById(R.id.tv_pos);
            itemView.setOnClickListener(this::onItemClick);
        }

        /**
         * select runs before the listener, so both arguments are the tapped position. A tap on row
         * 2 gives onSelectionChanged(2, 2).
         */
        private void onItemClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            select(getAdapterPosition());

            if (listener != null) {
                listener.onSelectionChanged(selectedPosition, getAdapterPosition());
            }
        }
    }
}
