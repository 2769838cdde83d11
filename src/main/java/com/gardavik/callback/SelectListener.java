package com.gardavik.callback;

public interface SelectListener {
    /**
     * Delivers the position together with its value and reference strings.
     */
    void onSelect(int position, String value, String reference);
}
