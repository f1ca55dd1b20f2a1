/*
 * Request body naming a user and an article, along with device type, user type, client IP and
 * session id. It is sent as JSON through Gson and carried between Android components as a
 * Parcelable. writeToParcel writes the four ints and then the two strings. The protected
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.torrivia.torrivia.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqArticle implements Parcelable {

    @Expose
    @SerializedName("uId")
    private int uId;
    @Expose
    @SerializedName("articleId")
    private int articleId;
    @Expose
    @SerializedName("deviceType")
    private int deviceType;
    @Expose
    @SerializedName("userType")
    private int userType;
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

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel layout is uId, articleId, deviceType, userType, userIp, sessionId. Swapping
        // two int lines on one side only would silently exchange their values, because Parcel
        // keeps no field names.
        dest.writeInt(this.uId);
        dest.writeInt(this.articleId);
        dest.writeInt(this.deviceType);
        dest.writeInt(this.userType);
        dest.writeString(this.userIp);
        dest.writeString(this.sessionId);
    }

    public ReqArticle() {
    }

    /**
     * Must mirror writeToParcel line for line; unset strings come back as null.
     */
    protected ReqArticle(Parcel in) {
        this.uId = in.readInt();
        this.articleId = in.readInt();
        this.deviceType = in.readInt();
        this.userType = in.readInt();
        this.userIp = in.readString();
        this.sessionId = in.readString();
    }

    /**
     * Unparcelling entry point that Android finds by this name. newArray returns a null-filled
     * array of the requested size.
     */
    public static final Parcelable.Creator<ReqArticle> CREATOR = new Parcelable.Creator<ReqArticle>() {
        @Override
        public ReqArticle createFromParcel(Parcel source) {
            return new ReqArticle(source);
        }

        @Override
        public ReqArticle[] newArray(int size) {
            return new ReqArticle[size];
        }
    };
}
