/*
 * Wraps the DataNews found under the JSON key "data" and makes it Parcelable by writing and
 * reading only that nested object.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataNews;

public class ResNews implements Parcelable {
    @Expose
    @SerializedName("data")
    private DataNews data;

    public DataNews getData() {
        return data;
    }

    public void setData(DataNews data) {
        this.data = data;
    }

    public static final Creator<ResNews> CREATOR = new Creator<ResNews>() {
        @Override
        public ResNews createFromParcel(Parcel source) {
            return new ResNews(source);
        }

        // Android uses this to size arrays of this type; the slots start as null.
        @Override
        public ResNews[] newArray(int size) {
            return new ResNews[size];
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

    public ResNews() {
    }

    protected ResNews(Parcel in) {
        this.data = in.readParcelable(DataNews.class.getClassLoader());
    }
}
