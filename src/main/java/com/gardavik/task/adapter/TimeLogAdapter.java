/*
 * Shows a task's time-log entries, one row per TaskLog. Each row shows the log date, the user, the
 * start and end times, the total time between them, and the progress percentage. The adapter
 * displays the caller's list directly and has no method to replace it.
 */
package com.gardavik.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.model2.task.TaskLog;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DateUtils;

import java.util.ArrayList;

public class TimeLogAdapter extends RecyclerView.Adapter<TimeLogAdapter.TimeLogHolder> {

    private Context context;
    /**
     * The caller's list, kept by reference; its size decides the row count.
     */
    private ArrayList<TaskLog> logs;

    public TimeLogAdapter(Context context, ArrayList<TaskLog> logs) {
        this.context = context;
        this.logs = logs;
    }

    @Override
    public TimeLogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_time_logs, parent, false);
        return new TimeLogHolder(view);
    }

    @Override
    public void onBindViewHolder(TimeLogHolder holder, int position) {
        // The log date and the start and end times are parsed from timestamps with milliseconds
        // and a numeric offset by formatUtcDate. The date is shown as day/month/year, and the
        // start and end as 24-hour hour:minute.
        holder.date.setText(DateUtils.formatUtcDate(logs.get(position).getLogDate(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy"));
        holder.whoName.setText(logs.get(position).getUserName());
        holder.startTime.setText(DateUtils.formatUtcDate(logs.get(position).getStartTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "HH:mm"));
        holder.endTime.setText(DateUtils.formatUtcDate(logs.get(position).getEndTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "HH:mm"));
        // A progress value of 40 is shown as "40%".
        holder.progress.setText(logs.get(position).getProgress() + "%");
        // DateUtils.durationBetween computes the total from the same start and end timestamps,
        // using the same input pattern as the time fields.
        holder.totalTime.setText(DateUtils.durationBetween(logs.get(position).getStartTime(), logs.get(position).getEndTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));

    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    /**
     * Keeps the six text views found once in row_time_logs for reuse across binds.
     */
    class TimeLogHolder extends RecyclerView.ViewHolder {

        TextView date, whoName, startTime, endTime, totalTime, progress;

        public TimeLogHolder(View view) {
            super(view);
            date = view.findViewById(R.id.tv_date);
            whoName = view.findViewById(R.id.tv_who_name);
            startTime = view.findViewById(R.id.tv_start_time);
            endTime = view.findViewById(R.id.tv_end_time);
            totalTime = view.findViewById(R.id.tv_total_time);
            progress = view.findViewById(R.id.tv_progress);
        }
    }
}
