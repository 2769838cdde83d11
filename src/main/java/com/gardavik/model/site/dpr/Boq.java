package com.gardavik.model.site.dpr;

import java.util.ArrayList;

/**
 * A BOQ offered for a site chainage, with its chainage BOQs.
 */
public class Boq {
    private int id;
    private String name;
    private String shortCode;
    private String unit1;
    private double quantity;
    private String status;
    private ArrayList<ChainageBoq> chainageBoqs = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public void setUnit1(String unit1) {
        this.unit1 = unit1;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setChainageBoqs(ArrayList<ChainageBoq> chainageBoqs) {
        this.chainageBoqs = chainageBoqs;
    }
}
