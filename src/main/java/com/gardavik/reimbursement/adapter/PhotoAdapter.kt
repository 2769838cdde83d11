/*
 * Displays a list of attachment files as thumbnails, each with a remove control. Removing a
 * thumbnail deletes its entry from the list in place and redraws every row. The adapter holds the
 * same list object it was given, so removals also change that list for the caller.
 */
package com.gardavik.reimbursement.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.gardavik.model2.Attachment
import com.gardavik.sitemanager.R
import java.io.File

class PhotoAdapter(val photoFileList: ArrayList<Attachment>)
    : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_photo, parent, false)
        return PhotoViewHolder(view)
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        try {
            // Each image is loaded from a local file path; any exception is printed, and the row
            // still gets its remove listener.
            holder.photoView.setImageURI(Uri.fromFile(File(photoFileList[position].path)))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        holder.removeView.setOnClickListener {
            try {
                photoFileList.removeAt(position)
                notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun getItemCount(): Int {
        return photoFileList.size
    }

    class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photoView: ImageView = itemView.findViewById(R.id.iv_photo)
        val removeView: ImageView = itemView.findViewById(R.id.iv_cross)
    }

}
