/*
 * Request body for a school search, carrying a user id, device and user type codes, the search
 * text, the client IP and a session id. Gson sends each field under its @SerializedName key.
 * writeToParcel and the protected Parcel constructor share the layout of three ints followed by
 * three strings, so a change to one needs the same change to the other.
 */
package com.torrivia.torrivia.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqSchool implements Parcelable {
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
     * This text is sent exactly as set. The code does not trim it or check it for empty values,
     * and a null value is left out of the JSON by default.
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
     * Writes three ints, then three strings. The constructor relies on this exact sequence.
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
     * Android unparcelling looks this field up by name, so it must stay public, static and final.
     */
    public static final Parcelable.Creator<ReqSchool> CREATOR = new Parcelable.Creator<ReqSchool>() {
        @Override
        public ReqSchool createFromParcel(Parcel in) {
            return new ReqSchool(in);
        }

        @Override
        public ReqSchool[] newArray(int size) {
            return new ReqSchool[size];
        }
    };

    public ReqSchool() {
    }

    /**
     * Reads in write order. Swapping deviceType and userType here would exchange the two codes
     * without any error.
     */
    protected ReqSchool(Parcel in) {
        uId = in.readInt();
        deviceType = in.readInt();
        userType = in.readInt();
        searchText = in.readString();
        userIp = in.readString();
        sessionId = in.readString();
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
