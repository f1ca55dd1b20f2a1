/*
 * Holds a user id and a session id for a request body, and Gson writes them under the JSON keys
 * given in their SerializedName annotations. The same object can also travel through an Android
 * Parcel. writeToParcel and the Parcel constructor must handle the int first and then the string,
 * because a Parcel stores values by position only.
 */
package com.torrivia.torrivia.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqSessionEnd implements Parcelable {

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Sent under the JSON key "uId". It stays 0 when an object built with the empty constructor
     * never has setuId called.
     */
    @Expose
    @SerializedName("uId")
    private int uId;
    @Expose
    @SerializedName("sessionId")
    private String sessionId;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uId);
        dest.writeString(this.sessionId);
    }

    public ReqSessionEnd() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote: the int, then the string. A session id
     * written as null comes back as null.
     */
    protected ReqSessionEnd(Parcel in) {
        this.uId = in.readInt();
        this.sessionId = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when it unparcels the object, and each call
     * goes through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<ReqSessionEnd> CREATOR = new Parcelable.Creator<ReqSessionEnd>() {
        @Override
        public ReqSessionEnd createFromParcel(Parcel source) {
            return new ReqSessionEnd(source);
        }

        @Override
        public ReqSessionEnd[] newArray(int size) {
            return new ReqSessionEnd[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
