/*
 * Holds three integers from a profile-update JSON response, isUpdated, uId and isProfileUpdated,
 * and makes them Parcelable. writeToParcel writes them as ints in that order, and the Parcel
 * constructor, called by CREATOR, reads them back in the same order. The two flag fields are plain
 * ints, so callers decide what counts as set. An instance from the no-arg constructor has all
 * three at 0.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataUpdateProfile implements Parcelable {

    @SerializedName("isUpdated")
    @Expose
    private int isUpdated;

    @SerializedName("uId")
    @Expose
    private int uId;

    @SerializedName("isProfileUpdated")
    @Expose
    private int isProfileUpdated;


    public static final Creator<DataUpdateProfile> CREATOR = new Creator<DataUpdateProfile>() {
        @Override
        public DataUpdateProfile createFromParcel(Parcel in) {
            return new DataUpdateProfile(in);
        }

        @Override
        public DataUpdateProfile[] newArray(int size) {
            return new DataUpdateProfile[size];
        }
    };

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public void setIsProfileUpdated(int isProfileUpdated) {
        this.isProfileUpdated = isProfileUpdated;
    }

    public int getIsProfileUpdated(){
        return isProfileUpdated;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(isUpdated);
        parcel.writeInt(uId);
        parcel.writeInt(isProfileUpdated);
    }

    public DataUpdateProfile() {
    }

    /**
     * Adding a field means adding a write and a read at the same position in both this constructor
     * and writeToParcel.
     */
    protected DataUpdateProfile(Parcel in) {
        isUpdated = in.readInt();
        uId = in.readInt();
        isProfileUpdated = in.readInt();
    }
}
