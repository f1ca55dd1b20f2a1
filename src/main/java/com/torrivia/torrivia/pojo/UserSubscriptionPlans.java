/*
 * Represents one purchasable subscription plan as Gson reads it: id, name, description, amount,
 * saving, duration text and display price, plus two int flags for best deal and coupon use. It
 * moves between Android components as a Parcelable, with writeToParcel and the Parcel constructor
 * handling the nine fields in one fixed order: the int id, six strings, then the two int flags.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSubscriptionPlans implements Parcelable {

    @Expose
    @SerializedName("plan_id")
    private int planId;
    @Expose
    @SerializedName("plan_name")
    private String planName;
    @Expose
    @SerializedName("plan_description")
    private String planDescription;
    /**
     * Amount, saving and display price are held as strings exactly as received; nothing here
     * converts or compares them as numbers.
     */
    @Expose
    @SerializedName("plan_amount")
    private String planAmount;

    @Expose
    @SerializedName("plan_saving")
    private String planSaving;
    @Expose
    @SerializedName("plan_durationtext")
    private String planDurationtext;
    @Expose
    @SerializedName("plan_displayPrice")
    private String planDisplayPrice;
    /**
     * Held as an int flag, so the JSON carries a number; an absent key leaves 0.
     */
    @Expose
    @SerializedName("bestDeal")
    private int bestDeal;

    /**
     * The JSON key is "apply_coupon" while the Java name is applyCouponFlag; the annotation, not
     * the field name, decides the mapping.
     */
    @Expose
    @SerializedName("apply_coupon")
    private int applyCouponFlag;


    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPlanDescription() {
        return planDescription;
    }

    public void setPlanDescription(String planDescription) {
        this.planDescription = planDescription;
    }

    public String getPlanAmount() {
        return planAmount;
    }

    public void setPlanAmount(String planAmount) {
        this.planAmount = planAmount;
    }

    public String getPlanDurationtext() {
        return planDurationtext;
    }

    public void setPlanDurationtext(String planDurationtext) {
        this.planDurationtext = planDurationtext;
    }

    public String getPlanDisplayPrice() {
        return planDisplayPrice;
    }

    public void setPlanDisplayPrice(String planDisplayPrice) {
        this.planDisplayPrice = planDisplayPrice;
    }

    public int getBestDeal() {
        return bestDeal;
    }

    public void setBestDeal(int bestDeal) {
        this.bestDeal = bestDeal;
    }

    public String getPlanSaving() {
        return planSaving;
    }

    public void setPlanSaving(String planSaving) {
        this.planSaving = planSaving;
    }

    public int getApplyCouponFlag() {
        return applyCouponFlag;
    }

    public void setApplyCouponFlag(int applyCouponFlag) {
        this.applyCouponFlag = applyCouponFlag;
    }

    /**
     * Writing and reading must stay aligned value by value: if planSaving were written before
     * planAmount on one side only, the reader would put the saving text in planAmount and the
     * amount in planSaving, with no error because both are strings.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(planId);
        parcel.writeString(planName);
        parcel.writeString(planDescription);
        parcel.writeString(planAmount);
        parcel.writeString(planSaving);
        parcel.writeString(planDurationtext);
        parcel.writeString(planDisplayPrice);
        parcel.writeInt(bestDeal);
        parcel.writeInt(applyCouponFlag);
    }

    /**
     * Explicit no-arg constructor, needed because the Parcel constructor suppresses the implicit
     * one.
     */
    public UserSubscriptionPlans() {
    }

    protected UserSubscriptionPlans(Parcel in) {
        planId = in.readInt();
        planName = in.readString();
        planDescription = in.readString();
        planAmount = in.readString();
        planSaving = in.readString();
        planDurationtext = in.readString();
        planDisplayPrice = in.readString();
        bestDeal = in.readInt();
        applyCouponFlag = in.readInt();
    }

    public static final Creator<UserSubscriptionPlans> CREATOR = new Creator<UserSubscriptionPlans>() {
        @Override
        public UserSubscriptionPlans createFromParcel(Parcel in) {
            return new UserSubscriptionPlans(in);
        }

        @Override
        public UserSubscriptionPlans[] newArray(int size) {
            return new UserSubscriptionPlans[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


}
