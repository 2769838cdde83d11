/*
 * Holds one diesel issue record as a Parcelable list item: site, department and approver details,
 * the equipment, vehicle or person being fuelled, odometer and fuel readings, and how and where
 * the fuel was issued. Data enters through setters, a Parcel or clone, and leaves through
 * writeToParcel, toString and a few derived views. Text timestamps are parsed into millisecond
 * fields when set. filesArrayStr holds a JSON array of attachments that getFiles reads and addFile
 * rewrites, and updateDisplayFields derives the label, id, name and unique key from type2 and the
 * employee/contractor flags. initialize readies a record for a new issue by carrying the current
 * readings into the last-reading fields before zeroing them, so the readings must be filled before
 * it is called.
 */
package com.gardavik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model2.Attachment;
import com.gardavik.model2.ViewHolderType;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DateUtils;
import com.gardavik.util.FileUtils;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ViewHolderType, which owns the type field and its own parcel state. setOpen rewrites
 * that type. The Parcel constructor and writeToParcel both call super first, so the base fields
 * come before this class's fields in the parcel.
 */
public class DieselIssue extends ViewHolderType {

    //region parcelable members and boilerplate
    public static final Parcelable.Creator<DieselIssue> CREATOR
            = new Parcelable.Creator<DieselIssue>() {

        @Override
        public DieselIssue createFromParcel(Parcel in) {
            return new DieselIssue(in);
        }

        @Override
        public DieselIssue[] newArray(int size) {
            return new DieselIssue[size];
        }
    };
    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel stores no field names,
     * so adding, removing or reordering a field on one side without the other shifts every later
     * read and corrupts the rest of the object.
     */
    protected DieselIssue(Parcel in) {
        super(in);
        autoGenerateId = in.readInt();
        createdOn = in.readString();
        createdOnMillis = in.readLong();
        registeredOn = in.readString();
        siteId = in.readInt();
        siteName = in.readString();
        departmentId = in.readInt();
        departmentName = in.readString();
        hodId = in.readInt();
        hodName = in.readString();
        preparedById = in.readInt();
        preparedByName = in.readString();
        approvedById = in.readInt();
        approvedByName = in.readString();
        supervisorId = in.readInt();
        supervisorName = in.readString();
        // Booleans come back from single bytes, where any nonzero value means true.
        approved = in.readByte() != 0;
        status = in.readInt();
        // open is assigned directly here rather than through setOpen, so the restored view type
        // comes only from the base class's parcel data.
        open = in.readByte() != 0;
        regularIssue = in.readByte() != 0;
        equipmentId = in.readInt();
        nature = in.readString();
        chassisNo = in.readString();
        engineNo = in.readString();
        serialNo = in.readString();
        minRunning = in.readDouble();
        maxRunning = in.readDouble();
        // gpsDeviceId is the only long among the ids and must be read with readLong to match
        // writeLong; readInt here would misalign every field after it.
        gpsDeviceId = in.readLong();
        assetCode = in.readString();
        personDeptId = in.readInt();
        personId = in.readInt();
        personName = in.readString();
        personType = in.readInt();
        vehicleNo = in.readString();
        vehicleDriverId = in.readInt();
        vehicleDriverName = in.readString();
        quantityRequested = in.readDouble();
        lastOdoReading = in.readDouble();
        lastFuelReading = in.readDouble();
        forTankerStock = in.readByte() != 0;
        forContractor = in.readByte() != 0;
        forEmployee = in.readByte() != 0;
        odometerDamaged = in.readByte() != 0;
        distanceCovered = in.readDouble();
        currentOdoReading = in.readDouble();
        currentFuelReading = in.readDouble();
        forceClosed = in.readByte() != 0;
        rejected = in.readByte() != 0;
        reasonStr = in.readString();
        reasonId = in.readInt();
        issueSlipId = in.readInt();
        issueSlipNo = in.readInt();
        fileUploaded = in.readByte() != 0;
        faceImagePath = in.readString();
        filesArrayStr = in.readString();
        issuedQuantity = in.readDouble();
        issuedOnAt = in.readString();
        issuedOnAtMillis = in.readLong();
        runningThresholdEnum = in.readInt();
        issuedOnSiteId = in.readInt();
        issuedByEmpId = in.readInt();
        issuedByTankerId = in.readInt();
        issuedByTankerName = in.readString();
        issuedAtLatitude = in.readDouble();
        issuedAtLongitude = in.readDouble();
        issueDistanceToEquipment = in.readDouble();
        appAvailableRam = in.readDouble();
        deviceTotalRam = in.readDouble();
        displayId = in.readInt();
        displayLabel = in.readString();
        displayName = in.readString();
        databaseUniqueKey = in.readString();
        synced = in.readByte() != 0;
        type2 = in.readInt();
        slotId = in.readInt();
        // searchType, searchText and loading have no read here, so a record rebuilt from a parcel
        // holds 0, null and false for them.
        remarks = in.readString();
    }
    /**
     * Writes base state first, then every field in the same order the Parcel constructor reads it.
     * A change here must be mirrored there line for line.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(autoGenerateId);
        out.writeString(createdOn);
        out.writeLong(createdOnMillis);
        out.writeString(registeredOn);
        out.writeInt(siteId);
        out.writeString(siteName);
        out.writeInt(departmentId);
        out.writeString(departmentName);
        out.writeInt(hodId);
        out.writeString(hodName);
        out.writeInt(preparedById);
        out.writeString(preparedByName);
        out.writeInt(approvedById);
        out.writeString(approvedByName);
        out.writeInt(supervisorId);
        out.writeString(supervisorName);
        // Each boolean is written as one byte, 1 for true and 0 for false.
        out.writeByte((byte) (approved ? 1 : 0));
        out.writeInt(status);
        out.writeByte((byte) (open ? 1 : 0));
        out.writeByte((byte) (regularIssue ? 1 : 0));
        out.writeInt(equipmentId);
        out.writeString(nature);
        out.writeString(chassisNo);
        out.writeString(engineNo);
        out.writeString(serialNo);
        out.writeDouble(minRunning);
        out.writeDouble(maxRunning);
        out.writeLong(gpsDeviceId);
        out.writeString(assetCode);
        out.writeInt(personDeptId);
        out.writeInt(personId);
        out.writeString(personName);
        out.writeInt(personType);
        out.writeString(vehicleNo);
        out.writeInt(vehicleDriverId);
        out.writeString(vehicleDriverName);
        out.writeDouble(quantityRequested);
        out.writeDouble(lastOdoReading);
        out.writeDouble(lastFuelReading);
        out.writeByte((byte) (forTankerStock ? 1 : 0));
        out.writeByte((byte) (forContractor ? 1 : 0));
        out.writeByte((byte) (forEmployee ? 1 : 0));
        out.writeByte((byte) (odometerDamaged ? 1 : 0));
        out.writeDouble(distanceCovered);
        out.writeDouble(currentOdoReading);
        out.writeDouble(currentFuelReading);
        out.writeByte((byte) (forceClosed ? 1 : 0));
        out.writeByte((byte) (rejected ? 1 : 0));
        out.writeString(reasonStr);
        out.writeInt(reasonId);
        out.writeInt(issueSlipId);
        out.writeInt(issueSlipNo);
        out.writeByte((byte) (fileUploaded ? 1 : 0));
        out.writeString(faceImagePath);
        out.writeString(filesArrayStr);
        out.writeDouble(issuedQuantity);
        out.writeString(issuedOnAt);
        out.writeLong(issuedOnAtMillis);
        out.writeInt(runningThresholdEnum);
        out.writeInt(issuedOnSiteId);
        out.writeInt(issuedByEmpId);
        out.writeInt(issuedByTankerId);
        out.writeString(issuedByTankerName);
        out.writeDouble(issuedAtLatitude);
        out.writeDouble(issuedAtLongitude);
        out.writeDouble(issueDistanceToEquipment);
        out.writeDouble(appAvailableRam);
        out.writeDouble(deviceTotalRam);
        out.writeInt(displayId);
        out.writeString(displayLabel);
        out.writeString(displayName);
        out.writeString(databaseUniqueKey);
        out.writeByte((byte) (synced ? 1 : 0));
        out.writeInt(type2);
        out.writeInt(slotId);
        out.writeString(remarks);
    }
    //endregion

    private int autoGenerateId;
    /**
     * Text timestamp. setCreatedOn also fills createdOnMillis from it whenever DateUtils can parse
     * the text.
     */
    private String createdOn;
    /**
     * Epoch milliseconds derived from createdOn. setCreatedOnMillis can also set this value on its
     * own, without touching the text.
     */
    private long createdOnMillis;
    private String registeredOn;

    private int siteId;
    private String siteName;

    private int departmentId;
    private String departmentName;

    private int hodId;
    private String hodName;

    private int preparedById;
    private String preparedByName;

    private int approvedById;
    private String approvedByName;

    private int supervisorId;
    private String supervisorName;

    private boolean approved;
    private int status;
    /**
     * Changing this through setOpen also switches the base view type.
     */
    private boolean open;
    private boolean regularIssue;

    /**
     * Serves as displayId for asset and vehicle records (type2 -2 or -1) and is passed to
     * DieselFile by toBase.
     */
    private int equipmentId;
    private String nature;
    private String chassisNo;
    private String engineNo;
    private String serialNo;
    private double minRunning;
    private double maxRunning;
    private long gpsDeviceId;
    /**
     * Becomes displayName when type2 is -2, and databaseUniqueKey when neither person flag is set.
     */
    private String assetCode;

    private int personDeptId;
    /**
     * personId and personName feed displayId, displayName and databaseUniqueKey for records that
     * are not asset or vehicle records.
     */
    private int personId;
    private String personName;
    private int personType;

    /**
     * Becomes displayName when type2 is -1.
     */
    private String vehicleNo;
    private int vehicleDriverId;
    private String vehicleDriverName;

    private double quantityRequested;
    /**
     * initialize fills the last readings from the current ones and then zeroes the current ones.
     */
    private double lastOdoReading;
    private double lastFuelReading;
    private boolean forTankerStock;
    /**
     * forContractor and forEmployee steer the icon choice, the display label and
     * databaseUniqueKey.
     */
    private boolean forContractor;
    private boolean forEmployee;

    private boolean odometerDamaged;
    private double distanceCovered;
    private double currentOdoReading;
    private double currentFuelReading;

    private boolean forceClosed;
    private boolean rejected;
    private String reasonStr;
    private int reasonId;

    private int issueSlipId;
    private int issueSlipNo;

    private boolean fileUploaded;
    /**
     * A single photo path kept apart from the JSON list. getFiles appends it as an image
     * attachment after the listed files.
     */
    private String faceImagePath;
    /**
     * JSON array text of objects with name, path and extra keys, as built by addFile and read by
     * getFiles. Null or empty means there are no files.
     */
    private String filesArrayStr;
    private double issuedQuantity;
    /**
     * Kept together with issuedOnAtMillis by setIssuedOnAt. A parse failure leaves the millis
     * value at 0.
     */
    private String issuedOnAt;
    private long issuedOnAtMillis;

    private int runningThresholdEnum;

    private int issuedOnSiteId;
    private int issuedByEmpId;
    private int issuedByTankerId;
    private String issuedByTankerName;

    private double issuedAtLatitude;
    private double issuedAtLongitude;
    private double issueDistanceToEquipment;
    private double appAvailableRam;
    private double deviceTotalRam;

    /**
     * displayLabel, displayId and displayName are derived by updateDisplayFields from type2 and
     * the person and equipment fields. Values set here directly are overwritten the next time that
     * method runs.
     */
    private String displayLabel;
    private int displayId;
    private String displayName;

    /**
     * Set by updateDisplayFields to the person name for employee or contractor records, and to the
     * asset code otherwise.
     */
    private String databaseUniqueKey;

    private boolean synced;

    /**
     * -2 and -1 select the asset and registration-number branches in getIconDrawables and
     * updateDisplayFields. Any other value falls through to the employee or contractor choice.
     */
    private int type2;
    /**
     * Starts at -1 for a new object. The Parcel constructor and clone overwrite it with the source
     * value.
     */
    private int slotId =-1;
    private String remarks;
    // stored in the searchType, searchText and loading columns of dieselIssues
    private int searchType;
    private String searchText;
    private boolean loading;

    /**
     * Builds a field-by-field copy; sharing String references is enough because Strings are
     * immutable. Any exception is printed, and the partly filled copy is returned, or null if
     * construction itself failed.
     */
    @Override
    public DieselIssue clone() {

        DieselIssue temp = null;

        try {

            DieselIssue clone = new DieselIssue();
            temp = clone;

            // type is copied directly rather than set through setOpen, so the copy keeps the
            // source's view type exactly.
            clone.type = type;

            clone.createdOn = createdOn;
            clone.createdOnMillis = createdOnMillis;
            clone.registeredOn = registeredOn;

            clone.siteId = siteId;
            clone.siteName = siteName;

            clone.departmentId = departmentId;
            clone.departmentName = departmentName;

            clone.hodId = hodId;
            clone.hodName = hodName;

            clone.preparedById = preparedById;
            clone.preparedByName = preparedByName;

            clone.approvedById = approvedById;
            clone.approvedByName = approvedByName;

            clone.supervisorId = supervisorId;
            clone.supervisorName = supervisorName;

            clone.approved = approved;
            clone.status = status;
            clone.open = open;
            clone.regularIssue = regularIssue;

            clone.equipmentId = equipmentId;
            clone.nature = nature;
            clone.chassisNo = chassisNo;
            clone.engineNo = engineNo;
            clone.serialNo = serialNo;
            clone.minRunning = minRunning;
            clone.maxRunning = maxRunning;
            clone.gpsDeviceId = gpsDeviceId;
            clone.assetCode = assetCode;

            clone.personDeptId = personDeptId;
            clone.personId = personId;
            clone.personName = personName;
            clone.personType = personType;

            clone.vehicleNo = vehicleNo;
            clone.vehicleDriverId = vehicleDriverId;
            clone.vehicleDriverName = vehicleDriverName;

            clone.quantityRequested = quantityRequested;
            clone.lastOdoReading = lastOdoReading;
            clone.lastFuelReading = lastFuelReading;
            clone.forTankerStock = forTankerStock;
            clone.forContractor = forContractor;
            clone.forEmployee = forEmployee;

            clone.odometerDamaged = odometerDamaged;
            clone.distanceCovered = distanceCovered;
            clone.currentOdoReading = currentOdoReading;
            clone.currentFuelReading = currentFuelReading;

            clone.forceClosed = forceClosed;
            clone.rejected = rejected;
            clone.reasonStr = reasonStr;
            clone.reasonId = reasonId;

            clone.issueSlipId = issueSlipId;
            clone.issueSlipNo = issueSlipNo;

            clone.fileUploaded = fileUploaded;
            clone.faceImagePath = faceImagePath;
            clone.filesArrayStr = filesArrayStr;
            clone.issuedQuantity = issuedQuantity;
            clone.issuedOnAt = issuedOnAt;
            clone.issuedOnAtMillis = issuedOnAtMillis;

            clone.runningThresholdEnum = runningThresholdEnum;

            clone.issuedOnSiteId = issuedOnSiteId;
            clone.issuedByEmpId = issuedByEmpId;
            clone.issuedByTankerId = issuedByTankerId;
            clone.issuedByTankerName = issuedByTankerName;
            clone.issuedAtLatitude = issuedAtLatitude;
            clone.issuedAtLongitude = issuedAtLongitude;
            clone.issueDistanceToEquipment = issueDistanceToEquipment;

            clone.appAvailableRam = appAvailableRam;
            clone.deviceTotalRam = deviceTotalRam;

            clone.displayId = displayId;
            clone.displayLabel = displayLabel;
            clone.displayName = displayName;

            clone.databaseUniqueKey = databaseUniqueKey;

            clone.synced = synced;

            // extra fields

            clone.type2 = type2;
            clone.slotId =slotId;
            clone.remarks = remarks;

            updateDisplayFields();
        } catch (Exception exception) {

            exception.printStackTrace();
        }

        return temp;
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every field at its Java default except slotId, which starts at -1. The view type is
     * not set until setOpen runs.
     */
    public DieselIssue() {

        /*do nothing*/
    }

    //region getter and setters

    public int getAutoGenerateId() {
        return autoGenerateId;
    }
    public void setAutoGenerateId(int autoGenerateId) {
        this.autoGenerateId = autoGenerateId;
    }
    public String getCreatedOn() {
        return createdOn;
    }
    /**
     * Stores the text first, then tries to parse it as a UTC time. If parsing fails,
     * createdOnMillis keeps its previous value, so the two fields can disagree.
     */
    public void setCreatedOn(String createdOn) {

        this.createdOn = createdOn;

        try {
            setCreatedOnMillis(DateUtils.parseUtcMillis(createdOn));
        }
        catch (Exception e) {
            /*   do nothing    */
        }
    }
    public long getCreatedOnMillis() {
        return createdOnMillis;
    }
    public void setCreatedOnMillis(long createdOnMillis) {
        this.createdOnMillis = createdOnMillis;
    }
    public String getRegisteredOn() {
        return registeredOn;
    }
    public void setRegisteredOn(String registeredOn) {
        this.registeredOn = registeredOn;
    }
    public int getSiteId() {
        return siteId;
    }
    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }
    public String getSiteName() {
        return siteName;
    }
    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }
    public int getDepartmentId() {
        return departmentId;
    }
    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }
    public String getDepartmentName() {
        return departmentName;
    }
    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
    public int getHodId() {
        return hodId;
    }
    public void setHodId(int hodId) {
        this.hodId = hodId;
    }
    public String getHodName() {
        return hodName;
    }
    public void setHodName(String hodName) {
        this.hodName = hodName;
    }
    public int getPreparedById() {
        return preparedById;
    }
    public void setPreparedById(int preparedById) {
        this.preparedById = preparedById;
    }
    public String getPreparedByName() {
        return preparedByName;
    }
    public void setPreparedByName(String preparedByName) {
        this.preparedByName = preparedByName;
    }
    public int getApprovedById() {
        return approvedById;
    }
    public void setApprovedById(int approvedById) {
        this.approvedById = approvedById;
    }
    public String getApprovedByName() {
        return approvedByName;
    }
    public void setApprovedByName(String approvedByName) {
        this.approvedByName = approvedByName;
    }
    public int getSupervisorId() {
        return supervisorId;
    }
    public void setSupervisorId(int supervisorId) {
        this.supervisorId = supervisorId;
    }
    public String getSupervisorName() {
        return supervisorName;
    }
    public void setSupervisorName(String supervisorName) {
        this.supervisorName = supervisorName;
    }
    public boolean isApproved() {
        return approved;
    }
    public void setApproved(boolean approved) {
        this.approved = approved;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public boolean isOpen() {
        return open;
    }
    public void setOpen(boolean open) {
        this.open = open;
        // view type follows the open / closed state
        setType(open ? 115 : 116);
    }
    public boolean isRegularIssue() {
        return regularIssue;
    }
    public void setRegularIssue(boolean regularIssue) {
        this.regularIssue = regularIssue;
    }
    public int getEquipmentId() {
        return equipmentId;
    }
    public void setEquipmentId(int equipmentId) {
        this.equipmentId = equipmentId;
    }
    public String getNature() {
        return nature;
    }
    public void setNature(String nature) {
        this.nature = nature;
    }
    public String getChassisNo() {
        return chassisNo;
    }
    public void setChassisNo(String chassisNo) {
        this.chassisNo = chassisNo;
    }
    public String getEngineNo() {
        return engineNo;
    }
    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }
    public String getSerialNo() {
        return serialNo;
    }
    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
    public double getMinRunning() {
        return minRunning;
    }
    public void setMinRunning(double minRunning) {
        this.minRunning = minRunning;
    }
    public double getMaxRunning() {
        return maxRunning;
    }
    public void setMaxRunning(double maxRunning) {
        this.maxRunning = maxRunning;
    }
    public long getGpsDeviceId() {
        return gpsDeviceId;
    }
    public void setGpsDeviceId(long gpsDeviceId) {
        this.gpsDeviceId = gpsDeviceId;
    }
    public String getAssetCode() {
        return assetCode;
    }
    public void setAssetCode(String assetCode) {
        this.assetCode = assetCode;
    }
    public int getPersonDeptId() {
        return personDeptId;
    }
    public void setPersonDeptId(int personDeptId) {
        this.personDeptId = personDeptId;
    }
    public int getPersonId() {
        return personId;
    }
    public void setPersonId(int personId) {
        this.personId = personId;
    }
    public String getPersonName() {
        return personName;
    }
    public void setPersonName(String personName) {
        this.personName = personName;
    }
    public int getPersonType() {
        return personType;
    }
    public void setPersonType(int personType) {
        this.personType = personType;
    }
    public String getVehicleNo() {
        return vehicleNo;
    }
    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }
    public int getVehicleDriverId() {
        return vehicleDriverId;
    }
    public void setVehicleDriverId(int vehicleDriverId) {
        this.vehicleDriverId = vehicleDriverId;
    }
    public String getVehicleDriverName() {
        return vehicleDriverName;
    }
    public void setVehicleDriverName(String vehicleDriverName) {
        this.vehicleDriverName = vehicleDriverName;
    }
    public double getQuantityRequested() {
        return quantityRequested;
    }
    public void setQuantityRequested(double quantityRequested) {
        this.quantityRequested = quantityRequested;
    }
    public double getLastOdoReading() {
        return lastOdoReading;
    }
    public void setLastOdoReading(double lastOdoReading) {
        this.lastOdoReading = lastOdoReading;
    }
    public double getLastFuelReading() {
        return lastFuelReading;
    }
    public void setLastFuelReading(double lastFuelReading) {
        this.lastFuelReading = lastFuelReading;
    }
    public boolean isForTankerStock() {
        return forTankerStock;
    }
    public void setForTankerStock(boolean forTankerStock) {
        this.forTankerStock = forTankerStock;
    }
    public boolean isForContractor() {
        return forContractor;
    }
    public void setForContractor(boolean forContractor) {
        this.forContractor = forContractor;
    }
    public boolean isForEmployee() {
        return forEmployee;
    }
    public void setForEmployee(boolean forEmployee) {
        this.forEmployee = forEmployee;
    }
    public boolean isOdometerDamaged() {
        return odometerDamaged;
    }
    public void setOdometerDamaged(boolean odometerDamaged) {
        this.odometerDamaged = odometerDamaged;
    }
    public double getDistanceCovered() {
        return distanceCovered;
    }
    public void setDistanceCovered(double distanceCovered) {
        this.distanceCovered = distanceCovered;
    }
    public double getCurrentOdoReading() {
        return currentOdoReading;
    }
    public void setCurrentOdoReading(double currentOdoReading) {
        this.currentOdoReading = currentOdoReading;
    }
    public double getCurrentFuelReading() {
        return currentFuelReading;
    }
    public void setCurrentFuelReading(double currentFuelReading) {
        this.currentFuelReading = currentFuelReading;
    }
    public boolean isForceClosed() {
        return forceClosed;
    }
    public void setForceClosed(boolean forceClosed) {
        this.forceClosed = forceClosed;
    }
    public boolean isRejected() {
        return rejected;
    }
    public void setRejected(boolean rejected) {
        this.rejected = rejected;
    }
    public String getReasonStr() {
        return reasonStr;
    }
    public void setReasonStr(String reasonStr) {
        this.reasonStr = reasonStr;
    }
    public int getReasonId() {
        return reasonId;
    }
    public void setReasonId(int reasonId) {
        this.reasonId = reasonId;
    }
    public int getIssueSlipId() {
        return issueSlipId;
    }
    public void setIssueSlipId(int issueSlipId) {
        this.issueSlipId = issueSlipId;
    }
    public int getIssueSlipNo() {
        return issueSlipNo;
    }
    public void setIssueSlipNo(int issueSlipNo) {
        this.issueSlipNo = issueSlipNo;
    }
    public boolean isFileUploaded() {
        return fileUploaded;
    }
    public void setFileUploaded(boolean fileUploaded) {
        this.fileUploaded = fileUploaded;
    }
    public String getFaceImagePath() {
        return faceImagePath;
    }
    public void setFaceImagePath(String faceImagePath) {
        this.faceImagePath = faceImagePath;
    }
    public String getFilesArrayStr() {
        return filesArrayStr;
    }
    public void setFilesArrayStr(String filesArrayStr) {
        this.filesArrayStr = filesArrayStr;
    }
    public double getIssuedQuantity() {
        return issuedQuantity;
    }
    public void setIssuedQuantity(double issuedQuantity) {
        this.issuedQuantity = issuedQuantity;
    }
    public String getIssuedOnAt() {
        return issuedOnAt;
    }
    /**
     * Unlike setCreatedOn, a parse failure here resets issuedOnAtMillis to 0, so an unparseable
     * issuedOnAt never leaves an older time in place.
     */
    public void setIssuedOnAt(String issuedOnAt) {

        this.issuedOnAt = issuedOnAt;

        try {
            setIssuedOnAtMillis(DateUtils.parseUtcMillis(issuedOnAt));
        }
        catch (Exception exception) {
            setIssuedOnAtMillis(0);
        }
    }
    public long getIssuedOnAtMillis() {
        return issuedOnAtMillis;
    }
    public void setIssuedOnAtMillis(long issuedOnAtMillis) {
        this.issuedOnAtMillis = issuedOnAtMillis;
    }
    public int getRunningThresholdEnum() {
        return runningThresholdEnum;
    }
    public void setRunningThresholdEnum(int runningThresholdEnum) {
        this.runningThresholdEnum = runningThresholdEnum;
    }
    public int getIssuedOnSiteId() {
        return issuedOnSiteId;
    }
    public void setIssuedOnSiteId(int issuedOnSiteId) {
        this.issuedOnSiteId = issuedOnSiteId;
    }
    public int getIssuedByEmpId() {
        return issuedByEmpId;
    }
    public void setIssuedByEmpId(int issuedByEmpId) {
        this.issuedByEmpId = issuedByEmpId;
    }
    public int getIssuedByTankerId() {
        return issuedByTankerId;
    }
    public void setIssuedByTankerId(int issuedByTankerId) {
        this.issuedByTankerId = issuedByTankerId;
    }
    public String getIssuedByTankerName() {
        return issuedByTankerName;
    }
    public void setIssuedByTankerName(String issuedByTankerName) {
        this.issuedByTankerName = issuedByTankerName;
    }
    public double getIssuedAtLatitude() {
        return issuedAtLatitude;
    }
    public void setIssuedAtLatitude(double issuedAtLatitude) {
        this.issuedAtLatitude = issuedAtLatitude;
    }
    public double getIssuedAtLongitude() {
        return issuedAtLongitude;
    }
    public void setIssuedAtLongitude(double issuedAtLongitude) {
        this.issuedAtLongitude = issuedAtLongitude;
    }
    public double getIssueDistanceToEquipment() {
        return issueDistanceToEquipment;
    }
    public void setIssueDistanceToEquipment(double issueDistanceToEquipment) {
        this.issueDistanceToEquipment = issueDistanceToEquipment;
    }
    public double getAppAvailableRam() {
        return appAvailableRam;
    }
    public void setAppAvailableRam(double appAvailableRam) {
        this.appAvailableRam = appAvailableRam;
    }
    public double getDeviceTotalRam() {
        return deviceTotalRam;
    }
    public void setDeviceTotalRam(double deviceTotalRam) {
        this.deviceTotalRam = deviceTotalRam;
    }
    public int getDisplayId() {
        return displayId;
    }
    public void setDisplayId(int displayId) {
        this.displayId = displayId;
    }
    public String getDisplayLabel() {
        return displayLabel;
    }
    public void setDisplayLabel(String displayLabel) {
        this.displayLabel = displayLabel;
    }
    public String getDisplayName() {
        return displayName;
    }
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    public String getDatabaseUniqueKey() {
        return databaseUniqueKey;
    }
    public void setDatabaseUniqueKey(String databaseUniqueKey) {
        this.databaseUniqueKey = databaseUniqueKey;
    }
    public boolean isSynced() {
        return synced;
    }
    public void setSynced(boolean synced) {
        this.synced = synced;
    }
    public int getType2() {
        return type2;
    }
    public void setType2(int type2) {
        this.type2 = type2;
    }

    public int getSlotId() {
        return slotId;
    }

    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    public String getRemarks() {
        return remarks;
    }
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
    public int getSearchType() {
        return searchType;
    }
    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }
    public String getSearchText() {
        return searchText;
    }
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
    public boolean isLoading() {
        return loading;
    }
    public void setLoading(boolean loading) {
        this.loading = loading;
    }
    //endregion

    // initialize and updating fields

    public DieselIssue initialize(long uid) {

        // Marks the record open first, which also sets its view type. The method returns this so
        // calls can be chained.
        setOpen(true);
        // Stamps createdOn with the current time in this pattern. The setter then parses that text
        // into createdOnMillis.
        setCreatedOn(DateUtils.formatNowPatternZoned(
                "yyyy-MM-dd HH:mm:ss",
                true
        ));

        // These two copies must run before the current readings are zeroed below. For example, a
        // record with currentOdoReading 1520 ends with lastOdoReading 1520 and currentOdoReading
        // 0; moving these lines later would copy zeros instead.
        setLastFuelReading(getCurrentFuelReading());
        setLastOdoReading(getCurrentOdoReading());

        // Clears the previous issue's attachments, photo, readings and issuing details so the
        // record starts fresh.
        setFaceImagePath(null);
        setFilesArrayStr(null);
        setOdometerDamaged(false);
        setDistanceCovered(0);
        setCurrentFuelReading(0);
        setCurrentOdoReading(0);

        setIssuedQuantity(0);
        setIssuedOnSiteId(0);

        setIssuedByEmpId(0);
        setIssuedByTankerId(0);
        setIssuedByTankerName(null);
        // The empty string goes through setIssuedOnAt, so if it does not parse, issuedOnAtMillis
        // is reset to 0 by that setter.
        setIssuedOnAt("");
        setIssuedAtLatitude(0);
        setIssuedAtLongitude(0);

        setIssueDistanceToEquipment(0);
        setAppAvailableRam(0);
        setDeviceTotalRam(0);

        // Status returns to 0. Approval, rejection and identity fields such as equipmentId,
        // personId and type2 are left as they were.
        setStatus(0);

        return this;
    }
    
    // helper functions

    public boolean hasOdometerAttachment() {

        // Matches "odo" anywhere in the lowercased JSON text, including names, paths and extras;
        // for example, a path ending in ODO_1.jpg counts. A null or empty string returns false
        // before toLowerCase is reached.
        return !StringUtils.isEmpty(filesArrayStr) && filesArrayStr.toLowerCase().contains("odo");
    }
    public boolean hasFuelAttachment() {

        // Uses the same substring test for "fuel", so both checks can be true for one record.
        return !StringUtils.isEmpty(filesArrayStr) && filesArrayStr.toLowerCase().contains("fuel");
    }

    /**
     * Packs selected fields into a DieselFile, with literal 0 and false in two positions and the
     * raw filesArrayStr text rather than a parsed list.
     */
    public DieselFile toBase() {

        return new DieselFile(

                equipmentId,
                personId,
                forEmployee,
                forContractor,

                issuedOnAt,
                siteId,

                0,
                false,
                filesArrayStr
        );
    }

    /**
     * Parses filesArrayStr and turns each entry with a non-empty path into an Attachment, then
     * appends the face image if one is set, so that photo comes last. Any exception is printed and
     * the list built so far is returned.
     */
    public ArrayList<Attachment> getFiles() {

        ArrayList<Attachment> temp = new ArrayList<>();

        try {
            // A null or empty string is treated as an empty array instead of being handed to the
            // JSON parser.
            JSONArray array = StringUtils.isEmpty(filesArrayStr)
                    ? new JSONArray()
                    : new JSONArray(filesArrayStr);
            JSONObject object;

            for (int i=0; i<array.length(); i++) {

                // optJSONObject gives null for an element that is not a JSON object. The next line
                // then throws, which lands in the catch below and stops collecting further
                // entries.
                object = array.optJSONObject(i);

                // Entries whose path is missing or empty are skipped, because optString returns an
                // empty string for a missing key.
                if (!StringUtils.isEmpty(object.optString("path"))) {

                    temp.add(
                            FileUtils.createAttachment(
                                    object.optString("name"),
                                    object.optString("path"),
                                    object.optString("extra")
                            )
                    );
                }
            }

            // Because this sits inside the try, malformed JSON above also keeps the face image out
            // of the result.
            if (!StringUtils.isEmpty(faceImagePath)) {

                temp.add(FileUtils.createImageAttachment(faceImagePath));
            }
        }
        catch (Exception e) {

            e.printStackTrace();
        }

        return temp;
    }
    /**
     * Appends one attachment to the JSON text and writes the whole array back. A null file adds
     * nothing, but the string is still rewritten, turning null or empty into "[]". If the existing
     * text is not valid JSON, the exception is printed and filesArrayStr stays unchanged.
     */
    public void addFile(Attachment file) {

        JSONArray array;

        try {
            if (StringUtils.isEmpty(filesArrayStr)) {
                array = new JSONArray();
            }
            else {
                array = new JSONArray(filesArrayStr);
            }

            if (file!=null) {
                // org.json drops a key whose value is null, so an attachment with a null path is
                // stored without a path key and is later skipped by getFiles.
                array.put(new JSONObject()
                .put("name", file.getName())
                .put("path", file.getPath())
                .put("extra", file.getExtra()));
            }

            setFilesArrayStr(array.toString());
        }
        catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * Returns two drawable resources, the one named as a background first and the type icon
     * second. The checks run in the same order as in updateDisplayFields: type2 -2, then -1, then
     * forEmployee, with every other case using the contractor pair.
     */
    public int[] getIconDrawables() {

        if (type2 == -2) {
            return new int[]{
                    R.drawable.new_icon_background_diesel_asset,
                    R.drawable.new_diesel_type_asset
            };
        }
        else if (type2 == -1) {
            return new int[]{
                    R.drawable.new_icon_background_diesel_vehicle,
                    R.drawable.new_diesel_type_vehicle
            };
        }
        else if (forEmployee){
            return new int[]{
                    R.drawable.new_icon_background_diesel_employee,
                    R.drawable.new_diesel_type_employee
            };
        }
        else {
            return new int[]{
                    R.drawable.new_icon_background_diesel_contractor,
                    R.drawable.new_diesel_type_contractual
            };
        }
    }

    /**
     * Recomputes displayLabel, displayId, displayName and databaseUniqueKey; call it after
     * changing type2, the flags or the name and code fields, because nothing else refreshes them.
     * For example, type2 -1 with a vehicleNo set gives the label "Registration No", equipmentId as
     * displayId and the formatted vehicleNo as displayName.
     */
    public void updateDisplayFields() {

        displayLabel = getType2() == -2
                ? "Asset Code"
                : getType2() == -1
                        ? "Registration No"
                        : forEmployee ? "Employee" : "Contractor";
        // Asset and vehicle records are identified by equipmentId, all others by personId.
        displayId = getType2() == -2 || getType2() == -1 ? getEquipmentId() : getPersonId();

        // The raw value is picked by the same type2 test and then passed through
        // StringUtils.formatDisplayName.
        displayName = StringUtils.formatDisplayName(type2 == -2
                ? assetCode
                : type2 == -1 ? vehicleNo : personName
        );

        // This key follows the employee/contractor flags, not type2. For example, a record with
        // type2 -1 and both flags false gets assetCode, while one with forContractor true gets
        // personName whatever type2 is.
        setDatabaseUniqueKey(forEmployee || forContractor ? getPersonName() : getAssetCode());
    }

    /**
     * Builds a debug string of most fields. type2 is printed under the key "type", and slotId,
     * remarks and the search fields are left out.
     */
    @Override
    public String toString() {
        return "Diesel{" +
                "autoGenerateId=" + autoGenerateId +
                ", createdOn='" + createdOn + '\'' +
                ", createdOnMillis=" + createdOnMillis +
                ", registeredOn='" + registeredOn + '\'' +
                ", siteId=" + siteId +
                ", siteName='" + siteName + '\'' +
                ", departmentId=" + departmentId +
                ", departmentName='" + departmentName + '\'' +
                ", hodId=" + hodId +
                ", hodName='" + hodName + '\'' +
                ", preparedById=" + preparedById +
                ", preparedByName='" + preparedByName + '\'' +
                ", approvedById=" + approvedById +
                ", approvedByName='" + approvedByName + '\'' +
                ", supervisorId=" + supervisorId +
                ", supervisorName='" + supervisorName + '\'' +
                ", approved=" + approved +
                ", status=" + status +
                ", open=" + open +
                ", regularIssue=" + regularIssue +
                ", equipmentId=" + equipmentId +
                ", nature='" + nature + '\'' +
                ", chassisNo='" + chassisNo + '\'' +
                ", engineNo='" + engineNo + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", minRunning=" + minRunning +
                ", maxRunning=" + maxRunning +
                ", gpsDeviceId=" + gpsDeviceId +
                ", assetCode='" + assetCode + '\'' +
                ", personDeptId=" + personDeptId +
                ", personId=" + personId +
                ", personName='" + personName + '\'' +
                ", personType=" + personType +
                ", vehicleNo='" + vehicleNo + '\'' +
                ", vehicleDriverId=" + vehicleDriverId +
                ", vehicleDriverName='" + vehicleDriverName + '\'' +
                ", quantityRequested=" + quantityRequested +
                ", lastOdoReading=" + lastOdoReading +
                ", lastFuelReading=" + lastFuelReading +
                ", forTankerStock=" + forTankerStock +
                ", forContractor=" + forContractor +
                ", forEmployee=" + forEmployee +
                ", odometerDamaged=" + odometerDamaged +
                ", distanceCovered=" + distanceCovered +
                ", currentOdoReading=" + currentOdoReading +
                ", currentFuelReading=" + currentFuelReading +
                ", forceClosed=" + forceClosed +
                ", rejected=" + rejected +
                ", reasonId=" + reasonId +
                ", reasonStr='" + reasonStr + '\'' +
                ", issueSlipId=" + issueSlipId +
                ", issueSlipNo=" + issueSlipNo +
                ", fileUploaded=" + fileUploaded +
                ", faceImagePath='" + faceImagePath + '\'' +
                ", filesArrayStr=" + filesArrayStr +
                ", issuedQuantity=" + issuedQuantity +
                ", issuedOnAt='" + issuedOnAt + '\'' +
                ", issuedOnAtMillis=" + issuedOnAtMillis +
                ", runningThresholdEnum=" + runningThresholdEnum +
                ", issuedOnSiteId=" + issuedOnSiteId +
                ", issuedByEmpId=" + issuedByEmpId +
                ", issuedByTankerId=" + issuedByTankerId +
                ", issuedByTankerName=" + issuedByTankerName +
                ", issuedAtLatitude=" + issuedAtLatitude +
                ", issuedAtLongitude=" + issuedAtLongitude +
                ", issueDistanceToEquipment=" + issueDistanceToEquipment +
                ", appAvailableRam=" + appAvailableRam +
                ", deviceTotalRam=" + deviceTotalRam +
                ", displayLabel='" + displayLabel + '\'' +
                ", displayId=" + displayId +
                ", displayName='" + displayName + '\'' +
                ", databaseUniqueKey='" + databaseUniqueKey + '\'' +
                ", synced=" + synced +
                ", type=" + type2 +
                '}';
    }
}
