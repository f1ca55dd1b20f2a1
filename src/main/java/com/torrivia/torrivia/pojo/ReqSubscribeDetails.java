/*
 * Holds a user id, a session id and a user IP under the JSON keys uId, sessionId and userIp, and
 * parcels them as one int followed by two strings.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqSubscribeDetails implements Parcelable {
    @Expose
    @SerializedName("uId")
    private int uId;

    /**
     * These userIp accessors sit above the field they use; Java resolves fields no matter where in
     * the class they are declared.
     */
    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    @Expose
    @SerializedName("sessionId")
    private String sessionId;

    @Expose
    @SerializedName("userIp")
    private String userIp;

    /**
     * Reads uId, then userIp, then sessionId. This is not the declaration order, but it matches
     * writeToParcel, and the Parcel format depends only on that match.
     */
    public ReqSubscribeDetails(Parcel in) {
        uId = in.readInt();
        this.userIp = in.readString();
        sessionId = in.readString();
    }
    public ReqSubscribeDetails() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uId);
        dest.writeString(this.userIp);
        dest.writeString(sessionId);
    }
    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public String getsessionId() {
        return sessionId;
    }

    public void setsessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public static final Parcelable.Creator<ReqSubscribeDetails> CREATOR = new Parcelable.Creator<ReqSubscribeDetails>() {
        @Override
        public ReqSubscribeDetails createFromParcel(Parcel in) {
            return new ReqSubscribeDetails(in);
        }

        @Override
        public ReqSubscribeDetails[] newArray(int size) {
            return new ReqSubscribeDetails[size];
        }
    };
}
