/*
 * Plain mutable holder that travels between Android components as a Parcel: writeToParcel appends
 * the fields, and CREATOR hands an incoming Parcel to the protected constructor, which reads them
 * back in the same sequence. Neither the setters nor the Parcel path check values, so any string
 * may be null.
 */
package com.gardavik.model.task;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable contact and address record. Its parcel layout is ten values in field order, with
 * active sent as one byte between city and extraCode. The owner id and name are also read as the
 * id and name of the employee the record stands for.
 */
public class BaseTaskModel implements Parcelable {
    private String ownerId;
    private String ownerName;
    private String contactPhone;
    private String contactEmail;
    private String address;
    private String city;
    private boolean active;
    private String extraCode;
    private String zipCode;
    private String country;

    public String getAddress() {
        return address;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getId() {
        return ownerId;
    }

    public String getExtraCode() {
        return extraCode;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCountry() {
        return country;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getName() {
        return ownerName;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getCity() {
        return city;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setExtraCode(String extraCode) {
        this.extraCode = extraCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setCity(String city) {
        this.city = city;
    }

    protected BaseTaskModel(Parcel in) {
        // Reads in exactly the order writeToParcel writes; a change to one must be mirrored in the
        // other, or every later field is read from the wrong slot.
        ownerId = in.readString();
        ownerName = in.readString();
        contactPhone = in.readString();
        contactEmail = in.readString();
        address = in.readString();
        city = in.readString();
        // Any non-zero byte counts as true; writeToParcel itself only writes 0 or 1.
        active = in.readByte() != 0;
        extraCode = in.readString();
        zipCode = in.readString();
        country = in.readString();
    }

    /**
     * Leaves every string null and active false.
     */
    public BaseTaskModel() {

    }

    /**
     * Always builds a plain BaseTaskModel through the protected Parcel constructor.
     */
    public static final Creator<BaseTaskModel> CREATOR = new Creator<BaseTaskModel>() {
        @Override
        public BaseTaskModel createFromParcel(Parcel in) {
            return new BaseTaskModel(in);
        }

        @Override
        public BaseTaskModel[] newArray(int size) {
            return new BaseTaskModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(ownerId);
        parcel.writeString(ownerName);
        parcel.writeString(contactPhone);
        parcel.writeString(contactEmail);
        parcel.writeString(address);
        parcel.writeString(city);
        // The boolean goes out as a single byte, 1 for true and 0 for false, matching the readByte
        // check on the reading side.
        parcel.writeByte((byte) (active ? 1 : 0));
        parcel.writeString(extraCode);
        parcel.writeString(zipCode);
        parcel.writeString(country);
    }
}
