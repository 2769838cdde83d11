/*
 * Login outcome callbacks: success with two boolean flags, or failure with a message.
 */
package com.gardavik.callback;

public interface FlagsListener {
    void onLoginSuccess(boolean hasDetails, boolean success);
    void onLoginFailed(String message);
}
