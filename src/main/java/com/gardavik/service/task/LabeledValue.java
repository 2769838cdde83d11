package com.gardavik.service.task;

/**
 * A service state offered in the filter lists (parsed by StringListTask). The name is the
 * formatted label shown to the user and the code is the raw server value.
 */
public class LabeledValue {

    private int id;
    private String name;
    private String code;

    public LabeledValue(int id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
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
}
