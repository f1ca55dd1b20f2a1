/*
 * Wraps the list found under the JSON key "levelmaster" and carries it across a Parcel as one
 * typed list. Each entry is rebuilt through Levelmaster.CREATOR, so this class's parcelling
 * depends on Levelmaster reading and writing its own fields in step.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataLevelMaster implements Parcelable {

    /**
     * Null until Gson or setLevelmaster fills it; a missing key leaves it null, and a parcel round
     * trip keeps that null.
     */
    @SerializedName("levelmaster")
    @Expose
    private ArrayList<Levelmaster> levelmaster = null;

    public DataLevelMaster() {
    }

    protected DataLevelMaster(Parcel in) {
        levelmaster = in.createTypedArrayList(Levelmaster.CREATOR);
    }

    public static final Creator<DataLevelMaster> CREATOR = new Creator<DataLevelMaster>() {
        @Override
        public DataLevelMaster createFromParcel(Parcel in) {
            return new DataLevelMaster(in);
        }

        @Override
        public DataLevelMaster[] newArray(int size) {
            return new DataLevelMaster[size];
        }
    };

    public ArrayList<Levelmaster> getLevelmaster() {
        return levelmaster;
    }

    public void setLevelmaster(ArrayList<Levelmaster> levelmaster) {
        this.levelmaster = levelmaster;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a length of -1 and read back as null by createTypedArrayList.
        dest.writeTypedList(levelmaster);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
