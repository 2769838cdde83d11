/*
 * Reports the outcome of sending a token as a success flag and an error message string.
 */
package com.gardavik.callback;

public interface ChangeListener {
    void onTokenSent(boolean success, String errorMessage);
}
