/*
 * Carries a user id, a referral code, a user IP and a session id. Gson maps the fields to the JSON
 * keys named in their annotations, and Android can pass the object between components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order
 * (uId, referralCode, userIp, sessionId), because a Parcel stores values by position, not by name.
 */
package com.torrivia.torrivia.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqVerifyReferral implements Parcelable{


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
    @SerializedName("referralCode")
    private String referralCode;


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

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uId);
        dest.writeString(this.referralCode);
        dest.writeString(this.userIp);
        dest.writeString(this.sessionId);
    }

    public ReqVerifyReferral() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Swapping two readString calls would silently
     * exchange referralCode and userIp rather than throw, since both are plain strings in the
     * Parcel.
     */
    protected ReqVerifyReferral(Parcel in) {
        this.uId = in.readInt();
        this.referralCode = in.readString();
        this.userIp = in.readString();
        this.sessionId = in.readString();
    }

    public static final Parcelable.Creator<ReqVerifyReferral> CREATOR = new Parcelable.Creator<ReqVerifyReferral>() {
        @Override
        public ReqVerifyReferral createFromParcel(Parcel source) {
            return new ReqVerifyReferral(source);
        }

        @Override
        public ReqVerifyReferral[] newArray(int size) {
            return new ReqVerifyReferral[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
