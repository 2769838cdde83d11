/*
 * Shows a list of Branch rows as radio buttons and tracks the chosen row's index in
 * selectedPosition. setItems copies the new rows in, clears each one's selected flag and resets
 * the index. Tapping a row's radio button reports the old and new index to the RangeListener and
 * then calls select. select unmarks the previous row before marking the new one. Binding reads
 * each Branch's selected flag, so that flag decides what is checked, not the RadioButton's own
 * state.
 */
package com.gardavik.ui.choice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.adapters.QueryListAdapter;
import com.gardavik.callback.RangeListener;
import com.gardavik.model2.equipment.Branch;
import com.gardavik.sitemanager.R;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceAdapter extends QueryListAdapter {

    private Context context;

    private ArrayList<Branch> items;

    /**
     * -1 means no row is selected; RecyclerView.NO_POSITION, which is also -1, is used for the
     * same meaning in clearSelection.
     */
    private int selectedPosition = -1;

    private RangeListener listener;

    public SingleChoiceAdapter(Context context, RangeListener listener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    public Branch getItem(int position) {
        return items.get(position);
    }

    /**
     * Order matters: clearSelection runs while selectedPosition still holds the old index, and the
     * new index is stored last. Example: with row 2 selected, select(5) unmarks and redraws row 2,
     * then marks and redraws row 5, then stores 5; an out-of-range position throws from get.
     */
    public void select(int position) {
        clearSelection();
        items.get(position).setSelected(true);
        notifyItemChanged(position);
        selectedPosition = position;
    }

    /**
     * Unmarks and redraws the stored row only if its flag is still set; an in-range index is left
     * unchanged, and select overwrites it right after.
     */
    public void clearSelection() {
        if (selectedPosition != -1) {
            // If this index points past the end of the list, it is just dropped.
            if (selectedPosition >= items.size()) {
                selectedPosition = RecyclerView.NO_POSITION;
            } else {
                if (items.get(selectedPosition).isSelected()) {
                    items.get(selectedPosition).setSelected(false);
                    notifyItemChanged(selectedPosition);
                }
            }
        }
    }

    /**
     * The caller's Branch objects are modified, since their flags are cleared, but the list itself
     * is copied into the adapter's own list; null leaves the adapter empty.
     */
    public void setItems(List<Branch> items) {
        this.items.clear();
        if (items != null) {

            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelected(false);
            }

            this.items.addAll(items);
        }

        // The old index referred to the previous contents, so it is reset even when the new list
        // is null.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from each Branch, but onCreateViewHolder ignores viewType, so every row
        // gets a ChoiceHolder.
        return items.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChoiceHolder) {
            ChoiceHolder h = (ChoiceHolder) holder;
            h.radioButton.setText(items.get(position).getLabel());
            // Set on every bind so a recycled holder does not keep the checked state of the row it
            // showed before.
            h.radioButton.setChecked(items.get(position).isSelected());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChoiceHolder(LayoutInflater.from(context).inflate(R.layout.row_single_choice, parent, false));
    }

    public class ChoiceHolder extends RecyclerView.ViewHolder {

        RadioButton radioButton;

        public ChoiceHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.rb_choice);
            radioButton.setOnClickListener(v -> onRadioClick(v));
        }

        private void onRadioClick(View v) {
            // A row being removed or moved during layout has no adapter position, so the tap is
            // ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if (listener != null) {
                // The listener sees the previous index, or -1 when nothing was selected, because
                // select has not yet run.
                listener.onSelectionChanged(selectedPosition, getAdapterPosition());
            }
            select(getAdapterPosition());
        }
    }
}
