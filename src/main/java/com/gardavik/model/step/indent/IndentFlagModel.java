/*
 * Parcelable step that holds one integer flag on top of the NextStep state. The superclass fields
 * go into the parcel first and the flag after them, and the Parcel constructor reads them back in
 * that same order.
 */
package com.gardavik.model.step.indent;

import android.os.Parcel;

import com.gardavik.model.step.NextStep;

public class IndentFlagModel extends NextStep {

    public static final Creator<IndentFlagModel> CREATOR = new Creator<IndentFlagModel>() {
        @Override
        public IndentFlagModel createFromParcel(Parcel in) {
            return new IndentFlagModel(in);
        }

        @Override
        public IndentFlagModel[] newArray(int size) {
            return new IndentFlagModel[size];
        }
    };

    private int flag;

    public IndentFlagModel() {
    }

    protected IndentFlagModel(Parcel in) {
        super(in);
        flag = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(flag);
    }

    /**
     * Only the exact value 1 counts as true; 0, 2 or -1 all read as false.
     */
    public boolean isFlag() {
        return flag == 1;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
