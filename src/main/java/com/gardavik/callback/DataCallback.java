package com.gardavik.callback;

import com.gardavik.model2.Attachment;
import com.gardavik.model2.CommentItem;

/**
 * Callbacks of the comment rows: a file to open and a comment to send again.
 */
public interface DataCallback {
    void onItem(Attachment data);

    void onOpenFile(Attachment file);

    void onRetry(CommentItem comment);
}
