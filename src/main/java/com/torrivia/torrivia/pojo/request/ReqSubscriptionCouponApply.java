/*
 * Builds a coupon request for a subscription plan: the plan id, coupon code and full-access flag,
 * plus user id, device type, user type, app version, user IP and session id. Gson writes each
 * field under its SerializedName key. For three of the fields those keys differ from the Java
 * names: plan_id, coupon_code and isFullAccess. The object also passes through an Android Parcel.
 * There writeToParcel sets the value sequence, and the protected constructor, reached through
 * CREATOR, reads that sequence back.
 */
package com.torrivia.torrivia.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqSubscriptionCouponApply implements Parcelable {

    /**
     * The JSON key here is "plan_id", not the field name. Renaming the field leaves the request
     * unchanged, but editing the annotation string changes what is sent.
     */
    @Expose
    @SerializedName("plan_id")
    private int subscriptionPlanId;
    @Expose
    @SerializedName("coupon_code")
    private String couponCode;
    /**
     * An int flag rather than a boolean, sent under "isFullAccess". Nothing here limits the values
     * it may take.
     */
    @Expose
    @SerializedName("isFullAccess")
    private int isFullAccessFlag;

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

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    @Expose
    @SerializedName("uId")
    private int uId;

    @Expose
    @SerializedName("deviceType")
    private int deviceType;

    @Expose
    @SerializedName("userType")
    private int userType;

    /**
     * In this class appVersion is an int. It is parcelled with writeInt and readInt, so a change
     * of its type has to reach the getter, the setter, writeToParcel and the Parcel constructor
     * together.
     */
    @Expose
    @SerializedName("appVersion")
    private int appVersion;

    public int getSubscriptionPlanId() {
        return subscriptionPlanId;
    }

    public void setSubscriptionPlanId(int subscriptionPlanId) {
        this.subscriptionPlanId = subscriptionPlanId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public int getIsFullAccessFlag() {
        return isFullAccessFlag;
    }

    public void setIsFullAccessFlag(int isFullAccessFlag) {
        this.isFullAccessFlag = isFullAccessFlag;
    }


    /**
     * The layout is: uId, deviceType, userType, appVersion and the plan id as five ints, then the
     * coupon code string, the flag int, and finally the userIp and sessionId strings. The blank
     * line only separates the last two; it adds nothing to the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uId);
        dest.writeInt(this.deviceType);
        dest.writeInt(this.userType);
        dest.writeInt(this.appVersion);
        dest.writeInt(this.subscriptionPlanId);
        dest.writeString(this.couponCode);
        dest.writeInt(this.isFullAccessFlag);

        dest.writeString(this.userIp);
        dest.writeString(this.sessionId);
    }

    public ReqSubscriptionCouponApply() {
    }

    /**
     * Reads the same layout that writeToParcel wrote. If one int read were dropped, every later
     * value would land one slot off; for example, the plan id would end up in appVersion.
     */
    protected ReqSubscriptionCouponApply(Parcel in) {
        this.uId = in.readInt();
        this.deviceType = in.readInt();
        this.userType = in.readInt();
        this.appVersion = in.readInt();
        this.subscriptionPlanId = in.readInt();
        this.couponCode = in.readString();
        this.isFullAccessFlag = in.readInt();

        this.userIp = in.readString();
        this.sessionId = in.readString();
    }

    public static final Parcelable.Creator<ReqSubscriptionCouponApply> CREATOR = new Parcelable.Creator<ReqSubscriptionCouponApply>() {
        @Override
        public ReqSubscriptionCouponApply createFromParcel(Parcel source) {
            return new ReqSubscriptionCouponApply(source);
        }

        @Override
        public ReqSubscriptionCouponApply[] newArray(int size) {
            return new ReqSubscriptionCouponApply[size];
        }
    };

    /**
     * Returns 0 since the fields are only ints and Strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
