/*
 * Holds the DataQuizUserInfo under the JSON key "data" and implements Parcelable with an empty
 * parcel form. An instance rebuilt from a Parcel therefore has null data, so only an instance
 * parsed from JSON or filled by setData carries the payload.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataQuizUserInfo;

public class ResQuizUserInfo implements Parcelable {

    @Expose
    @SerializedName("data")
    private DataQuizUserInfo data;

    public DataQuizUserInfo getData() {
        return data;
    }

    public void setData(DataQuizUserInfo data) {
        this.data = data;
    }

    public static final Creator<ResQuizUserInfo> CREATOR = new Creator<ResQuizUserInfo>() {
        @Override
        public ResQuizUserInfo createFromParcel(Parcel source) {
            return new ResQuizUserInfo(source);
        }

        @Override
        public ResQuizUserInfo[] newArray(int size) {
            return new ResQuizUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    // data is not written to the parcel
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Reads nothing, matching the empty write, so the Parcel stays positioned for whatever
     * follows.
     */
    protected ResQuizUserInfo(Parcel in) {
    }
}
