/*
 * Holds three strings read from JSON by Gson: a second display text line, a banner image URL and
 * an invited user. Unlike the other classes here it does not implement Parcelable, so it cannot be
 * placed in an Intent or Bundle as a parcelable.
 */
package com.torrivia.torrivia.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChallengeFields {
    /**
     * These fields are package-private, so classes in this package can read them without the
     * getters.
     */
    @Expose
    @SerializedName("display_text_line2")
    String display_text_line2;

    @Expose
    @SerializedName("bannerImageUrl")
    String bannerImageUrl;

    public String getInvited_user() {
        return invited_user;
    }

    public void setInvited_user(String invited_user) {
        this.invited_user = invited_user;
    }

    @Expose
    @SerializedName("invited_user")
    String invited_user;

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public String getDisplay_text_line2() {
        return display_text_line2;
    }

    public void setDisplay_text_line2(String display_text_line2) {
        this.display_text_line2 = display_text_line2;
    }
}
