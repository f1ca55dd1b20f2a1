/*
 * Holds the DataBanner object from the response's "data" key and makes the wrapper Parcelable by
 * writing and reading that one nested object, which must itself implement Parcelable.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataBanner;

public class ResBanners implements Parcelable {


    @Expose
    @SerializedName("data")
    private DataBanner data;

    public DataBanner getData() {
        return data;
    }

    public void setData(DataBanner data) {
        this.data = data;
    }


    /**
     * The nested object's class name goes into the Parcel first, so the reading side can find the
     * right CREATOR; a null data field is written as a null marker.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public ResBanners() {
    }

    protected ResBanners(Parcel in) {
        this.data = in.readParcelable(DataBanner.class.getClassLoader());
    }

    public static final Parcelable.Creator<ResBanners> CREATOR = new Parcelable.Creator<ResBanners>() {
        @Override
        public ResBanners createFromParcel(Parcel source) {
            return new ResBanners(source);
        }

        @Override
        public ResBanners[] newArray(int size) {
            return new ResBanners[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
