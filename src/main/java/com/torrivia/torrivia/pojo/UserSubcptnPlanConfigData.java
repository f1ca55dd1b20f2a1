/*
 * Holds the configuration for a subscription-plan screen as Gson reads it: banner and tag image
 * strings, several info texts, an auto-renew text, a full-access plan id with its success message,
 * and two nested lists of UserSubcptnPlanFeaturePanel and UserSubcptnPlanPlansPanel. The
 * Parcelable side writes the lists with writeTypedList and rebuilds them through each element
 * class's CREATOR, so both element classes must keep their own write and read orders in step.
 * Several field names differ from their JSON keys, so the @SerializedName value decides which key
 * fills each field.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserSubcptnPlanConfigData implements Parcelable {

    /**
     * The JSON key is "topBanner" while the field is bannerOnTop; renaming the field leaves
     * parsing intact, but changing the annotation value does not.
     */
    @Expose
    @SerializedName("topBanner")
    private String bannerOnTop;

    @Expose
    @SerializedName("redTag1")
    private String redTagImageOne;

    @Expose
    @SerializedName("redTag2")
    private String redTagImageTwo;

    @Expose
    @SerializedName("subsInfoTextOne")
    private String subsInfoTextOne;


    @Expose
    @SerializedName("subsInfoTextThree")
    private String subsInfoTextThree;


    @Expose
    @SerializedName("subsInfoTextTwo")
    private String subsInfoTextTwo;


    @Expose
    @SerializedName("subsInfoTextThreeMobNo")
    private String subsInfoTextThreeMobNo;

    @Expose
    @SerializedName("autoRenewText")
    private String autoRenewText;

    /**
     * Starts null and Gson replaces it only when "featureData" is present; a null list is written
     * by writeTypedList as a null marker that createTypedArrayList reads back as null.
     */
    @Expose
    @SerializedName("featureData")
    private ArrayList<UserSubcptnPlanFeaturePanel> featurePanelImages = null;



    /**
     * Mapped from the capitalised key "PlansData"; Gson matches keys case-sensitively, so a
     * "plansData" key would not fill it.
     */
    @Expose
    @SerializedName("PlansData")
    private ArrayList<UserSubcptnPlanPlansPanel> PlanPanelImages = null;



    /**
     * Primitive int, so an absent "fullAccessPlanId" key leaves 0.
     */
    @Expose
    @SerializedName("fullAccessPlanId")
    private int fullAccessPlanId;
    @Expose
    @SerializedName("fullAccessPlanSuccessMessage")
    private String fullAccessPlanSuccessMessage;

    /**
     * Keeps plain construction available, since declaring the Parcel constructor removes the
     * implicit no-arg one.
     */
    public UserSubcptnPlanConfigData() {
    }

    /**
     * getPlanPanelImages and getSubscriptionPlansConfigData return the same list, and both setters
     * replace it, so a change through one pair shows through the other.
     */
    public ArrayList<UserSubcptnPlanPlansPanel> getPlanPanelImages() {
        return PlanPanelImages;
    }

    public void setPlanPanelImages(ArrayList<UserSubcptnPlanPlansPanel> planPanelImages) {
        PlanPanelImages = planPanelImages;
    }

    public int getFullAccessPlanId() {
        return fullAccessPlanId;
    }

    public void setFullAccessPlanId(int fullAccessPlanId) {
        this.fullAccessPlanId = fullAccessPlanId;
    }

    public String getBannerOnTop() {
        return bannerOnTop;
    }

    public void setBannerOnTop(String bannerOnTop) {
        this.bannerOnTop = bannerOnTop;
    }

    public String getRedTagImageOne() {
        return redTagImageOne;
    }

    public void setRedTagImageOne(String redTagImageOne) {
        this.redTagImageOne = redTagImageOne;
    }

    public String getRedTagImageTwo() {
        return redTagImageTwo;
    }

    public void setRedTagImageTwo(String redTagImageTwo) {
        this.redTagImageTwo = redTagImageTwo;
    }

    /**
     * Reads in exactly the order writeToParcel writes: three strings, the two typed lists, the
     * int, then six strings. A mismatch shifts every later value.
     */
    protected UserSubcptnPlanConfigData(Parcel in) {
        bannerOnTop = in.readString();
        redTagImageOne = in.readString();
        redTagImageTwo = in.readString();
        // createTypedArrayList rebuilds each entry with the element CREATOR; for example, a
        // written list of two feature panels comes back as a new ArrayList of two panels, each
        // read with three readString calls.
        featurePanelImages = in.createTypedArrayList(UserSubcptnPlanFeaturePanel.CREATOR);
        PlanPanelImages = in.createTypedArrayList(UserSubcptnPlanPlansPanel.CREATOR);
        fullAccessPlanId = in.readInt();
        autoRenewText = in.readString();
        fullAccessPlanSuccessMessage = in.readString();
        subsInfoTextOne = in.readString();
        subsInfoTextTwo = in.readString();
        subsInfoTextThree = in.readString();
        subsInfoTextThreeMobNo = in.readString();
    }


    public ArrayList<UserSubcptnPlanFeaturePanel> getFeaturePanelImages() {

        return featurePanelImages;
    }

    public void setFeaturePanelImages(ArrayList<UserSubcptnPlanFeaturePanel> featurePanelImages) {
        this.featurePanelImages = featurePanelImages;
    }

    public ArrayList<UserSubcptnPlanPlansPanel> getSubscriptionPlansConfigData() {
        return PlanPanelImages;
    }

    public void setSubscriptionPlansConfigData(ArrayList<UserSubcptnPlanPlansPanel> planPanelImages) {
        PlanPanelImages = planPanelImages;
    }

    public String getAutoRenewText() {
        return autoRenewText;
    }

    public String getSubsInfoTextOne() {
        return subsInfoTextOne;
    }

    public String getSubsInfoTextThree() {
        return subsInfoTextThree;
    }

    public String getSubsInfoTextTwo() {
        return subsInfoTextTwo;
    }

    public String getSubsInfoTextThreeMobNo() {
        return subsInfoTextThreeMobNo;
    }

    public void setSubsInfoTextOne(String subsInfoTextOne) {
        this.subsInfoTextOne = subsInfoTextOne;
    }

    public void setSubsInfoTextThree(String subsInfoTextThree) {
        this.subsInfoTextThree = subsInfoTextThree;
    }

    public void setSubsInfoTextTwo(String subsInfoTextTwo) {
        this.subsInfoTextTwo = subsInfoTextTwo;
    }

    public void setSubsInfoTextThreeMobNo(String subsInfoTextThreeMobNo) {
        this.subsInfoTextThreeMobNo = subsInfoTextThreeMobNo;
    }

    public void setAutoRenewText(String autoRenewText) {
        this.autoRenewText = autoRenewText;
    }

    public String getFullAccessPlanSuccessMessage() {
        return fullAccessPlanSuccessMessage;
    }

    public void setFullAccessPlanSuccessMessage(String fullAccessPlanSuccessMessage) {
        this.fullAccessPlanSuccessMessage = fullAccessPlanSuccessMessage;
    }

    /**
     * The lists are written before fullAccessPlanId, so an element class whose writer and reader
     * disagree shifts the int and every string after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bannerOnTop);
        dest.writeString(redTagImageOne);
        dest.writeString(redTagImageTwo);
        dest.writeTypedList(featurePanelImages);
        dest.writeTypedList(PlanPanelImages);
        dest.writeInt(fullAccessPlanId);
        dest.writeString(autoRenewText);
        dest.writeString(fullAccessPlanSuccessMessage);
        dest.writeString(subsInfoTextOne);
        dest.writeString(subsInfoTextTwo);
        dest.writeString(subsInfoTextThree);
        dest.writeString(subsInfoTextThreeMobNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework calls createFromParcel when this object is unparcelled; newArray returns an
     * array of null slots.
     */
    public static final Creator<UserSubcptnPlanConfigData> CREATOR = new Creator<UserSubcptnPlanConfigData>() {
        @Override
        public UserSubcptnPlanConfigData createFromParcel(Parcel in) {
            return new UserSubcptnPlanConfigData(in);
        }

        @Override
        public UserSubcptnPlanConfigData[] newArray(int size) {
            return new UserSubcptnPlanConfigData[size];
        }
    };



}
