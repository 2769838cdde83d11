package com.gardavik.callback;

/**
 * onPrimary receives the response and onSecondary the error text; implementers must provide both methods.
 */
public interface PairListener {
    void onPrimary(String response);
    void onSecondary(String error);
}
