/*
 * Wraps the list found under the JSON key "banners" and carries it across a Parcel as a single
 * typed list. writeToParcel writes only that list, and the parcel constructor rebuilds it element
 * by element with Banner.CREATOR.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataBanner implements Parcelable {
    /**
     * Null until Gson or setBanners fills it; a response without the "banners" key leaves it null,
     * and a parcel round trip keeps it null.
     */
    @SerializedName("banners")
    @Expose
    private ArrayList<Banner> banners = null;

    public DataBanner() {
    }

    protected DataBanner(Parcel in) {
        banners = in.createTypedArrayList(Banner.CREATOR);
    }

    public static final Creator<DataBanner> CREATOR = new Creator<DataBanner>() {
        @Override
        public DataBanner createFromParcel(Parcel in) {
            return new DataBanner(in);
        }

        @Override
        public DataBanner[] newArray(int size) {
            return new DataBanner[size];
        }
    };

    public ArrayList<Banner> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<Banner> banners) {
        this.banners = banners;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(banners);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
