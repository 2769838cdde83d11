/*
 * A base parcelable item keyed by an int code, with a version string and two booleans. Several
 * model classes extend it, and the subclass Parcel constructors that call super(in) expect these
 * four values first. Equality and hashing use only the code, and a second set of accessors exposes
 * the same four fields under other names.
 */
package com.gardavik.model2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Locale;
import java.util.Objects;

public class VersionedItem implements Parcelable, Cloneable {

    public static final Parcelable.Creator<VersionedItem> CREATOR = new Parcelable.Creator<VersionedItem>() {
        @Override
        public VersionedItem createFromParcel(Parcel source) {
            return new VersionedItem(source);
        }

        @Override
        public VersionedItem[] newArray(int size) {
            return new VersionedItem[size];
        }
    };
    private int code;
    private String version;
    private boolean enabled;
    private boolean visible;

    public VersionedItem() {
    }

    public VersionedItem(int code, String version, boolean enabled, boolean visible) {
        this.code = code;
        this.version = version;
        this.enabled = enabled;
        this.visible = visible;
    }

    /**
     * Reads code, version, enabled and visible in the order writeToParcel writes them; any
     * non-zero byte reads as true.
     */
    protected VersionedItem(Parcel in) {
        this.code = in.readInt();
        this.version = in.readString();
        this.enabled = in.readByte() != 0;
        this.visible = in.readByte() != 0;
    }

    public int getCode() {
        return code;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // An exact class match is required, so a subclass is never equal to a base instance, or to
        // another subclass with the same code.
        if (obj == null || getClass() != obj.getClass()) return false;
        VersionedItem that = (VersionedItem) obj;
        // Only code is compared, so version and the flags play no part; for example, two TextItems
        // with code 5 and different text are equal.
        return this.code == that.code;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int hashCode() {
        // Hashes the code alone, which keeps it consistent with equals.
        return Objects.hash(code);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    // The database columns id, versionCode, forceUpdate and maintenanceOngoing hold code,
    // version, enabled and visible.
    public int getId() {
        return code;
    }

    public void setId(int id) {
        this.code = id;
    }

    public String getVersionCode() {
        return version;
    }

    public void setVersionCode(String versionCode) {
        this.version = versionCode;
    }

    public boolean isForceUpdate() {
        return enabled;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.enabled = forceUpdate;
    }

    public boolean isMaintenanceOngoing() {
        return visible;
    }

    public void setMaintenanceOngoing(boolean maintenanceOngoing) {
        this.visible = maintenanceOngoing;
    }

    @NonNull
    @Override
    public String toString() {
        // Uses the default locale for %d, so the digits follow that locale's formatting; in an
        // English locale, code 7 with version "2" gives "7, Version: 2".
        return String.format(Locale.getDefault(), "%d, Version: %s", code, version);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.version);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
    }

}
