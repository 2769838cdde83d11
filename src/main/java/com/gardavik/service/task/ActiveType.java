package com.gardavik.service.task;

/**
 * One service request type offered in the filter lists (built by RequestType.toSelectionItems).
 * The code is the value sent to the server and travels as the radio option's hint; the name is
 * the label shown.
 */
public class ActiveType {

    private int id;
    private String name;
    private String code;
    private int color;

    public ActiveType(int id, String name, String code, int color) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.color = color;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getColor() {
        return color;
    }
}
