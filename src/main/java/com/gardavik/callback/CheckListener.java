package com.gardavik.callback;

/**
 * parsed is a boxed Boolean, so null is a possible argument.
 */
public interface CheckListener {
    void onParsed(Boolean parsed);
}
