/*
 * Holds one article as read from JSON by Gson and passes it between Android components as a
 * Parcelable. Gson fills the nineteen fields through their @SerializedName keys. writeToParcel and
 * the Parcel constructor flatten and rebuild those same nineteen fields in one fixed order, and
 * CREATOR is the hook Android uses to rebuild an instance. Nested ArticleSource, ImageSource and
 * Quiz values travel as their own parcelables, while dictionary words and link words travel as
 * lists.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Article implements Parcelable {

    @Expose
    @SerializedName("articleId")
    private int articleId;

    @Expose
    @SerializedName("imageName")
    private String imageName;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("body")
    private String body;

    @Expose
    @SerializedName("publishDate")
    private String publishDate;

    @Expose
    @SerializedName("articleSource")
    private ArticleSource articleSource;

    @Expose
    @SerializedName("imageSource")
    private ImageSource imageSource;

    /**
     * The JSON key is quizData, not quiz, so Gson matches this field by the annotation and not by
     * its name.
     */
    @Expose
    @SerializedName("quizData")
    private Quiz quiz;

    @Expose
    @SerializedName("likeFlag")
    private int likeFlag;

    @Expose
    @SerializedName("bookmarkFlag")
    private int bookmarkFlag;

    @Expose
    @SerializedName("activityText")
    private String activityText;

    @Expose
    @SerializedName("shortUrl")
    private String shortUrl;

    @Expose
    @SerializedName("likeCount")
    private int likeCount;

    /**
     * Gson leaves this null, not empty, when the response has no dictionaryWords key.
     */
    @Expose
    @SerializedName("dictionaryWords")
    private ArrayList<String> dictionaryWords;

    @Expose
    @SerializedName("articleType")
    private int articleType;

    @Expose
    @SerializedName("videoUrl")
    private String videoUrl;

    @Expose
    @SerializedName("linkWords")
    private ArrayList<LinkWords> linkWords;

    public int getIsSchoolArticle() {
        return isSchoolArticle;
    }

    public void setIsSchoolArticle(int isSchoolArticle) {
        this.isSchoolArticle = isSchoolArticle;
    }

    /**
     * Declared below its accessors. Gson matches it by key and the parcel writes it last, so its
     * place in the source affects neither.
     */
    @Expose
    @SerializedName("isSchoolArticle")
    private int isSchoolArticle;

    /**
     * Filled from the JSON key tagType, the same key Banner stores in bannerTagType.
     */
    @Expose
    @SerializedName("tagType")
    private int articleTagType;

    /**
     * Returns the same CREATOR instance that Android looks up by the field name.
     */
    public static Creator<Article> getCREATOR() {
        return CREATOR;
    }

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public ArticleSource getArticleSource() {
        return articleSource;
    }

    public void setArticleSource(ArticleSource articleSource) {
        this.articleSource = articleSource;
    }

    public ImageSource getImageSource() {
        return imageSource;
    }

    public void setImageSource(ImageSource imageSource) {
        this.imageSource = imageSource;
    }

    public Quiz getQuiz() {
        return quiz;
    }

    public void setQuiz(Quiz quiz) {
        this.quiz = quiz;
    }

    public int getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(int likeFlag) {
        this.likeFlag = likeFlag;
    }

    public int getBookmarkFlag() {
        return bookmarkFlag;
    }

    public void setBookmarkFlag(int bookmarkFlag) {
        this.bookmarkFlag = bookmarkFlag;
    }

    public String getActivityText() {
        return activityText;
    }

    public void setActivityText(String activityText) {
        this.activityText = activityText;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public ArrayList<String> getDictionaryWords() {
        return dictionaryWords;
    }

    public void setDictionaryWords(ArrayList<String> dictionaryWords) {
        this.dictionaryWords = dictionaryWords;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public ArrayList<LinkWords> getLinkWords() {
        return linkWords;
    }

    public void setLinkWords(ArrayList<LinkWords> linkWords) {
        this.linkWords = linkWords;
    }

    public int getArticleTagType() {
        return articleTagType;
    }

    public void setArticleTagType(int articleTagType) {
        this.articleTagType = articleTagType;
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The Parcel constructor must read exactly this sequence of types. A field added here has to
     * be read at the matching position there, or every later value is taken from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.articleId);
        dest.writeString(this.imageName);
        dest.writeString(this.title);
        dest.writeString(this.body);
        dest.writeString(this.publishDate);
        // writeParcelable records the nested object's class name before its contents and accepts
        // null. An article without a source, image source or quiz still round-trips, with those
        // fields left null.
        dest.writeParcelable(this.articleSource, flags);
        dest.writeParcelable(this.imageSource, flags);
        dest.writeParcelable(this.quiz, flags);
        dest.writeInt(this.likeFlag);
        dest.writeInt(this.bookmarkFlag);
        dest.writeString(this.activityText);
        dest.writeString(this.shortUrl);
        dest.writeInt(this.likeCount);
        // A null list is written as a marker and comes back from createStringArrayList as null,
        // not as an empty list.
        dest.writeStringList(this.dictionaryWords);
        dest.writeInt(this.articleType);
        dest.writeString(this.videoUrl);
        // writeList stores each element with a type tag, so every LinkWords element must itself be
        // something Parcel can write. readArrayList then needs the LinkWords class loader to
        // rebuild the elements.
        dest.writeList(this.linkWords);
        // articleTagType is written before isSchoolArticle, the reverse of their declaration
        // order, and the constructor reads them in this same order.
        dest.writeInt(this.articleTagType);
        dest.writeInt(this.isSchoolArticle);
    }

    /**
     * Leaves ints at zero and references null until Gson or the setters fill them.
     */
    public Article() {
    }

    /**
     * Each read mirrors the write at the same position in writeToParcel, so the two methods must
     * be edited together.
     */
    protected Article(Parcel in) {
        this.articleId = in.readInt();
        this.imageName = in.readString();
        this.title = in.readString();
        this.body = in.readString();
        this.publishDate = in.readString();
        // The class loader passed here lets readParcelable find the nested type named in the
        // parcel.
        this.articleSource = in.readParcelable(ArticleSource.class.getClassLoader());
        this.imageSource = in.readParcelable(ImageSource.class.getClassLoader());
        this.quiz = in.readParcelable(Quiz.class.getClassLoader());
        this.likeFlag = in.readInt();
        this.bookmarkFlag = in.readInt();
        this.activityText = in.readString();
        this.shortUrl = in.readString();
        this.likeCount = in.readInt();
        this.dictionaryWords = in.createStringArrayList();
        this.articleType = in.readInt();
        this.videoUrl = in.readString();
        // readArrayList returns a raw list, so its elements are only as typed as whatever
        // writeList stored.
        this.linkWords = in.readArrayList(LinkWords.class.getClassLoader());
        this.articleTagType = in.readInt();
        this.isSchoolArticle = in.readInt();
    }

    /**
     * createFromParcel hands off to the Parcel constructor. newArray only allocates an array of
     * nulls for Android to fill.
     */
    public static final Parcelable.Creator<Article> CREATOR = new Parcelable.Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel source) {
            return new Article(source);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
