/*
 * Holds a user's uId, kept as a string here, and the list of FriendInfo entries under the JSON key
 * "friendlist", and makes both Parcelable. writeToParcel writes the uId string and then the typed
 * list. The Parcel constructor reads them in that order and rebuilds each entry with
 * FriendInfo.CREATOR.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataUserFriendList implements Parcelable {
    /**
     * Both fields are package-private, so code in the same package can reach them without the
     * accessors. Here uId is a string, while other classes in this package hold it as an int.
     */
    @SerializedName("uId")
    @Expose
    String uId;

    @SerializedName("friendlist")
    @Expose
    ArrayList<FriendInfo> friendlist;

    protected DataUserFriendList(Parcel in) {
        uId = in.readString();
        friendlist = in.createTypedArrayList(FriendInfo.CREATOR);
    }

    public static final Creator<DataUserFriendList> CREATOR = new Creator<DataUserFriendList>() {
        @Override
        public DataUserFriendList createFromParcel(Parcel in) {
            return new DataUserFriendList(in);
        }

        @Override
        public DataUserFriendList[] newArray(int size) {
            return new DataUserFriendList[size];
        }
    };

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public ArrayList<FriendInfo> getFriendlist() {
        return friendlist;
    }

    public void setFriendlist(ArrayList<FriendInfo> friendlist) {
        this.friendlist = friendlist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uId);
        dest.writeTypedList(friendlist);
    }
}
