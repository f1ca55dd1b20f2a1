/*
 * Request body for sending a challenge. It carries the sender's id, the recipient's id, a category
 * id and the client IP, which Gson serialises under the @SerializedName keys. The object can also
 * be parcelled. writeToParcel and the public Parcel constructor both use the order int, int, int,
 * string.
 */
package com.torrivia.torrivia.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqSendChallenge implements Parcelable {
    /**
     * In JSON this field goes out under the key invite_by_uid, not uId. The getter and setter
     * still use the name uId.
     */
    @Expose
    @SerializedName("invite_by_uid")
    private int uId;

    @Expose
    @SerializedName("invite_to_uid")
    private int invite_to_uid;

    @Expose
    @SerializedName("categoryId")
    private int categoryId;

    @Expose
    @SerializedName("userIp")
    private String userIp;

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    /**
     * This Parcel constructor is public, unlike the protected ones in several sibling requests. It
     * reads the three ints, then the string, in the same order that writeToParcel wrote them.
     */
    public ReqSendChallenge(Parcel in) {

        uId = in.readInt();
        invite_to_uid = in.readInt();
        categoryId = in.readInt();
        userIp = in.readString();
    }

    /**
     * Creates an empty request for the setters to fill. Both ids and categoryId stay 0 until they
     * are set.
     */
    public ReqSendChallenge() {
    }

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public int getInvite_to_uid() {
        return invite_to_uid;
    }

    public void setInvite_to_uid(int invite_to_uid) {
        this.invite_to_uid = invite_to_uid;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }


    /**
     * Android looks this field up by name, so it must stay public, static and final.
     */
    public static final Parcelable.Creator<ReqSendChallenge> CREATOR = new Parcelable.Creator<ReqSendChallenge>() {
        @Override
        public ReqSendChallenge createFromParcel(Parcel in) {
            return new ReqSendChallenge(in);
        }

        @Override
        public ReqSendChallenge[] newArray(int size) {
            return new ReqSendChallenge[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Swapping the first two writes here without changing the constructor would exchange the
     * sender and recipient ids after unparcelling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(uId);
        dest.writeInt(invite_to_uid);
        dest.writeInt(categoryId);
        dest.writeString(userIp);
    }

}
