/*
 * Small request body with a user id, a category id and the client IP. Gson serializes it as JSON,
 * and Android carries it as a Parcelable using two ints followed by one string.
 */
package com.torrivia.torrivia.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqGame implements Parcelable {

    @Expose
    @SerializedName("uId")
    int uId;

    @Expose
    @SerializedName("categoryId")
    int categoryId;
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
     * Public here, and CREATOR calls it. It reads uId, categoryId and userIp in the same order
     * writeToParcel writes them.
     */
    public ReqGame(Parcel source) {
        this.uId = source.readInt();
        this.categoryId = source.readInt();
        this.userIp = source.readString();
    }

    public ReqGame() {

    }

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor above.
        dest.writeInt(this.uId);
        dest.writeInt(this.categoryId);
        dest.writeString(this.userIp);
    }

    /**
     * Android unparcels the class through this field by name.
     */
    public static final Creator<ReqGame> CREATOR = new Creator<ReqGame>() {
        @Override
        public ReqGame createFromParcel(Parcel source) {
            return new ReqGame(source);
        }

        @Override
        public ReqGame[] newArray(int size) {
            return new ReqGame[size];
        }
    };
}
