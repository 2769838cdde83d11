/*
 * Holds three integers, kind, department and module, as a value that can be compared, hashed and
 * sent through an Android Parcel. The Parcel constructor reads the superclass fields through
 * super(in) and then the three ints in the same order that writeToParcel writes them. The
 * constructor and writeToParcel must therefore change together.
 */
package com.gardavik.model.step;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model2.VersionedItem;

import java.util.Locale;
import java.util.Objects;

@SuppressWarnings("unused")
public class ActionKey extends VersionedItem {

    public static final Parcelable.Creator<ActionKey> CREATOR = new Parcelable.Creator<ActionKey>() {
        @Override
        public ActionKey createFromParcel(Parcel source) {
            return new ActionKey(source);
        }

        @Override
        public ActionKey[] newArray(int size) {
            return new ActionKey[size];
        }
    };

    private int kind;
    private int department;
    private int module;

    public ActionKey() {

    }

    protected ActionKey(Parcel in) {
        super(in);

        kind = in.readInt();
        department = in.readInt();
        module = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Using instanceof rather than a class check lets a subclass instance compare equal to a
        // plain ActionKey that has the same three values. A null argument also returns false here.
        if (!(o instanceof ActionKey)) {
            return false;
        }

        ActionKey other = (ActionKey) o;

        // The three ints are the whole identity for equals and hashCode, and inherited
        // VersionedItem state takes no part.
        return kind == other.kind && department == other.department && module == other.module;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.kind, this.department, this.module);
    }

    public int getDepartment() {
        return department;
    }

    public int getModule() {
        return module;
    }

    /**
     * @return action key
     */
    public int getKind() {
        return kind;
    }

    public void setDepartment(int department) {
        this.department = department;
    }

    @Override
    public String toString() {
        // Digits follow the default locale. Kind 3, department 7 and module 1 give "Action: 3,
        // Department: 7, Module: 1".
        return String.format(Locale.getDefault(), "Action: %d, Department: %d, Module: %d", kind, department, module);
    }

    public void setModule(int module) {
        this.module = module;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(this.kind);
        dest.writeInt(this.department);
        dest.writeInt(this.module);
    }

}
