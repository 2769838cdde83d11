package com.gardavik.callback;

/**
 * Both callbacks receive a caption string; implementers must provide both methods.
 */
public interface PairListener {
    void onPrimary(String caption);
    void onSecondary(String caption);
}
