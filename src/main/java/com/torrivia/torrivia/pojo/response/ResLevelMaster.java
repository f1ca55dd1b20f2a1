/*
 * Holds the DataLevelMaster under the JSON key "data" of a response. It parcels that value as one
 * nested Parcelable, so instances can go into Intent extras or Bundles.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataLevelMaster;

public class ResLevelMaster implements Parcelable {
    @Expose
    @SerializedName("data")
    private DataLevelMaster data;

    public DataLevelMaster getData() {
        return data;
    }

    public void setData(DataLevelMaster data) {
        this.data = data;
    }

    public static final Creator<ResLevelMaster> CREATOR = new Creator<ResLevelMaster>() {
        @Override
        public ResLevelMaster createFromParcel(Parcel source) {
            return new ResLevelMaster(source);
        }

        @Override
        public ResLevelMaster[] newArray(int size) {
            return new ResLevelMaster[size];
        }
    };

    /**
     * Zero says the parcelled content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public ResLevelMaster() {
    }

    protected ResLevelMaster(Parcel in) {
        // Must read exactly what writeToParcel wrote, which is one nested Parcelable resolved with
        // DataLevelMaster's class loader.
        this.data = in.readParcelable(DataLevelMaster.class.getClassLoader());
    }
}
