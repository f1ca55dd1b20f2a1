/*
 * Wraps a video logs reply whose JSON "data" object Gson maps onto data. writeToParcel and the
 * protected Parcel constructor, reached through CREATOR, let the whole reply be written to and
 * restored from a Parcel.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataVideologs;

public class ResVideologs implements Parcelable {

    @SerializedName("data")
    @Expose
    private DataVideologs data;

    public DataVideologs getData() {
        return data;
    }

    public void setData(DataVideologs data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public ResVideologs() {
    }

    protected ResVideologs(Parcel in) {
        // Passing DataVideologs' class loader lets readParcelable find the nested type's CREATOR;
        // a null written by writeToParcel reads back as null.
        this.data = in.readParcelable(DataVideologs.class.getClassLoader());
    }

    public static final Creator<ResVideologs> CREATOR = new Creator<ResVideologs>() {
        @Override
        public ResVideologs createFromParcel(Parcel source) {
            return new ResVideologs(source);
        }

        @Override
        public ResVideologs[] newArray(int size) {
            return new ResVideologs[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
