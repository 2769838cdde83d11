/*
 * Holds a person-and-site record with a list of action keys and a list of named items, and can be
 * copied or moved through an Android Parcel. Accessors map onto generically named fields; for
 * example, the user id is kept in rank, the site name in title and the email in memo, so field
 * names do not describe their contents. The Parcel constructor and writeToParcel share one order
 * of superclass data, ints, strings and the two typed lists, and a change to one must be mirrored
 * in the other.
 */
package com.gardavik.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.format.Department;
import com.gardavik.model.step.ActionKey;
import com.gardavik.model.step.NamedItem;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class Detail extends VersionedItem {

    public static final Parcelable.Creator<Detail> CREATOR = new Parcelable.Creator<Detail>() {
        @Override
        public Detail createFromParcel(Parcel source) {
            return new Detail(source);
        }

        @Override
        public Detail[] newArray(int size) {
            return new Detail[size];
        }
    };

    /**
     * This list stays null until it is set or read from a parcel that carried a list, so callers
     * of getActions must handle null.
     */
    private ArrayList<ActionKey> actions;

    private String description;
    private ArrayList<NamedItem> details;
    // Not "code": VersionedItem has that field, and Gson saves this model with both.
    private String userCode;
    private int position;
    private String label;
    private String note;
    private String memo;
    private int rank;
    private String summary;
    private int kind;
    private String reference;
    private String extra;
    private String stub;
    private int sequence;
    private int count;
    private String title;
    private String comment;
    private String remark;
    private String region;
    private String prefix;
    private String suffix;

    /**
     * Copies every field declared in this class. Inherited VersionedItem state is only what the
     * no-argument superclass constructor sets. A null argument leaves all fields at their
     * defaults.
     */
    public Detail(Detail detail) {
        if (detail != null) {
            kind = detail.kind;
            count = detail.count;
            title = detail.title;
            position = detail.position;
            label = detail.label;
            userCode = detail.userCode;
            rank = detail.rank;
            description = detail.description;
            summary = detail.summary;
            sequence = detail.sequence;
            note = detail.note;
            memo = detail.memo;
            reference = detail.reference;
            extra = detail.extra;
            stub = detail.stub;
            // Each copy gets new lists that hold the same element objects. Adding or removing
            // entries in one copy's list leaves the other's alone, but changes made to an
            // ActionKey or NamedItem are seen by both.
            actions = detail.actions != null ? new ArrayList<>(detail.actions) : null;
            details = detail.details != null ? new ArrayList<>(detail.details) : null;
            prefix = detail.prefix;
            suffix = detail.suffix;
            region = detail.region;
            comment = detail.comment;
            remark = detail.remark;
        }
    }

    public Detail() {

    }

    protected Detail(Parcel in) {
        super(in);

        kind = in.readInt();
        count = in.readInt();
        title = in.readString();
        position = in.readInt();
        label = in.readString();
        userCode = in.readString();
        rank = in.readInt();
        description = in.readString();
        summary = in.readString();
        sequence = in.readInt();
        note = in.readString();
        memo = in.readString();
        reference = in.readString();
        extra = in.readString();
        stub = in.readString();
        // Yields null when a null list was written, because writeTypedList marks a null list with
        // a length of -1. An empty list comes back as an empty list.
        actions = in.createTypedArrayList(ActionKey.CREATOR);
        details = in.createTypedArrayList(NamedItem.CREATOR);
        prefix = in.readString();
        suffix = in.readString();
        region = in.readString();
        comment = in.readString();
        remark = in.readString();
    }

    public int getUserId() {
        return rank;
    }

    public String getUserName() {
        return summary;
    }

    public String getFleetPassword() {
        return suffix;
    }

    public String getFleetUsername() {
        return prefix;
    }

    public String getImageUrl() {
        return region;
    }

    public String getMobileNumber() {
        return reference;
    }

    public int getSiteId() {
        return count;
    }

    public ArrayList<NamedItem> getDetails() {
        return details;
    }

    public String getSiteName() {
        return title;
    }

    public ArrayList<ActionKey> getActions() {
        return actions;
    }

    /**
     * whether there are additional elements
     *
     * @return additional elements
     */
    public boolean hasDetails() {
        // Returns false for both a null list and an empty list.
        return details != null && details.size() > 0;
    }

    public void setAadharNumber(String aadharNumber) {
        this.comment = aadharNumber;
    }

    public void setAddress(String address) {
        this.remark = address;
    }

    public void setCompanyId(int companyId) {
        this.kind = companyId;
    }

    public void setDepartmentId(int departmentId) {
        this.position = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.label = departmentName;
    }

    public void setDesignationId(int designationId) {
        this.sequence = designationId;
    }

    public void setDesignation(String designation) {
        this.note = designation;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.extra = dateOfBirth;
    }

    public void setJoiningDate(String joiningDate) {
        this.stub = joiningDate;
    }

    public void setEmail(String email) {
        this.memo = email;
    }

    public void setEmployeeCode(String employeeCode) {
        this.description = employeeCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setUserId(int userId) {
        this.rank = userId;
    }

    public void setUserName(String userName) {
        this.summary = userName;
    }

    public void setFleetPassword(String fleetPassword) {
        this.suffix = fleetPassword;
    }

    public void setFleetUsername(String fleetUsername) {
        this.prefix = fleetUsername;
    }

    public void setImageUrl(String imageUrl) {
        this.region = imageUrl;
    }

    public void setMobileNumber(String mobileNumber) {
        this.reference = mobileNumber;
    }

    public void setSiteId(int siteId) {
        this.count = siteId;
    }

    /**
     * Returns whether the new list has any entries: an empty list gives false and a one-item list
     * gives true. The list must not be null, because it is stored first and then size() is called
     * on it.
     */
    public boolean setDetails(ArrayList<NamedItem> details) {
        this.details = details;

        return details.size() != 0;
    }

    public void setSiteName(String siteName) {
        this.title = siteName;
    }

    public void setActions(ArrayList<ActionKey> actionKeys) {
        this.actions = actionKeys;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getAadharNumber() {
        return comment;
    }

    public String getAddress() {
        return remark;
    }

    public int getCompanyId() {
        return kind;
    }

    public int getDepartmentId() {
        return position;
    }

    /**
     * Falls back to the department name for the position when no label is set.
     */
    public String getDepartmentName() {
        return StringUtils.isBlank(this.label) ? Department.displayNameFor(this.position) : label;
    }

    public String getDesignation() {
        return note;
    }

    public String getJoiningDate() {
        return stub;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.kind);
        dest.writeInt(this.count);
        dest.writeString(this.title);
        dest.writeInt(this.position);
        dest.writeString(this.label);
        dest.writeString(this.userCode);
        dest.writeInt(this.rank);
        dest.writeString(this.description);
        dest.writeString(this.summary);
        dest.writeInt(this.sequence);
        dest.writeString(this.note);
        dest.writeString(this.memo);
        dest.writeString(this.reference);
        dest.writeString(this.extra);
        dest.writeString(this.stub);
        // Each element is written through its own writeToParcel, so changes to the ActionKey or
        // NamedItem parcel order also change this record's bytes.
        dest.writeTypedList(this.actions);
        dest.writeTypedList(this.details);
        dest.writeString(this.prefix);
        dest.writeString(this.suffix);
        dest.writeString(this.region);
        dest.writeString(this.comment);
        dest.writeString(this.remark);
    }

    public String getEmail() {
        return memo;
    }

    public String getEmployeeCode() {
        return description;
    }

}
