package com.gardavik.callback;

/**
 * onSuccess receives the response and onFailure the error text; implementers must provide both methods.
 */
public interface PairListener {
    void onSuccess(String response);
    void onFailure(String error);
}
