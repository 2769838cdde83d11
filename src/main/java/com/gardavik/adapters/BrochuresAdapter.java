/*
 * Lists brochure options as rows with a display name and an image that reports taps by position.
 * The constructor keeps the caller's list, so clear and getItemCount act on that same list.
 * onCreateViewHolder picks the row layout from the current item count, and onBindViewHolder sets
 * the name and wires the image click to OnItemClickListener.
 */
package com.gardavik.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.model2.Option;
import com.gardavik.sitemanager.R;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BrochuresAdapter extends RecyclerView.Adapter<BrochuresAdapter.BrochureViewHolder> {

    private Context context;
    private OnItemClickListener listener;
    private List<Option> brochures = new ArrayList<>();

    public BrochuresAdapter(Context context, OnItemClickListener listener, List<Option> brochures) {

        this.context = context;
        this.listener = listener;
        this.brochures = brochures;
    }

    /**
     * Empties the shared list without notifying the adapter, so the caller must refresh the view
     * afterwards.
     */
    public void clear() {
        brochures.clear();
    }

    @Override
    public void onBindViewHolder(@NonNull BrochureViewHolder holder, int position) {

        holder.fileName.setText(StringUtils.toDisplayName(brochures.get(position).getKey()));

        // The click reads holder.getAdapterPosition() when tapped rather than the bound position,
        // so a row that has moved reports where it is now.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public BrochureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        Log.d("BrochuresAdapter", "onCreateViewHolder");

        // The layout follows the item count at the moment a holder is made, not viewType: with no
        // brochures the empty-info row is used, otherwise row_brochures.
        if (getItemCount() == 0) {

            Log.d("BrochuresAdapter", "onCreateViewHolder : row_empty_info");

            return new BrochureViewHolder(LayoutInflater.from(context).inflate(R.layout.row_empty_info, parent, false));

        } else {

            Log.d("BrochuresAdapter", "onCreateViewHolder : row_diesel_list");

            return new BrochureViewHolder(LayoutInflater.from(context).inflate(R.layout.row_brochures, parent, false));
        }

    }

    @Override
    public int getItemCount() {
        return brochures.size();
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class BrochureViewHolder extends RecyclerView.ViewHolder {

        private TextView fileName;
        private ImageView image;

        BrochureViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_asset_brochure_view);
            fileName = itemView.findViewById(R.id.tv_asset_brochure_file_name);
        }


    }
}
