package com.gardavik.model2.pnm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A plant or machine of a site as the equipment list returns it, with its current state and colour.
 */
public class Equipment implements Parcelable {

    public static final Creator<Equipment> CREATOR = new Creator<Equipment>() {
        @Override
        public Equipment createFromParcel(Parcel in) {
            return new Equipment(in);
        }

        @Override
        public Equipment[] newArray(int size) {
            return new Equipment[size];
        }
    };

    private int id, type, stateId, siteId, categoryId, manufactureId, modelId, fuelTypeId, outputUnitId,
            fromChainageId, toChainageId;
    private String name, assetCode, regNo, manufactureName, modelName, expectedMileage, categoryName,
            fuelTypeName, outputUnitName, outputUnitDescription, outputUnitTypeName, chassisNo, engineNo,
            serialNo, capacity, stateName, stateRgbCode, owner, siteName, fromChainageName, toChainageName;
    private boolean plant, active, multiUnit, multiFuel, owned, selected, readOnly, modified;
    private long gpsId, onBoardingDate, purchaseDate, lastServiceDate, createdOn, modifiedOn;
    private double purchaseCost, lastReading, currentReading, totalReading, expectedProduction, totalProduction;

    public Equipment() {
    }

    protected Equipment(Parcel in) {
        id = in.readInt();
        stateId = in.readInt();
        siteId = in.readInt();
        name = in.readString();
        assetCode = in.readString();
        regNo = in.readString();
        manufactureName = in.readString();
        modelName = in.readString();
        categoryName = in.readString();
        fuelTypeName = in.readString();
        outputUnitName = in.readString();
        outputUnitTypeName = in.readString();
        chassisNo = in.readString();
        engineNo = in.readString();
        serialNo = in.readString();
        capacity = in.readString();
        stateName = in.readString();
        stateRgbCode = in.readString();
        owner = in.readString();
        siteName = in.readString();
        plant = in.readByte() != 0;
        owned = in.readByte() != 0;
        readOnly = in.readByte() != 0;
        onBoardingDate = in.readLong();
        modifiedOn = in.readLong();
        lastReading = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(stateId);
        dest.writeInt(siteId);
        dest.writeString(name);
        dest.writeString(assetCode);
        dest.writeString(regNo);
        dest.writeString(manufactureName);
        dest.writeString(modelName);
        dest.writeString(categoryName);
        dest.writeString(fuelTypeName);
        dest.writeString(outputUnitName);
        dest.writeString(outputUnitTypeName);
        dest.writeString(chassisNo);
        dest.writeString(engineNo);
        dest.writeString(serialNo);
        dest.writeString(capacity);
        dest.writeString(stateName);
        dest.writeString(stateRgbCode);
        dest.writeString(owner);
        dest.writeString(siteName);
        dest.writeByte((byte) (plant ? 1 : 0));
        dest.writeByte((byte) (owned ? 1 : 0));
        dest.writeByte((byte) (readOnly ? 1 : 0));
        dest.writeLong(onBoardingDate);
        dest.writeLong(modifiedOn);
        dest.writeDouble(lastReading);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() { return id; }
    public String getName() { return name; }
    public String getPlantName() { return name; }
    public String getModifiedName() { return name; }
    public String getCategory() { return categoryName; }
    public String getRegNo() { return regNo; }
    public String getNumber() { return regNo; }
    public String getBrand() { return manufactureName; }
    public String getModel() { return modelName; }
    public String getCapacity() { return capacity; }
    public String getSerialNo() { return serialNo; }
    public String getSerialNumber() { return serialNo; }
    public String getChassisNo() { return chassisNo; }
    public String getEngineNo() { return engineNo; }
    public boolean isOwned() { return owned; }
    public String getOwnerName() { return owner; }
    public String getState() { return stateName; }
    public String getStatus() { return stateName; }
    public String getStateColor() { return stateRgbCode; }
    public String getStatusColor() { return stateRgbCode; }
    public double getLastReading() { return lastReading; }
    public String getFuelType() { return fuelTypeName; }
    public String getOutput() { return outputUnitTypeName; }
    public String getOutputUnit() { return outputUnitName; }
    public long getBoardDate() { return onBoardingDate; }
    public long getModifiedOn() { return modifiedOn; }
    public boolean isModified() { return modified; }
    public boolean isPlant() { return plant; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public void setReadOnly(boolean readOnly) { this.readOnly = readOnly; }
    public void setEditable(boolean editable) { this.readOnly = !editable; }
    /** The owner and functional cards show where the item is shown read-only. */
    public boolean showDetailCards() { return readOnly; }

    public void setPlant(boolean plant) { this.plant = plant; }
    public void setId(int id) { this.id = id; }
    public void setName(String name) { this.name = name; }
    public void setAssetCode(String assetCode) { this.assetCode = assetCode; }
    public void setRegNo(String regNo) { this.regNo = regNo; }
    public void setActive(boolean active) { this.active = active; }
    public void setGpsId(long gpsId) { this.gpsId = gpsId; }
    public void setManufactureId(int manufactureId) { this.manufactureId = manufactureId; }
    public void setManufactureName(String manufactureName) { this.manufactureName = manufactureName; }
    public void setModelId(int modelId) { this.modelId = modelId; }
    public void setModelName(String modelName) { this.modelName = modelName; }
    public void setExpectedMileage(String expectedMileage) { this.expectedMileage = expectedMileage; }
    public void setCategoryId(int categoryId) { this.categoryId = categoryId; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
    public void setFuelTypeId(int fuelTypeId) { this.fuelTypeId = fuelTypeId; }
    public void setFuelTypeName(String fuelTypeName) { this.fuelTypeName = fuelTypeName; }
    public void setOutputUnitId(int outputUnitId) { this.outputUnitId = outputUnitId; }
    public void setOutputUnitName(String outputUnitName) { this.outputUnitName = outputUnitName; }
    public void setOutputUnitDescription(String outputUnitDescription) { this.outputUnitDescription = outputUnitDescription; }
    public void setOutputUnitTypeName(String outputUnitTypeName) { this.outputUnitTypeName = outputUnitTypeName; }
    public void setChassisNo(String chassisNo) { this.chassisNo = chassisNo; }
    public void setEngineNo(String engineNo) { this.engineNo = engineNo; }
    public void setSerialNo(String serialNo) { this.serialNo = serialNo; }
    public void setCapacity(String capacity) { this.capacity = capacity; }
    public void setMultiUnit(boolean multiUnit) { this.multiUnit = multiUnit; }
    public void setMultiFuel(boolean multiFuel) { this.multiFuel = multiFuel; }
    public void setStateId(int stateId) { this.stateId = stateId; }
    public void setStateName(String stateName) { this.stateName = stateName; }
    public void setStateRgbCode(String stateRgbCode) { this.stateRgbCode = stateRgbCode; }
    public void setOwned(boolean owned) { this.owned = owned; }
    public void setOwner(String owner) { this.owner = owner; }
    public void setOnBoardingDate(long onBoardingDate) { this.onBoardingDate = onBoardingDate; }
    public void setPurchaseDate(long purchaseDate) { this.purchaseDate = purchaseDate; }
    public void setPurchaseCost(double purchaseCost) { this.purchaseCost = purchaseCost; }
    public void setLastServiceDate(long lastServiceDate) { this.lastServiceDate = lastServiceDate; }
    public void setSiteId(int siteId) { this.siteId = siteId; }
    public void setSiteName(String siteName) { this.siteName = siteName; }
    public void setFromChainageId(int fromChainageId) { this.fromChainageId = fromChainageId; }
    public void setFromChainageName(String fromChainageName) { this.fromChainageName = fromChainageName; }
    public void setToChainageId(int toChainageId) { this.toChainageId = toChainageId; }
    public void setToChainageName(String toChainageName) { this.toChainageName = toChainageName; }
    public void setCreatedOn(long createdOn) { this.createdOn = createdOn; }
    public void setModifiedOn(long modifiedOn) { this.modifiedOn = modifiedOn; }
    public void setLastReading(double lastReading) { this.lastReading = lastReading; }
    public void setCurrentReading(double currentReading) { this.currentReading = currentReading; }
    public void setTotalReading(double totalReading) { this.totalReading = totalReading; }
    public void setExpectedProduction(double expectedProduction) { this.expectedProduction = expectedProduction; }
    public void setTotalProduction(double totalProduction) { this.totalProduction = totalProduction; }
}
