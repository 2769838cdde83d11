package com.gardavik.model2.mess;

/**
 * One meal with its plate count. The meal name doubles as its type code, and the time window is
 * the "HH:mm:ss" text the server sends.
 */
public class MealEntry {

    private String name;
    private String startTime;
    private String endTime;
    private String totalPlates;

    public MealEntry() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCount() {
        return totalPlates;
    }

    public void setTotalPlates(String totalPlates) {
        this.totalPlates = totalPlates;
    }
}
