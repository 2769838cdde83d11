/*
 * Opens a task document's file in a viewer app when its button is tapped; TaskDocumentAdapter
 * attaches one instance to each document row. Nothing happens unless the URL is present and
 * non-empty.
 */
package com.gardavik.task.adapter;

import android.view.View;

import com.gardavik.model2.task.SubItemModel;
import com.gardavik.util.FileUtils;

import kotlin.jvm.internal.Intrinsics;

final class DocumentLinkClickListener implements View.OnClickListener {

    DocumentLinkClickListener(SubItemModel documentModel) {
        this.documentModel = documentModel;
    }

    public final void onClick(View it) {
        if (documentModel.getUrl() != null) {
            CharSequence charSequence = documentModel.getUrl();
            Intrinsics.checkExpressionValueIsNotNull(charSequence, "documentModel.url");
            if (charSequence.length() > 0) {
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                // The MIME type comes from the document's name, so its extension decides which
                // apps can open the URL.
                it.getContext().startActivity(FileUtils.getFileIntent(it.getContext(), "View", FileUtils.getMimeType(documentModel.getName()), documentModel.getUrl()));
            }
        }
    }

    final SubItemModel documentModel;

}
