/*
 * Carries a DataSchool taken from the JSON key "data" and passes it through a Parcel by writing
 * and reading that single object.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataSchool;

public class ResSchools implements Parcelable {
    @Expose
    @SerializedName("data")
    DataSchool data;

    public DataSchool getData() {
        return data;
    }

    public void setData(DataSchool data) {
        this.data = data;
    }


    public static final Creator<ResSchools> CREATOR = new Creator<ResSchools>() {
        @Override
        public ResSchools createFromParcel(Parcel source) {
            return new ResSchools(source);
        }

        @Override
        public ResSchools[] newArray(int size) {
            return new ResSchools[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores the class name first and then the object, or writes a null marker when data is
        // null.
        dest.writeParcelable(this.data, flags);
    }

    /**
     * Creates an empty wrapper whose data is null until it is set.
     */
    public ResSchools() {
    }

    protected ResSchools(Parcel in) {
        this.data = in.readParcelable(DataSchool.class.getClassLoader());
    }
}
