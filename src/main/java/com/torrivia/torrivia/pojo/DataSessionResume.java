/*
 * Pairs an integer uId with a sessionId string, each read from JSON by its key, and passes them
 * between components as a Parcelable. writeToParcel writes uId first as an int and sessionId
 * second as a string. The Parcel constructor reads them in that same order, and CREATOR routes
 * unparceling through it.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataSessionResume implements Parcelable {

    @SerializedName("uId")
    @Expose
    private int uId;

    @SerializedName("sessionId")
    @Expose
    private String sessionId;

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
     * This order must mirror writeToParcel, because reading sessionId before uId would take bytes
     * written for the other type.
     */
    protected DataSessionResume(Parcel in) {
        uId = in.readInt();
        sessionId = in.readString();
    }
    public static final Creator<DataSessionResume> CREATOR = new Creator<DataSessionResume>() {
        @Override
        public DataSessionResume createFromParcel(Parcel in) {
            return new DataSessionResume(in);
        }

        @Override
        public DataSessionResume[] newArray(int size) {
            return new DataSessionResume[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uId);
        dest.writeString(sessionId);
    }

    public DataSessionResume() {
    }
}
