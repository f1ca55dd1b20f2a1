/*
 * Carries one user id for a request, which Gson serializes under the key "uId", and makes it
 * passable through an Android Parcel. The Parcel holds only that single int, so writeToParcel and
 * the Parcel constructor stay in step as long as each handles exactly one int.
 */
package com.torrivia.torrivia.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqSessionResume implements Parcelable {

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    @Expose
    @SerializedName("uId")
    private int uId;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uId);
    }

    public ReqSessionResume() {
    }

    protected ReqSessionResume(Parcel in) {
        this.uId = in.readInt();
    }

    /**
     * Android looks up this field by the name CREATOR when unparcelling, and builds each object
     * through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<ReqSessionResume> CREATOR = new Parcelable.Creator<ReqSessionResume>() {
        @Override
        public ReqSessionResume createFromParcel(Parcel source) {
            return new ReqSessionResume(source);
        }

        @Override
        public ReqSessionResume[] newArray(int size) {
            return new ReqSessionResume[size];
        }
    };

    /**
     * Returns 0 because the only content is an int, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
