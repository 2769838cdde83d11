/*
 * A key and value string pair; the three ignore methods accept a value and discard it, leaving
 * both fields unchanged.
 */
package com.gardavik.model2;

public class Option {

    private String key;
    private String value;

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public void ignoreKey(String key) {
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void ignoreLabel(String label) {
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void ignoreValue(String value) {
    }

}
