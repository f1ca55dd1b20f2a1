/*
 * Holds one friend entry as Gson reads it (three strings) and moves it between components as a
 * Parcel. Because all three fields are strings, id and number stay text even when they hold
 * digits. The parcel order is id, name, number in both writeToParcel and the Parcel constructor.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One friend of the user's friend list. id is the friend's user id as text; number is shown in the
 * list's points column.
 */
public class FriendInfo implements Parcelable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Kept exactly as received; any parsing is left to the reader.
     */
    @Expose
    @SerializedName("number")
    private String number;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public FriendInfo() {
    }

    /**
     * Must read in the order writeToParcel writes; since all three are strings, swapping two reads
     * would silently mix the values instead of failing.
     */
    protected FriendInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.number = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.number);
    }

    /**
     * Android uses this to rebuild a FriendInfo, or an array of them, from a Parcel.
     */
    public static final Creator<FriendInfo> CREATOR = new Creator<FriendInfo>() {
        @Override
        public FriendInfo createFromParcel(Parcel in) {
            return new FriendInfo(in);
        }

        @Override
        public FriendInfo[] newArray(int size) {
            return new FriendInfo[size];
        }
    };
}
