/*
 * Collects the fields of a profile update: contact details, name, birth date, school name,
 * location and coordinates, grade, city, reading level, gender, notification and autoplay
 * settings, speech rate and pitch, timestamp, and the identity values (uId, app version, device
 * type, user type, user IP, session id). Gson writes each one under its SerializedName key. The
 * same data crosses Android components through a Parcel. writeToParcel emits all twenty-three
 * values, and the protected constructor, reached through CREATOR, reads them back in the identical
 * order.
 */
package com.torrivia.torrivia.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqUpdateProfile implements Parcelable {
    /**
     * Each field carries Expose, so Gson includes it in output even when set to serialize only
     * Expose-annotated fields.
     */
    @Expose
    @SerializedName("userType")
    private int userType;
    @Expose
    @SerializedName("emailId")
    private String emailId;
    @Expose
    @SerializedName("mobileNo")
    private String mobileNo;
    @Expose
    @SerializedName("fullName")
    private String fullName;
    /**
     * Gender, reading level, grade, news notification and video autoplay are plain int codes. This
     * class does not check their values or give them meaning, and each defaults to 0 when never
     * set.
     */
    @Expose
    @SerializedName("gender")
    private int gender;
    @Expose
    @SerializedName("readingLevel")
    private int readingLevel;
    /**
     * The birth date and the timestamp are free-form strings. Their format is whatever the caller
     * sets, since this class never parses them.
     */
    @Expose
    @SerializedName("dob")
    private String dob;
    @Expose
    @SerializedName("schoolName")
    private String schoolName;
    @Expose
    @SerializedName("schoolLocation")
    private String schoolLocation;
    @Expose
    @SerializedName("grade")
    private int grade;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("newsNotification")
    private int newsNotification;
    /**
     * Speech rate and pitch are stored as strings, not numbers, so they are sent to the JSON and
     * to the Parcel exactly as set.
     */
    @Expose
    @SerializedName("speechRate")
    private String speechRate;
    @Expose
    @SerializedName("pitch")
    private String pitch;
    @Expose
    @SerializedName("videoAutoplay")
    private int videoAutoplay;
    @Expose
    @SerializedName("timestamp")
    private String timestamp;
    @Expose
    @SerializedName("uId")
    private int uId;
    @Expose
    @SerializedName("appVersion")
    private String appVersion;
    @Expose
    @SerializedName("deviceType")
    private int deviceType;
    /**
     * The latitude and longitude travel as strings under their own keys, separate from the
     * schoolLocation text.
     */
    @Expose
    @SerializedName("schoolLocationLat")
    private String schoolLocationLat;
    @Expose
    @SerializedName("schoolLocationLong")
    private String schoolLocationLong;

    @Expose
    @SerializedName("userIp")
    private String userIp;

    @Expose
    @SerializedName("sessionId")
    private String sessionId;

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getReadingLevel() {
        return readingLevel;
    }

    public void setReadingLevel(int readingLevel) {
        this.readingLevel = readingLevel;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolLocation() {
        return schoolLocation;
    }

    public void setSchoolLocation(String schoolLocation) {
        this.schoolLocation = schoolLocation;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getNewsNotification() {
        return newsNotification;
    }

    public void setNewsNotification(int newsNotification) {
        this.newsNotification = newsNotification;
    }

    public String getSpeechRate() {
        return speechRate;
    }

    public void setSpeechRate(String speechRate) {
        this.speechRate = speechRate;
    }

    public String getPitch() {
        return pitch;
    }

    public void setPitch(String pitch) {
        this.pitch = pitch;
    }

    public int getVideoAutoplay() {
        return videoAutoplay;
    }

    public void setVideoAutoplay(int videoAutoplay) {
        this.videoAutoplay = videoAutoplay;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getSchoolLocationLat() {
        return schoolLocationLat;
    }

    public void setSchoolLocationLat(String schoolLocationLat) {
        this.schoolLocationLat = schoolLocationLat;
    }

    public String getSchoolLocationLong() {
        return schoolLocationLong;
    }

    public void setSchoolLocationLong(String schoolLocationLong) {
        this.schoolLocationLong = schoolLocationLong;
    }


    /**
     * Writes the fields in their declaration order, from userType through sessionId, with ints and
     * strings mixed. Because a Parcel holds no names, a new field must get a write here and a read
     * in the constructor at the same position. Adding both at the end, after sessionId, keeps the
     * earlier positions unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userType);
        dest.writeString(this.emailId);
        dest.writeString(this.mobileNo);
        dest.writeString(this.fullName);
        dest.writeInt(this.gender);
        dest.writeInt(this.readingLevel);
        dest.writeString(this.dob);
        dest.writeString(this.schoolName);
        dest.writeString(this.schoolLocation);
        dest.writeInt(this.grade);
        dest.writeString(this.city);
        dest.writeInt(this.newsNotification);
        dest.writeString(this.speechRate);
        dest.writeString(this.pitch);
        dest.writeInt(this.videoAutoplay);
        dest.writeString(this.timestamp);
        dest.writeInt(this.uId);
        dest.writeString(this.appVersion);
        dest.writeInt(this.deviceType);
        dest.writeString(this.schoolLocationLat);
        dest.writeString(this.schoolLocationLong);
        dest.writeString(this.userIp);
        dest.writeString(this.sessionId);
    }

    public ReqUpdateProfile() {
    }

    /**
     * Reads the same twenty-three values in the same order. Ints and strings alternate here, so
     * one missing or extra read shifts all later fields. For example, skipping the gender readInt
     * would put gender's value into readingLevel and push every later value along by one.
     */
    protected ReqUpdateProfile(Parcel in) {
        this.userType = in.readInt();
        this.emailId = in.readString();
        this.mobileNo = in.readString();
        this.fullName = in.readString();
        this.gender = in.readInt();
        this.readingLevel = in.readInt();
        this.dob = in.readString();
        this.schoolName = in.readString();
        this.schoolLocation = in.readString();
        this.grade = in.readInt();
        this.city = in.readString();
        this.newsNotification = in.readInt();
        this.speechRate = in.readString();
        this.pitch = in.readString();
        this.videoAutoplay = in.readInt();
        this.timestamp = in.readString();
        this.uId = in.readInt();
        this.appVersion = in.readString();
        this.deviceType = in.readInt();
        this.schoolLocationLat = in.readString();
        this.schoolLocationLong = in.readString();
        this.userIp = in.readString();
        this.sessionId = in.readString();
    }

    /**
     * Android reaches this field by the name CREATOR and rebuilds each object through the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<ReqUpdateProfile> CREATOR = new Parcelable.Creator<ReqUpdateProfile>() {
        @Override
        public ReqUpdateProfile createFromParcel(Parcel source) {
            return new ReqUpdateProfile(source);
        }

        @Override
        public ReqUpdateProfile[] newArray(int size) {
            return new ReqUpdateProfile[size];
        }
    };

    /**
     * Returns 0 because the object holds only ints and Strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
