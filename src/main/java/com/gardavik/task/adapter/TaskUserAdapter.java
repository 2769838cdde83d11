/*
 * Lists a user's tasks. Each row shows the assignees, status, name, code, assignment date,
 * duration and priority. The adapter starts empty and is filled through setItems, which copies the
 * given list. A tap on a row reports the task's id, site id, task list id and state id to
 * TaskUserListener. A tap on the trail area reports the first three of these.
 */
package com.gardavik.task.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.format.AppConstants;
import com.gardavik.model2.task.TaskDetail;
import com.gardavik.model.task.BaseTaskModel;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskUserAdapter extends RecyclerView.Adapter<TaskUserAdapter.TaskUserHolder> {

    /**
     * Implemented by the screen hosting the list; it receives the identifiers needed to open a
     * task or its trail.
     */
    public interface TaskUserListener {
        void onTaskClick(String id,String siteId,String taskListId,int stateId);
        void onAssignmentSelected(String status,String selectedAssignType);
        void onTrailClick(String id,String siteId,String taskListId);
    }

    private Context context;
    /**
     * The adapter's own list, created empty in the constructor and refilled by setItems.
     */
    private List<TaskDetail> items;
    private TaskUserListener listener;


    public TaskUserAdapter(Context context,String designation, TaskUserListener listener) {
        this.context = context;
        this.listener = listener;
        items=new ArrayList<>();

    }

    @Override
    public TaskUserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View  itemView = LayoutInflater.from(context).inflate(R.layout.row_task_user,parent,false);
        return new TaskUserHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskUserHolder holder, int position) {
        TaskDetail item = items.get(position);

        // One assignee shows just that name. Four assignees show the first name plus " +3 more" in
        // blue. With none, the row shows an underscore.
        if (item.getAssignees().size() > 0) {
            if (item.getAssignees().size() == 1) {
                holder.assignedByName.setText(((BaseTaskModel) item.getAssignees().get(0)).getName());

            } else {
                String assigneesText = ((BaseTaskModel) item.getAssignees().get(0)).getName() + "<font color='#0A8BFA'> +" + (item.getAssignees().size() - 1) + " more</font>";
                holder.assignedByName.setText(Html.fromHtml(assigneesText));

            }
        } else {
            holder.assignedByName.setText("_");
        }

        // The label comes from the status code. The colour comes from the item's colour string,
        // and a null or empty string falls back to dark gray.
        holder.status.setText(AppConstants.RequestStatus.labelForCode(item.getStatusCode()));
        try {
            if (item.getStatusColor() == null || item.getStatusColor().isEmpty())
                holder.status.setTextColor(context.getResources().getColor(R.color.colorDarkGray));
            else
                holder.status.setTextColor(Color.parseColor(item.getStatusColor()));
        } catch (Exception e) {
            e.printStackTrace();
            holder.status.setTextColor(context.getResources().getColor(R.color.colorDarkGray));
        }


        holder.taskName.setText(item.getTaskName());
        holder.code.setText(item.getCode());
        // The lowercase z in the pattern expects a time-zone name rather than a numeric offset.
        // The result shows day, abbreviated month and year.
        holder.assignedOn.setText(DateUtils.convertDateFormat(item.getAssignedOn(),
                "yyyy-MM-dd'T'HH:mm:ss.SSSz",
                "dd MMM, yyyy"));
        // A task with hours 2 and minutes 5 reads "2 Hrs 5 mins".
        holder.duration.setText(item.getDurationHours()+" Hrs "+item.getDurationMinutes()+" mins");
        holder.priority.setText(item.getPriority());
    }

    /**
     * The click listeners are set once per holder and read getAdapterPosition when the tap
     * happens, so they follow the row through recycling. NO_POSITION is returned while a row is
     * being removed or its data is changing, and such taps are ignored.
     */
    class TaskUserHolder extends RecyclerView.ViewHolder {

        TextView assignedByName, status, taskName, code, assignedOn, duration, priority;
        RelativeLayout trail;

        public TaskUserHolder(View itemView) {
            super(itemView);
            assignedByName = itemView.findViewById(R.id.tv_assigned_by_name);
            status = itemView.findViewById(R.id.tv_status);
            taskName = itemView.findViewById(R.id.tv_task_name);
            code = itemView.findViewById(R.id.tv_code);
            assignedOn = itemView.findViewById(R.id.tv_assigned_on);
            duration = itemView.findViewById(R.id.tv_duration);
            priority = itemView.findViewById(R.id.tv_priority);
            trail = itemView.findViewById(R.id.ll_trail);
            View divider = itemView.findViewById(R.id.view_divider);
            // The trail area is made visible for every row, whatever the layout's default is.
            trail.setVisibility(View.VISIBLE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (listener != null)
                        listener.onTaskClick(items.get(getAdapterPosition()).getId(),
                            items.get(getAdapterPosition()).getSiteId(),
                            items.get(getAdapterPosition()).getTaskListId(),
                            items.get(getAdapterPosition()).getStateId());

                }
            });
            trail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Reports id, site id and task list id only; the state id goes only through
                    // onTaskClick.
                    listener.onTrailClick(items.get(getAdapterPosition()).getId(),
                            items.get(getAdapterPosition()).getSiteId(),
                            items.get(getAdapterPosition()).getTaskListId());
                }
            });
        }
    }

    /**
     * A null input is ignored and keeps the current rows. Otherwise the contents are copied, so
     * later changes to the caller's list do not reach the adapter until setItems is called again.
     */
    public void setItems(List<TaskDetail> input) {
        if (input != null) {
            items.clear();
            items.addAll(input);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
