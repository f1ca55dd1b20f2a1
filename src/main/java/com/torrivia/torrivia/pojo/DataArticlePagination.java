/*
 * Holds one page of articles from a JSON response together with its page position, filled by Gson
 * through the serialized key names, and lets Android hand the whole page between components as a
 * Parcel. The parcel constructor reads the article list and then the two page numbers in the same
 * order that writeToParcel writes them, so the two methods must change together.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataArticlePagination implements Parcelable {

    /**
     * Stays null until Gson finds the "articleslist" key or setArticles is called; a null list is
     * written as a length of -1 and comes back from the parcel as null, not as an empty list.
     */
    @SerializedName("articleslist")
    @Expose
    private ArrayList<Article> articles = null;
    @SerializedName("currentPage")
    @Expose
    private int currentPage;
    @SerializedName("lastPage")
    @Expose
    private int lastPage;

    public DataArticlePagination() {

    }

    protected DataArticlePagination(Parcel in) {
        articles = in.createTypedArrayList(Article.CREATOR);
        currentPage = in.readInt();
        lastPage = in.readInt();
    }

    public static final Creator<DataArticlePagination> CREATOR = new Creator<DataArticlePagination>() {
        @Override
        public DataArticlePagination createFromParcel(Parcel in) {
            return new DataArticlePagination(in);
        }

        @Override
        public DataArticlePagination[] newArray(int size) {
            return new DataArticlePagination[size];
        }
    };

    public ArrayList<Article> getArticles() {
        return articles;
    }

    public void setArticles(ArrayList<Article> articles) {
        this.articles = articles;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each Article is written by its own writeToParcel, and Article.CREATOR must read back
        // exactly what that writes, or the two page numbers that follow are misread.
        dest.writeTypedList(articles);
        dest.writeInt(currentPage);
        dest.writeInt(lastPage);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
