/*
 * Holds a subscribed user's plan display data from JSON: a list of feature panel entries plus plan
 * name, days left, auto-renew text, an image reference under "redTag2" and a review message, all
 * kept as strings. It is Parcelable; writeTypedList writes the nested list, and the feature panel
 * type's CREATOR rebuilds it. The parcel order differs from the order the fields are declared in:
 * list, daysLeft, planName, redTag2Image, autoRenewText, planReviewMsg. The constructor and
 * writeToParcel must keep that order identical.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataSubscribedUserDetails implements Parcelable {
    /**
     * Starts null and stays null when the JSON has no "featureData". A null list still round-trips
     * through a Parcel, because writeTypedList writes a marker for it and createTypedArrayList
     * returns null on reading that marker.
     */
    @SerializedName("featureData")
    @Expose
    private ArrayList<UserSubcptnPlanFeaturePanel> featurePanelImages = null;
    @SerializedName("user_config_plan")
    @Expose
    private String planName;
    @SerializedName("days_left")
    @Expose
    private String daysLeft;
    @SerializedName("autoRenewText")
    @Expose
    private String autoRenewText;
    @SerializedName("redTag2")
    @Expose
    private String redTag2Image;
    @SerializedName("planReviewMsg")
    @Expose
    private String planReviewMsg;

    /**
     * The list is read first because writeToParcel writes it first. The five strings then follow
     * in writeToParcel's order, not the order the fields are declared in.
     */
    protected DataSubscribedUserDetails(Parcel in) {
        featurePanelImages = in.createTypedArrayList(UserSubcptnPlanFeaturePanel.CREATOR);
        daysLeft =in.readString();
        planName = in.readString();
        redTag2Image=in.readString();
        autoRenewText=in.readString();
        planReviewMsg=in.readString();
    }

    public static final Creator<DataSubscribedUserDetails> CREATOR = new Creator<DataSubscribedUserDetails>() {
        @Override
        public DataSubscribedUserDetails createFromParcel(Parcel in) {
            return new DataSubscribedUserDetails(in);
        }

        @Override
        public DataSubscribedUserDetails[] newArray(int size) {
            return new DataSubscribedUserDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(featurePanelImages);
        dest.writeString(daysLeft);
        dest.writeString(planName);
        dest.writeString(redTag2Image );
        dest.writeString(autoRenewText);
        dest.writeString(planReviewMsg);
    }

    public DataSubscribedUserDetails() {
    }

    public ArrayList<UserSubcptnPlanFeaturePanel> getFeaturePanelImages() {
        return featurePanelImages;
    }

    public void setFeaturePanelImages(ArrayList<UserSubcptnPlanFeaturePanel> featurePanelImages) {
        this.featurePanelImages = featurePanelImages;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getDaysLeft() {
        return daysLeft;
    }

    public void setDaysLeft(String daysLeft) {
        this.daysLeft = daysLeft;
    }

    public String getAutoRenewText() {
        return autoRenewText;
    }

    public void setAutoRenewText(String autoRenewText) {
        this.autoRenewText = autoRenewText;
    }

    public String getRedTag2Image() {
        return redTag2Image;
    }

    public void setRedTag2Image(String redTag2Image) {
        this.redTag2Image = redTag2Image;
    }

    public String getPlanReviewMsg() {
        return planReviewMsg;
    }

    public void setPlanReviewMsg(String planReviewMsg) {
        this.planReviewMsg = planReviewMsg;
    }
}
