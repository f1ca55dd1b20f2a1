/*
 * Holds the reply to a referral verification request: Gson sets data from the JSON "data" key, and
 * callers read it through getData. As a Parcelable the reply can be passed between components;
 * writeToParcel and the Parcel constructor write and read the single field in matching order.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataVerifyReferral;

public class ResVerifyReferral implements Parcelable {

    @SerializedName("data")
    @Expose
    private DataVerifyReferral data;

    public DataVerifyReferral getData() {
        return data;
    }

    public void setData(DataVerifyReferral data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public ResVerifyReferral() {
    }

    protected ResVerifyReferral(Parcel in) {
        this.data = in.readParcelable(DataVerifyReferral.class.getClassLoader());
    }

    public static final Creator<ResVerifyReferral> CREATOR = new Creator<ResVerifyReferral>() {
        @Override
        public ResVerifyReferral createFromParcel(Parcel source) {
            return new ResVerifyReferral(source);
        }

        @Override
        public ResVerifyReferral[] newArray(int size) {
            // Lets the runtime create a typed array of this class when unparcelling arrays.
            return new ResVerifyReferral[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
