/*
 * Shows a chat-style list of comments, picking one of four holder classes from each item's view
 * type and styling the shared row layout as an own or other bubble. The adapter owns one mutable
 * list that callers fill through setComments and addComment and update through updateStatuses, and
 * the holders read that same list by adapter position when clicked. Each comment's sequence value
 * drives the status text from StringUtils.statusText and, for own comments, whether the retry link
 * or the progress bar shows. A retry click rewrites the sequence in place, refreshes the row and
 * then hands the comment to the DataCallback, while a file click passes an Attachment built from
 * the comment's file name and URL.
 */
package com.gardavik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.gardavik.callback.DataCallback;
import com.gardavik.model2.Attachment;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model2.CommentItem;
import com.gardavik.sitemanager.R;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to get a LayoutInflater in onCreateViewHolder.
     */
    private Context context;

    /**
     * Created once in the constructor and never replaced, so setComments copies elements into it
     * instead of keeping the caller's list; holders index into it by adapter position at click
     * time.
     */
    private List<CommentItem> comments;

    /**
     * Receives onOpenFile and onRetry from the holders; it is called without a null check, so it
     * must be non-null whenever those views can be clicked.
     */
    private DataCallback listener;

    // Own comments are indented from the left, other comments from the right
    private void setBubblePadding(LinearLayout itemView, boolean ownMessage) {
        // setPadding takes left, top, right, bottom in pixels, so an own bubble gets 128 px on the
        // left and 0 on the right, and a bubble from someone else gets the reverse.
        itemView.setPadding(
                ownMessage ? 128 : 0,
                0,
                ownMessage ? 0 : 128,
                0);
    }

    /**
     * Starts with an empty list, so no rows show until setComments or addComment is called.
     */
    public CommentsAdapter(Context context, DataCallback listener) {
        this.context = context;
        this.comments = new ArrayList<>();
        this.listener = listener;
    }

    public void addComment(CommentItem comment) {
        // A null comment is dropped silently: nothing is added and no change is signalled.
        if (comment == null) return;
        comments.add(comment);
        // The new comment always goes at the end, so its index is size - 1; with 3 comments
        // already shown it lands at 3 and only that one row is inserted instead of the whole list
        // being redrawn.
        notifyItemInserted(comments.size() - 1);
    }

    public void setComments(List<CommentItem> comments) {
        // Clearing and then adding copies the elements, so later changes to the caller's list do
        // not reach the adapter; a null argument leaves the list empty. notifyDataSetChanged is
        // used because every position may have changed.
        this.comments.clear();
        if (comments != null)
            this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    // Replaces the pending statuses 1329 and 1313 with their outcome for the given result code
    public void updateStatuses(CodedLabel label) {
        // Every comment is checked so one result settles all matching rows, and each changed row
        // is refreshed on its own. Trace: with status code 161, 1329 becomes 1330 and 1313 becomes
        // 1314; with any other code they become 1331 and 1315. Other sequences are left as they
        // are. label must be non-null.
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).getSequence() == 1329) {
                comments.get(i).setSequence(label.getStatusCode() == 161 ? 1330 : 1331);
                notifyItemChanged(i);
            } else if (comments.get(i).getSequence() == 1313) {
                comments.get(i).setSequence(label.getStatusCode() == 161 ? 1314 : 1315);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own view type is returned unchanged, so it needs to be one of the four types
        // that onCreateViewHolder handles: 128, 129, 144 or 145.
        return comments.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentItem comment = comments.get(position);
        // Computed once per bind; in every branch a blank result hides the status layout.
        String statusText = StringUtils.statusText(comment.getSequence());

        // Each case casts holder to one class, so it must match the class onCreateViewHolder
        // created for the same view type.
        switch (getItemViewType(position)) {
            // Type 128 uses the own background and padding; the retry link shows only at sequence
            // 1315 and the progress bar only at 1331.
            case 128:
                OwnCommentHolder ownCommentHolder = (OwnCommentHolder) holder;
                ownCommentHolder.background.setBackgroundResource(R.drawable.bg_comments_mine);
                setBubblePadding(ownCommentHolder.root, true);
                ViewUtils.hide(ownCommentHolder.leftSpace);
                ViewUtils.setGone(ownCommentHolder.rightSpace);
                ViewUtils.setGone(ownCommentHolder.nameView, ownCommentHolder.fileButton);
                StringUtils.setTextOrDefault(ownCommentHolder.nameView, comment.getEmployeeName(), "-");
                StringUtils.setTextOrDefault(ownCommentHolder.commentView, comment.getComment(), "-");
                ViewUtils.setVisible(!StringUtils.isBlank(statusText), ownCommentHolder.statusLayout);
                StringUtils.setText(ownCommentHolder.statusView, statusText);
                ViewUtils.setVisible(comment.getSequence() == 1315, ownCommentHolder.retryView);
                ViewUtils.setProgressVisible(comment.getSequence() == 1331, ownCommentHolder.progressBar);
                break;
            // Type 145 uses the other background and padding, keeps retry and progress gone, and
            // labels the file button with the comment's file name.
            case 145:
                OtherCommentHolder otherCommentHolder = (OtherCommentHolder) holder;
                otherCommentHolder.background.setBackgroundResource(R.drawable.bg_comments_other);
                setBubblePadding(otherCommentHolder.root, false);
                ViewUtils.hide(otherCommentHolder.rightSpace);
                ViewUtils.setGone(otherCommentHolder.leftSpace, otherCommentHolder.retryView, otherCommentHolder.progressBar);
                StringUtils.setTextOrDefault(otherCommentHolder.nameView, comment.getEmployeeName(), "-");
                StringUtils.setText(otherCommentHolder.commentView, comment.getComment());
                StringUtils.setText(otherCommentHolder.fileButton, comment.getFileName());
                ViewUtils.setVisible(!StringUtils.isBlank(statusText), otherCommentHolder.statusLayout);
                StringUtils.setText(otherCommentHolder.statusView, statusText);
                break;
            // Type 129: the retry link shows at 1331 or 1315 and the progress bar at 1329 or 1313.
            // Trace: a retry click sets 1313, so on rebind progress shows and retry hides; a later
            // updateStatuses with a code other than 161 turns it into 1315 and the retry link
            // returns.
            case 129:
                OwnCommentRetryHolder ownCommentRetryHolder = (OwnCommentRetryHolder) holder;
                ownCommentRetryHolder.background.setBackgroundResource(R.drawable.bg_comments_mine);
                setBubblePadding(ownCommentRetryHolder.root, true);
                ViewUtils.hide(ownCommentRetryHolder.leftSpace);
                ViewUtils.setGone(ownCommentRetryHolder.rightSpace);
                ViewUtils.setGone(ownCommentRetryHolder.nameView);
                StringUtils.setTextOrDefault(ownCommentRetryHolder.nameView, comment.getEmployeeName(), "-");
                StringUtils.setText(ownCommentRetryHolder.commentView, comment.getComment());
                StringUtils.setText(ownCommentRetryHolder.fileButton, comment.getFileName());
                ViewUtils.setVisible(!StringUtils.isBlank(statusText), ownCommentRetryHolder.statusLayout);
                StringUtils.setText(ownCommentRetryHolder.statusView, statusText);
                ViewUtils.setVisible(comment.getSequence() == 1331 || comment.getSequence() == 1315, ownCommentRetryHolder.retryView);
                ViewUtils.setProgressVisible(comment.getSequence() == 1329 || comment.getSequence() == 1313, ownCommentRetryHolder.progressBar);
                break;
            // Type 144 uses the other background, hides the file button and falls back to "-" for
            // both name and comment.
            case 144:
                OtherFileHolder otherFileHolder = (OtherFileHolder) holder;
                otherFileHolder.background.setBackgroundResource(R.drawable.bg_comments_other);
                setBubblePadding(otherFileHolder.root, false);
                ViewUtils.hide(otherFileHolder.rightSpace);
                ViewUtils.setGone(otherFileHolder.leftSpace, otherFileHolder.retryView, otherFileHolder.progressBar);
                ViewUtils.setGone(otherFileHolder.fileButton);
                StringUtils.setTextOrDefault(otherFileHolder.nameView, comment.getEmployeeName(), "-");
                StringUtils.setTextOrDefault(otherFileHolder.commentView, comment.getComment(), "-");
                ViewUtils.setVisible(!StringUtils.isBlank(statusText), otherFileHolder.statusLayout);
                StringUtils.setText(otherFileHolder.statusView, statusText);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All four types inflate the same row_comments layout; only the holder class and the bind
        // branch differ. A view type not listed here returns null.
        switch (viewType) {
            case 128:
                return new OwnCommentHolder(LayoutInflater.from(context).inflate(R.layout.row_comments, parent, false));
            case 129:
                return new OwnCommentRetryHolder(LayoutInflater.from(context).inflate(R.layout.row_comments, parent, false));
            case 144:
                return new OtherFileHolder(LayoutInflater.from(context).inflate(R.layout.row_comments, parent, false));
            case 145:
                return new OtherCommentHolder(LayoutInflater.from(context).inflate(R.layout.row_comments, parent, false));
            default:
                return null;
        }
    }

    /**
     * Holder for type 128, with both file and retry clicks wired.
     */
    class OwnCommentHolder extends RecyclerView.ViewHolder {

        private LinearLayout root, background, statusLayout;
        private TextView nameView, commentView, statusView, retryView;
        private MaterialButton fileButton;
        private ContentLoadingProgressBar progressBar;
        private Space leftSpace, rightSpace;

        public OwnCommentHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            background = itemView.findViewById(R.id.ll_background);
            statusLayout = itemView.findViewById(R.id.ll_comment_status);
            nameView = itemView.findViewById(R.id.tv_emp_name);
            commentView = itemView.findViewById(R.id.tv_comments);
            statusView = itemView.findViewById(R.id.tv_status);
            retryView = itemView.findViewById(R.id.tv_retry);
            fileButton = itemView.findViewById(R.id.btn_file);
            progressBar = itemView.findViewById(R.id.pb_status);
            leftSpace = itemView.findViewById(R.id.spc_left);
            rightSpace = itemView.findViewById(R.id.spc_right);

            // Listeners are attached once when the holder is created and look up the item at click
            // time, so a recycled holder acts on the row it currently shows.
            fileButton.setOnClickListener(this::onFileClick);
            retryView.setOnClickListener(this::onRetryClick);
        }

        private void onFileClick(View view) {
            // NO_POSITION is returned while the row is being removed or before layout has caught
            // up with a data change; returning early keeps the list from being indexed with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // The Attachment is built from the clicked comment's file name and URL, with an empty
            // string as the third argument.
            listener.onOpenFile(new Attachment(
                    comments.get(getAdapterPosition()).getFileName(),
                    comments.get(getAdapterPosition()).getFileUrl(), ""));
        }

        private void onRetryClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // The sequence is set before the row is refreshed so it redraws in its pending state
            // at once, and onRetry then receives the same object already holding 1313.
            comments.get(getAdapterPosition()).setSequence(1313);
            notifyItemChanged(getAdapterPosition());
            listener.onRetry(comments.get(getAdapterPosition()));
        }
    }

    /**
     * Holder for type 145; only the file click is wired, since binding keeps the retry view gone.
     */
    class OtherCommentHolder extends RecyclerView.ViewHolder {

        private LinearLayout root, background, statusLayout;
        private TextView nameView, commentView, statusView, retryView;
        private MaterialButton fileButton;
        private ContentLoadingProgressBar progressBar;
        private Space leftSpace, rightSpace;

        public OtherCommentHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            background = itemView.findViewById(R.id.ll_background);
            statusLayout = itemView.findViewById(R.id.ll_comment_status);
            nameView = itemView.findViewById(R.id.tv_emp_name);
            commentView = itemView.findViewById(R.id.tv_comments);
            statusView = itemView.findViewById(R.id.tv_status);
            retryView = itemView.findViewById(R.id.tv_retry);
            fileButton = itemView.findViewById(R.id.btn_file);
            progressBar = itemView.findViewById(R.id.pb_status);
            leftSpace = itemView.findViewById(R.id.spc_left);
            rightSpace = itemView.findViewById(R.id.spc_right);

            fileButton.setOnClickListener(this::onFileClick);
        }

        private void onFileClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onOpenFile(new Attachment(
                    comments.get(getAdapterPosition()).getFileName(),
                    comments.get(getAdapterPosition()).getFileUrl(), ""));
        }
    }

    /**
     * Holder for type 144; only the file click is wired.
     */
    class OtherFileHolder extends RecyclerView.ViewHolder {

        private LinearLayout root, background, statusLayout;
        private TextView nameView, commentView, statusView, retryView;
        private MaterialButton fileButton;
        private ContentLoadingProgressBar progressBar;
        private Space leftSpace, rightSpace;

        public OtherFileHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            background = itemView.findViewById(R.id.ll_background);
            statusLayout = itemView.findViewById(R.id.ll_comment_status);
            nameView = itemView.findViewById(R.id.tv_emp_name);
            commentView = itemView.findViewById(R.id.tv_comments);
            statusView = itemView.findViewById(R.id.tv_status);
            retryView = itemView.findViewById(R.id.tv_retry);
            fileButton = itemView.findViewById(R.id.btn_file);
            progressBar = itemView.findViewById(R.id.pb_status);
            leftSpace = itemView.findViewById(R.id.spc_left);
            rightSpace = itemView.findViewById(R.id.spc_right);

            fileButton.setOnClickListener(this::onFileClick);
        }

        private void onFileClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onOpenFile(new Attachment(
                    comments.get(getAdapterPosition()).getFileName(),
                    comments.get(getAdapterPosition()).getFileUrl(), ""));
        }
    }

    /**
     * Holder for type 129, wired the same way as the type 128 holder.
     */
    class OwnCommentRetryHolder extends RecyclerView.ViewHolder {

        private LinearLayout root, background, statusLayout;
        private TextView nameView, commentView, statusView, retryView;
        private MaterialButton fileButton;
        private ContentLoadingProgressBar progressBar;
        private Space leftSpace, rightSpace;

        public OwnCommentRetryHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            background = itemView.findViewById(R.id.ll_background);
            statusLayout = itemView.findViewById(R.id.ll_comment_status);
            nameView = itemView.findViewById(R.id.tv_emp_name);
            commentView = itemView.findViewById(R.id.tv_comments);
            statusView = itemView.findViewById(R.id.tv_status);
            retryView = itemView.findViewById(R.id.tv_retry);
            fileButton = itemView.findViewById(R.id.btn_file);
            progressBar = itemView.findViewById(R.id.pb_status);
            leftSpace = itemView.findViewById(R.id.spc_left);
            rightSpace = itemView.findViewById(R.id.spc_right);

            fileButton.setOnClickListener(this::onFileClick);
            retryView.setOnClickListener(this::onRetryClick);
        }

        private void onFileClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onOpenFile(new Attachment(
                    comments.get(getAdapterPosition()).getFileName(),
                    comments.get(getAdapterPosition()).getFileUrl(), ""));
        }

        /**
         * As with type 128, a retry sets the sequence to 1313, refreshes the row, then notifies
         * the listener with the updated comment.
         */
        private void onRetryClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            comments.get(getAdapterPosition()).setSequence(1313);
            notifyItemChanged(getAdapterPosition());
            listener.onRetry(comments.get(getAdapterPosition()));
        }
    }

}
