/*
 * Callback interface with one method, onAction, taking no arguments and returning nothing.
 */
package com.gardavik.callback;

public interface ActionListener {
    void onAction();
}
