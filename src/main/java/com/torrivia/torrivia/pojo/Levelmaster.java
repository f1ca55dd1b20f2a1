/*
 * Describes one level: its number, name, the points required and a weekly points value, which Gson
 * maps from JSON and which passes between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must keep the same order of an int followed by three strings.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Levelmaster implements Parcelable {
    @SerializedName("levelNo")
    @Expose
    private int levelNo;
    @SerializedName("levelName")
    @Expose
    private String levelName;
    /**
     * Points are held as strings, exactly as received, so any comparison against a score needs
     * parsing first.
     */
    @SerializedName("requiredPoints")
    @Expose
    private String requiredPoints;
    @SerializedName("weeklyPoints")
    @Expose
    private String weeklyPoints;
    public static final Creator<Levelmaster> CREATOR = new Creator<Levelmaster>() {
        @Override
        public Levelmaster createFromParcel(Parcel in) {
            return new Levelmaster(in);
        }

        @Override
        public Levelmaster[] newArray(int size) {
            return new Levelmaster[size];
        }
    };

    public int getLevelNo() {
        return levelNo;
    }

    public void setLevelNo(int levelNo) {
        this.levelNo = levelNo;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getRequiredPoints() {
        return requiredPoints;
    }

    public void setRequiredPoints(String requiredPoints) {
        this.requiredPoints = requiredPoints;
    }

    public String getWeeklyPoints() {
        return weeklyPoints;
    }

    public void setWeeklyPoints(String weeklyPoints) {
        this.weeklyPoints = weeklyPoints;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(levelNo);
        dest.writeString(levelName);
        dest.writeString(requiredPoints);
        dest.writeString(weeklyPoints);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Gson create instances before it fills the fields, and any field left unset stays 0 for
     * the int and null for the strings.
     */
    public Levelmaster() {
    }

    /**
     * Reads the values back in writeToParcel's order: the level number first, then the name, the
     * required points and the weekly points.
     */
    protected Levelmaster(Parcel in) {
        this.levelNo = in.readInt();
        this.levelName = in.readString();
        this.requiredPoints = in.readString();
        this.weeklyPoints = in.readString();
    }
}
