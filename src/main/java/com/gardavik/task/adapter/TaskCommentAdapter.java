/*
 * Shows the comments on a task as a scrolling list, one row per CommentModel. Each row shows the
 * author, the creation time, the comment text, and a download button when the comment has
 * attachments. Tapping the button passes the comment's whole attachment list to the
 * OnFilesClickListener given at construction. The adapter keeps the caller's list itself, not a
 * copy, so the caller must notify the adapter after changing it.
 */
package com.gardavik.task.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.gardavik.model2.Attachment;
import com.gardavik.model2.task.CommentModel;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class TaskCommentAdapter extends RecyclerView.Adapter<TaskCommentAdapter.CommentHolder> {

    /**
     * The same list object that was passed to the constructor; its size decides the row count.
     */
    private final ArrayList<CommentModel> comments;

    private final OnFilesClickListener listener;

    /**
     * Read once when the adapter is built. If the signed-in user changes later, rows are still
     * compared against this earlier id.
     */
    private final int currentUserId = AppHelper.getUserId();

    public TaskCommentAdapter(@NotNull ArrayList<CommentModel> commentList, @NotNull TaskCommentAdapter.OnFilesClickListener onFileClickLister) {
        super();
        Intrinsics.checkParameterIsNotNull(commentList, "commentList");
        Intrinsics.checkParameterIsNotNull(onFileClickLister, "onFileClickLister");
        this.comments = commentList;
        this.listener = onFileClickLister;
    }

    @NotNull
    public final TaskCommentAdapter.OnFilesClickListener getListener() {
        return this.listener;
    }

    public void onBindViewHolder(@NotNull CommentHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        final CommentModel commentModel = this.comments.get(position);
        Intrinsics.checkExpressionValueIsNotNull(commentModel, "commentList.get(position)");

        // Comments whose user id matches the signed-in user show "You" instead of the author's
        // name.
        if (currentUserId == commentModel.getUserId()) {
            TextView tvUserName = holder.getUserName();
            Intrinsics.checkExpressionValueIsNotNull(tvUserName, "holder.tvUserName");
            tvUserName.setText("You");
        } else {
            TextView tvUserName = holder.getUserName();
            Intrinsics.checkExpressionValueIsNotNull(tvUserName, "holder.tvUserName");
            tvUserName.setText(commentModel.getUserName());
        }
        TextView tvDateTime = holder.getDateTime();
        Intrinsics.checkExpressionValueIsNotNull(tvDateTime, "holder.tvDateTime");
        // The server timestamp has milliseconds and a numeric zone offset. It is shown as
        // day/month/year followed by 24-hour time with seconds.
        tvDateTime.setText(DateUtils.convertDateFormat(commentModel.getCreatedOn(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy, HH:mm:ss"));
        TextView tvComment = holder.getComment();
        Intrinsics.checkExpressionValueIsNotNull(tvComment, "holder.tvComment");
        tvComment.setText(commentModel.getComment());
        // Only the first attachment's file name labels the button, even when the comment has
        // several files. A comment with no files hides the button entirely.
        if (commentModel.getFileArrayList().size() > 0) {
            Button btnFileDownload = holder.getDownloadButton();
            Intrinsics.checkExpressionValueIsNotNull(btnFileDownload, "holder.btnFileDownload");
            btnFileDownload.setVisibility(View.VISIBLE);
            Object object = commentModel.getFileArrayList().get(0);
            Intrinsics.checkExpressionValueIsNotNull(object, "commentModel.fileArrayList.get(0)");
            btnFileDownload.setText(((Attachment) object).getFileName());
        } else {
            Button btnFileDownload = holder.getDownloadButton();
            Intrinsics.checkExpressionValueIsNotNull(btnFileDownload, "holder.btnFileDownload");
            btnFileDownload.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind because holders are recycled. The closure
        // captures this bind's commentModel, so a tap reports the files of the comment currently
        // shown in the row.
        holder.getDownloadButton().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                if (TaskCommentAdapter.this.getListener() != null) {
                    TaskCommentAdapter.this.getListener().onFilesClick(commentModel.getFileArrayList());
                }
            }
        });
    }

    @NotNull
    public TaskCommentAdapter.CommentHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_task_comment, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new CommentHolder(view);
    }

    public int getItemCount() {
        return this.comments.size();
    }

    /**
     * Looks up the row's views once, when the row layout is inflated, and keeps them so each bind
     * avoids repeated findViewById calls.
     */
    public static final class CommentHolder extends RecyclerView.ViewHolder {
        @NotNull
        private final TextView userName;

        @NotNull
        private final TextView dateTime;

        @NotNull
        private final TextView comment;

        @NotNull
        private final MaterialButton downloadButton;

        @NotNull
        public final TextView getUserName() {
            return this.userName;
        }

        @NotNull
        public final TextView getDateTime() {
            return this.dateTime;
        }

        @NotNull
        public final TextView getComment() {
            return this.comment;
        }

        @NotNull
        public final MaterialButton getDownloadButton() {
            return this.downloadButton;
        }

        public CommentHolder(@NotNull View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            ImageView view = itemView.findViewById(R.id.iv_user);
            this.userName = itemView.findViewById(R.id.tv_user_name);
            this.dateTime = itemView.findViewById(R.id.tv_date_time);
            this.comment = itemView.findViewById(R.id.tv_comment);
            this.downloadButton = itemView.findViewById(R.id.btn_download_file);
        }
    }

    /**
     * Receives every attachment of the tapped comment, not just the first one named on the button.
     */
    public interface OnFilesClickListener {
        void onFilesClick(@NotNull ArrayList<Attachment> files);
    }

}
