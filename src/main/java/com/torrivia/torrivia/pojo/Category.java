/*
 * Holds a home-feed category as Gson reads it (id, name, articles) and passes it between
 * components as a Parcel. writeToParcel and the Parcel constructor must keep the same order (int,
 * string, then the typed article list), because a parcel is read by position.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One news category of the home feed with its first articles.
 */
public class Category implements Parcelable {

    /**
     * Stays 0 when the key is missing, since Gson leaves a primitive field at its default.
     */
    @Expose
    @SerializedName("categoryId")
    private int categoryId;

    @Expose
    @SerializedName("categoryName")
    private String categoryName;

    /**
     * Null when the JSON has no "articles" key; writeTypedList and createTypedArrayList carry that
     * null through a parcel.
     */
    @Expose
    @SerializedName("articles")
    private ArrayList<Article> articles;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public ArrayList<Article> getArticles() {
        return articles;
    }

    public Category() {
    }

    protected Category(Parcel in) {
        this.categoryId = in.readInt();
        this.categoryName = in.readString();
        // Article.CREATOR rebuilds each element, so Article must stay Parcelable.
        this.articles = in.createTypedArrayList(Article.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.categoryId);
        dest.writeString(this.categoryName);
        dest.writeTypedList(this.articles);
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
