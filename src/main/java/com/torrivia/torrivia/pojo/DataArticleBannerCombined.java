/*
 * Groups the banners, the categories and a subscription value from one JSON response, filled by
 * Gson and carried between components as a Parcelable. Both lists are typed parcels rebuilt
 * through Banner.CREATOR and Category.CREATOR, so both element types must be Parcelable. The
 * subscription value is boxed and may be null throughout.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataArticleBannerCombined implements Parcelable {

    /**
     * The explicit null matches the default. A response without banners or categories leaves these
     * lists null, not empty.
     */
    @Expose
    @SerializedName("banners")
    private ArrayList<Banner> banners = null;

    @Expose
    @SerializedName("categories")
    private ArrayList<Category> category = null;

    /**
     * Boxed Integer, so a response without isUserSubscribed leaves it null rather than 0. A caller
     * that unboxes it without checking would then throw NullPointerException.
     */
    @Expose
    @SerializedName("isUserSubscribed")
    private Integer isUserSubscribed = null;

    public Integer getIsUserSubscribed() {
        return isUserSubscribed;
    }

    public void setIsUserSubscribed(Integer isUserSubscribed) {
        this.isUserSubscribed = isUserSubscribed;
    }

    public ArrayList<Banner> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<Banner> banners) {
        this.banners = banners;
    }

    public ArrayList<Category> getCategory() {
        return category;
    }

    public void setCategory(ArrayList<Category> category) {
        this.category = category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each list's writeTypedList pairs with a createTypedArrayList. Both directions handle banners
     * first, then categories, then the subscription value, which may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.banners);
        dest.writeTypedList(this.category);
        // writeValue tags the value with its type, so it records both null and a number, and
        // readValue restores either one.
        dest.writeValue(this.isUserSubscribed);
    }

    public DataArticleBannerCombined() {
    }

    protected DataArticleBannerCombined(Parcel in) {
        this.banners = in.createTypedArrayList(Banner.CREATOR);
        this.category = in.createTypedArrayList(Category.CREATOR);
        // readValue returns Object. The cast to Integer holds because writeValue only ever
        // receives an Integer or null here.
        this.isUserSubscribed = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<DataArticleBannerCombined> CREATOR = new Parcelable.Creator<DataArticleBannerCombined>() {
        @Override
        public DataArticleBannerCombined createFromParcel(Parcel source) {
            return new DataArticleBannerCombined(source);
        }

        @Override
        public DataArticleBannerCombined[] newArray(int size) {
            return new DataArticleBannerCombined[size];
        }
    };
}
