/*
 * Wraps a list of strings parsed from the "schools" key and parcels it as a string list.
 * writeToParcel uses writeStringList and the Parcel constructor uses createStringArrayList, so a
 * null list comes back null and an empty list comes back empty.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataSchool implements Parcelable {
    @Expose
    @SerializedName("schools")
    ArrayList<String> schools;

    /**
     * Returns the stored list itself, so changes the caller makes to it also change this object.
     */
    public ArrayList<String> getSchools() {
        return schools;
    }

    public void setSchools(ArrayList<String> schools) {
        this.schools = schools;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.schools);
    }

    public DataSchool() {
    }

    protected DataSchool(Parcel in) {
        this.schools = in.createStringArrayList();
    }

    public static final Creator<DataSchool> CREATOR = new Creator<DataSchool>() {
        @Override
        public DataSchool createFromParcel(Parcel source) {
            return new DataSchool(source);
        }

        @Override
        public DataSchool[] newArray(int size) {
            return new DataSchool[size];
        }
    };
}
