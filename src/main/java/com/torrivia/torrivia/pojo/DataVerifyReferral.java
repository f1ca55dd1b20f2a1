/*
 * Carries a referral verification result from JSON as four ints: uId, success, referralPoints and
 * referralVerifyFlag. It is Parcelable: writeToParcel writes the four ints in that order, and the
 * Parcel constructor, called by CREATOR, reads them back in that order. Every field is an int of
 * the same width, so reordering one method would not fail but would quietly hand values to the
 * wrong fields.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataVerifyReferral implements Parcelable {

    @SerializedName("uId")
    @Expose
    private int uId;

    /**
     * Stored as an int, so Gson needs a JSON number under "success". This class gives no meaning
     * to particular values.
     */
    @SerializedName("success")
    @Expose
    private int success;

    @SerializedName("referralPoints")
    @Expose
    private int referralPoints;

    /**
     * Set through setReferralVerifyFlag or by Gson, and it stays 0 when the JSON lacks the key.
     */
    @SerializedName("referralVerifyFlag")
    @Expose
    private int referralVerifyFlag;

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public int getReferralPoints() {
        return referralPoints;
    }

    public void setReferralPoints(int referralPoints) {
        this.referralPoints = referralPoints;
    }

    public void setReferralVerifyFlag(int referralVerifyFlag) {
        this.referralVerifyFlag = referralVerifyFlag;
    }

    public int getReferralVerifyFlag(){
        return referralVerifyFlag;
    }

    public static final Creator<DataVerifyReferral> CREATOR = new Creator<DataVerifyReferral>() {
        @Override
        public DataVerifyReferral createFromParcel(Parcel in) {
            return new DataVerifyReferral(in);
        }

        @Override
        public DataVerifyReferral[] newArray(int size) {
            return new DataVerifyReferral[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uId);
        dest.writeInt(success);
        dest.writeInt(referralPoints);
        dest.writeInt(referralVerifyFlag);
    }

    public DataVerifyReferral() {
    }

    protected DataVerifyReferral(Parcel in) {
        uId = in.readInt();
        success =in.readInt();
        referralPoints=in.readInt();
        referralVerifyFlag = in.readInt();
    }
}
