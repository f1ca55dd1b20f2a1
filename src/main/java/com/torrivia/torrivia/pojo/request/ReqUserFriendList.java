/*
 * Holds a user id, a display flag and the user IP for a friend-list request. Gson sends them under
 * the keys in their SerializedName annotations, including "display_flag". The object can also pass
 * through an Android Parcel: writeToParcel writes the three values in order, and CREATOR rebuilds
 * the object through the public Parcel constructor, which reads them in that same order.
 */
package com.torrivia.torrivia.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqUserFriendList implements Parcelable {

    /**
     * Declared above the fields, but it is used only when Android unparcels the object, by which
     * time the class is fully initialized.
     */
    public static final Creator<ReqUserFriendList> CREATOR = new Creator<ReqUserFriendList>() {
        @Override
        public ReqUserFriendList createFromParcel(Parcel in) {
            return new ReqUserFriendList(in);
        }

        @Override
        public ReqUserFriendList[] newArray(int size) {
            return new ReqUserFriendList[size];
        }
    };

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    @Expose
    @SerializedName("uId")
    private int uId;

    /**
     * An int sent under "display_flag". This class does not limit its values, and it is 0 when
     * never set.
     */
    @Expose
    @SerializedName("display_flag")
    private int display_flag;

    @Expose
    @SerializedName("userIp")
    private String userIp;

    /**
     * Reads uId, then display_flag, then userIp, matching writeToParcel. Unlike the other request
     * classes, this constructor is public, so it can be called directly with a Parcel.
     */
    public ReqUserFriendList(Parcel in) {
        uId = in.readInt();
        display_flag = in.readInt();
        userIp = in.readString();
    }

    public ReqUserFriendList() {

    }

    public int getDisplay_flag() {
        return display_flag;
    }

    public void setDisplay_flag(int display_flag) {
        this.display_flag = display_flag;
    }

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }


    /**
     * Returns 0 since the fields are two ints and a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract for the Parcel constructor. Adding a field means
     * writing and reading it at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uId);
        dest.writeInt(display_flag);
        dest.writeString(userIp);
    }


}
