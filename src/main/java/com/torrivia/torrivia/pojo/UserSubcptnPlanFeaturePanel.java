/*
 * Describes one row of a plan feature panel: a feature image, an arrow image and a caption, filled
 * by Gson from "image1", "image2" and "text". Lists of it travel inside UserSubcptnPlanConfigData
 * through writeTypedList, so its three-string parcel layout must keep its order.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSubcptnPlanFeaturePanel implements Parcelable {
    @Expose
    @SerializedName("image1")
    private String featureImage;
    @Expose
    @SerializedName("image2")
    private String featureArrowImage;


    @Expose
    @SerializedName("text")
    private String featureImagetext;





    public String getFeatureImage() {
        return featureImage;
    }

    public void setFeatureImage(String featureImage) {
        this.featureImage = featureImage;
    }

    public String getFeatureArrowImage() {
        return featureArrowImage;
    }

    /**
     * This one-argument overload named getFeatureArrowImage stores its argument in
     * featureArrowImage and returns nothing.
     */
    public void getFeatureArrowImage(String featureArrowImage) {
        this.featureArrowImage = featureArrowImage;
    }

    public String getFeatureImagetext() {
        return featureImagetext;
    }

    public void setFeatureImagetext(String featureImagetext) {
        this.featureImagetext = featureImagetext;
    }



    /**
     * Writes the three strings in field order; the Parcel constructor reads them back in that same
     * order, and a null string comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(featureImage);
        dest.writeString(featureArrowImage);
        dest.writeString(featureImagetext);
    }

    /**
     * Kept because declaring the Parcel constructor removes Java's implicit no-arg constructor.
     */
    public UserSubcptnPlanFeaturePanel() {

    }

    protected UserSubcptnPlanFeaturePanel(Parcel in) {
        featureImage = in.readString();
        featureArrowImage = in.readString();
        featureImagetext = in.readString();
    }



    public static final Creator<UserSubcptnPlanFeaturePanel> CREATOR = new Creator<UserSubcptnPlanFeaturePanel>() {

        @Override
        public UserSubcptnPlanFeaturePanel createFromParcel(Parcel in) {
            return new UserSubcptnPlanFeaturePanel(in);
        }

        @Override
        public UserSubcptnPlanFeaturePanel[] newArray(int size) {
            return new UserSubcptnPlanFeaturePanel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
