/*
 * Holds one remark's id, number, priority, author name, designation and text. It carries them
 * between Android components as a Parcelable whose Parcel constructor reads the fields in the same
 * order that writeToParcel writes them.
 */
package com.gardavik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class Remark implements Parcelable {

    /**
     * Has a getter but no setter, so outside a Parcel it keeps its default of 0.
     */
    private int remarkId;
    private int remarkNumber;
    private int priority;
    private String byName;
    private String byDesignation;
    private String text;

    public Remark() {
    }

    /**
     * Reads three ints and then three strings, matching writeToParcel, and a null string written
     * there comes back as null.
     */
    protected Remark(Parcel in) {
        remarkId = in.readInt();
        remarkNumber = in.readInt();
        priority = in.readInt();
        byName = in.readString();
        byDesignation = in.readString();
        text = in.readString();
    }

    public static final Creator<Remark> CREATOR = new Creator<Remark>() {
        @Override
        public Remark createFromParcel(Parcel in) {
            return new Remark(in);
        }

        @Override
        public Remark[] newArray(int size) {
            return new Remark[size];
        }
    };

    public String getText() {
        return text;
    }

    public String getByDesignation() {
        return byDesignation;
    }

    public int getPriority() {
        return priority;
    }

    public int getRemarkId() {
        return remarkId;
    }

    public String getByName() {
        return byName;
    }

    public int getRemarkNumber() {
        return remarkNumber;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setByDesignation(String byDesignation) {
        this.byDesignation = byDesignation;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setByName(String byName) {
        this.byName = byName;
    }

    public void setRemarkNumber(int remarkNumber) {
        this.remarkNumber = remarkNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Formats number, author, designation and text with the default locale, leaving out priority.
     * For example, number 3, name A, designation B and text C give "3, By:A (B) - C".
     */
    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "%d, By:%s (%s) - %s",
                remarkNumber, byName, byDesignation, text);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(remarkId);
        dest.writeInt(remarkNumber);
        dest.writeInt(priority);
        dest.writeString(byName);
        dest.writeString(byDesignation);
        dest.writeString(text);
    }
}
