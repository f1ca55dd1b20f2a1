/*
 * Holds the list of News items that Gson reads from the "news" key, and carries that list between
 * Android components as a Parcelable. writeToParcel writes the list with writeTypedList, and the
 * Parcel constructor rebuilds it with News.CREATOR, so both sides depend on News parceling itself
 * consistently.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataNews implements Parcelable {

    @Expose
    @SerializedName("news")
    private ArrayList<News> news = null;

    public ArrayList<News> getNews() {
        return news;
    }

    public void setNews(ArrayList<News> news) {
        this.news = news;
    }

    public DataNews() {

    }

    protected DataNews(Parcel in) {
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        news = in.createTypedArrayList(News.CREATOR);
    }

    public static final Creator<DataNews> CREATOR = new Creator<DataNews>() {
        @Override
        public DataNews createFromParcel(Parcel in) {
            return new DataNews(in);
        }

        @Override
        public DataNews[] newArray(int size) {
            return new DataNews[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(news);
    }
}
