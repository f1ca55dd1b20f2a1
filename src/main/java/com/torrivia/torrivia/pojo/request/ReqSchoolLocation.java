/*
 * Request body for a school-location search, carrying a user id, device and user type codes, the
 * search text, the client IP and a session id. Gson serialises each field under its
 * @SerializedName key. Its fields, JSON keys and parcel layout are the same as those of ReqSchool,
 * but the two are separate types. Its own writeToParcel and protected Parcel constructor must
 * therefore be kept in step with each other.
 */
package com.torrivia.torrivia.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqSchoolLocation implements Parcelable {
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
     * This text is sent as set, with no trimming or empty check. A null value is parcelled as a
     * marker and is left out of Gson output by default.
     */
    @Expose
    @SerializedName("searchText")
    private String searchText;

    @Expose
    @SerializedName("userIp")
    private String userIp;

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

    @Expose
    @SerializedName("sessionId")
    private String sessionId;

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

    /**
     * The layout is three ints followed by three strings. The Parcel constructor must read exactly
     * this sequence.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uId);
        dest.writeInt(deviceType);
        dest.writeInt(userType);
        dest.writeString(searchText);
        dest.writeString(userIp);
        dest.writeString(sessionId);
    }

    /**
     * Android finds this public static field by the name CREATOR when it unparcels.
     */
    public static final Parcelable.Creator<ReqSchoolLocation> CREATOR = new Parcelable.Creator<ReqSchoolLocation>() {
        @Override
        public ReqSchoolLocation createFromParcel(Parcel in) {
            return new ReqSchoolLocation(in);
        }

        @Override
        public ReqSchoolLocation[] newArray(int size) {
            return new ReqSchoolLocation[size];
        }
    };

    public ReqSchoolLocation() {
    }

    /**
     * Mirrors the write order. Any mismatch would shift values into the wrong fields rather than
     * raise an error.
     */
    protected ReqSchoolLocation(Parcel in) {
        uId = in.readInt();
        deviceType = in.readInt();
        userType = in.readInt();
        searchText = in.readString();
        userIp = in.readString();
        sessionId = in.readString();
    }

    /**
     * Returning 0 means the parcel contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
