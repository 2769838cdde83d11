package com.gardavik.widgets.chips;

/**
 * One chip of a ChipsInputLayout: its text.
 */
public class ChipItem {

    private final String text;

    public ChipItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
