/*
 * Lists task headers on two levels by nesting itself. An outer instance with isSubHeader true
 * binds each header through bindSubHeader. That creates an inner instance with isSubHeader false
 * over the header's taskSubHeaderList, and the inner instance binds each sub header through bind,
 * filling a TaskUserAdapter with its tasks. Open or closed state is kept in the model objects,
 * expanded for headers and checked for sub headers, so rebinding a recycled row restores it.
 * Opening a sub header is reported through OnTaskHeaderClickListener. updateTaskList places a task
 * list into one sub header and redraws the whole list.
 */
package com.gardavik.task.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.gardavik.model2.task.TaskDetail
import com.gardavik.model2.task.TaskHeaderModel
import com.gardavik.sitemanager.R
import com.gardavik.util.ViewAnimations

class TaskHeaderAdapter(
        private val callerType: String,
        private val isSubHeader: Boolean,
        private val sectionId: Int,
        private val itemClickListener: TaskUserAdapter.TaskUserListener,
        private val taskHeaderClickListener: OnTaskHeaderClickListener) : RecyclerView.Adapter<TaskHeaderAdapter.TaskHeaderViewHolder>() {
    /**
     * A private list holding the same model objects the caller passed in, so toggling expanded or
     * checked also changes the caller's objects.
     */
    private val taskHeaders: ArrayList<TaskHeaderModel> = ArrayList()
    /**
     * Passed down to every row; only bind uses it, and only together with the caller type
     * "APPROVER", to show the add-task row.
     */
    private var addTaskVisible: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskHeaderViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The outer level inflates row_task_header and the nested level row_task_sub_header; both
        // layouts must contain every id the view holder looks up, or construction fails.
        val layoutId = if (!isSubHeader) {
            R.layout.row_task_sub_header
        } else {
            R.layout.row_task_header
        }

        return TaskHeaderViewHolder(layoutInflater.inflate(layoutId, parent, false))
    }

    override fun getItemCount(): Int {
        return taskHeaders.size
    }

    override fun onBindViewHolder(holder: TaskHeaderViewHolder, position: Int) {
        if (isSubHeader) {
            // At the outer level the row position is passed into bindSubHeader's sectionId
            // parameter, so the inner adapter's clicks report the outer row's position as
            // sectionId.
            holder.bindSubHeader(callerType, position, taskHeaders[position], itemClickListener, taskHeaderClickListener, addTaskVisible)
        } else {
            holder.bind(callerType, sectionId, position, taskHeaders[position], itemClickListener, taskHeaderClickListener, addTaskVisible)
        }
    }

    /**
     * Replaces every row and redraws the whole list.
     */
    fun setTaskHeaders(taskHeaders: List<TaskHeaderModel>, addTaskVisible: Boolean) {
        this.taskHeaders.clear()
        this.taskHeaders.addAll(taskHeaders)
        this.addTaskVisible = addTaskVisible
        notifyDataSetChanged()
    }

    /**
     * position selects the header and subPosition its sub header. An index out of range is caught
     * and printed, with the data left unchanged, and a null sub header list skips the assignment
     * without error. The full redraw rebuilds the nested adapters, so the new tasks appear.
     */
    fun updateTaskList(taskList: List<TaskDetail>, position: Int, subPosition: Int) {
        try {
            taskHeaders[position].taskSubHeaderList?.get(subPosition)?.taskList = taskList
            notifyDataSetChanged()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    class TaskHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val subHeaderRecycler: RecyclerView = itemView.findViewById(R.id.task_sub_header_recycler_view)
        private val headerName: TextView = itemView.findViewById(R.id.tv_task_header_name)
        val expandIcon: ImageView = itemView.findViewById(R.id.iv_expandable)
        val subItemLayout: LinearLayout = itemView.findViewById(R.id.ll_sub_item)

        /**
         * Turns the arrow and expands or collapses the layout to match the new state, then returns
         * that state as given.
         */
        private fun changeView(isExpanded: Boolean, taskExpandIcon: View, expandableLayout: LinearLayout): Boolean {
            ViewAnimations.rotateArrow(taskExpandIcon, isExpanded)
            if (isExpanded)
                ViewAnimations.expand(expandableLayout)
            else
                ViewAnimations.collapse(expandableLayout)
            return isExpanded
        }

        fun bind(callerType: String, sectionId: Int, position: Int, header: TaskHeaderModel, itemClickListener: TaskUserAdapter.TaskUserListener, taskHeaderClickListener: OnTaskHeaderClickListener, addTaskVisible: Boolean) {

            if ((callerType == "APPROVER") && addTaskVisible) {
                // The add-task row only exists in the sub header layout, so it is looked up here
                val llAddTask = itemView.findViewById<RelativeLayout>(R.id.ll_add_task)
                val btnAddTask: Button = itemView.findViewById<MaterialButton>(R.id.btn_add_task)
                llAddTask.visibility = View.VISIBLE
                btnAddTask.setOnClickListener(
                        object : View.OnClickListener {
                            override fun onClick(v: View) {
                                itemClickListener.onAssignmentSelected(header.taskHeaderId, header.taskSubHeaderId)
                            }
                        })
            }
            // Rows at the nested level are labelled with the sub header name.
            headerName.text = header.taskSubHeaderName
            subHeaderRecycler.layoutManager = LinearLayoutManager(itemView.context)
            // A new TaskUserAdapter is built on every bind, so the rows always show
            // header.taskList as it stands at bind time.
            val adapter = TaskUserAdapter(itemView.context, callerType, itemClickListener)
            adapter.setItems(header.taskList)
            subHeaderRecycler.adapter = adapter

            // Visibility is set directly, without animation, so a recycled row matches the model
            // at once; animation happens only on click.
            subItemLayout.visibility = if (header.checked) {
                View.VISIBLE
            } else {
                View.GONE
            }
            ViewAnimations.rotateArrow(expandIcon, header.checked)
            headerName.setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The model flag flips before the animation so the state survives
                            // rebinding; the listener is told only when the row opens, not when it
                            // closes.
                            header.checked = !header.checked
                            changeView(header.checked, expandIcon, subItemLayout)
                            if (header.checked) {
                                taskHeaderClickListener.onTaskHeaderClicked(header.taskHeaderId, header.taskSubHeaderId, header.taskHeaderName, header.taskSubHeaderName, sectionId, position)
                            }
                        }

                    })
        }


        fun bindSubHeader(callerType: String, sectionId: Int, taskHeader: TaskHeaderModel, itemClickListener: TaskUserAdapter.TaskUserListener, taskHeaderClickListener: OnTaskHeaderClickListener, addTaskVisible: Boolean) {
            headerName.text = taskHeader.taskHeaderName
            subHeaderRecycler.layoutManager = LinearLayoutManager(itemView.context)
            val adapter = TaskHeaderAdapter(callerType, false, sectionId, itemClickListener, taskHeaderClickListener)
            // The cast needs taskSubHeaderList to be a non-null ArrayList; a null or any other
            // list type makes it throw.
            adapter.setTaskHeaders(taskHeader.taskSubHeaderList as ArrayList<TaskHeaderModel>, addTaskVisible)
            subHeaderRecycler.adapter = adapter
            subItemLayout.visibility = if (taskHeader.expanded) {
                View.VISIBLE
            } else {
                View.GONE
            }
            ViewAnimations.rotateArrow(expandIcon, taskHeader.expanded)
            headerName.setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Only toggles and animates; unlike a sub header, opening a header
                            // does not call the listener.
                            taskHeader.expanded = !taskHeader.expanded
                            changeView(taskHeader.expanded, expandIcon, subItemLayout)
                        }

                    })

        }
    }

    /**
     * Receives the ids and names of the sub header that was just opened, plus the sectionId and
     * row position passed down from the inner adapter.
     */
    interface OnTaskHeaderClickListener {
        fun onTaskHeaderClicked(headerId: String, subHeaderId: String, headerName: String, subHeaderName: String, sectionId: Int, position: Int)
    }
}
