/*
 * Request body for a leaderboard call, carrying a user id, an int page value, the client IP and a
 * session id, all sent by Gson under their @SerializedName keys. It is also Parcelable.
 * writeToParcel and the protected Parcel constructor must walk the fields in the same order: two
 * ints, then two strings.
 */
package com.torrivia.torrivia.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqLeaderBoard implements Parcelable {
    @Expose
    @SerializedName("uId")
    private int uId;

    /**
     * This field is an int despite its name, so the JSON sends it as a number under the key
     * pagename.
     */
    @Expose
    @SerializedName("pagename")
    private int pagename;

    @Expose
    @SerializedName("userIp")
    private String userIp;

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

    /**
     * This field is declared after its accessors. Its position in the class does not affect the
     * Parcel layout, because writeToParcel sets that order explicitly.
     */
    @Expose
    @SerializedName("sessionId")
    private String sessionId;

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public int getPagename() {
        return pagename;
    }

    public void setPagename(int pagename) {
        this.pagename = pagename;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uId);
        dest.writeInt(pagename);
        dest.writeString(userIp);
        dest.writeString(sessionId);

    }

    public static final Parcelable.Creator<ReqLeaderBoard> CREATOR = new Parcelable.Creator<ReqLeaderBoard>() {
        @Override
        public ReqLeaderBoard createFromParcel(Parcel in) {
            return new ReqLeaderBoard(in);
        }

        @Override
        public ReqLeaderBoard[] newArray(int size) {
            return new ReqLeaderBoard[size];
        }
    };


    public ReqLeaderBoard() {
    }

    /**
     * Because this constructor is protected, outside code gets instances from a Parcel only
     * through CREATOR.
     */
    protected ReqLeaderBoard(Parcel in) {

        uId = in.readInt();
        pagename = in.readInt();
        userIp = in.readString();
        sessionId = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }


}
