/*
 * Holds one record tying an equipment, a person, a site and an issue slip to an issue time and a
 * files string, with flags for employee, contractor and upload state, on top of the state kept by
 * VersionedItem. Instances pass between Android components as Parcelables. writeToParcel writes
 * the superclass state and then these fields, and the Parcel constructor reads them back in the
 * same order, so the two lists must change together. Apart from that, the fields are plain values
 * set through the constructor or the setters.
 */
package com.gardavik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model2.VersionedItem;

public class DieselFile extends VersionedItem {

    /**
     * The field constructor does not set this, so it stays 0 until setAutoGenerateId is called.
     */
    private int autoGenerateId;
    private int equipmentId;
    private int personId;
    private boolean forContractor;
    /**
     * issuedOnAt and issuedOnAtMillis are stored separately, and nothing in this class derives one
     * from the other, so setting one leaves the other as it was.
     */
    private String issuedOnAt;
    private long issuedOnAtMillis;
    private boolean forEmployee;

    private int siteId;
    private int issueSlipId;

    private boolean fileUploaded;
    /**
     * Kept as a single string that this class never parses.
     */
    private String filesArrayStr;

    public DieselFile() {
        super();
    }

    /**
     * Leaves autoGenerateId and issuedOnAtMillis at their default of 0.
     */
    public DieselFile(int equipmentId, int personId, boolean forEmployee, boolean forContractor, String issuedOnAt, int siteId, int issueSlipId, boolean fileUploaded, String filesArrayStr) {
        super();
        this.equipmentId = equipmentId;
        this.personId = personId;
        this.forEmployee = forEmployee;
        this.forContractor = forContractor;
        this.issuedOnAt = issuedOnAt;

        this.siteId = siteId;
        this.issueSlipId = issueSlipId;

        this.fileUploaded = fileUploaded;
        this.filesArrayStr = filesArrayStr;
    }

    /**
     * Calls super(in) first because writeToParcel writes the superclass state before these fields.
     * Each boolean comes back from a single byte, and any non-zero byte reads as true.
     */
    protected DieselFile(Parcel in) {
        super(in);
        autoGenerateId = in.readInt();
        equipmentId = in.readInt();
        personId = in.readInt();
        forEmployee = in.readByte() != 0;
        forContractor = in.readByte() != 0;
        issuedOnAt = in.readString();
        issuedOnAtMillis = in.readLong();
        siteId = in.readInt();
        issueSlipId = in.readInt();
        fileUploaded = in.readByte() != 0;
        filesArrayStr = in.readString();
    }

    /**
     * Android looks up this static field by the exact name CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<DieselFile> CREATOR = new Parcelable.Creator<DieselFile>() {
        @Override
        public DieselFile createFromParcel(Parcel in) {
            return new DieselFile(in);
        }

        @Override
        public DieselFile[] newArray(int size) {
            return new DieselFile[size];
        }
    };

    public boolean isForContractor() {
        return forContractor;
    }

    public boolean isForEmployee() {
        return forEmployee;
    }

    public void setAutoGenerateId(int autoGenerateId) {
        this.autoGenerateId = autoGenerateId;
    }

    public void setEquipmentId(int equipmentId) {
        this.equipmentId = equipmentId;
    }

    public void setFileUploaded(boolean fileUploaded) {
        this.fileUploaded = fileUploaded;
    }

    public void setFilesArrayStr(String filesArrayStr) {
        this.filesArrayStr = filesArrayStr;
    }

    public void setForContractor(boolean forContractor) {
        this.forContractor = forContractor;
    }

    public void setForEmployee(boolean forEmployee) {
        this.forEmployee = forEmployee;
    }

    public void setIssueSlipId(int issueSlipId) {
        this.issueSlipId = issueSlipId;
    }

    public void setIssuedOnAt(String issuedOnAt) {
        this.issuedOnAt = issuedOnAt;
    }

    public void setIssuedOnAtMillis(long issuedOnAtMillis) {
        this.issuedOnAtMillis = issuedOnAtMillis;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAutoGenerateId() {
        return autoGenerateId;
    }

    public int getEquipmentId() {
        return equipmentId;
    }

    public String getFilesArrayStr() {
        return filesArrayStr;
    }

    public int getIssueSlipId() {
        return issueSlipId;
    }

    public String getIssuedOnAt() {
        return issuedOnAt;
    }

    public long getIssuedOnAtMillis() {
        return issuedOnAtMillis;
    }

    public int getPersonId() {
        return personId;
    }

    public int getSiteId() {
        return siteId;
    }

    public boolean isFileUploaded() {
        return fileUploaded;
    }

    /**
     * The order here is the wire format the Parcel constructor reads: superclass state, three
     * ints, two flag bytes, the time string and long, two ints, the upload flag byte and the files
     * string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(autoGenerateId);
        dest.writeInt(equipmentId);
        dest.writeInt(personId);
        dest.writeByte((byte) (forEmployee ? 1 : 0));
        dest.writeByte((byte) (forContractor ? 1 : 0));
        dest.writeString(issuedOnAt);
        dest.writeLong(issuedOnAtMillis);
        dest.writeInt(siteId);
        dest.writeInt(issueSlipId);
        dest.writeByte((byte) (fileUploaded ? 1 : 0));
        dest.writeString(filesArrayStr);
    }

    @Override
    public String toString() {
        return "DieselFile{" +
                "autoGenerateId=" + autoGenerateId +
                "equipmentId=" + equipmentId +
                "personId=" + personId +
                ", forContractor=" + forContractor +
                ", issuedOnAt='" + issuedOnAt + '\'' +
                ", issuedOnAtMillis='" + issuedOnAtMillis + '\'' +
                ", forEmployee=" + forEmployee +
                ", siteId=" + siteId +
                ", issueSlipId=" + issueSlipId +
                ", fileUploaded=" + fileUploaded +
                ", filesArrayStr='" + filesArrayStr + '\'' +
                '}';
    }
}
