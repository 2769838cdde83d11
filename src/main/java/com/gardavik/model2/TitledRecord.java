/*
 * A plain holder of title, subtitle, count, link and note, with getters and setters; nothing is
 * derived or checked.
 */
package com.gardavik.model2;

public class TitledRecord {

    private String title;
    private String subtitle;
    private long count;
    private String link;
    private String note;


    public String getLink() {
        return link;
    }

    /**
     * Takes an int and discards it; only setCount(long) changes count.
     */
    public void ignoreCount(int count) {
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public long getCount() {
        return count;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Takes a title and discards it; setTitle is the method that stores it.
     */
    public void ignoreTitle(String title) {
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
