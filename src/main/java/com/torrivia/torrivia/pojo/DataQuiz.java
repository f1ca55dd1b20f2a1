/*
 * Carries the values for a quiz outcome: points, popup text, an answer-correct value, remaining
 * attempts, a power-up subscription value and power-up points. Gson fills the fields from the JSON
 * keys in @SerializedName. The Parcelable methods let the object travel in Intents or Bundles, and
 * the Parcel constructor reads back what writeToParcel wrote.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataQuiz implements Parcelable {
    @Expose
    @SerializedName("points")
    private int points;
    @Expose
    @SerializedName("popupText")
    private String popupText;
    /**
     * Correctness and the attempt count are ints as sent in the JSON, not booleans; an instance
     * made with the no-arg constructor reads 0 for both.
     */
    @Expose
    @SerializedName("isAnsCorrect")
    private int isAnsCorrect;
    @Expose
    @SerializedName("attemptAvailable")
    private int attemptAvailable;

    @Expose
    @SerializedName("isPowerupSubscribed")
    private int isPowerupSubscribed;

    public int getIsPowerupSubscribed() {
        return isPowerupSubscribed;
    }

    public void setIsPowerupSubscribed(int isPowerupSubscribed) {
        this.isPowerupSubscribed = isPowerupSubscribed;
    }

    @Expose
    @SerializedName("powerupPoints")
    private int powerupPoints;

    public int getPowerupPoints() {
        return powerupPoints;
    }

    public void setPowerupPoints(int powerupPoints) {
        this.powerupPoints = powerupPoints;
    }

    /**
     * Returns the same static CREATOR instance, so callers can reach the Parcelable creator
     * through a getter.
     */
    public static Creator<DataQuiz> getCREATOR() {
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
     * The write order is points, popupText, isAnsCorrect, attemptAvailable, isPowerupSubscribed,
     * powerupPoints. DataQuiz(Parcel) must read the same types in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.points);
        dest.writeString(this.popupText);
        dest.writeInt(this.isAnsCorrect);
        dest.writeInt(this.attemptAvailable);
        dest.writeInt(this.isPowerupSubscribed);
        dest.writeInt(this.powerupPoints);
    }

    public DataQuiz() {
    }

    /**
     * popupText is the only string among the six values and is read second; a null written by
     * writeString reads back as null.
     */
    protected DataQuiz(Parcel in) {
        this.points = in.readInt();
        this.popupText = in.readString();
        this.isAnsCorrect = in.readInt();
        this.attemptAvailable = in.readInt();
        this.isPowerupSubscribed = in.readInt();
        this.powerupPoints = in.readInt();
    }

    /**
     * Android uses this to rebuild DataQuiz objects and arrays from a Parcel; newArray only
     * allocates, leaving every slot null.
     */
    public static final Parcelable.Creator<DataQuiz> CREATOR = new Parcelable.Creator<DataQuiz>() {
        @Override
        public DataQuiz createFromParcel(Parcel source) {
            return new DataQuiz(source);
        }

        @Override
        public DataQuiz[] newArray(int size) {
            return new DataQuiz[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
