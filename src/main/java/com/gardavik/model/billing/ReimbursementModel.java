/*
 * Holds one reimbursement claim: who applied and when, its status text and colour, the claimed and
 * approved totals, a bill count, a finality flag and the list of BillModel entries. Unlike the
 * bill classes it does not implement Parcelable. Every field is set on its own through setters
 * whose names often differ from the field they change, and nothing here derives the totals or the
 * count from billList. equals and hashCode both walk all twelve fields in declaration order.
 */
package com.gardavik.model.billing;

import java.util.ArrayList;

public final class ReimbursementModel {

    private String id;
    private String code;
    private String empName;
    private String empCode;
    private String appliedDateTime;
    private String status;
    private String statusColorCode;
    private Double billAmount;
    private Double approvedAmount;
    private Integer numOfBills;
    private Boolean isFinal;
    private ArrayList<BillModel> billList;

    public ReimbursementModel() {
        // 4095 is 2^12 - 1, every mask bit set, so all twelve arguments are replaced: eleven
        // become null and isFinal becomes Boolean.FALSE. A default claim therefore reads as not
        // final, while the twelve-argument constructor given a null isFinal keeps null.
        this(null, null, null, null, null, null, null, null,
                null, null, null, null, 4095, null);
    }

    public ReimbursementModel(String id, String code, String empName, String empCode,
                              String appliedDateTime, String status, String statusColorCode,
                              Double billAmount, Double approvedAmount, Integer numOfBills,
                              Boolean isFinal, ArrayList<BillModel> billList) {
        this.id = id;
        this.code = code;
        this.empName = empName;
        this.empCode = empCode;
        this.appliedDateTime = appliedDateTime;
        this.status = status;
        this.statusColorCode = statusColorCode;
        this.billAmount = billAmount;
        this.approvedAmount = approvedAmount;
        this.numOfBills = numOfBills;
        this.isFinal = isFinal;
        this.billList = billList;
    }

    public ReimbursementModel(String id, String code, String empName,
                               String empCode, String appliedDateTime, String status, String statusColorCode,
                               Double billAmount, Double approvedAmount, Integer numOfBills, Boolean isFinal,
                               ArrayList billList, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bits 1 to 2048 map in argument order from id to billList. A set bit yields null for
        // every field except isFinal, whose bit 1024 yields Boolean.FALSE. For example mask 1536
        // (512 + 1024) gives a null bill count and a false flag and keeps the rest. The marker
        // argument is not read.
        this((mask & 1) != 0 ? (String) null : id,
                (mask & 2) != 0 ? (String) null : code,
                (mask & 4) != 0 ? (String) null : empName,
                (mask & 8) != 0 ? (String) null : empCode,
                (mask & 16) != 0 ? (String) null : appliedDateTime,
                (mask & 32) != 0 ? (String) null : status,
                (mask & 64) != 0 ? (String) null : statusColorCode,
                (mask & 128) != 0 ? (Double) null : billAmount,
                (mask & 256) != 0 ? (Double) null : approvedAmount,
                (mask & 512) != 0 ? (Integer) null : numOfBills,
                (mask & 1024) != 0 ? Boolean.FALSE : isFinal,
                (mask & 2048) != 0 ? (ArrayList) null : billList);
    }

    public final String getAppliedDateTime() {
        return this.appliedDateTime;
    }

    public final Double getApprovedAmount() {
        return this.approvedAmount;
    }

    public final Double getBillAmount() {
        return this.billAmount;
    }

    public final ArrayList<BillModel> getBillList() {
        // Returns the stored list itself, so changes made through it show up in this claim's
        // equals and hashCode.
        return this.billList;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getEmpCode() {
        return this.empCode;
    }

    public final String getEmpName() {
        return this.empName;
    }

    public final String getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object other) {
        // Compares all twelve fields with null-safe equality and stops at the first mismatch;
        // billList equality compares the BillModel entries pairwise in order, so two claims
        // holding the same bills in a different order are unequal.
        if (this != other) {
            if (other instanceof ReimbursementModel) {
                ReimbursementModel reimbursementModel = (ReimbursementModel) other;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.id, reimbursementModel.id)) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.code, reimbursementModel.code)) {
                        if (kotlin.jvm.internal.Intrinsics.areEqual(this.empName, reimbursementModel.empName)) {
                            if (kotlin.jvm.internal.Intrinsics.areEqual(this.empCode, reimbursementModel.empCode)) {
                                if (kotlin.jvm.internal.Intrinsics.areEqual(this.appliedDateTime, reimbursementModel.appliedDateTime)) {
                                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.status, reimbursementModel.status)) {
                                        if (kotlin.jvm.internal.Intrinsics.areEqual(this.statusColorCode, reimbursementModel.statusColorCode)) {
                                            if (kotlin.jvm.internal.Intrinsics.areEqual(this.billAmount, reimbursementModel.billAmount)) {
                                                if (kotlin.jvm.internal.Intrinsics.areEqual(this.approvedAmount, reimbursementModel.approvedAmount)) {
                                                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.numOfBills, reimbursementModel.numOfBills)) {
                                                        if (kotlin.jvm.internal.Intrinsics.areEqual(this.isFinal, reimbursementModel.isFinal)) {
                                                            if (kotlin.jvm.internal.Intrinsics.areEqual(this.billList, reimbursementModel.billList)) {
                                                                return true;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    public final Integer getNumOfBills() {
        return this.numOfBills;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getStatusColorCode() {
        return this.statusColorCode;
    }

    public final Boolean isFinal() {
        // Returns the boxed flag, which is null when the full constructor or setFinal received
        // null, so unboxing it directly can throw.
        return this.isFinal;
    }

    public final void setAppliedOn(String dateTime) {
        // Stores into appliedDateTime, which getAppliedDateTime returns.
        this.appliedDateTime = dateTime;
    }

    public final void setApprovedAmount(Double amount) {
        this.approvedAmount = amount;
    }

    public final void setAppliedAmount(Double amount) {
        // Sets billAmount, the claimed total returned by getBillAmount; it is not summed from the
        // bills.
        this.billAmount = amount;
    }

    public final void setBills(ArrayList<BillModel> list) {
        // Replaces billList only; numOfBills is left as it was.
        this.billList = list;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setAppliedByCode(String code) {
        // Sets empCode, returned by getEmpCode.
        this.empCode = code;
    }

    public final void setAppliedByName(String name) {
        // Sets empName, returned by getEmpName.
        this.empName = name;
    }

    public final void setFinal(Boolean isFinal) {
        this.isFinal = isFinal;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setNoOfBills(Integer amount) {
        // Sets numOfBills, returned by getNumOfBills; it is independent of the size of billList.
        this.numOfBills = amount;
    }

    public final void setStateName(String status) {
        // Sets status, returned by getStatus.
        this.status = status;
    }

    public final void setStateColor(String code) {
        // Sets statusColorCode, returned by getStatusColorCode.
        this.statusColorCode = code;
    }

    @Override
    public int hashCode() {
        // Same fold as BillModel: result = (result + fieldHash) * 31 over the first eleven fields,
        // then the list hash is added without a final multiply. Null fields add 0, so a default
        // claim, whose only non-null field is isFinal, hashes to 1237 * 31 = 38347, 1237 being
        // Boolean.FALSE.hashCode().
        String text = this.id;
        // Starts at 0 so a null billList adds nothing.
        int listHash = 0;
        int result = (text != null ? text.hashCode() : 0) * 31;
        text = this.code;
        int part = text != null ? text.hashCode() : 0;
        result = (result + part) * 31;
        text = this.empName;
        part = text != null ? text.hashCode() : 0;
        result = (result + part) * 31;
        text = this.empCode;
        part = text != null ? text.hashCode() : 0;
        result = (result + part) * 31;
        text = this.appliedDateTime;
        part = text != null ? text.hashCode() : 0;
        result = (result + part) * 31;
        text = this.status;
        part = text != null ? text.hashCode() : 0;
        result = (result + part) * 31;
        text = this.statusColorCode;
        part = text != null ? text.hashCode() : 0;
        result = (result + part) * 31;
        Double amount = this.billAmount;
        part = amount != null ? amount.hashCode() : 0;
        result = (result + part) * 31;
        amount = this.approvedAmount;
        part = amount != null ? amount.hashCode() : 0;
        result = (result + part) * 31;
        Integer count = this.numOfBills;
        part = count != null ? count.hashCode() : 0;
        result = (result + part) * 31;
        Boolean finalFlag = this.isFinal;
        part = finalFlag != null ? finalFlag.hashCode() : 0;
        result = (result + part) * 31;
        ArrayList<BillModel> bills = this.billList;
        if (bills != null) {
            listHash = bills.hashCode();
        }
        return result + listHash;
    }

    @Override
    public String toString() {
        return "ReimbursementModel(id=" + this.id + ", code=" + this.code + ", empName=" + this.empName + ", empCode=" + this.empCode + ", appliedDateTime=" + this.appliedDateTime + ", status=" + this.status + ", statusColorCode=" + this.statusColorCode + ", billAmount=" + this.billAmount + ", approvedAmount=" + this.approvedAmount + ", numOfBills=" + this.numOfBills + ", isFinal=" + this.isFinal + ", billList=" + this.billList + ")";
    }
}
