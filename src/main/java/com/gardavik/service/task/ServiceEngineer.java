package com.gardavik.service.task;

/** An internal or external engineer mapped to a service (service_info serviceEngineerMappingDTOs). */
public class ServiceEngineer {

    private int id;
    private String name;
    private String contact;
    private String companyName;
    private String companyAddress;
    private String engineerLocalAddress;
    private double rate;
    private String unit;
    private int siteId;
    private int departmentId;
    private String departmentName;
    private String employeeCode;
    private String emailId;
    private String doj;
    private String dob;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setEngineerLocalAddress(String engineerLocalAddress) {
        this.engineerLocalAddress = engineerLocalAddress;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setDoj(String doj) {
        this.doj = doj;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }
}
