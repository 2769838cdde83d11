package com.gardavik.model.task;

/**
 * Keeps only the note, which stays null until setNote is called.
 */
public class TaskNoteModel {
    private String note;

    public String getNote() {
        return note;
    }

    // Accepted but not stored.
    public void setName(String name) {
    }

    public void setNote(String note) {
        this.note = note;
    }

    // Accepted but not stored.
    public void setDescription(String description) {
    }
}
