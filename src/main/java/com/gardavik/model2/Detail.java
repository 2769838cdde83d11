package com.gardavik.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.format.Department;
import com.gardavik.model.step.ActionKey;
import com.gardavik.model.step.NamedItem;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;

/**
 * A parcelable record whose fields are written and read in one fixed order. Adding a field means
 * adding it at the same place in the copy constructor, the parcel constructor and writeToParcel.
 * The summary is also read as the user name, as AppHelper.getUserName reads it.
 */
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
     * A null source leaves every field at its default (null or zero).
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
            // The copy gets new lists, so adding or removing entries on one object does not affect
            // the other. The list elements themselves are shared.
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

    /**
     * Reads must follow writeToParcel field for field: kind, count, title, position, label, and so
     * on through remark. A mismatch reads ints and strings from the wrong slots.
     */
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
        // createTypedArrayList returns null when writeTypedList was given null, so a null list
        // survives the round trip as null rather than as an empty list.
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

    public String getSummary() {
        return summary;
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
        // Both a null list and an empty list count as having no details.
        return details != null && details.size() > 0;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCompanyId(int kind) {
        this.kind = kind;
    }

    public void setDepartmentId(int position) {
        this.position = position;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setStub(String stub) {
        this.stub = stub;
    }

    public void setEmail(String memo) {
        this.memo = memo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setUserId(int rank) {
        this.rank = rank;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setFleetPassword(String suffix) {
        this.suffix = suffix;
    }

    public void setFleetUsername(String prefix) {
        this.prefix = prefix;
    }

    public void setImageUrl(String region) {
        this.region = region;
    }

    public void setMobileNumber(String reference) {
        this.reference = reference;
    }

    public void setSiteId(int count) {
        this.count = count;
    }

    /**
     * The list must not be null. Returns true only when it holds at least one element; the list is
     * stored either way.
     */
    public boolean setDetails(ArrayList<NamedItem> details) {
        this.details = details;

        return details.size() != 0;
    }

    public void setSiteName(String title) {
        this.title = title;
    }

    public void setActions(ArrayList<ActionKey> actionKeys) {
        this.actions = actionKeys;
    }

    public void setCode(String code) {
        this.userCode = code;
    }

    public String getComment() {
        return comment;
    }

    public String getRemark() {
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
    public String getLabel() {
        // When the stored label is blank according to StringUtils.isBlank, the Department name for
        // the position is returned instead. The stored label itself is left unchanged.
        return StringUtils.isBlank(this.label) ? Department.displayNameFor(this.position) : label;
    }

    public String getNote() {
        return note;
    }

    public String getStub() {
        return stub;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first, then the fields in the same order the parcel constructor
        // reads them.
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
        // writeTypedList also accepts a null list, and the reader turns it back into null.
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

    public String getDescription() {
        return description;
    }

}
