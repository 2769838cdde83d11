/*
 * Lists the documents attached to a task. Each row shows the document's name, a summary of whom it
 * is visible to, a button that opens the file, and a delete button. The open button delegates to
 * DocumentLinkClickListener. The delete button removes the entry from the caller's own list and
 * redraws the whole list.
 */
package com.gardavik.task.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.gardavik.model.task.BaseTaskModel;
import com.gardavik.model2.task.SubItemModel;
import com.gardavik.sitemanager.R;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class TaskDocumentAdapter extends RecyclerView.Adapter<TaskDocumentAdapter.DocumentHolder> {

    /**
     * Held by reference, so rows deleted here also disappear from the list the caller passed in.
     */
    private final ArrayList<SubItemModel> documents;

    public TaskDocumentAdapter(@NotNull ArrayList<SubItemModel> documentList) {
        super();
        Intrinsics.checkParameterIsNotNull(documentList, "documentList");
        this.documents = documentList;
    }

    @NotNull
    public final ArrayList<SubItemModel> getDocuments() {
        return this.documents;
    }

    public void onBindViewHolder(@NotNull DocumentHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        final SubItemModel documentModel = this.documents.get(position);
        Intrinsics.checkExpressionValueIsNotNull(documentModel, "documentList.get(position)");
        TextView tvName = holder.getDocumentName();
        Intrinsics.checkExpressionValueIsNotNull(tvName, "holder.tvName");
        tvName.setText(documentModel.getName());
        // Each entry is treated as a BaseTaskModel, and only its name is used to build the
        // visibility summary.
        ArrayList visibleToUsers = documentModel.getAttachments();
        if (visibleToUsers.size() > 0) {
            TextView visibleTo;
            // One entry shows just its name. With three entries the row shows the first name
            // followed by " +2 more" in blue, rendered from HTML.
            if (visibleToUsers.size() == 1) {
                visibleTo = holder.getVisibleTo();
                Object object = visibleToUsers.get(0);
                visibleTo.setText(((BaseTaskModel) object).getName());
            } else {
                Object object = visibleToUsers.get(0);
                String value = ((BaseTaskModel) object).getName() + "<font color='#0A8BFA'> +" + (visibleToUsers.size() - 1) + " more</font>";
                visibleTo = holder.getVisibleTo();
                visibleTo.setText(HtmlCompat.fromHtml(value, HtmlCompat.FROM_HTML_MODE_LEGACY));
            }
        } else {
            // Cleared explicitly so that a recycled row does not keep the previous document's
            // text.
            holder.getVisibleTo().setText("");
        }

        MaterialButton btnRequiredFiles = holder.getRequiredFileButton();
        Intrinsics.checkExpressionValueIsNotNull(btnRequiredFiles, "holder.btnRequiredFile");
        btnRequiredFiles.setText(documentModel.getName());
        holder.getRequiredFileButton().setOnClickListener(new DocumentLinkClickListener(documentModel));
        // The position is fixed when the row is bound. Redrawing the whole list with
        // notifyDataSetChanged rebinds every row, so each delete listener gets the shifted
        // positions.
        holder.getDeleteButton().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                TaskDocumentAdapter.this.getDocuments().remove(position);
                TaskDocumentAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @NotNull
    public DocumentHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_task_document, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new DocumentHolder(view);
    }

    public int getItemCount() {
        return this.documents.size();
    }

    /**
     * Keeps the four row views found in row_task_document. A new holder is created for each
     * inflated row and then reused across binds.
     */
    public static final class DocumentHolder extends RecyclerView.ViewHolder {
        @NotNull
        private final TextView documentName;

        @NotNull
        private final TextView visibleTo;

        @NotNull
        private final MaterialButton requiredFileButton;

        @NotNull
        private final MaterialButton deleteButton;

        @NotNull
        public final TextView getDocumentName() {
            return this.documentName;
        }

        @NotNull
        public final TextView getVisibleTo() {
            return this.visibleTo;
        }

        @NotNull
        public final MaterialButton getRequiredFileButton() {
            return this.requiredFileButton;
        }

        @NotNull
        public final MaterialButton getDeleteButton() {
            return this.deleteButton;
        }

        public DocumentHolder(@NotNull View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            this.documentName = itemView.findViewById(R.id.tv_document_name);
            this.visibleTo = itemView.findViewById(R.id.tv_auto_complete_visible_to);
            this.requiredFileButton = itemView.findViewById(R.id.btn_required_file);
            this.deleteButton = itemView.findViewById(R.id.btn_delete);
        }
    }

}
