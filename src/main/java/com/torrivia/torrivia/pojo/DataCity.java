/*
 * Holds the plain string list under the JSON key "cities" and moves it through a Parcel.
 * writeStringList and createStringArrayList are the matching writer and reader for a list of
 * strings, so no element CREATOR is needed.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataCity implements Parcelable {
    @SerializedName("cities")
    @Expose
    ArrayList<String> cities;

    public ArrayList<String> getCities() {
        return cities;
    }

    public void setCities(ArrayList<String> cities) {
        this.cities = cities;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a length of -1 and read back as null, so a null stays null
        // across the parcel.
        dest.writeStringList(cities);
    }

    public DataCity() {

    }

    protected DataCity(Parcel in) {
        cities = in.createStringArrayList();
    }

    public static final Creator<DataCity> CREATOR = new Creator<DataCity>() {
        @Override
        public DataCity createFromParcel(Parcel in) {
            return new DataCity(in);
        }

        @Override
        public DataCity[] newArray(int size) {
            return new DataCity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
