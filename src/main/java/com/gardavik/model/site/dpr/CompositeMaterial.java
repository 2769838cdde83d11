package com.gardavik.model.site.dpr;

/**
 * One material line of a mixed design ("mixedDesignComposites"). materialId is kept as the text
 * the server sent; it is sent back as is when a DPR is saved.
 */
public class CompositeMaterial {
    private int id;
    private double quantity;
    private long createdAt;
    private long updatedAt;
    private String unit1;
    private String resources;
    private String materialId;
    private MaterialItem material;
    private String siteMixedDesignsCompositesId;
    private String fakedMaterial;
    private String type;

    public void setId(int id) {
        this.id = id;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUnit1(String unit1) {
        this.unit1 = unit1;
    }

    public void setResources(String resources) {
        this.resources = resources;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setMaterial(MaterialItem material) {
        this.material = material;
    }

    public void setSiteMixedDesignsCompositesId(String siteMixedDesignsCompositesId) {
        this.siteMixedDesignsCompositesId = siteMixedDesignsCompositesId;
    }

    public void setFakedMaterial(String fakedMaterial) {
        this.fakedMaterial = fakedMaterial;
    }

    public void setType(String type) {
        this.type = type;
    }
}
