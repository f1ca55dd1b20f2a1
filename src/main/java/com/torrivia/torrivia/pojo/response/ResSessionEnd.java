/*
 * Holds the DataSessionEnd from the JSON key "data" of a response. It parcels that value as a
 * single nested Parcelable so it can be passed in Bundles or Intents.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataSessionEnd;

public class ResSessionEnd implements Parcelable {
    @Expose
    @SerializedName("data")
    private DataSessionEnd data;

    public DataSessionEnd getData() {
        return data;
    }

    public void setData(DataSessionEnd data) {
        // Keeps the given reference without copying it; null is allowed and parcels as null.
        this.data = data;
    }

    public static final Creator<ResSessionEnd> CREATOR = new Creator<ResSessionEnd>() {
        @Override
        public ResSessionEnd createFromParcel(Parcel source) {
            return new ResSessionEnd(source);
        }

        @Override
        public ResSessionEnd[] newArray(int size) {
            return new ResSessionEnd[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public ResSessionEnd() {
    }

    protected ResSessionEnd(Parcel in) {
        // Resolves the stored class name with DataSessionEnd's class loader and rebuilds the
        // nested object.
        this.data = in.readParcelable(DataSessionEnd.class.getClassLoader());
    }
}
