/*
 * Holds a DataLocation from the JSON key "data" and parcels it as one nested Parcelable. The field
 * is package-private, so code in this package may read or replace it without the accessors.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataLocation;

public class ResSchoolLocations implements Parcelable {
    @Expose
    @SerializedName("data")
    DataLocation data;

    public DataLocation getData() {
        return data;
    }

    public void setData(DataLocation data) {
        this.data = data;
    }

    /**
     * Android uses this to rebuild instances, each through the protected Parcel constructor.
     */
    public static final Creator<ResSchoolLocations> CREATOR = new Creator<ResSchoolLocations>() {
        @Override
        public ResSchoolLocations createFromParcel(Parcel source) {
            return new ResSchoolLocations(source);
        }

        @Override
        public ResSchoolLocations[] newArray(int size) {
            return new ResSchoolLocations[size];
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

    public ResSchoolLocations() {
    }

    protected ResSchoolLocations(Parcel in) {
        // Must mirror writeToParcel exactly: adding a field means writing and reading it at the
        // same position in both.
        this.data = in.readParcelable(DataLocation.class.getClassLoader());
    }
}
