package com.gardavik.callback;

/**
 * isChecked is a boxed Boolean, so null is a possible argument.
 */
public interface CheckListener {
    void onChecked(Boolean isChecked);
}
