/*
 * Shows each bill in a list as a RecyclerView row with its type name, number and amount, and
 * passes row actions back to the caller through three callbacks. The mode value is read in two
 * places. The view holder uses it once to show or hide the action strip, and binding uses it to
 * decide whether edit and delete listeners are attached. Tapping a row's photo icon passes that
 * bill's attachment list to the viewer callback.
 */
package com.gardavik.reimbursement.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardavik.model.billing.BillModel
import com.gardavik.model2.Attachment
import com.gardavik.sitemanager.R
import com.gardavik.util.StringUtils

/**
 * The adapter reads billList directly on every bind and count, so the caller must call a notify
 * method after changing the list. deleteAction receives only the index, and this adapter never
 * removes the entry itself.
 */
class BillAdapter(private val mode: Int,
                  val billList: ArrayList<BillModel>,
                  val editAction: (BillModel, Int) -> Unit,
                  val deleteAction: (Int) -> Unit,
                  val billPhotoViewAction: (ArrayList<Attachment>) -> Unit)
    : RecyclerView.Adapter<BillAdapter.BillViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_reimbursement_bill, parent, false)
        return BillViewHolder(view, mode)
    }

    override fun onBindViewHolder(holder: BillViewHolder, position: Int) {
        holder.typeText.text = billList[position].billTypeName
        holder.numberText.text = StringUtils.nullToEmpty(billList[position].billNum)
        holder.amountText.text = "${billList[position].billAmount}"
        // Listeners are set only in mode 1, because in any other mode the holder has already
        // hidden the edit and delete views.
        if (mode == 1) {
            holder.editText.setOnClickListener {
                editAction.invoke(billList[position], position)
            }
            holder.deleteText.setOnClickListener {
                deleteAction.invoke(position)
            }
        }

        val photos = billList[position].billPhotos
        // A null photo list hides photoView and clears its listener. A
        // non-null empty list hides the icon.
        if (photos != null) {
            holder.photoView.visibility =
                    if (photos.size > 0) View.VISIBLE else View.GONE

            holder.photoView.setOnClickListener {
                // The bill's photos are read again when the user taps rather than taken from the
                // bound photos value, and an empty list at that moment does not open the viewer.
                if (billList[position].billPhotos!!.size > 0) {
                    billPhotoViewAction.invoke(billList[position].billPhotos!!)
                }
            }
        } else {
            holder.photoView.visibility = View.GONE
            holder.photoView.setOnClickListener(null)
        }
    }

    override fun getItemCount(): Int {
        return billList.size
    }

    class BillViewHolder(itemView: View, mode: Int) : RecyclerView.ViewHolder(itemView) {
        val typeText: TextView = itemView.findViewById(R.id.tv_bill_type)
        val photoView = itemView.findViewById<ImageView>(R.id.bill_photo)
        val numberText: TextView = itemView.findViewById(R.id.tv_bill_number)
        val amountText: TextView = itemView.findViewById(R.id.tv_bill_amount)
        private val actionLayout: LinearLayout = itemView.findViewById(R.id.ll_action)
        val deleteText = itemView.findViewById<TextView>(R.id.tv_delete)
        val editText = itemView.findViewById<TextView>(R.id.tv_edit)
        private val divider: View = itemView.findViewById(R.id.view_divider)

        init {
            // Edit/delete actions are only shown in mode 1
            val visibility = if (mode == 1) View.VISIBLE else View.GONE
            actionLayout.visibility = visibility
            divider.visibility = visibility
        }
    }

}
