/*
 * Holds the application configuration returned by the server: image URLs, the server-side app
 * version, update and logout flags, four master-data lists, a server timestamp, several keys and
 * ad settings. Gson fills it through the @SerializedName keys, and it travels between components
 * as a Parcelable. The master lists are written with writeTypedList and rebuilt with
 * createTypedArrayList using each element type's CREATOR, so GradeMaster, SchoolMaster, UserType
 * and ReadingLevelMaster must each be Parcelable. The parcel order differs from the declaration
 * order and is defined only by writeToParcel.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataAppConfig implements Parcelable {

    @Expose
    @SerializedName("applicationArn")
    private String applicationArn;

    @Expose
    @SerializedName("AWSaccesskey")
    private String AWSaccesskey;

    @Expose
    @SerializedName("AWSsecretkey")
    private String AWSsecretkey;

    @Expose
    @SerializedName("bannerImageUrl")
    private String bannerImageUrl;

    @Expose
    @SerializedName("articleImageUrl")
    private String articleImageUrl;

    @Expose
    @SerializedName("appVersionServer")
    private String appVersionServer;

    @Expose
    @SerializedName("forceUpdate")
    private int forceUpdate;

    @Expose
    @SerializedName("forceLogout")
    private int forceLogout;

    /**
     * A null list survives the parcel as null, because writeTypedList writes a marker for it and
     * createTypedArrayList returns null on that marker.
     */
    @Expose
    @SerializedName("gradeMaster")
    private ArrayList<GradeMaster> gradeMaster;

    @Expose
    @SerializedName("schoolMaster")
    private ArrayList<SchoolMaster> schoolMaster;

    @Expose
    @SerializedName("userTypeMaster")
    private ArrayList<UserType> userTypeMaster;

    @Expose
    @SerializedName("readingLevelMaster")
    private ArrayList<ReadingLevelMaster> readingLevelMaster;

    /**
     * The JSON key is spelled severTimestamp, so the key in the annotation must keep that spelling
     * for Gson to find the value.
     */
    @Expose
    @SerializedName("severTimestamp")
    private long severTimestamp;

    /**
     * Filled from the JSON key apikey. Gson does not look for the field name headerApiKey.
     */
    @Expose
    @SerializedName("apikey")
    private String headerApiKey;

    @Expose
    @SerializedName("displayAd")
    private int displayAd;

    @Expose
    @SerializedName("interstitialAdCode")
    private String interstitialAdCode;

    @Expose
    @SerializedName("mapApiKey")
    private String mapApiKey;

    public String getYoutubeApiKey() {
        return youtubeApiKey;
    }

    public void setYoutubeApiKey(String youtubeApiKey) {
        this.youtubeApiKey = youtubeApiKey;
    }

    public String getMapApiKey() {
        return mapApiKey;
    }

    public void setMapApiKey(String mapApiKey) {
        this.mapApiKey = mapApiKey;
    }

    /**
     * Declared after its accessors. Like mapApiKey, it is written at the end of the parcel.
     */
    @Expose
    @SerializedName("youtubeApiKey")
    private String youtubeApiKey;

    public int getDisplayAd() {
        return displayAd;
    }

    public void setDisplayAd(int displayAd) {
        this.displayAd = displayAd;
    }

    public String getInterstitialAdCode() {
        return interstitialAdCode;
    }

    public void setInterstitialAdCode(String interstitialAdCode) {
        this.interstitialAdCode = interstitialAdCode;
    }


    /**
     * Returns the same CREATOR instance that Android looks up by name.
     */
    public static Creator<DataAppConfig> getCREATOR() {
        return CREATOR;
    }

    public void setApplicationArn(String applicationArn) {
        this.applicationArn = applicationArn;
    }

    public void setAWSaccesskey(String AWSaccesskey) {
        this.AWSaccesskey = AWSaccesskey;
    }

    public void setAWSsecretkey(String AWSsecretkey) {
        this.AWSsecretkey = AWSsecretkey;
    }

    public String getApplicationArn() {
        return applicationArn;
    }

    public String getAWSaccesskey() {
        return AWSaccesskey;
    }

    public String getAWSsecretkey() {
        return AWSsecretkey;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public String getArticleImageUrl() {
        return articleImageUrl;
    }

    public void setArticleImageUrl(String articleImageUrl) {
        this.articleImageUrl = articleImageUrl;
    }

    public String getAppVersionServer() {
        return appVersionServer;
    }

    public void setAppVersionServer(String appVersionServer) {
        this.appVersionServer = appVersionServer;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public int getForceLogout() {
        return forceLogout;
    }

    public void setForceLogout(int forceLogout) {
        this.forceLogout = forceLogout;
    }

    public ArrayList<GradeMaster> getGradeMaster() {
        return gradeMaster;
    }

    public void setGradeMaster(ArrayList<GradeMaster> gradeMaster) {
        this.gradeMaster = gradeMaster;
    }

    public ArrayList<SchoolMaster> getSchoolMaster() {
        return schoolMaster;
    }

    public void setSchoolMaster(ArrayList<SchoolMaster> schoolMaster) {
        this.schoolMaster = schoolMaster;
    }

    public ArrayList<UserType> getUserTypeMaster() {
        return userTypeMaster;
    }

    public void setUserTypeMaster(ArrayList<UserType> userTypeMaster) {
        this.userTypeMaster = userTypeMaster;
    }

    public ArrayList<ReadingLevelMaster> getReadingLevelMaster() {
        return readingLevelMaster;
    }

    public void setReadingLevelMaster(ArrayList<ReadingLevelMaster> readingLevelMaster) {
        this.readingLevelMaster = readingLevelMaster;
    }

    public long getSeverTimestamp() {
        return severTimestamp;
    }

    public void setSeverTimestamp(long severTimestamp) {
        this.severTimestamp = severTimestamp;
    }

    public String getHeaderApiKey() {
        return headerApiKey;
    }

    public void setHeaderApiKey(String headerApiKey) {
        this.headerApiKey = headerApiKey;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * This order defines the parcel layout, and the Parcel constructor reads the same eighteen
     * values in the same sequence. severTimestamp must stay a long on both sides: reading it as an
     * int would leave four stray bytes and shift every value after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bannerImageUrl);
        dest.writeString(this.articleImageUrl);
        dest.writeString(this.appVersionServer);
        dest.writeInt(this.forceUpdate);
        dest.writeInt(this.forceLogout);
        // writeTypedList writes the elements without their class names, so the reader must already
        // know each element type. For that reason the constructor names each CREATOR explicitly.
        dest.writeTypedList(this.gradeMaster);
        dest.writeTypedList(this.schoolMaster);
        dest.writeTypedList(this.userTypeMaster);
        dest.writeTypedList(this.readingLevelMaster);
        dest.writeLong(this.severTimestamp);
        dest.writeString(this.headerApiKey);
        // applicationArn and the two AWS values are written after headerApiKey, although they are
        // declared first. The constructor follows this parcel order, not the declaration order.
        dest.writeString(this.applicationArn);
        dest.writeString(this.AWSaccesskey);
        dest.writeString(this.AWSsecretkey);
        dest.writeInt(this.displayAd);
        dest.writeString(this.interstitialAdCode);
        dest.writeString(this.mapApiKey);
        dest.writeString(this.youtubeApiKey);
    }

    /**
     * Leaves the ints and the timestamp at zero, and every string and list null, until Gson or the
     * setters fill them.
     */
    public DataAppConfig() {
    }

    protected DataAppConfig(Parcel in) {
        this.bannerImageUrl = in.readString();
        this.articleImageUrl = in.readString();
        this.appVersionServer = in.readString();
        this.forceUpdate = in.readInt();
        this.forceLogout = in.readInt();
        // createTypedArrayList builds each element through the given CREATOR. Passing another
        // type's CREATOR would misread the bytes for this list and every value after it.
        this.gradeMaster = in.createTypedArrayList(GradeMaster.CREATOR);
        this.schoolMaster = in.createTypedArrayList(SchoolMaster.CREATOR);
        this.userTypeMaster = in.createTypedArrayList(UserType.CREATOR);
        this.readingLevelMaster = in.createTypedArrayList(ReadingLevelMaster.CREATOR);
        this.severTimestamp = in.readLong();
        this.headerApiKey = in.readString();
        this.applicationArn = in.readString();
        this.AWSaccesskey = in.readString();
        this.AWSsecretkey = in.readString();
        // displayAd is the only int among the last five values. Reading it with readString would
        // shift the three strings that follow.
        this.displayAd = in.readInt();
        this.interstitialAdCode = in.readString();
        this.mapApiKey = in.readString();
        this.youtubeApiKey = in.readString();
    }

    public static final Parcelable.Creator<DataAppConfig> CREATOR = new Parcelable.Creator<DataAppConfig>() {
        @Override
        public DataAppConfig createFromParcel(Parcel source) {
            return new DataAppConfig(source);
        }

        @Override
        public DataAppConfig[] newArray(int size) {
            return new DataAppConfig[size];
        }
    };
}
