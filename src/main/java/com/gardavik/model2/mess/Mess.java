package com.gardavik.model2.mess;

/**
 * An approved mess: its id and display name (messName).
 */
public class Mess {

    private String id;
    private String messName;

    public Mess() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return messName;
    }

    public void setMessName(String messName) {
        this.messName = messName;
    }
}
