/*
 * Holds a user's profile as Gson maps it from the JSON keys in the annotations: contact details,
 * school and reading data, read-to-me settings, several int flags and a list of plan panel entries
 * under "PlansData". writeToParcel flattens the whole object, list included, into a Parcel, and
 * the Parcel constructor rebuilds it by reading the nineteen values in exactly the order they were
 * written. Adding a field therefore means adding a write and a read at the same position.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Profile implements Parcelable {
    @SerializedName("profileImage")
    @Expose
    private String profileImage ;
    @SerializedName("userType")
    @Expose
    private int userType;
    @SerializedName("userEmail")
    @Expose
    private String userEmail;
    @SerializedName("userMobile")
    @Expose
    private String userMobile;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    @SerializedName("gender")
    @Expose
    private int gender;
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("readingLevel")
    @Expose
    private String readingLevel;
    @SerializedName("schoolName")
    @Expose
    private String schoolName;
    @SerializedName("schoolLocation")
    @Expose
    private String schoolLocation;
    @SerializedName("grade")
    @Expose
    private String grade;
    @SerializedName("userCity")
    @Expose
    private String userCity;
    @SerializedName("newsNotification")
    @Expose
    private int newsNotification;
    /**
     * Speech rate and pitch are kept as strings, so any numeric use needs parsing first.
     */
    @SerializedName("readToMeSpeechRate")
    @Expose
    private String readToMeSpeechRate;
    @SerializedName("readToMePitch")
    @Expose
    private String readToMePitch;
    @SerializedName("videoAutoplay")
    @Expose
    private int videoAutoplay;
    private int displayPopup;
    @SerializedName("profileCompletionFlag")
    @Expose
    private int profileCompletionFlag;

    /**
     * Returns the list itself, not a copy, and it is null when the JSON had no "PlansData" and
     * nothing was set.
     */
    public ArrayList<UserSubcptnPlanPlansPanel> getPlanPanelImages() {
        return PlanPanelImages;
    }

    public void setPlanPanelImages(ArrayList<UserSubcptnPlanPlansPanel> planPanelImages) {
        PlanPanelImages = planPanelImages;
    }

    /**
     * The explicit null survives a Parcel round trip, because writeTypedList writes a -1 length
     * that createTypedArrayList turns back into null.
     */
    @SerializedName("PlansData")
    @Expose
    private ArrayList<UserSubcptnPlanPlansPanel> PlanPanelImages = null;

    public int getProfileCompletionFlag() {
        return profileCompletionFlag;
    }

    public void setProfileCompletionFlag(int profileCompletionFlag) {
        this.profileCompletionFlag = profileCompletionFlag;
    }

    /**
     * Android calls this creator to rebuild a Profile, and it delegates to the Parcel constructor.
     */
    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel in) {
            return new Profile(in);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };

    /**
     * Exposes the same static CREATOR to callers that use a getter.
     */
    public static Creator<Profile> getCREATOR() {
        return CREATOR;
    }

    public int getDisplayPopup() {
        return displayPopup;
    }

    public void setDisplayPopup(int displayPopup) {
        this.displayPopup = displayPopup;
    }
    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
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

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getReadingLevel() {
        return readingLevel;
    }

    public void setReadingLevel(String readingLevel) {
        this.readingLevel = readingLevel;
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

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public int getNewsNotification() {
        return newsNotification;
    }

    public void setNewsNotification(int newsNotification) {
        this.newsNotification = newsNotification;
    }

    public String getReadToMeSpeechRate() {
        return readToMeSpeechRate;
    }

    public void setReadToMeSpeechRate(String readToMeSpeechRate) {
        this.readToMeSpeechRate = readToMeSpeechRate;
    }

    public String getReadToMePitch() {
        return readToMePitch;
    }

    public void setReadToMePitch(String readToMePitch) {
        this.readToMePitch = readToMePitch;
    }


    public int getVideoAutoplay() {
        return videoAutoplay;
    }

    public void setVideoAutoplay(int videoAutoplay) {
        this.videoAutoplay = videoAutoplay;
    }


    /**
     * Writes nineteen values with strings and ints interleaved, then the plan list last, whose
     * elements write themselves through their own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(profileImage);
        dest.writeInt(userType);
        dest.writeString(userEmail);
        dest.writeString(userMobile);
        dest.writeString(fullName);
        dest.writeInt(gender);
        dest.writeString(dob);
        dest.writeString(readingLevel);
        dest.writeString(schoolName);
        dest.writeString(schoolLocation);
        dest.writeString(grade);
        dest.writeString(userCity);
        dest.writeInt(newsNotification);
        dest.writeString(readToMeSpeechRate);
        dest.writeString(readToMePitch);
        dest.writeInt(videoAutoplay);
        dest.writeInt(displayPopup);
        dest.writeInt(profileCompletionFlag);
        dest.writeTypedList(PlanPanelImages);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * No-arg constructor used by Gson and by code that builds a profile field by field, where ints
     * start at 0 and the list at null.
     */
    public Profile() {

    }

    /**
     * Each read matches the write at the same position. For example, readInt for userType must
     * follow readString for profileImage, or every later field would be misread.
     */
    protected Profile(Parcel in) {
        profileImage = in.readString();
        userType = in.readInt();
        userEmail = in.readString();
        userMobile = in.readString();
        fullName = in.readString();
        gender = in.readInt();
        dob = in.readString();
        readingLevel = in.readString();
        schoolName = in.readString();
        schoolLocation = in.readString();
        grade = in.readString();
        userCity = in.readString();
        newsNotification = in.readInt();
        readToMeSpeechRate = in.readString();
        readToMePitch = in.readString();
        videoAutoplay = in.readInt();
        displayPopup = in.readInt();
        profileCompletionFlag = in.readInt();
        // The list comes last and uses UserSubcptnPlanPlansPanel.CREATOR, so its element type must
        // stay in step with the writeTypedList call.
        PlanPanelImages = in.createTypedArrayList(UserSubcptnPlanPlansPanel.CREATOR);
    }

}
