/*
 * Shows MealEntry records as rows of a name and a count, with no click handling. The list is the
 * caller's reference, so changes to it need a notify call on the adapter before they appear.
 */
package com.gardavik.ui.messplates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.model2.mess.MealEntry;
import com.gardavik.sitemanager.R;

import java.util.ArrayList;

public class MessPlateAdapter extends RecyclerView.Adapter<MessPlateAdapter.PlateHolder> {

    private Context context;

    private ArrayList<MealEntry> plates;

    public MessPlateAdapter(Context context, ArrayList<MealEntry> plates) {
        this.context = context;
        // Stored by reference; getItemCount reads its size directly on each call.
        this.plates = plates;
    }

    @Override
    public void onBindViewHolder(PlateHolder holder, int position) {
        holder.nameView.setText(plates.get(position).getName());
        holder.countView.setText(plates.get(position).getCount());
    }

    @Override
    public PlateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlateHolder(LayoutInflater.from(context).inflate(R.layout.row_mess_plates, parent, false));
    }

    @Override
    public int getItemCount() {
        return plates.size();
    }

    /**
     * Views are looked up once when the holder is created, and every later bind reuses them.
     */
    class PlateHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        private TextView countView;

        public PlateHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            countView = itemView.findViewById(R.id.tv_count);
        }
    }
}
