/*
 * Holds a quiz player's details as read by Gson: an int id, alltime_xp kept as a string, username,
 * progress_level, and the two ints knock_two_chances and double_trouble. As a Parcelable, it
 * writes and reads these six values, with ints and strings interleaved, in one fixed order.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataQuizUserInfo implements Parcelable {
    /**
     * The JSON key here is lowercase "uid" while the Java field is uId; the field can be renamed,
     * but the annotation value must match the JSON.
     */
    @Expose
    @SerializedName("uid")
    private int uId;

    @Expose
    @SerializedName("alltime_xp")
    private String alltime_xp;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("progress_level")
    private String progress_level;

    @Expose
    @SerializedName("knock_two_chances")
    private int knock_two_chances;

    @Expose
    @SerializedName("double_trouble")
    private int double_trouble;


    /**
     * The only constructor reads from a Parcel, in the order writeToParcel writes: uId,
     * alltime_xp, username, progress_level, knock_two_chances, double_trouble. Moving any read
     * shifts every later value.
     */
    protected DataQuizUserInfo(Parcel in) {
        uId = in.readInt();
        alltime_xp = in.readString();
        username = in.readString();
        progress_level = in.readString();
        knock_two_chances = in.readInt();
        double_trouble = in.readInt();
    }

    public static final Creator<DataQuizUserInfo> CREATOR = new Creator<DataQuizUserInfo>() {
        @Override
        public DataQuizUserInfo createFromParcel(Parcel in) {
            return new DataQuizUserInfo(in);
        }

        @Override
        public DataQuizUserInfo[] newArray(int size) {
            return new DataQuizUserInfo[size];
        }
    };

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public String getAlltime_xp() {
        return alltime_xp;
    }

    public void setAlltime_xp(String alltime_xp) {
        this.alltime_xp = alltime_xp;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getProgress_level() {
        return progress_level;
    }

    public void setProgress_level(String progress_level) {
        this.progress_level = progress_level;
    }

    public int getKnock_two_chances() {
        return knock_two_chances;
    }

    public void setKnock_two_chances(int knock_two_chances) {
        this.knock_two_chances = knock_two_chances;
    }

    public int getDouble_trouble() {
        return double_trouble;
    }

    public void setDouble_trouble(int double_trouble) {
        this.double_trouble = double_trouble;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings written here may be null and read back as null; the two trailing ints are 0 if the
     * JSON left them out.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uId);
        dest.writeString(alltime_xp);
        dest.writeString(username);
        dest.writeString(progress_level);
        dest.writeInt(knock_two_chances);
        dest.writeInt(double_trouble);
    }
}
