/*
 * Request body for a news listing, holding a category id, a page id and the client IP. Unlike the
 * other requests here, it carries no user id or session id. Gson sends the fields under their
 * @SerializedName keys. The Parcel methods pass the same values in the order int, int, string.
 */
package com.torrivia.torrivia.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqNews implements Parcelable {
    @Expose
    @SerializedName("categoryId")
    private int categoryId;

    @Expose
    @SerializedName("pageId")
    private int pageId;

    @Expose
    @SerializedName("userIp")
    private String userIp;

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    /**
     * This getter only returns the static CREATOR. Android reads the field itself when it
     * unparcels.
     */
    public static Parcelable.Creator<ReqNews> getCREATOR() {
        return CREATOR;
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

    /**
     * If the two ints were written in swapped order while the reader stayed the same, categoryId
     * and pageId would be exchanged after unparcelling.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(categoryId);
        dest.writeInt(pageId);
        dest.writeString(userIp);
    }

    public static final Parcelable.Creator<ReqNews> CREATOR = new Parcelable.Creator<ReqNews>() {
        @Override
        public ReqNews createFromParcel(Parcel in) {
            return new ReqNews(in);
        }

        @Override
        public ReqNews[] newArray(int size) {
            return new ReqNews[size];
        }
    };

    /**
     * This empty constructor leaves both ids at 0 and userIp at null until the setters are called.
     */
    public ReqNews() {
    }

    /**
     * Reads the values back in the same order that writeToParcel wrote them.
     */
    protected ReqNews(Parcel in) {
        categoryId = in.readInt();
        pageId = in.readInt();
        userIp = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
