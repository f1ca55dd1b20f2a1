/*
 * Request body for a combined article-and-banner call. It carries the user, device type, app
 * version, user type, subscription flag, client IP and session id. Gson serializes the annotated
 * fields under their JSON keys, and the Parcelable methods move the same seven fields through a
 * Parcel. The read order in the protected constructor has to match the write order exactly.
 */
package com.torrivia.torrivia.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqArticleBannerCombine implements Parcelable {

    @Expose
    @SerializedName("uId")
    private int uId;
    @Expose
    @SerializedName("deviceType")
    private int deviceType;
    @Expose
    @SerializedName("appVersion")
    private String appVersion;
    @Expose
    @SerializedName("userType")
    private int userType;
    /**
     * Kept as an int rather than a boolean, so the JSON value is a number and the parcel carries
     * it with writeInt/readInt.
     */
    @Expose
    @SerializedName("isUserSubscribed")
    private int isUserSubscribed;
    @Expose
    @SerializedName("userIp")
    private String userIp;
    @Expose
    @SerializedName("sessionId")
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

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

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getIsUserSubscribed() {
        return isUserSubscribed;
    }

    public void setIsUserSubscribed(int isUserSubscribed) {
        this.isUserSubscribed = isUserSubscribed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints and strings interleave here: appVersion is written third, between deviceType and
        // userType. The constructor must call readString at that same third step, or every later
        // value is misread.
        dest.writeInt(this.uId);
        dest.writeInt(this.deviceType);
        dest.writeString(this.appVersion);
        dest.writeInt(this.userType);
        dest.writeInt(this.isUserSubscribed);
        dest.writeString(this.userIp);
        dest.writeString(this.sessionId);
    }

    /**
     * Used with the setters or by Gson; fields that are never set stay 0 or null.
     */
    public ReqArticleBannerCombine() {
    }

    /**
     * Reads uId, deviceType, appVersion, userType, isUserSubscribed, userIp, sessionId, matching
     * writeToParcel.
     */
    protected ReqArticleBannerCombine(Parcel in) {
        this.uId = in.readInt();
        this.deviceType = in.readInt();
        this.appVersion = in.readString();
        this.userType = in.readInt();
        this.isUserSubscribed = in.readInt();
        this.userIp = in.readString();
        this.sessionId = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR; newArray yields null slots for the framework
     * to fill.
     */
    public static final Parcelable.Creator<ReqArticleBannerCombine> CREATOR = new Parcelable.Creator<ReqArticleBannerCombine>() {
        @Override
        public ReqArticleBannerCombine createFromParcel(Parcel source) {
            return new ReqArticleBannerCombine(source);
        }

        @Override
        public ReqArticleBannerCombine[] newArray(int size) {
            return new ReqArticleBannerCombine[size];
        }
    };
}
