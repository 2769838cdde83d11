package com.gardavik.network;

import com.android.volley.VolleyError;

import com.gardavik.util.StringUtils;

public class FileEntry {
    private VolleyError file;
    private String displayName;
    private int index;

    public FileEntry(String displayName) {
        this.file = new VolleyError(displayName);
        this.displayName = StringUtils.toDisplayName(displayName);
    }

    public FileEntry(String displayName, int index) {
        this.index = index;
        this.file = new VolleyError(displayName);
        this.displayName = StringUtils.toDisplayName(displayName);
    }

    public FileEntry(VolleyError displayName) {
        setFile(displayName);
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getIndex() {
        return index;
    }

    public void setFile(VolleyError file) {
        this.file = file;
        displayName = StringUtils.describeError(file);
    }

    @Override
    public String toString() {
        return file + ", displayed as: " + displayName;
    }
}
