/*
 * Request body carrying only a user id and the client IP, which Gson serialises under the
 * @SerializedName keys. The same two values can be parcelled. writeToParcel writes the int first
 * and then the string, and the protected Parcel constructor reads them back in that order.
 */
package com.torrivia.torrivia.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqQuizUserInfo implements Parcelable {
    @Expose
    @SerializedName("uId")
    private int uId;

    @Expose
    @SerializedName("userIp")
    private String userIp;

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    /**
     * Returns the same static CREATOR. Android uses the field directly, not this getter.
     */
    public static Parcelable.Creator<ReqQuizUserInfo> getCREATOR() {
        return CREATOR;
    }

    /**
     * This field must keep the name CREATOR and stay public, static and final for Android to find
     * it.
     */
    public static final Parcelable.Creator<ReqQuizUserInfo> CREATOR = new Parcelable.Creator<ReqQuizUserInfo>() {
        @Override
        public ReqQuizUserInfo createFromParcel(Parcel in) {
            return new ReqQuizUserInfo(in);
        }

        @Override
        public ReqQuizUserInfo[] newArray(int size) {
            return new ReqQuizUserInfo[size];
        }
    };

    public ReqQuizUserInfo() {
    }

    /**
     * Reads in write order: the int first, then the string.
     */
    protected ReqQuizUserInfo(Parcel in) {
        uId = in.readInt();
        userIp = in.readString();
    }

    /**
     * A null userIp is written as a marker, and the constructor reads it back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uId);
        dest.writeString(userIp);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
