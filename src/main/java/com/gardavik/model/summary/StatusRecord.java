/*
 * Mutable holder for a status entry: status text, numeric code, author, title, note and a long
 * time value, all filled in through setters. Code has no getter and is read only by toString,
 * which summarizes code, status, author and time and leaves out title and note.
 */
package com.gardavik.model.summary;

import java.util.Locale;

public class StatusRecord {
    private String status;
    private int code;
    private String author;
    private String title;
    private String note;
    private long time;

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getNote() {
        return note;
    }

    public long getTime() {
        return time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void clearReserved(int reserved) {
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Uses the default locale, so digits follow that locale; for example code 7, status
        // "OPEN", author "admin" and time 1000 give "7; Status:OPEN, By:admin, At:1000".
        return String.format(Locale.getDefault(), "%d; Status:%s, By:%s, At:%d", code, status, author, time);
    }
}
