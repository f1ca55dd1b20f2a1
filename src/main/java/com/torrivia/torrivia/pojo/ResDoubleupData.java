/*
 * Wraps a ResDoubleupFields object under the JSON key data, exposes it through getData and
 * setData, and implements Parcelable so it can be passed between Android components.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResDoubleupData implements Parcelable {

    @SerializedName("data")
    @Expose
    private ResDoubleupFields data;

    protected ResDoubleupData(Parcel in) {
        // Reads the nested object with ResDoubleupFields' class loader, matching the single
        // writeParcelable call in writeToParcel.
        this.data = (ResDoubleupFields) in.readParcelable(ResDoubleupFields.class.getClassLoader());
    }

    public ResDoubleupFields getData() {
        return data;
    }

    public void setData(ResDoubleupFields data) {
        this.data = data;
    }

    public ResDoubleupData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable((Parcelable) this.data, flags);
    }

    public static final Creator<ResPurchaseData> CREATOR = new Creator<ResPurchaseData>() {
        @Override
        public ResPurchaseData createFromParcel(Parcel source) {
            return new ResPurchaseData(source);
        }

        @Override
        public ResPurchaseData[] newArray(int size) {
            return new ResPurchaseData[size];
        }
    };
}
