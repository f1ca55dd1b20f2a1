/*
 * Wraps a ResQuizStatFields object under the JSON key data and parcels it as one nested
 * Parcelable.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResQuizStats implements Parcelable {

    @SerializedName("data")
    @Expose
    private ResQuizStatFields data;

    protected ResQuizStats(Parcel in) {
        // Resolves the nested class with ResQuizStatFields' class loader. readParcelable then
        // calls that class's CREATOR, which reads the four ints and the list in writeToParcel
        // order.
        this.data = in.readParcelable(ResQuizStatFields.class.getClassLoader());
    }

    public ResQuizStatFields getData() {
        return data;
    }

    public void setData(ResQuizStatFields data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null data is written as a null marker and reads back as null.
        dest.writeParcelable(this.data, flags);
    }

    public static final Creator<ResQuizStats> CREATOR = new Creator<ResQuizStats>() {
        @Override
        public ResQuizStats createFromParcel(Parcel source) {
            return new ResQuizStats(source);
        }

        @Override
        public ResQuizStats[] newArray(int size) {
            return new ResQuizStats[size];
        }
    };
}
