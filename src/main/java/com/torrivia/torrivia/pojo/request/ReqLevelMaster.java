/*
 * Request body for a level call, carrying a user id, the client IP and a session id, which Gson
 * serialises under the @SerializedName keys. The same three values can also be parcelled.
 * writeToParcel and the protected Parcel constructor both use the order int, string, string.
 */
package com.torrivia.torrivia.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqLevelMaster implements Parcelable {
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

    /**
     * Writes the int first, then the two strings. A null string is written as a marker that reads
     * back as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uId);
        dest.writeString(userIp);
        dest.writeString(sessionId);

    }

    /**
     * Android locates this field by its exact name, so it must stay public, static and final.
     */
    public static final Parcelable.Creator<ReqLevelMaster> CREATOR = new Parcelable.Creator<ReqLevelMaster>() {
        @Override
        public ReqLevelMaster createFromParcel(Parcel in) {
            return new ReqLevelMaster(in);
        }

        @Override
        public ReqLevelMaster[] newArray(int size) {
            return new ReqLevelMaster[size];
        }
    };


    public ReqLevelMaster() {
    }

    /**
     * Mirrors the write order exactly. Swapping the two readString calls would silently exchange
     * userIp and sessionId.
     */
    protected ReqLevelMaster(Parcel in) {
        uId = in.readInt();
        userIp = in.readString();
        sessionId = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
