/*
 * Shows attachments with a name, an optional extra line and an optional delete icon. Tapping the
 * delete icon removes the attachment from the list given to the constructor and logs its key.
 * Tapping the row only reports its position to the FileCallback's onRemoveFile. Because the
 * adapter modifies the list object it was given, whoever holds that list sees each removal.
 */
package com.gardavik.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.callback.FileCallback;
import com.gardavik.model2.Attachment;
import com.gardavik.sitemanager.R;
import com.gardavik.util.ViewUtils;

import java.util.ArrayList;

public class FileInsideActivityAdapter extends RecyclerView.Adapter<FileInsideActivityAdapter.FileInsideViewHolder> {
    public static final String TAG = "com.gardavik.b.c0";

    private ArrayList<Attachment> attachments;
    private RecyclerView recyclerView;
    private boolean showDelete;
    private FileCallback callback;

    public FileInsideActivityAdapter(Context context, ArrayList<Attachment> attachments, RecyclerView recyclerView, boolean showDelete, FileCallback callback) {
        this.attachments = attachments;
        this.recyclerView = recyclerView;
        this.showDelete = showDelete;
        this.callback = callback;
    }

    /**
     * Removes the list entry, lets the adapter update its view and returns the removed
     * attachment's key.
     */
    private String removeAttachment(int position) {
        // remove shifts the later entries down, and notifyItemRemoved animates the gap. For
        // example, removing position 1 from [a, b, c] leaves [a, c], with c now at position 1.
        String removeKey = attachments.remove(position).getKey();
        notifyItemRemoved(position);
        return removeKey;
    }

    @Override
    public FileInsideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileInsideViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_files_inside_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(FileInsideViewHolder holder, int position) {
        // Reads the holder's current adapter position rather than the position argument.
        int holderPosition = holder.getAdapterPosition();
        String nameBeforeU = attachments.get(holderPosition).getName();
        String nameAfterU = attachments.get(holderPosition).getExtra();
        holder.name.setText(nameBeforeU);
        // An empty extra hides the second line. getExtra must not return null here, since isEmpty
        // is called on its result.
        if (nameAfterU.isEmpty()) {
            ViewUtils.hide(holder.extra);
        } else {
            ViewUtils.setVisible(true, holder.extra);
            holder.extra.setText(nameAfterU);
        }

        // The delete icon is shown only when the constructor flag allows it.
        ViewUtils.setVisible(showDelete, holder.deleteIcon);
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    public class FileInsideViewHolder extends RecyclerView.ViewHolder {
        TextView name, extra;
        ImageView deleteIcon;

        public FileInsideViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_file_name);
            extra = itemView.findViewById(R.id.tv_file_extra);
            deleteIcon = itemView.findViewById(R.id.iv_file_delete);

            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int holderPosition = getAdapterPosition();
                    // Ignores taps on a row that is being removed or is not yet laid out.
                    if (holderPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    String removedKey = removeAttachment(holderPosition);
                    Log.e(TAG, "onFileDeleted: " + removedKey);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // Only reports the position; this adapter's list is left unchanged by a
                        // row tap.
                        callback.onRemoveFile(getAdapterPosition());
                    }
                }
            });

        }
    }
}
