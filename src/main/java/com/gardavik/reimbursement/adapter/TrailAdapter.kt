/*
 * Renders a request's history trail, one row per TaskTrail entry, with its formatted time, status
 * text, remark and status color. Every bind builds a new rounded background for the row's main
 * layout through applyStyle, always with style 1. As a result, each row gets its own drawable
 * instead of sharing one.
 */
package com.gardavik.reimbursement.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardavik.model2.task.TaskTrail
import com.gardavik.sitemanager.R
import com.gardavik.util.DateUtils
import com.gardavik.util.DeviceUtils
import com.gardavik.util.StringUtils

class TrailAdapter(private val trailList: ArrayList<TaskTrail>)
    : RecyclerView.Adapter<TrailAdapter.TrailViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrailViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_reimbursement_trail, parent, false)
        return TrailViewHolder(view)
    }

    override fun onBindViewHolder(holder: TrailViewHolder, position: Int) {
        applyStyle(holder.mainLayout, 1)
        // Uses the same source and display date patterns as the reimbursement list, so both
        // screens print times the same way.
        holder.dateTimeText.text = DateUtils.convertDateFormat(
            trailList[position].dateTime,
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd MMM, yyyy '|' HH:mm")
        holder.statusText.text = trailList[position].status
        holder.remarkText.text = StringUtils.nullToEmpty(trailList[position].remark)
        // The string "null" selects the dark gray resource, while a missing color code leaves the
        // current text color unchanged.
        trailList[position].statusColorCode?.let {
            if (it.equals("null")) {
                holder.statusText.setTextColor(holder.statusText.context.resources.getColor(R.color.colorDarkGray))
            } else {
                holder.statusText.setTextColor(Color.parseColor(it))
            }
        }
    }

    override fun getItemCount(): Int {
        return trailList.size
    }

    class TrailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mainLayout: LinearLayout = itemView.findViewById(R.id.ll_main)
        val dateTimeText: TextView = itemView.findViewById(R.id.tv_date_time)
        val statusText: TextView = itemView.findViewById(R.id.tv_status)
        val remarkText: TextView = itemView.findViewById(R.id.tv_remark)
    }

    // Rounded rectangle background; style 1 adds a light green fill and border
    private fun applyStyle(view: View, style: Int) {
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        // The 5 dp corner radius is converted to pixels so the corners look the same across screen
        // densities.
        shape.cornerRadius = DeviceUtils.dpToPx(5).toFloat()
        // Any other style leaves only the rounded shape, with no fill or stroke.
        if (style == 1) {
            shape.setColor(Color.parseColor("#30ECFFED"))
            // setColor fills the shape, while setStroke draws a 1 dp border, converted to pixels,
            // in its own color.
            shape.setStroke(DeviceUtils.dpToPx(1), Color.parseColor("#ECFFED"))
        }
        view.background = shape
    }
}
