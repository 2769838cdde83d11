/*
 * Represents who issues a work item: an id, an integer type and a name, carried through Android
 * parcels. Instances come from the setters, from the three-argument constructor, or from
 * createDefault, which fills them with values AppHelper returns. Only setIssuerName updates the
 * inherited title. Parcel layout is the superclass fields, then issuerId, issuerType and
 * issuerName.
 */
package com.gardavik.model.workitem;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.util.AppHelper;

public class Issuer extends TitledItem {
    public static final Parcelable.Creator<Issuer> CREATOR = new Parcelable.Creator<Issuer>() {
        @Override
        public Issuer createFromParcel(Parcel in) {
            return new Issuer(in);
        }

        @Override
        public Issuer[] newArray(int size) {
            return new Issuer[size];
        }
    };
    private int issuerId;
    private int issuerType;
    private String issuerName;

    /**
     * Has no explicit super() call, but the no-argument TitledItem constructor still runs first.
     */
    public Issuer() {
    }

    /**
     * Builds an issuer from AppHelper. The user id becomes issuerId and the platform id becomes
     * issuerType. The title stays null, because the constructor does not go through setIssuerName.
     */
    public static Issuer createDefault() {
        return new Issuer(AppHelper.getUserId(), AppHelper.getPlatformId(), AppHelper.getUserName());
    }

    /**
     * createDefault uses this constructor. Any other caller also gets a null title and subtitle
     * unless setIssuerName runs afterwards.
     */
    public Issuer(int issuerId, int issuerType, String issuerName) {
        this.issuerId = issuerId;
        this.issuerType = issuerType;
        this.issuerName = issuerName;
    }

    protected Issuer(Parcel in) {
        super(in);
        issuerId = in.readInt();
        issuerType = in.readInt();
        issuerName = in.readString();
    }

    public int getIssuerType() {
        return issuerType;
    }

    public void setIssuerId(int issuerId) {
        this.issuerId = issuerId;
    }

    public void setIssuerName(String issuerName) {
        this.issuerName = issuerName;
        setTitle(issuerName);
    }

    public void setIssuerType(int issuerType) {
        this.issuerType = issuerType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return String.format("Issuer: %s;", issuerName);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The id and the type go out as two ints in a row, and the Parcel constructor reads them
        // back in the same order.
        dest.writeInt(this.issuerId);
        dest.writeInt(issuerType);
        dest.writeString(issuerName);
    }

    public int getIssuerId() {
        return issuerId;
    }

    public String getIssuerName() {
        return issuerName;
    }
}
