/*
 * Holds a user id, a player mode string and a user IP, mapped to the JSON keys uId, player_mode
 * and userIp and parceled in that order.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqQuizStats implements Parcelable {

    @SerializedName("uId")
    @Expose
    int uId;

    /**
     * Kept as a String here, while ResQuizStatFields holds player_mode as an int.
     */
    @SerializedName("player_mode")
    @Expose
    String player_mode;

    @Expose
    @SerializedName("userIp")
    private String userIp;

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public ReqQuizStats() {
    }


    /**
     * Reads the int uId, then player_mode, then userIp, and writeToParcel writes the same three in
     * the same order. Any new field must be added to both methods at matching positions.
     */
    protected ReqQuizStats(Parcel in) {
        uId = in.readInt();
        player_mode = in.readString();
        this.userIp = in.readString();
    }

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public String getPlayer_mode() {
        return player_mode;
    }

    public void setPlayer_mode(String player_mode) {
        this.player_mode = player_mode;
    }

    public static final Creator<ReqQuizStats> CREATOR = new Creator<ReqQuizStats>() {
        @Override
        public ReqQuizStats createFromParcel(Parcel in) {
            return new ReqQuizStats(in);
        }

        @Override
        public ReqQuizStats[] newArray(int size) {
            return new ReqQuizStats[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uId);
        dest.writeString(player_mode);
        dest.writeString(this.userIp);
    }
}
