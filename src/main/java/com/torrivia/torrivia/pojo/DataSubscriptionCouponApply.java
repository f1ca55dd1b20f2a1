/*
 * Carries the result of applying a coupon to a subscription plan, as read from JSON: a validity
 * value, the plan name, a discounted value under the key "descounted_value" and a savings text
 * under "plan_saving". Every field is a string, including the validity value, so callers compare
 * it as text rather than as a boolean. It is Parcelable, and CREATOR rebuilds it through the
 * protected Parcel constructor.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataSubscriptionCouponApply implements Parcelable {

    /**
     * Held as text; nothing in this class checks or converts its value.
     */
    @SerializedName("is_coupon_valid")
    @Expose
    private String isCouponValid;

    @SerializedName("product_plan_name")
    @Expose
    private String productPlanName;

    @SerializedName("descounted_value")
    @Expose
    private String descountedValue;

    @SerializedName("plan_saving")
    @Expose
    private String planSavingText;

    public String getIsCouponValid() {
        return isCouponValid;
    }

    public void setIsCouponValid(String isCouponValid) {
        this.isCouponValid = isCouponValid;
    }

    public String getProductPlanName() {
        return productPlanName;
    }

    public void setProductPlanName(String productPlanName) {
        this.productPlanName = productPlanName;
    }

    public String getDescountedValue() {
        return descountedValue;
    }

    public void setDescountedValue(String descountedValue) {
        this.descountedValue = descountedValue;
    }

    public String getPlanSavingText() {
        return planSavingText;
    }

    public void setPlanSavingText(String planSavingText) {
        this.planSavingText = planSavingText;
    }

    public static final Creator<DataSubscriptionCouponApply> CREATOR = new Creator<DataSubscriptionCouponApply>() {
        @Override
        public DataSubscriptionCouponApply createFromParcel(Parcel in) {
            return new DataSubscriptionCouponApply(in);
        }

        @Override
        public DataSubscriptionCouponApply[] newArray(int size) {
            return new DataSubscriptionCouponApply[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes isCouponValid, productPlanName, descountedValue and planSavingText in that order.
        // The Parcel constructor reads them back in the same order.
        dest.writeString(isCouponValid);
        dest.writeString(productPlanName);
        dest.writeString(descountedValue);
        dest.writeString(planSavingText);
    }

    public DataSubscriptionCouponApply() {
    }

    /**
     * A mismatch with writeToParcel's order would swap values between these same-typed fields
     * without any error.
     */
    protected DataSubscriptionCouponApply(Parcel in) {
        isCouponValid = in.readString();
        productPlanName = in.readString();
        descountedValue = in.readString();
        planSavingText=in.readString();
    }
}
