/*
 * Reports the outcome of fetching details as a success flag and a message.
 */
package com.gardavik.callback;

public interface ToggleListener {
    void onDetailsFetched(boolean success, String message);
}
