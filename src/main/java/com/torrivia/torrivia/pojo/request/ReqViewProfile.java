/*
 * Carries a user id, device type, user type, app version, user IP and session id, mapped to JSON
 * by Gson and passable as a Parcelable. writeToParcel puts the four ints first and the two strings
 * last, which differs from the order the fields are declared in. The Parcel constructor mirrors
 * that write order, so any new field has to be inserted at the same position in both methods.
 */
package com.torrivia.torrivia.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqViewProfile implements Parcelable{


    @Expose
    @SerializedName("userIp")
    private String userIp;

    @Expose
    @SerializedName("sessionId")
    private String sessionId;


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
     * Stored as an int, so the version is sent as a whole number, and an unset value is 0 both in
     * JSON and in the Parcel.
     */
    @Expose
    @SerializedName("appVersion")
    private int appVersion;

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

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uId);
        dest.writeInt(this.deviceType);
        dest.writeInt(this.userType);
        dest.writeInt(this.appVersion);
        dest.writeString(this.userIp);
        dest.writeString(this.sessionId);
    }

    public ReqViewProfile() {
    }

    /**
     * Example: an object with uId 5 and userIp null writes 5, then the other three ints, then a
     * null string marker. Reading it back yields uId 5 and userIp null in the same slots.
     */
    protected ReqViewProfile(Parcel in) {
        this.uId = in.readInt();
        this.deviceType = in.readInt();
        this.userType = in.readInt();
        this.appVersion = in.readInt();
        this.userIp = in.readString();
        this.sessionId = in.readString();
    }

    public static final Parcelable.Creator<ReqViewProfile> CREATOR = new Parcelable.Creator<ReqViewProfile>() {
        @Override
        public ReqViewProfile createFromParcel(Parcel source) {
            return new ReqViewProfile(source);
        }

        @Override
        public ReqViewProfile[] newArray(int size) {
            return new ReqViewProfile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
