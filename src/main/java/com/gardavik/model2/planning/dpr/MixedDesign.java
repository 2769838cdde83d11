package com.gardavik.model2.planning.dpr;

import com.gardavik.model.site.dpr.CompositeMaterial;

import java.util.ArrayList;

/**
 * Mixed design master of a DPR resource, with its composite materials. getUnit returns the
 * "unit_1" value.
 */
public class MixedDesign {
    private int id;
    private double quantity;
    private String name;
    private String shortCode;
    private String unit1;
    private long createdAt;
    private long updatedAt;
    private String status;
    private final ArrayList<CompositeMaterial> composites = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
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

    public String getUnit() {
        return unit1;
    }

    public void setUnit1(String unit1) {
        this.unit1 = unit1;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<CompositeMaterial> getComposites() {
        return composites;
    }

    public void addComposite(CompositeMaterial composite) {
        composites.add(composite);
    }
}
