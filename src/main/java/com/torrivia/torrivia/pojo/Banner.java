/*
 * Describes one banner: the article it points to, its image name, a category id and a tag type.
 * Gson reads it from JSON, and it moves between components as a Parcelable. The parcel layout is
 * int, string, int, int, written by writeToParcel and read back in the same order by the Parcel
 * constructor.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Banner implements Parcelable {

    @Expose
    @SerializedName("articleId")
    private int articleId;

    @Expose
    @SerializedName("imageName")
    private String imageName;

    @Expose
    @SerializedName("categoryId")
    private int categoryId;

    /**
     * Filled from the JSON key tagType, the same key that Article stores in articleTagType.
     */
    @Expose
    @SerializedName("tagType")
    private int bannerTagType;

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getBannerTagType() {
        return bannerTagType;
    }

    public void setBannerTagType(int bannerTagType) {
        this.bannerTagType = bannerTagType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.articleId);
        dest.writeString(this.imageName);
        dest.writeInt(this.categoryId);
        dest.writeInt(this.bannerTagType);
    }

    public Banner() {
    }

    /**
     * Reads the four values in the order writeToParcel wrote them. imageName is the only one that
     * can come back null; the ints default to their written values.
     */
    protected Banner(Parcel in) {
        this.articleId = in.readInt();
        this.imageName = in.readString();
        this.categoryId = in.readInt();
        this.bannerTagType = in.readInt();
    }

    public static final Parcelable.Creator<Banner> CREATOR = new Parcelable.Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel source) {
            return new Banner(source);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
}
