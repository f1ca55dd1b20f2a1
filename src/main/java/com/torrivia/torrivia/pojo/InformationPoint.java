/*
 * Holds one info entry, an integer id and its text, which Gson fills from the JSON keys "id" and
 * "info_text" and which travels between Android components as a Parcelable. The Parcel constructor
 * reads the two values back in the same order that writeToParcel writes them.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InformationPoint implements Parcelable {

    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("info_text")
    @Expose
    public String info_text;
    /**
     * Android looks up this static field to rebuild instances, and newArray only sizes an array of
     * nulls.
     */
    public static final Creator<InformationPoint> CREATOR = new Creator<InformationPoint>() {
        @Override
        public InformationPoint createFromParcel(Parcel in) {
            return new InformationPoint(in);
        }

        @Override
        public InformationPoint[] newArray(int size) {
            return new InformationPoint[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInfo_text() {
        return info_text;
    }

    public void setInfo_text(String info_text) {
        this.info_text = info_text;
    }

    /**
     * This is the only constructor, and the int must be read before the string because a Parcel is
     * a plain positional stream.
     */
    protected InformationPoint(Parcel in) {
        id = in.readInt();
        info_text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(info_text);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
