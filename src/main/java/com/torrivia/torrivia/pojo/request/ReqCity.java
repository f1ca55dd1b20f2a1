/*
 * Request body for a city search. It pairs a searchText string with the user id, device type, user
 * type, client IP and session id. Gson serializes the annotated fields as JSON, and the Parcelable
 * methods write and read the same six fields in one order, three ints before three strings.
 */
package com.torrivia.torrivia.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqCity implements Parcelable {

    @Expose
    @SerializedName("uId")
    private int uId;
    @Expose
    @SerializedName("deviceType")
    private int deviceType;
    @Expose
    @SerializedName("userType")
    private int userType;
    /**
     * May be left null; writeString and readString carry null through the parcel without error.
     */
    @Expose
    @SerializedName("searchText")
    private String searchText;
    @Expose
    @SerializedName("userIp")
    private String userIp;
    @Expose
    @SerializedName("sessionId")
    private String sessionId;

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is uId, deviceType, userType, then searchText, userIp, sessionId. The
        // constructor below depends on exactly this sequence, because Parcel values have no names.
        dest.writeInt(this.uId);
        dest.writeInt(this.deviceType);
        dest.writeInt(this.userType);
        dest.writeString(this.searchText);
        dest.writeString(this.userIp);
        dest.writeString(this.sessionId);
    }

    public ReqCity() {
    }

    /**
     * Mirrors writeToParcel step for step.
     */
    protected ReqCity(Parcel in) {
        this.uId = in.readInt();
        this.deviceType = in.readInt();
        this.userType = in.readInt();
        this.searchText = in.readString();
        this.userIp = in.readString();
        this.sessionId = in.readString();
    }

    /**
     * Unparcelling entry point that Android finds by name. newArray returns null-filled slots of
     * the requested size.
     */
    public static final Parcelable.Creator<ReqCity> CREATOR = new Parcelable.Creator<ReqCity>() {
        @Override
        public ReqCity createFromParcel(Parcel source) {
            return new ReqCity(source);
        }

        @Override
        public ReqCity[] newArray(int size) {
            return new ReqCity[size];
        }
    };
}
