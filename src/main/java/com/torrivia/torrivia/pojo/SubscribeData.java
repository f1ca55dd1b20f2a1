/*
 * Carries the subscription status block of a response: a power-up subscription flag, plan validity
 * and remaining days as strings, a points-table image string and a list of PowerupTextline rows.
 * Gson fills it through the @SerializedName keys; unlike the classes around it, it does not
 * implement Parcelable.
 */
package com.torrivia.torrivia.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubscribeData {
    /**
     * Held as an int rather than a boolean, so the JSON value is a number; it stays 0 when the key
     * is absent.
     */
    @Expose
    @SerializedName("isPowerupSubscribed")
    int isPowerupSubscribed;
    @Expose
    @SerializedName("planValidity")
    String planValidity;
    @Expose
    @SerializedName("remainingDays")
    String remainingDays;

    @Expose
    @SerializedName("pointsTableImage")
    String pointsTableImage;
    @Expose
    @SerializedName("powerupTable")
    ArrayList<PowerupTextline> powerupTable;

    public String getPointsTableImage() {
        return pointsTableImage;
    }

    public void setPointsTableImage(String pointsTableImage) {
        this.pointsTableImage = pointsTableImage;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show through this object; it
     * is null when the key was missing.
     */
    public ArrayList<PowerupTextline> getPowerupTable() {
        return powerupTable;
    }

    public void setPowerupTable(ArrayList<PowerupTextline> powerupTable) {
        this.powerupTable = powerupTable;
    }

    public int getIsPowerupSubscribed() {
        return isPowerupSubscribed;
    }

    public void setIsPowerupSubscribed(int isPowerupSubscribed) {
        this.isPowerupSubscribed = isPowerupSubscribed;
    }

    public String getPlanValidity() {
        return planValidity;
    }

    public void setPlanValidity(String planValidity) {
        this.planValidity = planValidity;
    }

    public String getRemainingDays() {
        return remainingDays;
    }

    public void setRemainingDays(String remainingDays) {
        this.remainingDays = remainingDays;
    }
}
