/*
 * Lists file paths in a RecyclerView, showing each file's name, an optional delete icon and a
 * separator between rows. Row taps report their position to the RangeListener, and delete-icon
 * taps report it to the FileSelectCallback. The adapter itself never changes filePaths.
 */
package com.gardavik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.callback.RangeListener;
import com.gardavik.permission.FileAttachmentManager.FileSelectCallback;
import com.gardavik.sitemanager.R;
import com.gardavik.util.FileUtils;
import com.gardavik.util.ViewUtils;

import java.util.ArrayList;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {

    private Context context;
    /**
     * Stays false, hiding the delete icon, until setShowDelete is called.
     */
    private boolean showDelete;
    private ArrayList<String> filePaths;
    private RangeListener rangeListener;
    private FileSelectCallback selectCallback;


    public FileAdapter(Context context, ArrayList<String> filePaths, RangeListener rangeListener, FileSelectCallback selectCallback) {
        this.context = context;
        this.filePaths = filePaths;
        this.rangeListener = rangeListener;
        this.selectCallback = selectCallback;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileViewHolder(LayoutInflater.from(context).inflate(R.layout.row_files, parent, false));
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        ViewUtils.setVisible(showDelete, holder.deleteIcon);
        // Hides the separator on the last row. For example, with 3 paths, rows 0 and 1 show it and
        // row 2 does not.
        ViewUtils.setVisible(position != filePaths.size() - 1, holder.separator);
        holder.name.setText(FileUtils.getFileName(filePaths.get(position)));
    }


    @Override
    public int getItemCount() {
        return filePaths.size();
    }

    /**
     * Only stores the flag; rows pick up the change the next time they are bound.
     */
    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {

        ImageView deleteIcon;
        TextView name;
        View separator;

        public FileViewHolder(View itemView) {
            super(itemView);
            deleteIcon = itemView.findViewById(R.id.iv_file_delete);
            name = itemView.findViewById(R.id.tv_file_name);
            separator = itemView.findViewById(R.id.separator);
            itemView.setOnClickListener(v -> onItemClicked(v));
            deleteIcon.setOnClickListener(v -> onDeleteClicked(v));
        }

        private void onItemClicked(View v) {
            // Sends -1 as the first argument and the tapped row's position as the second.
            if (rangeListener != null)
                rangeListener.onSelectionChanged(-1, getAdapterPosition());
        }

        private void onDeleteClicked(View v) {
            // Reports the position only; removing the path is left to the callback.
            if (selectCallback != null)
                selectCallback.onSelected(getAdapterPosition());
        }
    }
}
