/*
 * Holds one leaderboard response. It combines the requesting user's own standing (id, name, score,
 * level, rank and two subscription flags) with a page value, a clock timestamp and a list of
 * LeaderBoard entries. Gson fills it from the serialized keys, and Parcelable carries it between
 * components. The parcel layout is ten values in a fixed order with the typed list last.
 * writeToParcel and the parcel constructor must keep that layout exactly.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataLeaderBoard implements Parcelable {
    @SerializedName("pagename")
    @Expose
    private int pagename;
    /**
     * This is the only long in the class: it is written with writeLong and read with readLong.
     * Using the int methods for it on either side would misalign every read that follows.
     */
    @SerializedName("clock_timestamp")
    @Expose
    private long clockTimestamp;
    @SerializedName("uId")
    @Expose
    private int uId;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    /**
     * currentScore and progressLevel are strings, not numbers, so sorting or adding them needs an
     * explicit parse.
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
    @SerializedName("isDoubleupSubscribed")
    @Expose
    private int isDoubleupSubscribed;
    @SerializedName("isPowerupSubscribed")
    @Expose
    private int isPowerupSubscribed;
    /**
     * Null until Gson or setLeaderBoard fills it; a null list round-trips through the parcel as
     * null.
     */
    @SerializedName("leaderBoard")
    @Expose
    private ArrayList<LeaderBoard> leaderBoard = null;

    public DataLeaderBoard() {
    }

    /**
     * For pagename 1, timestamp 1000, uId 5, name "A", score "90", level "2", rank 4, flags 0 and
     * 1, and a two-entry list, these lines read the same ten values back in that order. The list
     * is rebuilt last through LeaderBoard.CREATOR.
     */
    protected DataLeaderBoard(Parcel in) {
        pagename = in.readInt();
        clockTimestamp = in.readLong();
        uId = in.readInt();
        fullName = in.readString();
        currentScore = in.readString();
        progressLevel = in.readString();
        userRank = in.readInt();
        isDoubleupSubscribed = in.readInt();
        isPowerupSubscribed = in.readInt();
        leaderBoard = in.createTypedArrayList(LeaderBoard.CREATOR);
    }

    public int getIsPowerupSubscribed() {
        return isPowerupSubscribed;
    }

    public void setIsPowerupSubscribed(int isPowerupSubscribed) {
        this.isPowerupSubscribed = isPowerupSubscribed;
    }

    public int getIsDoubleupSubscribed() {
        return isDoubleupSubscribed;
    }

    public void setIsDoubleupSubscribed(int isDoubleupSubscribed) {
        this.isDoubleupSubscribed = isDoubleupSubscribed;
    }

    /**
     * Returns the same object as the CREATOR field below; by the time any static method is called,
     * class initialisation has already assigned it.
     */
    public static Creator<DataLeaderBoard> getCREATOR() {
        return CREATOR;
    }

    /**
     * Android locates this field by the exact name CREATOR when unparcelling, so it must stay
     * public and static.
     */
    public static final Creator<DataLeaderBoard> CREATOR = new Creator<DataLeaderBoard>() {
        @Override
        public DataLeaderBoard createFromParcel(Parcel in) {
            return new DataLeaderBoard(in);
        }

        @Override
        public DataLeaderBoard[] newArray(int size) {
            return new DataLeaderBoard[size];
        }
    };

    public int getPagename() {
        return pagename;
    }

    public void setPagename(int pagename) {
        this.pagename = pagename;
    }

    public long getClockTimestamp() {
        return clockTimestamp;
    }

    public void setClockTimestamp(long clockTimestamp) {
        this.clockTimestamp = clockTimestamp;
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

    public ArrayList<LeaderBoard> getLeaderBoard() {
        return leaderBoard;
    }

    public void setLeaderBoard(ArrayList<LeaderBoard> leaderBoard) {
        this.leaderBoard = leaderBoard;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be added here and in the parcel constructor at the same position;
        // adding it to only one side shifts every later value.
        dest.writeInt(pagename);
        dest.writeLong(clockTimestamp);
        dest.writeInt(uId);
        dest.writeString(fullName);
        dest.writeString(currentScore);
        dest.writeString(progressLevel);
        dest.writeInt(userRank);
        dest.writeInt(isDoubleupSubscribed);
        dest.writeInt(isPowerupSubscribed);
        // Written last. Each LeaderBoard entry is written by its own writeToParcel, and
        // LeaderBoard.CREATOR must consume exactly what that writes, or the later entries are
        // misread.
        dest.writeTypedList(leaderBoard);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
