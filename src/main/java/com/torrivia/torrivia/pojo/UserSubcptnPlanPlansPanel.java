/*
 * Describes one entry of the plans panel: an image, a caption and a link, mapped from "image1",
 * "text" and "link_url". It is read and written as an element of the plan list in
 * UserSubcptnPlanConfigData, so its parcel order must stay in step with that typed-list handling.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSubcptnPlanPlansPanel implements Parcelable {
    @Expose
    @SerializedName("image1")
    private String planImage;


    /**
     * Declared second but parcelled last; the parcel layout follows writeToParcel, not declaration
     * order.
     */
    @Expose
    @SerializedName("link_url")
    private String planLinkUrl;



    @Expose
    @SerializedName("text")
    private String planImagetext;

    public String getPlanLinkUrl() {
        return planLinkUrl;
    }

    public void setPlanLinkUrl(String planLinkUrl) {
        this.planLinkUrl = planLinkUrl;
    }

    public String getPlanImage() {
        return planImage;
    }

    public void setPlanImage(String planImage) {
        this.planImage = planImage;
    }

    public String getPlanImagetext() {
        return planImagetext;
    }

    public void setPlanImagetext(String planImagetext) {
        this.planImagetext = planImagetext;
    }

    /**
     * Writes planImage, then planImagetext, then planLinkUrl, and the Parcel constructor reads them
     * back in that order. Change both sides together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(planImage);
        dest.writeString(planImagetext);
        dest.writeString(planLinkUrl);
    }

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-arg one that plain
     * construction relies on.
     */
    public UserSubcptnPlanPlansPanel() {

    }

    protected UserSubcptnPlanPlansPanel(Parcel in) {
        planImage = in.readString();
        planImagetext = in.readString();
        planLinkUrl = in.readString();
    }


    /**
     * createFromParcel delegates to the Parcel constructor; newArray(3), for example, returns
     * three null slots.
     */
    public static final Creator<UserSubcptnPlanPlansPanel> CREATOR = new Creator<UserSubcptnPlanPlansPanel>() {

        @Override
        public UserSubcptnPlanPlansPanel createFromParcel(Parcel in) {
            return new UserSubcptnPlanPlansPanel(in);
        }

        @Override
        public UserSubcptnPlanPlansPanel[] newArray(int size) {
            return new UserSubcptnPlanPlansPanel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
