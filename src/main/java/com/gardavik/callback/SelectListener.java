package com.gardavik.callback;

public interface SelectListener {
    /**
     * Delivers the callerType together with its id and name strings.
     */
    void onSelect(int callerType, String id, String name);
}
