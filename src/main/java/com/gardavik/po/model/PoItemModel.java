/*
 * Describes one line item: an indent id and number, a po id and unit id, the chosen category,
 * model and material, descriptive text, requested quantity and quantity, pricing figures (rate,
 * gst, discount, pAndF), freight values, totals, owner details, remarks and two boolean flags.
 * Instances are built empty and filled through setters, built all at once by the 32-argument
 * constructor, or rebuilt from a Parcel. The Parcel constructor and writeToParcel must agree on
 * field order. clone copies every field through the full constructor and then copies the inherited
 * code. The only derived value is getPendingQuantity.
 */
package com.gardavik.po.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model2.VersionedItem;

public class PoItemModel extends VersionedItem {
    /**
     * indentId and indentNo are independent fields, so setting one does not update the other.
     */
    private int indentId;
    private String indentNo;
    private int poId, unitId;
    /**
     * hrMaterial and verifyGovId are the only booleans. Both travel through the parcel as one
     * byte, 1 for true and 0 for false.
     */
    private boolean hrMaterial;
    private int categoryId;
    private String categoryName;
    private int modelId;
    private String modelName;
    private int materialId;
    private String materialName;
    private String descriptions, specifications;
    private int searchType;
    /**
     * requestedQuantity and quantity feed getPendingQuantity. Nothing here keeps quantity at or
     * below requestedQuantity.
     */
    private double requestedQuantity, quantity;
    private String unit;
    private double rate, gst, discount, pAndF;
    /**
     * freightType is an integer here, unlike the String freightType in the freight model classes.
     * freightText is stored separately and is not derived from freightType.
     */
    private int freightType;
    private String freightText;
    /**
     * freight, freightGst, actualFreight, total and amount are stored exactly as set. No method
     * here adds them up or checks them against rate and quantity.
     */
    private double freight, freightGst, actualFreight;
    private double total, amount;
    /**
     * ownerName and ownerContact are free strings with no format checks in this class.
     */
    private String ownerName, ownerContact;
    private boolean verifyGovId;
    private String remarks;

    /**
     * Reads the superclass part, then every field in writeToParcel's order. A single mismatch
     * shifts every later read onto the bytes of a different field.
     */
    protected PoItemModel(Parcel in) {
        super(in);
        indentId = in.readInt();
        indentNo = in.readString();
        poId = in.readInt();
        unitId = in.readInt();
        // Any byte other than 0 is read as true, matching the 1 or 0 byte written for hrMaterial.
        hrMaterial = in.readByte() != 0;
        categoryId = in.readInt();
        categoryName = in.readString();
        modelId = in.readInt();
        modelName = in.readString();
        materialId = in.readInt();
        materialName = in.readString();
        descriptions = in.readString();
        specifications = in.readString();
        searchType = in.readInt();
        requestedQuantity = in.readDouble();
        quantity = in.readDouble();
        unit = in.readString();
        rate = in.readDouble();
        gst = in.readDouble();
        discount = in.readDouble();
        pAndF = in.readDouble();
        freightType = in.readInt();
        freightText = in.readString();
        freight = in.readDouble();
        freightGst = in.readDouble();
        actualFreight = in.readDouble();
        total = in.readDouble();
        amount = in.readDouble();
        ownerName = in.readString();
        ownerContact = in.readString();
        // In the parcel, remarks comes before verifyGovId, which is the reverse of their order in
        // the full constructor's argument list.
        remarks = in.readString();
        verifyGovId = in.readByte() != 0;

    }

    /**
     * Required by the Parcelable contract. createFromParcel delegates to the protected Parcel
     * constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<PoItemModel> CREATOR = new Parcelable.Creator<PoItemModel>() {
        @Override
        public PoItemModel createFromParcel(Parcel in) {
            return new PoItemModel(in);
        }

        @Override
        public PoItemModel[] newArray(int size) {
            return new PoItemModel[size];
        }
    };

    /**
     * Leaves numeric fields at 0, booleans false and strings null until setters fill them.
     */
    public PoItemModel() {
    }

    public int getMaterialId() {
        return materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getModelName() {
        return modelName;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getRate() {
        return rate;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Returns pAndF as stored. Like the other pricing fields, this class never combines it with
     * rate or quantity.
     */
    public double getPAndF() {
        return pAndF;
    }

    public boolean isVerifyGovId() {
        return verifyGovId;
    }

    public void setActualFreight(double actualFreight) {
        this.actualFreight = actualFreight;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }


    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public void setFreightGst(double freightGst) {
        this.freightGst = freightGst;
    }

    public void setFreightText(String freightText) {
        this.freightText = freightText;
    }

    public void setFreightType(int freightType) {
        this.freightType = freightType;
    }

    public void setGst(double gst) {
        this.gst = gst;
    }

    public void setHrMaterial(boolean hrMaterial) {
        this.hrMaterial = hrMaterial;
    }

    public void setIndentId(int indentId) {
        this.indentId = indentId;
    }

    public void setIndentNo(String indentNo) {
        this.indentNo = indentNo;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setOwnerContact(String ownerContact) {
        this.ownerContact = ownerContact;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setPoId(int poId) {
        this.poId = poId;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setRequestedQuantity(double requestedQuantity) {
        this.requestedQuantity = requestedQuantity;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    /**
     * Takes all 32 fields by position. Many neighbouring arguments share a type (int, String or
     * double), so passing two of them in swapped order compiles without error and stores the
     * values in the wrong fields. Only this class's fields are set here; inherited state comes
     * from the implicit no-argument superclass constructor.
     */
    public PoItemModel(int indentId, String indentNo, int poId, int unitId, boolean hrMaterial, int categoryId, String categoryName, int modelId, String modelName, int materialId, String materialName, String descriptions, String specifications, int searchType, double requestedQuantity, double quantity, String unit, double rate, double gst, double discount, double pAndF, int freightType, String freightText, double freight, double freightGst, double actualFreight, double total, double amount, String ownerName, String ownerContact, boolean verifyGovId, String remarks) {
        this.indentId = indentId;
        this.indentNo = indentNo;
        this.poId = poId;
        this.unitId = unitId;
        this.hrMaterial = hrMaterial;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.modelId = modelId;
        this.modelName = modelName;
        this.materialId = materialId;
        this.materialName = materialName;
        this.descriptions = descriptions;
        this.specifications = specifications;
        this.searchType = searchType;
        this.requestedQuantity = requestedQuantity;
        this.quantity = quantity;
        this.unit = unit;
        this.rate = rate;
        this.gst = gst;
        this.discount = discount;
        this.pAndF = pAndF;
        this.freightType = freightType;
        this.freightText = freightText;
        this.freight = freight;
        this.freightGst = freightGst;
        this.actualFreight = actualFreight;
        this.total = total;
        this.amount = amount;
        this.ownerName = ownerName;
        this.ownerContact = ownerContact;
        this.verifyGovId = verifyGovId;
        this.remarks = remarks;
    }

    @Override
    public PoItemModel clone() {
        PoItemModel item = new PoItemModel(indentId, indentNo, poId, unitId, hrMaterial, categoryId, categoryName, modelId, modelName, materialId, materialName, descriptions, specifications, searchType, requestedQuantity, quantity, unit, rate, gst, discount, pAndF, freightType, freightText, freight, freightGst, actualFreight, total, amount, ownerName, ownerContact, verifyGovId, remarks);
        // The full constructor does not set the inherited code, so it is copied here. Without this
        // line the clone would carry whatever code a fresh instance starts with.
        item.setCode(super.getCode());
        return item;
    }

    /**
     * Returns requestedQuantity minus quantity with no clamping. For example, 10 requested and 4
     * entered gives 6, while 12 entered against 10 requested gives -2.
     */
    public double getPendingQuantity() {
        return requestedQuantity - quantity;
    }

    public void setPAndF(double pAndF) {
        this.pAndF = pAndF;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setVerifyGovId(boolean verifyGovId) {
        this.verifyGovId = verifyGovId;
    }

    public int getIndentId() {
        return indentId;
    }

    public String getIndentNo() {
        return indentNo;
    }

    public String getRemarks() {
        return remarks;
    }

    public double getGst() {
        return gst;
    }

    public double getDiscount() {
        return discount;
    }

    public int getUnitId() {
        return unitId;
    }

    public String getCategoryName(){
        return categoryName;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds a debugging string by plain concatenation, so a null string appears as the text null
     * inside the quotes.
     */
    @Override
    public String toString() {
        return "PoItemModel2{" +
                "indentId=" + indentId +
                ", indentNo='" + indentNo + '\'' +
                ", poId=" + poId +
                ", hrMaterial=" + hrMaterial +
                ", categoryId=" + categoryId +
                ", categoryName='" + categoryName + '\'' +
                ", modelId=" + modelId +
                ", modelName='" + modelName + '\'' +
                ", materialId=" + materialId +
                ", materialName='" + materialName + '\'' +
                ", descriptions='" + descriptions + '\'' +
                ", specifications='" + specifications + '\'' +
                ", searchType=" + searchType +
                ", requestedQuantity=" + requestedQuantity +
                ", quantity=" + quantity +
                ", unit='" + unit + '\'' +
                ", rate=" + rate +
                ", gst=" + gst +
                ", discount=" + discount +
                ", pAndF=" + pAndF +
                ", freightType=" + freightType +
                ", freightText='" + freightText + '\'' +
                ", freight=" + freight +
                ", freightGst=" + freightGst +
                ", actualFreight=" + actualFreight +
                ", total=" + total +
                ", amount=" + amount +
                ", ownerName='" + ownerName + '\'' +
                ", ownerContact='" + ownerContact + '\'' +
                ", verifyGovId='" + verifyGovId + '\'' +
                '}';
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the superclass part first, because the Parcel constructor calls super(in) before
        // reading its own fields. The field order below is the contract both methods share.
        super.writeToParcel(dest, flags);
        dest.writeInt(indentId);
        dest.writeString(indentNo);
        dest.writeInt(poId);
        dest.writeInt(unitId);
        dest.writeByte((byte) (hrMaterial ? 1 : 0));
        dest.writeInt(categoryId);
        dest.writeString(categoryName);
        dest.writeInt(modelId);
        dest.writeString(modelName);
        dest.writeInt(materialId);
        dest.writeString(materialName);
        dest.writeString(descriptions);
        dest.writeString(specifications);
        dest.writeInt(searchType);
        dest.writeDouble(requestedQuantity);
        dest.writeDouble(quantity);
        dest.writeString(unit);
        dest.writeDouble(rate);
        dest.writeDouble(gst);
        dest.writeDouble(discount);
        dest.writeDouble(pAndF);
        dest.writeInt(freightType);
        dest.writeString(freightText);
        dest.writeDouble(freight);
        dest.writeDouble(freightGst);
        dest.writeDouble(actualFreight);
        dest.writeDouble(total);
        dest.writeDouble(amount);
        dest.writeString(ownerName);
        dest.writeString(ownerContact);
        dest.writeString(remarks);
        // verifyGovId is the last value written, after remarks, so it must also be the last value
        // read.
        dest.writeByte((byte) (verifyGovId ? 1 : 0));

    }
}
