/*
 * Holds a user id and a user IP, written to JSON as uId and userIp and parceled as one int
 * followed by one string.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqQuizShop implements Parcelable {

    @SerializedName("uId")
    @Expose
    int uId;

    @Expose
    @SerializedName("userIp")
    private String userIp;

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    /**
     * This constructor is public, so callers can rebuild an instance from a Parcel directly as
     * well as through CREATOR. It reads uId before userIp, matching writeToParcel.
     */
    public ReqQuizShop(Parcel in) {
        uId = in.readInt();
        this.userIp = in.readString();
    }

    public ReqQuizShop() {
    }

    public static final Creator<ReqQuizShop> CREATOR = new Creator<ReqQuizShop>() {
        @Override
        public ReqQuizShop createFromParcel(Parcel in) {
            return new ReqQuizShop(in);
        }

        @Override
        public ReqQuizShop[] newArray(int size) {
            return new ReqQuizShop[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uId);
        dest.writeString(this.userIp);
    }

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    /**
     * Returns the same static CREATOR instance that the field holds.
     */
    public static Creator<ReqQuizShop> getCREATOR() {
        return CREATOR;
    }
}
