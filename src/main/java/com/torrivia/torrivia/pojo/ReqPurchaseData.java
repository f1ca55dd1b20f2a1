/*
 * Bundles a user id, transaction data, app version, session id and user IP into one object that
 * Gson writes under the keys given in its SerializedName annotations and that Android can parcel
 * through CREATOR. The Parcel constructor and writeToParcel must agree on one positional order:
 * one int, then four strings.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqPurchaseData implements Parcelable {

    @SerializedName("uId")
    @Expose
    int uId;

    @SerializedName("transactionData")
    @Expose
    String transactionData;

    @SerializedName("appVersion")
    @Expose
    String appVersion;

    @Expose
    @SerializedName("sessionId")
    String sessionId;

    @Expose
    @SerializedName("userIp")
    private String userIp;


    public ReqPurchaseData() {
    }

    /**
     * The order is uId, transactionData, appVersion, userIp, sessionId, so userIp is read before
     * sessionId even though the fields are declared the other way round.
     */
    protected ReqPurchaseData(Parcel in) {
        this.uId = in.readInt();
        this.transactionData = in.readString();
        this.appVersion = in.readString();
        this.userIp = in.readString();
        this.sessionId = in.readString();
    }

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

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public String getTransactionData() {
        return transactionData;
    }

    public void setTransactionData(String transactionData) {
        this.transactionData = transactionData;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string is written as a null marker and readString returns null for it, so unset
        // strings round-trip as null; uId is an int and comes back as 0 when it was never set.
        dest.writeInt(this.uId);
        dest.writeString(this.transactionData);
        dest.writeString(this.appVersion);
        dest.writeString(this.userIp);
        dest.writeString(this.sessionId);
    }

    public static final Creator<ReqPurchaseData> CREATOR = new Creator<ReqPurchaseData>() {
        @Override
        public ReqPurchaseData createFromParcel(Parcel source) {
            return new ReqPurchaseData(source);
        }

        @Override
        public ReqPurchaseData[] newArray(int size) {
            return new ReqPurchaseData[size];
        }
    };
}
