/*
 * Wraps a ResPurchaseFields object under the JSON key data and implements Parcelable:
 * writeToParcel writes the nested object with writeParcelable, and the Parcel constructor reads it
 * back with readParcelable.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResPurchaseData implements Parcelable {

    @SerializedName("data")
    @Expose
    private ResPurchaseFields data;

    /**
     * Uses ResPurchaseFields' class loader to resolve the class name that writeParcelable
     * recorded.
     */
    protected ResPurchaseData(Parcel in) {
        this.data = (ResPurchaseFields) in.readParcelable(ResPurchaseFields.class.getClassLoader());
    }

    public ResPurchaseFields getData() {
        return data;
    }

    public void setData(ResPurchaseFields data) {
        this.data = data;
    }

    /**
     * A public no-argument constructor sits alongside the protected Parcel one, so callers can
     * create an empty instance and fill it with setData.
     */
    public ResPurchaseData() {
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
