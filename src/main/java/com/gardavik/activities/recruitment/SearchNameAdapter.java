/*
 * Shows one row per BaseTaskModel in a RecyclerView, with only the owner's name in each row, and
 * reports a tapped row through the SelectListener. The constructor keeps the list it is given
 * rather than copying it, so the caller must notify the adapter after changing that list.
 */
package com.gardavik.activities.recruitment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.callback.SelectListener;
import com.gardavik.model.task.BaseTaskModel;
import com.gardavik.sitemanager.R;

import java.util.ArrayList;

public class SearchNameAdapter extends RecyclerView.Adapter<SearchNameAdapter.NameViewHolder>{

    private Context context;
    private ArrayList<BaseTaskModel> items;
    private SelectListener listener;

    public SearchNameAdapter(Context context, ArrayList<BaseTaskModel> requests, SelectListener listener) {
        this.context = context;
        this.items = requests;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(NameViewHolder holder, int position) {
        // The position indexes straight into items, the same list whose size getItemCount reports.
        holder.nameText.setText(items.get(position).getOwnerName());
    }

    @Override
    public NameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_search_name, viewGroup, false);
        return new NameViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The click listener is wired once per inflated view. The position is read when the tap
     * happens, so a recycled holder reports the row it shows at that moment.
     */
    class NameViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        public NameViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_name);
            view.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // NO_POSITION occurs while a row is being removed or the adapter is
                            // mid-update. Using it as an index would throw.
                            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            // The first argument is always 1 here. The owner id and the name are
                            // both read at the same adapter position.
                            listener.onSelect(1, items.get(getAdapterPosition()).getOwnerId(), items.get(getAdapterPosition()).getOwnerName());
                        }
                    }
            );
        }
    }
}
