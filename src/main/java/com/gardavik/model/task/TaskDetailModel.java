/*
 * Plain mutable holder for the details of one request: applicant, approver, dates, location,
 * reasons, status with its colour, an attachment and a list of BaseTaskModel items. It has no
 * behaviour beyond its accessors, and some setters write to a field named differently from the
 * setter, so the getter that returns a value is not always the one named like its setter.
 */
package com.gardavik.model.task;

import java.util.ArrayList;

public class TaskDetailModel {

    private String title;
    private String requestId;
    private String currency;
    /**
     * A primitive, so it reads as 0 until setCount is called, while every other field starts null.
     */
    private int count;
    private String status;

    private String empName;
    private String empCode;
    private String approver;
    private String attachmentName;
    private String comments;

    private String category;
    private String startDate;
    private String endDate;
    private String location;
    private String reason;
    private String note;
    private String remarks;
    private String sourceCode;
    private String statusColor;
    private String attachmentPath;
    private String appliedDate;
    /**
     * Each entry is a BaseTaskModel; the list is stored and returned as the same reference and
     * never copied here.
     */
    private ArrayList<BaseTaskModel> itemList;

    // Accepted but not stored.
    public void setDesignation(String designation) {
    }

    // Accepted but not stored.
    public void setDepartment(String department) {
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public void setItemList(ArrayList<BaseTaskModel> itemList) {
        this.itemList = itemList;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setModifiedOn(String approver) {
        // Stores the value in approver, so it is returned by getApprover; there is no
        // getModifiedOn.
        this.approver = approver;
    }

    public void setAppliedDate(String appliedDate) {
        this.appliedDate = appliedDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    // Accepted but not stored.
    public void setPhone(String phone) {
    }

    public void setPositions(String attachmentPath) {
        // Stores the value in attachmentPath, so it is returned by getAttachmentPath; there is no
        // getPositions.
        this.attachmentPath = attachmentPath;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public String getTitle() {
        return title;
    }

    public String getComments() {
        return comments;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getCategory() {
        return category;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getLocation() {
        return location;
    }

    public String getNote() {
        return note;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public ArrayList<BaseTaskModel> getItemList() {
        // Returns the stored list, which is null until setItemList is called; changes made through
        // it change this model's items.
        return itemList;
    }

    public String getReason() {
        return reason;
    }

    public String getApprover() {
        return approver;
    }

    public String getAppliedDate() {
        return appliedDate;
    }

    public String getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmpCode() {
        return empCode;
    }

    public String getAttachmentPath() {
        return attachmentPath;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getCurrency() {
        return currency;
    }

    public String getStatusColor() {
        return statusColor;
    }

    // Accepted but not stored.
    public void setDoj(String doj) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
