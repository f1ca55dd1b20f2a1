/*
 * Carries a user-role update: the new user type together with the app version, device type, user
 * id, user IP and session id. Gson serializes each field under its SerializedName key. For an
 * Android Parcel, writeToParcel writes them starting with uId. CREATOR passes the Parcel to the
 * protected constructor, which must read that same order back.
 */
package com.torrivia.torrivia.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqUpdateUserRole implements Parcelable {

    /**
     * Fields are declared with userType first, but the parcel starts with uId. Only the write and
     * read sequences decide the parcel layout.
     */
    @Expose
    @SerializedName("userType")
    private int userType;
    @Expose
    @SerializedName("appVersion")
    private String appVersion;

    @Expose
    @SerializedName("deviceType")
    private int deviceType;

    @Expose
    @SerializedName("uId")
    private int uId;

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

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }


    /**
     * The order is uId, userType, appVersion, deviceType, userIp, sessionId. It differs from the
     * declaration order and must match the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uId);
        dest.writeInt(this.userType);
        dest.writeString(this.appVersion);
        dest.writeInt(this.deviceType);
        dest.writeString(this.userIp);
        dest.writeString(this.sessionId);
    }

    public ReqUpdateUserRole() {
    }

    /**
     * Reads two ints, then a string, an int and two strings, in writeToParcel's order. If the two
     * leading ints were swapped, uId and userType would trade values without any error.
     */
    protected ReqUpdateUserRole(Parcel in) {
        this.uId = in.readInt();
        this.userType = in.readInt();
        this.appVersion = in.readString();
        this.deviceType = in.readInt();
        this.userIp = in.readString();
        this.sessionId = in.readString();
    }

    /**
     * Android uses this field, found by the name CREATOR, to rebuild objects through the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<ReqUpdateUserRole> CREATOR = new Parcelable.Creator<ReqUpdateUserRole>() {
        @Override
        public ReqUpdateUserRole createFromParcel(Parcel source) {
            return new ReqUpdateUserRole(source);
        }

        @Override
        public ReqUpdateUserRole[] newArray(int size) {
            return new ReqUpdateUserRole[size];
        }
    };

    /**
     * Returns 0 because the object holds only ints and Strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
