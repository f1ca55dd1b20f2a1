/*
 * Holds the DataCity object read from the JSON key "data" and parcels it by delegating to that
 * object's own Parcelable implementation.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataCity;

public class ResCities implements Parcelable {

    /**
     * Unlike the private fields in the sibling wrappers, this field has package visibility, so
     * classes in this package can read or assign it directly without going through the accessors.
     */
    @Expose
    @SerializedName("data")
    DataCity data;


    public DataCity getData() {
        return data;
    }

    public void setData(DataCity data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public ResCities() {
    }

    protected ResCities(Parcel in) {
        this.data = in.readParcelable(DataCity.class.getClassLoader());
    }

    public static final Parcelable.Creator<ResCities> CREATOR = new Parcelable.Creator<ResCities>() {
        @Override
        public ResCities createFromParcel(Parcel source) {
            return new ResCities(source);
        }

        @Override
        public ResCities[] newArray(int size) {
            return new ResCities[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
