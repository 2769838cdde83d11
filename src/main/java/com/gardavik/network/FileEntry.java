package com.gardavik.network;

import c.a.a.u;

import com.gardavik.util.StringUtils;

public class FileEntry {
    private u file;
    private String displayName;
    private int index;

    public FileEntry(String displayName) {
        this.file = new u(displayName);
        this.displayName = StringUtils.toDisplayName(displayName);
    }

    public FileEntry(String displayName, int index) {
        this.index = index;
        this.file = new u(displayName);
        this.displayName = StringUtils.toDisplayName(displayName);
    }

    public FileEntry(u displayName) {
        setFile(displayName);
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getIndex() {
        return index;
    }

    public void setFile(u file) {
        this.file = file;
        displayName = StringUtils.describeError(file);
    }

    @Override
    public String toString() {
        return file + ", displayed as: " + displayName;
    }
}
