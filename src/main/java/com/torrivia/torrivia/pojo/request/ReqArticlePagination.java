/*
 * Request body for fetching one page of articles. It names a category, page number, device and
 * user type, a bookmark flag, a subscription flag, the client IP and the session id. Gson writes
 * the fields under their annotated keys. The Parcelable pair writeToParcel and the protected
 * constructor, reached through CREATOR, move all nine fields in a single fixed order.
 */
package com.torrivia.torrivia.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqArticlePagination implements Parcelable {

    @Expose
    @SerializedName("categoryId")
    private int categoryId;
    /**
     * The Java field is pageId but the JSON key is "page", so the payload uses page while code
     * calls getPageId and setPageId.
     */
    @Expose
    @SerializedName("page")
    private int pageId;
    @Expose
    @SerializedName("deviceType")
    private int deviceType;
    @Expose
    @SerializedName("uId")
    private int uId;
    @Expose
    @SerializedName("userType")
    private int userType;
    /**
     * Sent as a numeric flag rather than a boolean, both in JSON and in the parcel.
     */
    @Expose
    @SerializedName("isBookmark")
    private int isBookmark;
    @Expose
    @SerializedName("isUserSubscribed")
    private int isUserSubscribed;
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

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getIsBookmark() {
        return isBookmark;
    }

    public void setIsBookmark(int isBookmark) {
        this.isBookmark = isBookmark;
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
        // The layout is seven ints (categoryId, pageId, deviceType, uId, userType, isBookmark,
        // isUserSubscribed) followed by two strings. Reordering any int here without changing the
        // constructor would swap values with no error.
        dest.writeInt(this.categoryId);
        dest.writeInt(this.pageId);
        dest.writeInt(this.deviceType);
        dest.writeInt(this.uId);
        dest.writeInt(this.userType);
        dest.writeInt(this.isBookmark);
        dest.writeInt(this.isUserSubscribed);
        dest.writeString(this.userIp);
        dest.writeString(this.sessionId);
    }

    /**
     * A request built with this constructor keeps 0 for every int and null for both strings until
     * the setters run.
     */
    public ReqArticlePagination() {
    }

    /**
     * Reads the seven ints and then the two strings, in the order writeToParcel uses.
     */
    protected ReqArticlePagination(Parcel in) {
        this.categoryId = in.readInt();
        this.pageId = in.readInt();
        this.deviceType = in.readInt();
        this.uId = in.readInt();
        this.userType = in.readInt();
        this.isBookmark = in.readInt();
        this.isUserSubscribed = in.readInt();
        this.userIp = in.readString();
        this.sessionId = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances; newArray returns an array
     * whose entries are all null.
     */
    public static final Parcelable.Creator<ReqArticlePagination> CREATOR = new Parcelable.Creator<ReqArticlePagination>() {
        @Override
        public ReqArticlePagination createFromParcel(Parcel source) {
            return new ReqArticlePagination(source);
        }

        @Override
        public ReqArticlePagination[] newArray(int size) {
            return new ReqArticlePagination[size];
        }
    };
}
