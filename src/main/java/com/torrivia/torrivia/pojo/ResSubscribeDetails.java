/*
 * Wraps the JSON "data" object of a subscription response, which Gson fills into a SubscribeData
 * that callers reach through getData and setData; the class also implements Parcelable with its
 * own CREATOR.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResSubscribeDetails implements Parcelable {
    @Expose
    @SerializedName("data")
    private SubscribeData data;

    protected ResSubscribeDetails(Parcel in) {
    }

    /**
     * The Android framework reads this static CREATOR field to rebuild instances from a Parcel;
     * newArray returns an array of the requested size whose slots are all null.
     */
    public static final Creator<ResSubscribeDetails> CREATOR = new Creator<ResSubscribeDetails>() {
        @Override
        public ResSubscribeDetails createFromParcel(Parcel in) {
            return new ResSubscribeDetails(in);
        }

        @Override
        public ResSubscribeDetails[] newArray(int size) {
            return new ResSubscribeDetails[size];
        }
    };

    public SubscribeData getData() {
        return data;
    }

    public void setData(SubscribeData data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
