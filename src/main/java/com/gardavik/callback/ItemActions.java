/*
 * Five callbacks: four numbered actions that each take a label string, and one negative action
 * with no arguments.
 */
package com.gardavik.callback;

public interface ItemActions {
    void onAction2(String label);
    void onAction1(String label);
    void onNegativeAction();
    void onAction4(String label);
    void onAction3(String label);
}
