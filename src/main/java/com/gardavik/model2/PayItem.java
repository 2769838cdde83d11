package com.gardavik.model2;

/**
 * One line of a pay slip: an earning, or a deduction when isDeduction.
 */
public class PayItem {

    private String id;
    private String description;
    private double amount;
    private boolean deduction;

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public boolean isDeduction() {
        return deduction;
    }

    public void setDeduction(boolean deduction) {
        this.deduction = deduction;
    }
}
