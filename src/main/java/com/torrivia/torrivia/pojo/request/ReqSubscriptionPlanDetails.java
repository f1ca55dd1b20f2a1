/*
 * Holds the values for a plan-details request: user id, device type, app version, user type,
 * session id and user IP. Gson sends each of them under its SerializedName key. For Android
 * parcelling, writeToParcel fixes a write order, and CREATOR passes the Parcel to the protected
 * constructor, which restores the fields in that same order. Any field added later needs a
 * matching write and read at the same position.
 */
package com.torrivia.torrivia.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqSubscriptionPlanDetails implements Parcelable {

    /**
     * The fields are declared in a different order from the one they are parcelled in. JSON output
     * depends only on the annotation keys, not on where a field is declared.
     */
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
    @SerializedName("appVersion")
    private String appVersion;
    @Expose
    @SerializedName("userType")
    private int userType;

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


    /**
     * The parcel layout is uId, deviceType, appVersion, userType, sessionId, userIp. The Parcel
     * constructor must read this same sequence, since Parcel keeps no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uId);
        dest.writeInt(this.deviceType);
        dest.writeString(this.appVersion);
        dest.writeInt(this.userType);
        dest.writeString(this.sessionId);
        dest.writeString(this.userIp);
    }

    public ReqSubscriptionPlanDetails() {
    }

    /**
     * Follows writeToParcel step for step: two ints, a string, an int, then two strings. A null
     * string written by writeString is restored as null.
     */
    protected ReqSubscriptionPlanDetails(Parcel in) {
        this.uId = in.readInt();
        this.deviceType = in.readInt();
        this.appVersion = in.readString();
        this.userType = in.readInt();
        this.sessionId = in.readString();
        this.userIp = in.readString();
    }

    /**
     * Looked up by Android under the name CREATOR, and each rebuild routes to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ReqSubscriptionPlanDetails> CREATOR = new Parcelable.Creator<ReqSubscriptionPlanDetails>() {
        @Override
        public ReqSubscriptionPlanDetails createFromParcel(Parcel source) {
            return new ReqSubscriptionPlanDetails(source);
        }

        @Override
        public ReqSubscriptionPlanDetails[] newArray(int size) {
            return new ReqSubscriptionPlanDetails[size];
        }
    };

    /**
     * Returns 0 since no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
