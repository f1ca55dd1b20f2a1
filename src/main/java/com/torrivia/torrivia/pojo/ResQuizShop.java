/*
 * Wraps a ResQuizShopArrays object under the JSON key data and parcels it as one nested
 * Parcelable; getCREATOR returns the same static CREATOR.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResQuizShop implements Parcelable {

    @SerializedName("data")
    @Expose
    private ResQuizShopArrays data;

    public ResQuizShopArrays getData() {
        return data;
    }

    public void setData(ResQuizShopArrays data) {
        this.data = data;
    }

   public static Parcelable.Creator<ResQuizShop> getCREATOR() {
        return CREATOR;
    }

    public static final Parcelable.Creator<ResQuizShop> CREATOR = new Parcelable.Creator<ResQuizShop>() {
        @Override
        public ResQuizShop createFromParcel(Parcel source) {
            return new ResQuizShop(source);
        }

        @Override
        public ResQuizShop[] newArray(int size) {
            return new ResQuizShop[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested object's class name before its fields, so the Parcel
        // constructor can rebuild it with readParcelable; a null data round-trips as null.
        dest.writeParcelable(this.data, flags);
    }

    protected ResQuizShop(Parcel in) {
        this.data = in.readParcelable(ResQuizStatFields.class.getClassLoader());
    }

}
