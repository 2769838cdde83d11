/*
 * Gathers what is shown about one purchase order and passes it between Android components as a
 * Parcelable. That covers site, department, people, store, supplier, addresses and flags, plus
 * lists of tax, freight, item and trail records and two nested objects. The reading constructor
 * and writeToParcel walk the same fixed field sequence, so the two must always change together.
 * Most members are plain accessors. The few derived ones build a department-site label, parse
 * createdOn into milliseconds and report the first trail entry's status. Lists are held by
 * reference, so a caller keeping a list it passed to a setter shares it with this object.
 */
package com.gardavik.po.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model2.VersionedItem;
import com.gardavik.util.DateUtils;
import com.gardavik.util.StringUtils;

import java.util.List;

public class PoViewModel extends VersionedItem {
    /**
     * Several parties appear as an int id paired with a display name: site, department, preparer,
     * reporting person, store, store keeper, store in charge and supplier. Each id and name is set
     * separately, and nothing here keeps them consistent.
     */
    private int siteId;
    /**
     * siteName and departmentName are the two inputs of getSiteDepartmentLabel.
     */
    private String siteName;
    private int departmentId;
    private String departmentName;
    private String poNumber;
    /**
     * Kept as the raw string. getCreatedOnMillis converts it through DateUtils.parseUtcDateTime on
     * every call, and no parsed value is cached.
     */
    private String createdOn;
    /**
     * Kept as a plain string; no method in this class parses it.
     */
    private String regDate;
    /**
     * An int code, separate from the string statuses inside poTrailModels that getFirstTrailStatus
     * reports.
     */
    private int status;
    private int preparedById;
    private String preparedByName;
    private int reportingPersonId;
    private String reportingPersonName;
    private String reportingPersonPhoneNo;
    private int storeId;
    private String storeName;
    private int storeKeeperId;
    private String storeKeeperName;
    private String storeKeeperPhoneNo;
    private int storeInChargeId;
    private String storeInChargeName;
    private String termName;
    private String content;
    private String subject;
    private String referenceNo;
    private String scopeOfSupply;
    private boolean withoutRate;
    /**
     * A nested Parcelable written with writeParcelable, so the parcel records its class name and a
     * null value round-trips as null.
     */
    private PoFreightValueModel poFreightValueModel;
    /**
     * Stored and parceled as a plain string; unlike createdOn it has no millisecond conversion
     * here.
     */
    private String expDelDate;
    private boolean localPurchase;
    private String cinNo;
    private String ownerName;
    private String ownerContactNo;
    private int supplierId;
    private String supplierName;
    private String supplierAddress;
    private String supplierGstNo;
    private String vendorCode;
    private String phoneNo;
    private String modeOfDispatch;
    private int addressId;
    private String deliveryAddress;
    private String billingAddress;
    /**
     * Parceled after billingAddress and just before the four lists. setApproved changes it
     * directly without consulting status.
     */
    private boolean approved;
    /**
     * The four lists are stored and returned as-is, without copying. writeTypedList writes a null
     * list as a marker that createTypedArrayList turns back into null, while an empty list comes
     * back empty.
     */
    private List<PoTaxModel> poTaxModels;
    /**
     * Holds PoFreightModel elements and is parceled with PoFreightModel.CREATOR; it is the one
     * list that toString leaves out.
     */
    private List<PoFreightModel> poAttachmentModels;
    private List<PoItemModel> poItemModels;
    private List<PoTrailModel> poTrailModels;
    /**
     * Typed PoDetailModel and parceled last, after the four lists.
     */
    private PoDetailModel poStateModel;

    /**
     * Leaves every int 0, every boolean false and every reference null. getSiteDepartmentLabel and
     * getFirstTrailStatus handle such an object, while getCreatedOnMillis hands a null createdOn
     * to DateUtils.
     */
    public PoViewModel() {
    }

    /**
     * Reads one value per field in the exact order writeToParcel writes them, starting with
     * siteId. Ints use readInt, strings use readString, booleans use one byte, and nested objects
     * use readParcelable or createTypedArrayList. A mismatch in type or order misaligns every
     * later field rather than failing where the change was made.
     */
    protected PoViewModel(Parcel in) {
        siteId = in.readInt();
        siteName = in.readString();
        departmentId = in.readInt();
        departmentName = in.readString();
        poNumber = in.readString();
        createdOn = in.readString();
        regDate = in.readString();
        status = in.readInt();
        preparedById = in.readInt();
        preparedByName = in.readString();
        reportingPersonId = in.readInt();
        reportingPersonName = in.readString();
        reportingPersonPhoneNo = in.readString();
        storeId = in.readInt();
        storeName = in.readString();
        storeKeeperId = in.readInt();
        storeKeeperName = in.readString();
        storeKeeperPhoneNo = in.readString();
        storeInChargeId = in.readInt();
        storeInChargeName = in.readString();
        termName = in.readString();
        content = in.readString();
        subject = in.readString();
        referenceNo = in.readString();
        scopeOfSupply = in.readString();
        // Each boolean is stored as one byte, and any nonzero byte reads as true.
        withoutRate = in.readByte() != 0;
        // Passes PoFreightValueModel's class loader so the class name recorded in the parcel can
        // be resolved.
        poFreightValueModel = in.readParcelable(PoFreightValueModel.class.getClassLoader());
        expDelDate = in.readString();
        localPurchase = in.readByte() != 0;
        cinNo = in.readString();
        ownerName = in.readString();
        ownerContactNo = in.readString();
        supplierId = in.readInt();
        supplierName = in.readString();
        supplierAddress = in.readString();
        supplierGstNo = in.readString();
        vendorCode = in.readString();
        phoneNo = in.readString();
        modeOfDispatch = in.readString();
        addressId = in.readInt();
        deliveryAddress = in.readString();
        billingAddress = in.readString();
        approved = in.readByte() != 0;
        // Each list is rebuilt with its element type's CREATOR into a new list. The CREATOR must
        // match the type written by writeTypedList at the same position, so the four reads keep
        // the tax, freight, item and trail order.
        poTaxModels = in.createTypedArrayList(PoTaxModel.CREATOR);
        poAttachmentModels = in.createTypedArrayList(PoFreightModel.CREATOR);
        poItemModels = in.createTypedArrayList(PoItemModel.CREATOR);
        poTrailModels = in.createTypedArrayList(PoTrailModel.CREATOR);
        // This is the last value in the parcel, and readParcelable returns null when a null was
        // written.
        poStateModel = in.readParcelable(PoDetailModel.class.getClassLoader());
    }

    /**
     * Android calls this to rebuild instances from a parcel and to allocate arrays when
     * PoViewModel arrays are unparceled.
     */
    public static final Parcelable.Creator<PoViewModel> CREATOR = new Parcelable.Creator<PoViewModel>() {
        @Override
        public PoViewModel createFromParcel(Parcel in) {
            return new PoViewModel(in);
        }

        @Override
        public PoViewModel[] newArray(int size) {
            return new PoViewModel[size];
        }
    };

    public String getOwnerContactNo() {
        return ownerContactNo;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    /**
     * Stores the caller's list itself. Later changes the caller makes to it show up here and in
     * the next parcel written.
     */
    public void setPoItemModels(List<PoItemModel> poItemModels) {
        this.poItemModels = poItemModels;
    }

    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setPoStateModel(PoDetailModel poStateModel) {
        this.poStateModel = poStateModel;
    }

    public void setPoTaxModels(List<PoTaxModel> poTaxModels) {
        this.poTaxModels = poTaxModels;
    }

    public List<PoFreightModel> getPoAttachmentModels() {
        return poAttachmentModels;
    }

    public void setPoTrailModels(List<PoTrailModel> poTrailModels) {
        this.poTrailModels = poTrailModels;
    }

    public PoFreightValueModel getPoFreightValueModel() {
        return poFreightValueModel;
    }

    public void setPreparedById(int preparedById) {
        this.preparedById = preparedById;
    }

    /**
     * Returns the stored list itself, so edits made through it change this object's items
     * directly.
     */
    public List<PoItemModel> getPoItemModels() {
        return poItemModels;
    }

    public void setPreparedByName(String preparedByName) {
        this.preparedByName = preparedByName;
    }

    public String getPoNumber() {
        return poNumber;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public PoDetailModel getPoStateModel() {
        return poStateModel;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public List<PoTaxModel> getPoTaxModels() {
        return poTaxModels;
    }

    public void setReportingPersonId(int reportingPersonId) {
        this.reportingPersonId = reportingPersonId;
    }

    public List<PoTrailModel> getPoTrailModels() {
        return poTrailModels;
    }

    public void setReportingPersonName(String reportingPersonName) {
        this.reportingPersonName = reportingPersonName;
    }

    public String getPreparedByName() {
        return preparedByName;
    }

    public void setReportingPersonPhoneNo(String reportingPersonPhoneNo) {
        this.reportingPersonPhoneNo = reportingPersonPhoneNo;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setScopeOfSupply(String scopeOfSupply) {
        this.scopeOfSupply = scopeOfSupply;
    }

    public String getReportingPersonName() {
        return reportingPersonName;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getReportingPersonPhoneNo() {
        return reportingPersonPhoneNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setStoreInChargeId(int storeInChargeId) {
        this.storeInChargeId = storeInChargeId;
    }

    /**
     * Returns null only when the trail list is null or empty. Otherwise it returns the first
     * entry's status after StringUtils.nullToEmpty. Only index 0 is checked, so the list order
     * decides which status is reported.
     */
    public String getFirstTrailStatus() {
        return poTrailModels != null && poTrailModels.size() > 0 ? StringUtils.nullToEmpty(poTrailModels.get(0).getStatus()) : null;
    }

    public void setStoreInChargeName(String storeInChargeName) {
        this.storeInChargeName = storeInChargeName;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreKeeperId(int storeKeeperId) {
        this.storeKeeperId = storeKeeperId;
    }

    public void setStoreKeeperName(String storeKeeperName) {
        this.storeKeeperName = storeKeeperName;
    }

    public int getStoreInChargeId() {
        return storeInChargeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreInChargeName() {
        return storeInChargeName;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSupplierAddress(String supplierAddress) {
        this.supplierAddress = supplierAddress;
    }

    public int getStoreKeeperId() {
        return storeKeeperId;
    }

    public void setSupplierGstNo(String supplierGstNo) {
        this.supplierGstNo = supplierGstNo;
    }

    public String getStoreKeeperName() {
        return storeKeeperName;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSupplierAddress() {
        return supplierAddress;
    }

    public void setTermName(String termName) {
        this.termName = termName;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }

    public String getSupplierGstNo() {
        return supplierGstNo;
    }

    public void setWithoutRate(boolean withoutRate) {
        this.withoutRate = withoutRate;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setBillingAddress(String billingAddress) {
        this.billingAddress = billingAddress;
    }

    public void setCinNo(String cinNo) {
        this.cinNo = cinNo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getBillingAddress() {
        return billingAddress;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getCinNo() {
        return cinNo;
    }

    public void setExpDelDate(String expDelDate) {
        this.expDelDate = expDelDate;
    }

    public String getContent() {
        return content;
    }

    public void setLocalPurchase(boolean localPurchase) {
        this.localPurchase = localPurchase;
    }

    /**
     * Parses createdOn on every call. The result is whatever DateUtils.parseUtcDateTime returns
     * for that string, and this class adds no handling of its own for a null or malformed value.
     */
    public long getCreatedOnMillis() {
        return DateUtils.parseUtcDateTime(createdOn);
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setModeOfDispatch(String modeOfDispatch) {
        this.modeOfDispatch = modeOfDispatch;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setOwnerContactNo(String ownerContactNo) {
        this.ownerContactNo = ownerContactNo;
    }

    /**
     * Puts department before site and turns each null into an empty string via
     * StringUtils.nullToEmpty. For department "Stores" and a null site the result is "Stores - ",
     * and with both null it is " - ".
     */
    public String getSiteDepartmentLabel() {
        return StringUtils.nullToEmpty(departmentName) + " - " + StringUtils.nullToEmpty(siteName);
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getExpDelDate() {
        return expDelDate;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPoAttachmentModels(List<PoFreightModel> poAttachmentModels) {
        this.poAttachmentModels = poAttachmentModels;
    }

    public String getModeOfDispatch() {
        return modeOfDispatch;
    }

    public void setPoFreightValueModel(PoFreightValueModel poFreightValueModel) {
        this.poFreightValueModel = poFreightValueModel;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Prints every field except poAttachmentModels, under the label PoViewModel2. The lists and
     * nested objects contribute their own toString output, such as PoTaxModel's.
     */
    @Override
    public String toString() {
        return "PoViewModel2{" +
                "siteId=" + siteId +
                ", siteName='" + siteName + '\'' +
                ", departmentId=" + departmentId +
                ", departmentName='" + departmentName + '\'' +
                ", poNumber='" + poNumber + '\'' +
                ", createdOn='" + createdOn + '\'' +
                ", regDate='" + regDate + '\'' +
                ", status=" + status +
                ", preparedById=" + preparedById +
                ", preparedByName='" + preparedByName + '\'' +
                ", reportingPersonId=" + reportingPersonId +
                ", reportingPersonName='" + reportingPersonName + '\'' +
                ", reportingPersonPhoneNo='" + reportingPersonPhoneNo + '\'' +
                ", storeId=" + storeId +
                ", storeName='" + storeName + '\'' +
                ", storeKeeperId=" + storeKeeperId +
                ", storeKeeperName='" + storeKeeperName + '\'' +
                ", storeKeeperPhoneNo='" + storeKeeperPhoneNo + '\'' +
                ", storeInChargeId=" + storeInChargeId +
                ", storeInChargeName='" + storeInChargeName + '\'' +
                ", termName='" + termName + '\'' +
                ", content='" + content + '\'' +
                ", subject='" + subject + '\'' +
                ", referenceNo='" + referenceNo + '\'' +
                ", scopeOfSupply='" + scopeOfSupply + '\'' +
                ", withoutRate=" + withoutRate +
                ", poFreightValueModel=" + poFreightValueModel +
                ", expDelDate='" + expDelDate + '\'' +
                ", localPurchase=" + localPurchase +
                ", cinNo='" + cinNo + '\'' +
                ", ownerName='" + ownerName + '\'' +
                ", ownerContactNo='" + ownerContactNo + '\'' +
                ", supplierId=" + supplierId +
                ", supplierName='" + supplierName + '\'' +
                ", supplierAddress='" + supplierAddress + '\'' +
                ", supplierGstNo='" + supplierGstNo + '\'' +
                ", vendorCode='" + vendorCode + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", modeOfDispatch='" + modeOfDispatch + '\'' +
                ", addressId=" + addressId +
                ", deliveryAddress='" + deliveryAddress + '\'' +
                ", billingAddress='" + billingAddress + '\'' +
                ", poTaxModels=" + poTaxModels +
                ", poItemModels=" + poItemModels +
                ", poTrailModels=" + poTrailModels +
                ", poStateModel=" + poStateModel +
                '}';
    }

    /**
     * Defines the parcel layout that the Parcel constructor reads back. A new field must be added
     * at the same position on both sides, since a reader with a different order gets misaligned
     * values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(siteId);
        dest.writeString(siteName);
        dest.writeInt(departmentId);
        dest.writeString(departmentName);
        dest.writeString(poNumber);
        dest.writeString(createdOn);
        dest.writeString(regDate);
        dest.writeInt(status);
        dest.writeInt(preparedById);
        dest.writeString(preparedByName);
        dest.writeInt(reportingPersonId);
        dest.writeString(reportingPersonName);
        dest.writeString(reportingPersonPhoneNo);
        dest.writeInt(storeId);
        dest.writeString(storeName);
        dest.writeInt(storeKeeperId);
        dest.writeString(storeKeeperName);
        dest.writeString(storeKeeperPhoneNo);
        dest.writeInt(storeInChargeId);
        dest.writeString(storeInChargeName);
        dest.writeString(termName);
        dest.writeString(content);
        dest.writeString(subject);
        dest.writeString(referenceNo);
        dest.writeString(scopeOfSupply);
        // true becomes 1 and false becomes 0, mirrored by the readByte() != 0 checks in the
        // reading constructor.
        dest.writeByte((byte) (withoutRate ? 1 : 0));
        // Records the class name along with the data so readParcelable can find the type again; a
        // null value is allowed.
        dest.writeParcelable(poFreightValueModel, flags);
        dest.writeString(expDelDate);
        dest.writeByte((byte) (localPurchase ? 1 : 0));
        dest.writeString(cinNo);
        dest.writeString(ownerName);
        dest.writeString(ownerContactNo);
        dest.writeInt(supplierId);
        dest.writeString(supplierName);
        dest.writeString(supplierAddress);
        dest.writeString(supplierGstNo);
        dest.writeString(vendorCode);
        dest.writeString(phoneNo);
        dest.writeString(modeOfDispatch);
        dest.writeInt(addressId);
        dest.writeString(deliveryAddress);
        dest.writeString(billingAddress);
        dest.writeByte((byte) (approved ? 1 : 0));
        // Each typed list is written as a count followed by its elements, each through the
        // element's own writeToParcel. The order of these four writes must match the four
        // createTypedArrayList calls.
        dest.writeTypedList(poTaxModels);
        dest.writeTypedList(poAttachmentModels);
        dest.writeTypedList(poItemModels);
        dest.writeTypedList(poTrailModels);
        // The nested detail object goes last, matching the final readParcelable in the reading
        // constructor.
        dest.writeParcelable(poStateModel, flags);
    }
}
