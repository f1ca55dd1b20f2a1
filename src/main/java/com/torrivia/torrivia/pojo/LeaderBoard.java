/*
 * Carries one leaderboard row for a user: id, name, score, progress level, rank, two subscription
 * counters and an attendance value, which Gson maps from the JSON keys in the annotations.
 * writeToParcel flattens the same eight fields into a Parcel, and the Parcel constructor reads
 * them back in identical order. A new field therefore needs a matching write and read at the same
 * position in both.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaderBoard implements Parcelable {
    @SerializedName("uId")
    @Expose
    private int uId;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    /**
     * Score and progress level arrive as strings, so callers must parse them before doing
     * arithmetic.
     */
    @SerializedName("currentScore")
    @Expose
    private String currentScore;
    @SerializedName("progressLevel")
    @Expose
    private String progressLevel;
    @SerializedName("userRank")
    @Expose
    private int userRank;
    /**
     * The JSON keys for the two subscription fields start with a capital letter and must match the
     * payload exactly.
     */
    @SerializedName("UserDoubleupSubscribed")
    @Expose
    private int UserDoubleupSubscribed;
    @SerializedName("UserPowerupSubscribed")
    @Expose
    private int UserPowerupSubscribed;

    public String getUserAttendance() {
        return userAttendance;
    }

    public void setUserAttendance(String userAttendance) {
        this.userAttendance = userAttendance;
    }

    /**
     * This field is declared after its accessors, but it is written and read last in the Parcel.
     */
    @SerializedName("userAttendance")
    @Expose
    private String userAttendance;


    public int getUserPowerupSubscribed() {
        return UserPowerupSubscribed;
    }

    public void setUserPowerupSubscribed(int userPowerupSubscribed) {
        UserPowerupSubscribed = userPowerupSubscribed;
    }

    public int getUserDoubleupSubscribed() {
        return UserDoubleupSubscribed;
    }

    public void setUserDoubleupSubscribed(int userDoubleupSubscribed) {
        UserDoubleupSubscribed = userDoubleupSubscribed;
    }


    public static final Creator<LeaderBoard> CREATOR = new Creator<LeaderBoard>() {
        @Override
        public LeaderBoard createFromParcel(Parcel in) {
            return new LeaderBoard(in);
        }

        @Override
        public LeaderBoard[] newArray(int size) {
            return new LeaderBoard[size];
        }
    };

    /**
     * Returns the same static CREATOR that Android reaches through reflection.
     */
    public static Creator<LeaderBoard> getCREATOR() {
        return CREATOR;
    }

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getCurrentScore() {
        return currentScore;
    }

    public void setCurrentScore(String currentScore) {
        this.currentScore = currentScore;
    }

    public String getProgressLevel() {
        return progressLevel;
    }

    public void setProgressLevel(String progressLevel) {
        this.progressLevel = progressLevel;
    }

    public int getUserRank() {
        return userRank;
    }

    public void setUserRank(int userRank) {
        this.userRank = userRank;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uId);
        dest.writeString(fullName);
        dest.writeString(currentScore);
        dest.writeString(progressLevel);
        dest.writeInt(userRank);
        dest.writeInt(UserDoubleupSubscribed);
        dest.writeInt(UserPowerupSubscribed);
        dest.writeString(userAttendance);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * No-arg constructor for Gson and for building rows by hand, where all ints start at 0 and
     * strings at null.
     */
    public LeaderBoard() {

    }

    /**
     * The read order mirrors writeToParcel: an int, three strings, three ints, then one string,
     * and swapping any pair would shift every later value.
     */
    protected LeaderBoard(Parcel in) {
        uId = in.readInt();
        fullName = in.readString();
        currentScore = in.readString();
        progressLevel = in.readString();
        userRank = in.readInt();
        UserDoubleupSubscribed= in.readInt();
        UserPowerupSubscribed= in.readInt();
        userAttendance =in.readString();
    }


}
