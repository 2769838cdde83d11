/*
 * Immutable, parcelable record of an id, name, description and active flag. writeToParcel and the
 * Parcel constructor move the four values in the same order (int, string, string, byte), and the
 * nested creator rebuilds instances through that constructor; equality and hash cover all four
 * values.
 */
package com.gardavik.model2.task;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class KeyedModel implements Parcelable {
   public static final ModelCreator CREATOR = new ModelCreator();

   private final boolean active;

   private final String description;

   private final int id;

   private final String name;

   public KeyedModel(int id, String name, String description, boolean active) {
      this.id = id;
      this.name = name;
      this.description = description;
      this.active = active;
   }

   public KeyedModel(Parcel parcel) {
      // The reads must stay in writeToParcel's order; any nonzero byte reads back as active.
      this(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readByte() != (byte) 0);
   }

   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object o) {
      if (this != o) {
         if (o instanceof KeyedModel) {
            KeyedModel other = (KeyedModel)o;
            if (this.id == other.id && Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.description, other.description) && this.active == other.active) {
               return true;
            }

            return false;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   public final int getId() {
      return this.id;
   }

   public final String getName() {
      return this.name;
   }

   @Override
   public int hashCode() {
      int result = this.id * 31;
      String name = this.name;
      result = (result + (name != null ? name.hashCode() : 0)) * 31;
      String description = this.description;
      result = (result + (description != null ? description.hashCode() : 0)) * 31;
      // The flag adds 1 or 0 last: id 1, a null name and description, and active true give 31^3 +
      // 1 = 29792.
      int activeHash = this.active ? 1 : 0;
      return result + activeHash;
   }

   @Override
   public String toString() {
      // stringPlus concatenates, so a null name prints as the text "null" rather than returning
      // null.
      return Intrinsics.stringPlus(name, "");
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeInt(this.id);
      parcel.writeString(this.name);
      parcel.writeString(this.description);
      parcel.writeByte((byte)(this.active ? 1 : 0));
   }

   public static final class ModelCreator implements Creator<KeyedModel> {
      /**
       * Private, so the CREATOR field holds the only instance.
       */
      private ModelCreator() {
      }

       @Override
       public KeyedModel createFromParcel(Parcel input) {
           return new KeyedModel(input);
       }

       @Override
       public KeyedModel[] newArray(int size) {
           return new KeyedModel[size];
       }
   }
}
