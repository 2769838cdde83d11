/*
 * Pairs a VolleyError with a user-facing text and an optional index. The string constructors wrap
 * the given text in a new VolleyError and convert it through StringUtils.toDisplayName. The error
 * constructor and setError instead derive the text from the error through
 * StringUtils.describeError. index stays 0 unless the two-argument constructor is used.
 */
package com.gardavik.network;

import com.android.volley.VolleyError;

import com.gardavik.util.StringUtils;

public class FileEntry {
    private VolleyError error;
    private String displayName;
    private int index;

    public FileEntry(String displayName) {
        this.error = new VolleyError(displayName);
        this.displayName = StringUtils.toDisplayName(displayName);
    }

    public FileEntry(String displayName, int index) {
        this.index = index;
        this.error = new VolleyError(displayName);
        this.displayName = StringUtils.toDisplayName(displayName);
    }

    public FileEntry(VolleyError error) {
        setError(error);
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Replaces the error and recomputes the display text from it, so the two fields stay in step.
     */
    public void setError(VolleyError error) {
        this.error = error;
        displayName = StringUtils.describeError(error);
    }

    @Override
    public String toString() {
        return error + ", displayed as: " + displayName;
    }
}
