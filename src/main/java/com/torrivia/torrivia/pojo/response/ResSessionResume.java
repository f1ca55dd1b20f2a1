/*
 * Carries the DataSessionResume from the JSON key "data" and makes it Parcelable. writeToParcel
 * and the Parcel constructor handle that one object in matching order. An empty instance comes
 * from the no-argument constructor and is filled with setData.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataSessionResume;

public class ResSessionResume implements Parcelable {

    @Expose
    @SerializedName("data")
    private DataSessionResume data;

    public DataSessionResume getData() {
        return data;
    }

    public void setData(DataSessionResume data) {
        this.data = data;
    }

    public static final Creator<ResSessionResume> CREATOR = new Creator<ResSessionResume>() {
        @Override
        public ResSessionResume createFromParcel(Parcel source) {
            return new ResSessionResume(source);
        }

        @Override
        public ResSessionResume[] newArray(int size) {
            return new ResSessionResume[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero marks that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public ResSessionResume() {
    }

    protected ResSessionResume(Parcel in) {
        // A null written earlier reads back as null; otherwise the class is found with
        // DataSessionResume's loader.
        this.data = in.readParcelable(DataSessionResume.class.getClassLoader());
    }
}
