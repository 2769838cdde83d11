/*
 * Describes a following step by a label, position and weight. hasNext decides whether such a step
 * exists from the label alone. The step travels through an Android Parcel as superclass fields
 * first, then position, label, flags and weight. The Parcel constructor and writeToParcel must
 * keep this order in step.
 */
package com.gardavik.model.step;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model2.VersionedItem;
import com.gardavik.util.StringUtils;

@SuppressWarnings("unused")
public class NextStep extends VersionedItem {

    public static final Parcelable.Creator<NextStep> CREATOR = new Parcelable.Creator<NextStep>() {
        @Override
        public NextStep createFromParcel(Parcel source) {
            return new NextStep(source);
        }

        @Override
        public NextStep[] newArray(int size) {
            return new NextStep[size];
        }
    };

    /**
     * name next
     */
    private String nextLabel;

    private int position;
    private int flags;
    private int weight;

    public NextStep() {

    }

    protected NextStep(Parcel in) {
        super(in);

        position = in.readInt();
        nextLabel = in.readString();
        flags = in.readInt();
        weight = in.readInt();
    }

    public String getNextLabel() {
        return nextLabel;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * Position and weight play no part here; only the label, as judged by StringUtils.isBlank,
     * decides the answer.
     */
    public boolean hasNext() {
        return !StringUtils.isBlank(nextLabel);
    }

    @Override
    public String toString() {
        return String.format("Next: %s", nextLabel);
    }

    public void setNextLabel(String nextLabel) {
        this.nextLabel = nextLabel;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * The flags parameter shadows the field, so this.flags is needed to write the stored field
     * rather than the Parcel write flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(this.position);
        dest.writeString(this.nextLabel);
        dest.writeInt(this.flags);
        dest.writeInt(this.weight);
    }


}
