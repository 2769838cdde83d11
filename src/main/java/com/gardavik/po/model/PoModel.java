/*
 * Holds summary fields for one po record (number, indent, creation and registration strings,
 * supplier, material, status texts, department and search values) and moves them between Android
 * components as a Parcelable. Dates stay as strings. getCreatedOnMillis converts createdOn through
 * DateUtils.parseUtcDateTime on every call, with no caching. The no-argument constructor sets the
 * inherited type to 114. The Parcel constructor and writeToParcel share one field order that must
 * stay in step.
 */
package com.gardavik.po.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model2.ViewHolderType;
import com.gardavik.util.DateUtils;

public class PoModel extends ViewHolderType {
    private int total;
    /**
     * Status-like values such as amended and isForceClosed are kept as Strings, not booleans.
     * Their text is stored and parcelled without interpretation.
     */
    private String poNumber, indent, createdOn, regOn, supplierName, materialName, poStatus, lastStatus, amended, isForceClosed, departmentName;
    /**
     * departmentId and amendedPo are ints. In the parcel, departmentId follows departmentName,
     * even though the id is declared on a later line.
     */
    private int departmentId, amendedPo;
    private String poSection;
    private int searchType;
    private String searchText;

    /**
     * Sets the inherited type to 114 for every instance built this way. The Parcel constructor
     * does not call setType.
     */
    public PoModel() {
        setType(114);
    }

    /**
     * Reads the superclass part, then the 17 fields in the exact order writeToParcel writes them.
     * Changing one side without the other shifts every later value.
     */
    protected PoModel(Parcel in) {
        super(in);
        total = in.readInt();
        poNumber = in.readString();
        indent = in.readString();
        createdOn = in.readString();
        regOn = in.readString();
        supplierName = in.readString();
        materialName = in.readString();
        poStatus = in.readString();
        lastStatus = in.readString();
        amended = in.readString();
        isForceClosed = in.readString();
        departmentName = in.readString();
        departmentId = in.readInt();
        amendedPo = in.readInt();
        poSection = in.readString();
        searchType = in.readInt();
        searchText = in.readString();
    }

    public String getPoNumber() {
        return poNumber;
    }

    public String getRegOn() {
        return regOn;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public int getTotal() {
        return total;
    }

    public void setAmended(String amended) {
        this.amended = amended;
    }

    public void setAmendedPo(int amendedPo) {
        this.amendedPo = amendedPo;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setIndent(String indent) {
        this.indent = indent;
    }

    public void setIsForceClosed(String isForceClosed) {
        this.isForceClosed = isForceClosed;
    }

    public void setLastStatus(String lastStatus) {
        this.lastStatus = lastStatus;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }

    public void setPoSection(String poSection) {
        this.poSection = poSection;
    }

    public void setPoStatus(String poStatus) {
        this.poStatus = poStatus;
    }

    public void setRegOn(String regOn) {
        this.regOn = regOn;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * createFromParcel hands the parcel to the protected constructor, and newArray allocates an
     * array of nulls of the requested size.
     */
    public static final Parcelable.Creator<PoModel> CREATOR = new Parcelable.Creator<PoModel>() {
        @Override
        public PoModel createFromParcel(Parcel in) {
            return new PoModel(in);
        }

        @Override
        public PoModel[] newArray(int size) {
            return new PoModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Strings are concatenated as they are, so a null field shows as the text null.
        return "PoModel{" +
                "total=" + total +
                ", poNumber='" + poNumber + '\'' +
                ", indent='" + indent + '\'' +
                ", createdOn='" + createdOn + '\'' +
                ", regOn='" + regOn + '\'' +
                ", supplierName='" + supplierName + '\'' +
                ", materialName='" + materialName + '\'' +
                ", poStatus='" + poStatus + '\'' +
                ", lastStatus='" + lastStatus + '\'' +
                ", amended='" + amended + '\'' +
                ", isForceClosed='" + isForceClosed + '\'' +
                ", departmentId=" + departmentId +
                ", departmentName='" + departmentName + '\'' +
                ", amendedPo=" + amendedPo +
                ", poSection='" + poSection + '\'' +
                ", searchType=" + searchType +
                ", searchText='" + searchText + '\'' +
                '}';
    }

    /**
     * Parses createdOn afresh on every call. The result is whatever DateUtils.parseUtcDateTime
     * returns for the stored string, and no value is kept between calls.
     */
    public long getCreatedOnMillis() {
        return DateUtils.parseUtcDateTime(createdOn);
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getIndent() {
        return indent;
    }

    public String getLastStatus() {
        return lastStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data is written first to match super(in) in the Parcel constructor. The
        // fields follow in the shared order, so a new field needs the same slot in both methods.
        super.writeToParcel(dest, flags);
        dest.writeInt(total);
        dest.writeString(poNumber);
        dest.writeString(indent);
        dest.writeString(createdOn);
        dest.writeString(regOn);
        dest.writeString(supplierName);
        dest.writeString(materialName);
        dest.writeString(poStatus);
        dest.writeString(lastStatus);
        dest.writeString(amended);
        dest.writeString(isForceClosed);
        dest.writeString(departmentName);
        dest.writeInt(departmentId);
        dest.writeInt(amendedPo);
        dest.writeString(poSection);
        dest.writeInt(searchType);
        dest.writeString(searchText);
    }

}
