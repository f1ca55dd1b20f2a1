/*
 * Holds the plain string list under the JSON key "locations" and moves it through a Parcel.
 * writeStringList and createStringArrayList are the matching pair for a list of strings, so no
 * element CREATOR is involved.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataLocation implements Parcelable {
    @SerializedName("locations")
    @Expose
    ArrayList<String> locations;

    public ArrayList<String> getLocations() {
        return locations;
    }

    public void setLocations(ArrayList<String> locations) {
        this.locations = locations;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a length of -1 and comes back null, so a null stays null
        // across the parcel.
        dest.writeStringList(locations);
    }

    public DataLocation() {

    }

    protected DataLocation(Parcel in) {
        locations = in.createStringArrayList();
    }

    /**
     * Android finds this field by the exact name CREATOR when rebuilding the object, so it must
     * stay public and static.
     */
    public static final Creator<DataLocation> CREATOR = new Creator<DataLocation>() {
        @Override
        public DataLocation createFromParcel(Parcel in) {
            return new DataLocation(in);
        }

        @Override
        public DataLocation[] newArray(int size) {
            return new DataLocation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
