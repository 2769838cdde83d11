package com.gardavik.model2;

import java.util.ArrayList;

/**
 * A month's pay slip: the employee, the days (paid out of total, present, absent, leave, half
 * days, leave without pay), the totals and TDS, and the earning and deduction lines.
 */
public class PaySlip {

    private String id;
    private String employeeCode;
    private String name;
    private String company;
    private String designation;
    private String department;
    private String totalPayDays;
    private String payDays;
    private String present;
    private String absent;
    private String leave;
    private String halfDay;
    private String lwp;
    private int totalEarning;
    private double totalDeductions;
    private double grossSalary;
    private double tds;
    private ArrayList<PayItem> earnings;
    private ArrayList<PayItem> deductions;

    public void setId(String id) {
        this.id = id;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getTotalPayDays() {
        return totalPayDays;
    }

    public void setTotalPayDays(String totalPayDays) {
        this.totalPayDays = totalPayDays;
    }

    public String getPayDays() {
        return payDays;
    }

    public void setPayDays(String payDays) {
        this.payDays = payDays;
    }

    public String getPresent() {
        return present;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public void setAbsent(String absent) {
        this.absent = absent;
    }

    public String getLeave() {
        return leave;
    }

    public void setLeave(String leave) {
        this.leave = leave;
    }

    public void setHalfDay(String halfDay) {
        this.halfDay = halfDay;
    }

    public String getLwp() {
        return lwp;
    }

    public void setLwp(String lwp) {
        this.lwp = lwp;
    }

    public int getTotalEarning() {
        return totalEarning;
    }

    public void setTotalEarning(int totalEarning) {
        this.totalEarning = totalEarning;
    }

    public double getTotalDeductions() {
        return totalDeductions;
    }

    public void setTotalDeductions(double totalDeductions) {
        this.totalDeductions = totalDeductions;
    }

    public void setGrossSalary(double grossSalary) {
        this.grossSalary = grossSalary;
    }

    public double getTds() {
        return tds;
    }

    public void setTds(double tds) {
        this.tds = tds;
    }

    public ArrayList<PayItem> getEarnings() {
        return earnings;
    }

    public void setEarnings(ArrayList<PayItem> earnings) {
        this.earnings = earnings;
    }

    public ArrayList<PayItem> getDeductions() {
        return deductions;
    }

    public void setDeductions(ArrayList<PayItem> deductions) {
        this.deductions = deductions;
    }
}
