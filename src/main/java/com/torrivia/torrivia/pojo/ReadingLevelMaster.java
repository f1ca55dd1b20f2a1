/*
 * Holds one reading level, an integer id and a name, which Gson fills from the JSON keys levelId
 * and levelName and which Android can pass between components as a Parcelable. writeToParcel and
 * the Parcel constructor must use the same order, int then string, because a Parcel is read back
 * by position.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReadingLevelMaster implements Parcelable{
    @SerializedName("levelId")
    @Expose
    int levelId;

    @SerializedName("levelName")
    @Expose
    String levelName;

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id goes first because the Parcel constructor reads it first; swapping these two
        // lines would make the string be read as the int.
        dest.writeInt(this.levelId);
        dest.writeString(this.levelName);
    }

    public ReadingLevelMaster() {
    }

    protected ReadingLevelMaster(Parcel in) {
        this.levelId = in.readInt();
        this.levelName = in.readString();
    }

    public static final Parcelable.Creator<ReadingLevelMaster> CREATOR = new Parcelable.Creator<ReadingLevelMaster>() {
        @Override
        public ReadingLevelMaster createFromParcel(Parcel source) {
            return new ReadingLevelMaster(source);
        }

        @Override
        public ReadingLevelMaster[] newArray(int size) {
            return new ReadingLevelMaster[size];
        }
    };
}
