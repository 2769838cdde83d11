package com.gardavik.callback;

import com.gardavik.model2.Attachment;
import com.gardavik.model2.DataItem;

/**
 * Two separate callbacks: one for an Attachment, one for a DataItem.
 */
public interface DataCallback {
    void onItem(Attachment data);

    void onData(DataItem item);
}
