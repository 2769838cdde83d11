/*
 * Shows month numbers as month names, with one row drawn black as the selection and the rest drawn
 * dark gray. A tap stores the row's position in selectedPosition, reports the month value at that
 * position to the OnMonthSelectedListener, and rebinds every row so the highlight moves.
 * clearSelection sets the position to -1, which matches no row, so everything turns gray.
 */
package com.gardavik.adapters.leave;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.sitemanager.R;
import com.gardavik.util.DeviceUtils;

import java.util.ArrayList;

public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MonthHolder> {

    private Context context;
    private ArrayList<Integer> months;
    private OnMonthSelectedListener listener;
    /**
     * Starts at 0, so the first month appears selected before any tap.
     */
    private int selectedPosition = 0;

    public MonthAdapter(Context context, ArrayList<Integer> months, OnMonthSelectedListener listener) {
        this.context = context;
        this.months = months;
        this.listener = listener;
    }

    @Override
    public MonthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_month, parent, false);
        return new MonthHolder(view);
    }

    @Override
    public void onBindViewHolder(MonthHolder holder, final int position) {
        holder.monthNameText.setText(DeviceUtils.getMonthName(months.get(position)));

        if (selectedPosition == position) {
            holder.monthNameText.setTextColor(context.getResources().getColor(R.color.colorBlack));
        } else {
            holder.monthNameText.setTextColor(context.getResources().getColor(R.color.colorDarkGray));
        }
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    class MonthHolder extends RecyclerView.ViewHolder {

        private TextView monthNameText;

        public MonthHolder(View itemView) {
            super(itemView);

            monthNameText = itemView.findViewById(R.id.tv_month_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // Taps are ignored when no listener was given, so the highlight then never
                    // moves. They are also ignored when the holder currently has no adapter
                    // position.
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        getOuterAdapter().selectedPosition = position;
                        listener.onMonthSelected(months.get(position));
                        // A full rebind is needed so the previously highlighted row is redrawn
                        // dark gray, not only the newly tapped one.
                        notifyDataSetChanged();
                    }
                }
            });
        }

        final MonthAdapter getOuterAdapter() {
            return MonthAdapter.this;
        }
    }

    public interface OnMonthSelectedListener {
        void onMonthSelected(int month);
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }
}
