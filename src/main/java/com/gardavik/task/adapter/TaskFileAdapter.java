/*
 * Shows a task's attachments as buttons, in one of two modes chosen when the adapter is
 * constructed. In mode 1 each button shows a file the user has added, and tapping it removes that
 * file from the list. In any other mode the buttons are download rows, and tapping one passes that
 * attachment to OnDownloadClickListener. All rows share the same view type.
 */
package com.gardavik.task.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.gardavik.model2.Attachment;
import com.gardavik.sitemanager.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class TaskFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int viewType;

    /**
     * The caller's list is used directly, so removals made here change it as well.
     */
    private final ArrayList<Attachment> files;

    private final OnDownloadClickListener listener;

    public TaskFileAdapter(int viewType, ArrayList<Attachment> files, OnDownloadClickListener listener) {
        this.viewType = viewType;
        this.files = files;
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public final ArrayList<Attachment> getFiles() {
        return files;
    }

    public final OnDownloadClickListener getListener() {
        return listener;
    }

    /**
     * Every position reports the constructor's value, so onCreateViewHolder always receives that
     * same type.
     */
    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A viewType of 1 inflates row_file_task. Any other value, such as 0 or 2, inflates
        // row_file_download.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_file_task, parent, false);
            return new FileTaskHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_file_download, parent, false);
            return new FileDownloadHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FileTaskHolder) {
            FileTaskHolder fileTaskHolder = (FileTaskHolder) holder;
            // A null entry leaves the button without text instead of failing on getFileName.
            fileTaskHolder.getFileButton().setText(files != null && files.get(position) != null ? files.get(position).getFileName() : null);
            fileTaskHolder.getFileButton().setOnClickListener(v -> {
                // After the removal the whole list is rebound, so the remaining buttons pick up
                // their new positions for the next tap.
                if (files != null) files.remove(position);
                notifyDataSetChanged();
            });
        } else if (holder instanceof FileDownloadHolder) {
            FileDownloadHolder fileDownloadHolder = (FileDownloadHolder) holder;
            fileDownloadHolder.getFileButton().setText(files != null && files.get(position) != null ? files.get(position).getFileName() : null);
            fileDownloadHolder.getFileButton().setOnClickListener(v -> {
                // The attachment is looked up again when the button is tapped, at the position
                // captured during bind.
                if (listener != null)
                    listener.onDownloadClick(files != null ? files.get(position) : null);
            });
        }
    }

    @Override
    public int getItemCount() {
        if (files != null)
            return files.size();
        // a missing file list is treated as an error
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Holder for removable file rows. Both holder types look up the same btn_file id, each in its
     * own layout.
     */
    public static final class FileTaskHolder extends RecyclerView.ViewHolder {

        private final MaterialButton fileButton;

        public FileTaskHolder(@NonNull View itemView) {
            super(itemView);
            fileButton = itemView.findViewById(R.id.btn_file);
        }

        public final MaterialButton getFileButton() {
            return fileButton;
        }

    }

    public static final class FileDownloadHolder extends RecyclerView.ViewHolder {

        private final MaterialButton fileButton;

        public FileDownloadHolder(@NonNull View itemView) {
            super(itemView);
            fileButton = itemView.findViewById(R.id.btn_file);
        }

        public final MaterialButton getFileButton() {
            return fileButton;
        }

    }

    public interface OnDownloadClickListener {

        void onDownloadClick(Attachment attachment);
    }

}
