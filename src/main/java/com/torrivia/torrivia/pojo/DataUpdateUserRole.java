/*
 * Wraps one integer, isUpdated, from a role-update JSON response and makes it Parcelable.
 * writeToParcel writes that int, and the Parcel constructor reads it back when CREATOR calls it.
 * The no-arg constructor leaves the value at 0 until the setter or Gson fills it.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataUpdateUserRole implements Parcelable {
    /**
     * This is an int rather than a boolean, so Gson expects a number under "isUpdated".
     */
    @SerializedName("isUpdated")
    @Expose
    private int isUpdated;

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    public static final Creator<DataUpdateUserRole> CREATOR = new Creator<DataUpdateUserRole>() {
        @Override
        public DataUpdateUserRole createFromParcel(Parcel in) {
            return new DataUpdateUserRole(in);
        }

        @Override
        public DataUpdateUserRole[] newArray(int size) {
            return new DataUpdateUserRole[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isUpdated);
    }

    public DataUpdateUserRole() {
    }

    protected DataUpdateUserRole(Parcel in) {
        isUpdated = in.readInt();
    }
}
