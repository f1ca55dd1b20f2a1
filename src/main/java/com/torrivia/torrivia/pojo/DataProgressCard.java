/*
 * Carries one user's progress summary, which Gson parses from the JSON keys named in each
 * @SerializedName, and passes it between Android components as a Parcelable. Scores, attendance
 * days, the referral count and the two subscription values are ints. Rank, level, piggy bank and
 * the attendance and referral point totals are kept as strings, exactly as received. The Parcel
 * constructor must read the same thirteen values, with the same types and in the same order, that
 * writeToParcel writes.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataProgressCard implements Parcelable {
    @Expose
    @SerializedName("uId")
    private String uId;
    @Expose
    @SerializedName("fullName")
    private String fullName;
    @Expose
    @SerializedName("currentScore")
    private int currentScore;
    @Expose
    @SerializedName("totalScore")
    private int totalScore;
    @Expose
    @SerializedName("rank")
    private String rank;
    @Expose
    @SerializedName("progressLevel")
    private String progressLevel;
    @Expose
    @SerializedName("piggyBank")
    private String piggyBank;
    @Expose
    @SerializedName("attendanceDays")
    private int attendanceDays;
    @Expose
    @SerializedName("attendancePoints")
    private String attendancePoints;
    /**
     * The JSON key is spelled exactly "referalNumber", unlike "referralPoints", and the annotation
     * value must keep matching the key the server sends.
     */
    @Expose
    @SerializedName("referalNumber")
    private int referalNumber;
    @Expose
    @SerializedName("referralPoints")
    private String referralPoints;

    /**
     * Held as an int rather than a boolean, as delivered in the JSON; an instance made with the
     * no-arg constructor holds 0 here and in isPowerupSubscribed.
     */
    @Expose
    @SerializedName("isDoubleupSubscribed")
    private int isDoubleupSubscribed;

    @Expose
    @SerializedName("isPowerupSubscribed")
    private int isPowerupSubscribed;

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

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getCurrentScore() {
        return currentScore;
    }

    public void setCurrentScore(int currentScore) {
        this.currentScore = currentScore;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getProgressLevel() {
        return progressLevel;
    }

    public void setProgressLevel(String progressLevel) {
        this.progressLevel = progressLevel;
    }

    public String getPiggyBank() {
        return piggyBank;
    }

    public void setPiggyBank(String piggyBank) {
        this.piggyBank = piggyBank;
    }

    public int getAttendanceDays() {
        return attendanceDays;
    }

    public void setAttendanceDays(int attendanceDays) {
        this.attendanceDays = attendanceDays;
    }

    public String getAttendancePoints() {
        return attendancePoints;
    }

    public void setAttendancePoints(String attendancePoints) {
        this.attendancePoints = attendancePoints;
    }

    public int getReferalNumber() {
        return referalNumber;
    }

    public void setReferalNumber(int referalNumber) {
        this.referalNumber = referalNumber;
    }

    public String getReferralPoints() {
        return referralPoints;
    }

    public void setReferralPoints(String referralPoints) {
        this.referralPoints = referralPoints;
    }

    /**
     * Ints and strings alternate here, so the sequence of write calls is the wire format. Swapping
     * two writes of different types, or adding a field to only one side, makes the constructor
     * read misaligned values. The two subscription ints are written last, after referralPoints.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uId);
        dest.writeString(this.fullName);
        dest.writeInt(this.currentScore);
        dest.writeInt(this.totalScore);
        dest.writeString(this.rank);
        dest.writeString(this.progressLevel);
        dest.writeString(this.piggyBank);
        dest.writeInt(this.attendanceDays);
        dest.writeString(this.attendancePoints);
        dest.writeInt(this.referalNumber);
        dest.writeString(this.referralPoints);
        dest.writeInt(this.isDoubleupSubscribed);
        dest.writeInt(this.isPowerupSubscribed);
    }

    /**
     * Leaves every int at 0 and every string null until Gson or the setters fill them.
     */
    public DataProgressCard() {
    }

    /**
     * Mirrors writeToParcel step for step; any string that was null when written with writeString
     * reads back as null.
     */
    protected DataProgressCard(Parcel in) {
        this.uId = in.readString();
        this.fullName = in.readString();
        this.currentScore = in.readInt();
        this.totalScore = in.readInt();
        this.rank = in.readString();
        this.progressLevel = in.readString();
        this.piggyBank = in.readString();
        this.attendanceDays = in.readInt();
        this.attendancePoints = in.readString();
        this.referalNumber = in.readInt();
        this.referralPoints = in.readString();
        this.isDoubleupSubscribed = in.readInt();
        this.isPowerupSubscribed = in.readInt();
    }

    /**
     * Lets Android rebuild instances, and arrays of them, from a Parcel, for example when a
     * DataProgressCard is placed in an Intent extra or a Bundle.
     */
    public static final Parcelable.Creator<DataProgressCard> CREATOR = new Parcelable.Creator<DataProgressCard>() {
        @Override
        public DataProgressCard createFromParcel(Parcel source) {
            return new DataProgressCard(source);
        }

        @Override
        public DataProgressCard[] newArray(int size) {
            return new DataProgressCard[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
