/*
 * Request body for a progress-card call, carrying a user id, the client IP and a session id, which
 * Gson serialises under the @SerializedName keys. The object can also be parcelled. writeToParcel
 * and the protected Parcel constructor must keep the order int, string, string.
 */
package com.torrivia.torrivia.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqProgressCard implements Parcelable {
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
     * The order written here is the only layout the Parcel constructor understands.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uId);
        dest.writeString(userIp);
        dest.writeString(sessionId);

    }

    /**
     * Android unparcelling looks up this public static field by name.
     */
    public static final Parcelable.Creator<ReqProgressCard> CREATOR = new Parcelable.Creator<ReqProgressCard>() {
        @Override
        public ReqProgressCard createFromParcel(Parcel in) {
            return new ReqProgressCard(in);
        }

        @Override
        public ReqProgressCard[] newArray(int size) {
            return new ReqProgressCard[size];
        }
    };


    public ReqProgressCard() {
    }

    /**
     * Reading must follow the write order; otherwise userIp and sessionId trade places without any
     * error.
     */
    protected ReqProgressCard(Parcel in) {
        uId = in.readInt();
        userIp = in.readString();
        sessionId = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
