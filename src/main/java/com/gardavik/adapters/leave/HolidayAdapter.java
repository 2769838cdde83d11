/*
 * Fills a RecyclerView with twelve row_hr_holiday rows that show only their one-based position; no
 * data list is held, so the count is fixed and binding depends on the position alone.
 */
package com.gardavik.adapters.leave;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.sitemanager.R;

public class HolidayAdapter extends RecyclerView.Adapter<HolidayAdapter.HolidayHolder> {

    private Context context;

    public HolidayAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(HolidayHolder holidayHolder, int i) {
        // Evaluated left to right as an int sum and then a string concatenation, so position 0
        // shows "1" and position 11 shows "12".
        holidayHolder.numberView.setText(i + 1 + "");
    }

    @Override
    public HolidayHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_hr_holiday, viewGroup, false);
        return new HolidayHolder(view);
    }

    @Override
    public int getItemCount() {
        // A constant count, so the list length does not depend on any data.
        return 12;
    }

    class HolidayHolder extends RecyclerView.ViewHolder {

        TextView numberView;

        public HolidayHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.tv_number);
        }
    }
}
