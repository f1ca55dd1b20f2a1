/*
 * Holds the fields returned for a double-up quiz answer: eight ints and one string, filled by Gson
 * from their serialized keys. It moves them through a Parcel one field at a time. writeToParcel
 * and the parcel constructor share one fixed sequence of nine values. popupText is the only string
 * and sits second. Moving any field in one method but not the other misaligns every read after it.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataDoubleupQuiz implements Parcelable {

    /**
     * Every flag-like field here, such as isAnsCorrect, success and isPowerupSubscribed, is kept
     * as the int the JSON supplies; this class gives no meaning to any particular value.
     */
    @SerializedName("points")
    @Expose
    private int points;
    @SerializedName("popupText")
    @Expose
    private String popupText;
    @SerializedName("isAnsCorrect")
    @Expose
    private int isAnsCorrect;
    @SerializedName("attemptAvailable")
    @Expose
    private int attemptAvailable;
    @SerializedName("success")
    @Expose
    private int success;
    @SerializedName("doubleupPoints")
    @Expose
    private int doubleupPoints;
    @SerializedName("doubleupBalance")
    @Expose
    private int doubleupBalance;
    @SerializedName("isPowerupSubscribed")
    @Expose
    private int isPowerupSubscribed;
    @SerializedName("powerupPoints")
    @Expose
    private int powerupPoints;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public int getDoubleupPoints() {
        return doubleupPoints;
    }

    public void setDoubleupPoints(int doubleupPoints) {
        this.doubleupPoints = doubleupPoints;
    }

    public int getDoubleupBalance() {
        return doubleupBalance;
    }

    public void setDoubleupBalance(int doubleupBalance) {
        this.doubleupBalance = doubleupBalance;
    }

    public int getIsPowerupSubscribed() {
        return isPowerupSubscribed;
    }

    public void setIsPowerupSubscribed(int isPowerupSubscribed) {
        this.isPowerupSubscribed = isPowerupSubscribed;
    }

    public int getPowerupPoints() {
        return powerupPoints;
    }

    public void setPowerupPoints(int powerupPoints) {
        this.powerupPoints = powerupPoints;
    }

    /**
     * Returns the same CREATOR object as the public static field. The method can name a field
     * declared further down because static methods run only after class initialisation has
     * assigned that field.
     */
    public static Creator<DataDoubleupQuiz> getCREATOR() {
        return CREATOR;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getPopupText() {
        return popupText;
    }

    public void setPopupText(String popupText) {
        this.popupText = popupText;
    }

    public int getIsAnsCorrect() {
        return isAnsCorrect;
    }

    public void setIsAnsCorrect(int isAnsCorrect) {
        this.isAnsCorrect = isAnsCorrect;
    }

    public int getAttemptAvailable() {
        return attemptAvailable;
    }

    public void setAttemptAvailable(int attemptAvailable) {
        this.attemptAvailable = attemptAvailable;
    }

    /**
     * The Android framework looks up this field by the exact name CREATOR through reflection, so
     * it must stay public, static and named so.
     */
    public static final Creator<DataDoubleupQuiz> CREATOR = new Creator<DataDoubleupQuiz>() {
        @Override
        public DataDoubleupQuiz createFromParcel(Parcel in) {
            return new DataDoubleupQuiz(in);
        }

        @Override
        public DataDoubleupQuiz[] newArray(int size) {
            return new DataDoubleupQuiz[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // The write order is points, popupText, isAnsCorrect, attemptAvailable, success,
        // doubleupPoints, doubleupBalance, isPowerupSubscribed, powerupPoints. The parcel
        // constructor mirrors this order line for line.
        dest.writeInt(points);
        dest.writeString(popupText);
        dest.writeInt(isAnsCorrect);
        dest.writeInt(attemptAvailable);
        dest.writeInt(success);
        dest.writeInt(doubleupPoints);
        dest.writeInt(doubleupBalance);
        dest.writeInt(isPowerupSubscribed);
        dest.writeInt(powerupPoints);
    }

    /**
     * Leaves every int at 0 and popupText null until Gson or the setters assign them.
     */
    public DataDoubleupQuiz() {

    }

    /**
     * If writeToParcel wrote points 10 and then popupText "x", this reads 10 into points and "x"
     * into popupText, then continues with isAnsCorrect. A null popupText written by writeString
     * comes back as null.
     */
    protected DataDoubleupQuiz(Parcel in) {
        points = in.readInt();
        popupText = in.readString();
        isAnsCorrect = in.readInt();
        attemptAvailable = in.readInt();
        success = in.readInt();
        doubleupPoints = in.readInt();
        doubleupBalance = in.readInt();
        isPowerupSubscribed = in.readInt();
        powerupPoints = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
