/*
 * Lists reimbursement requests in one row layout that carries two header variants, chosen by
 * callerType. The user variant shows the code and a status label. The approver variant shows the
 * code, the raw status and the employee name with code. The holder picks the visible header once
 * at creation, and binding fills only the matching views, so both places must compare callerType
 * the same way. Row taps and trail taps forward the request id to ReimbursementClickListener, and
 * a row whose id is null ignores taps.
 */
package com.gardavik.reimbursement.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.gardavik.format.AppConstants
import com.gardavik.model.billing.ReimbursementModel
import com.gardavik.sitemanager.R
import com.gardavik.util.DateUtils

class ReimbursementListAdapter(val itemList:ArrayList<ReimbursementModel>,private val callerType:String,val onItemClickListener: ReimbursementClickListener): RecyclerView.Adapter<ReimbursementListAdapter.ReimbursementViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReimbursementViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_reimbursement_list, parent, false)
        return ReimbursementViewHolder(view, callerType, onItemClickListener)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: ReimbursementViewHolder, position: Int) {
        // For the user role the status code is turned into a label through
        // RequestStatus.labelForCode, while the approver branch below shows the status value as
        // received.
        if (callerType == AppConstants.UserRole.USER.toString()) {
            holder.codeText.text = itemList[position].code
            holder.statusText.text = AppConstants.RequestStatus.labelForCode(itemList[position].status)
            itemList[position].statusColorCode?.let {
                // A statusColorCode holding the literal text "null" selects the dark gray
                // resource. Any other text is parsed as a color, and a real null skips coloring,
                // so the view keeps its current text color.
                if (it.equals("null")){
                    holder.statusText.setTextColor(holder.statusText.context.resources.getColor(R.color.colorDarkGray))
                }else {
                    holder.statusText.setTextColor(Color.parseColor(it))
                }}

        } else {
            holder.codeApproverText.text = itemList[position].code
            holder.statusApproverText.text = itemList[position].status
            // The employee code is added in bold after the name using legacy HTML parsing;
            // nameText is nullable, so the safe call skips this when the view was not found.
            holder.nameText?.text=HtmlCompat.fromHtml("${itemList[position].empName} <B><font color='000000'>(${itemList[position].empCode})</font></B>", HtmlCompat.FROM_HTML_MODE_LEGACY)
            itemList[position].statusColorCode?.let {
                if (it.equals("null")){
                    holder.statusApproverText.setTextColor(holder.statusApproverText.context.resources.getColor(R.color.colorDarkGray))
                }else {
                    holder.statusApproverText.setTextColor(Color.parseColor(it))
                }}
        }
        holder.billCountText.text = "${itemList[position].numOfBills}"

        // Reformats appliedDateTime from a pattern with milliseconds and a zone offset into day,
        // short month and year, then a pipe and 24-hour time.
        holder.dateTimeText.text = DateUtils.convertDateFormat(itemList[position].appliedDateTime, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd MMM, yyyy '|' HH:mm")
        holder.billAmountText.text = "${itemList[position].billAmount}"
        // An approved amount of zero or less shows an underscore. For example, 0 shows "_", while
        // any positive amount shows its own value.
        holder.approveAmountText.text = if (itemList[position].approvedAmount!! > 0) "${itemList[position].approvedAmount}" else "_"

        holder.trailLayout.setOnClickListener {
            itemList[position].id?.let { id -> onItemClickListener.onTrailClick(id) }

        }

        holder.rowView.setOnClickListener {
            itemList[position].id?.let { id -> onItemClickListener.onRowClick(id) }

        }
    }


    class ReimbursementViewHolder(itemView: View, callerType: String, private val onItemClickListener: ReimbursementClickListener) : RecyclerView.ViewHolder(itemView) {
        val rowView: View = itemView
        val trailLayout: RelativeLayout = itemView.findViewById(R.id.ll_trail)
        val codeText: TextView = itemView.findViewById(R.id.tv_code)
        val codeApproverText = itemView.findViewById<TextView>(R.id.tv_code_approver)
        val statusText: TextView = itemView.findViewById(R.id.tv_status)
        val statusApproverText = itemView.findViewById<TextView>(R.id.tv_status_approver)
        val nameText: TextView? = itemView.findViewById(R.id.tv_name)
        val billCountText: TextView = itemView.findViewById(R.id.tv_no_of_bill)
        val dateTimeText: TextView = itemView.findViewById(R.id.tv_date_time)
        val billAmountText: TextView = itemView.findViewById(R.id.tv_bill_amount)
        val approveAmountText: TextView = itemView.findViewById(R.id.tv_approve_amount)
        private val userInfoLayout = itemView.findViewById<LinearLayout>(R.id.ll_user_info)
        private val approverInfoLayout = itemView.findViewById<RelativeLayout>(R.id.ll_approver_info)

        /**
         * Header visibility is set once per holder, since callerType is a constructor value that
         * the adapter never reassigns.
         */
        init {
            if (callerType == AppConstants.UserRole.USER.toString()) {
                userInfoLayout.visibility = View.VISIBLE
                approverInfoLayout.visibility = View.GONE
            } else {
                userInfoLayout.visibility = View.GONE
                approverInfoLayout.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Both callbacks receive only the request id, never the model or its position.
     */
    interface ReimbursementClickListener{
        fun onRowClick(id:String)
        fun onTrailClick(id:String)
    }
}
