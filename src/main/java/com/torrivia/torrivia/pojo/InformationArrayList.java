/*
 * Holds a list of InformationPoint entries read from JSON under "infoList". It implements
 * Parcelable, but writeToParcel writes nothing and the Parcel constructor reads nothing, so the
 * two stay in step. An instance rebuilt by CREATOR therefore has infoList null.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InformationArrayList implements Parcelable {
    /**
     * The field is public as well as reachable through the getter and setter, so callers may read
     * or replace it directly.
     */
    @SerializedName("infoList")
    @Expose
    public ArrayList<InformationPoint> infoList;

    public ArrayList<InformationPoint> getInfoList() {
        return infoList;
    }

    public void setInfoList(ArrayList<InformationPoint> infoList) {
        this.infoList = infoList;
    }

    public static final Creator<InformationArrayList> CREATOR = new Creator<InformationArrayList>() {
        @Override
        public InformationArrayList createFromParcel(Parcel in) {
            return new InformationArrayList(in);
        }

        @Override
        public InformationArrayList[] newArray(int size) {
            return new InformationArrayList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected InformationArrayList(Parcel in) {
    }
}
