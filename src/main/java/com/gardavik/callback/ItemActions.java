package com.gardavik.callback;

/**
 * All five callbacks must be implemented; there are no default methods.
 */
public interface ItemActions {
    void onOpen(String caption);
    void onShare(String caption);
    void onRetry();
    void onSearch(String caption);
    void onDelete(String caption);
}
