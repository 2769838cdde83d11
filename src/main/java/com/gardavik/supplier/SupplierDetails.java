/*
 * Plain holder for a supplier's details: title, address, phone, fax, email, website, region, city,
 * state, country, postal code and contact name, plus a numeric code, a count, notes, status and
 * remarks. Every value is stored and returned as given, with no validation or derived fields.
 * Unlike the other models here, it extends no base class and is not Parcelable.
 */
package com.gardavik.supplier;

public class SupplierDetails {

    /**
     * code and count are independent ints. count is only set and returned, never computed from
     * other fields.
     */
    private int code, count;
    /**
     * Fifteen String fields, each null until its setter runs.
     */
    private String title, address, email, phone, fax, website, region, city, state, country, postalCode, contactName, notes, status, remarks;

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * The code is a plain int with no uniqueness check here, so two instances may share a code.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    // The value is ignored.
    public void setReserved(String reserved) {

    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    // The value is ignored.
    public void setPlaceholder(String placeholder) {

    }

    /**
     * Stores the value as is, so zero or negative counts are accepted.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public String getFax() {
        return fax;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public int getCount() {
        return count;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getContactName() {
        return contactName;
    }

    public String getAddress() {
        return address;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCity() {
        return city;
    }

    public int getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getNotes() {
        return notes;
    }

    public String getTitle() {
        return title;
    }

    public String getRegion() {
        return region;
    }

    public String getWebsite() {
        return website;
    }
}
