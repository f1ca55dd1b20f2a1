/*
 * Gson-serialised body of ApiClient.registerUser, filled field by field through setters. It
 * carries the account id and sign-in provider, the email and mobile with a verified flag each, the
 * user's three name parts, and a description of the device and app. Only the name fields have
 * getters, so they are the only values a caller can read back before sending.
 */
package com.torrivia.torrivia.pojo.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of registerUser: the signed-in user (regProvider 1 Facebook, 2 Google, 4 phone;
 * verified flags 1 or 0) and the same device block as ReqAppConfig.
 */
public class ReqRegisterUser {

    /**
     * A String, unlike the int uId that ReqArticleActivity sends.
     */
    @Expose
    @SerializedName("userUid")
    private String userUid;

    /**
     * Provider codes are as in the class comment; if never set it stays 0, which matches none of
     * them, and it is still sent because Gson writes primitives even when zero.
     */
    @Expose
    @SerializedName("regProvider")
    private int regProvider;

    /**
     * Flag for the email field below, as mobileVerified is for mobile; both default to 0 when not
     * set.
     */
    @Expose
    @SerializedName("emailVerified")
    private int emailVerified;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("mobileVerified")
    private int mobileVerified;

    @Expose
    @SerializedName("mobile")
    private String mobile;

    /**
     * Name parts are sent as three separate strings; any left null is dropped from the JSON by the
     * default Gson rather than sent as null.
     */
    @Expose
    @SerializedName("userFirstName")
    private String userFirstName;

    @Expose
    @SerializedName("userMiddleName")
    private String userMiddleName;

    @Expose
    @SerializedName("userLastName")
    private String userLastName;

    /**
     * The remaining fields, deviceToken through userIp, form the device block that the class
     * comment says ReqAppConfig shares.
     */
    @Expose
    @SerializedName("deviceToken")
    private String deviceToken;

    @Expose
    @SerializedName("androidId")
    private String androidId;

    @Expose
    @SerializedName("deviceSerial")
    private String deviceSerial;

    @Expose
    @SerializedName("deviceModel")
    private String deviceModel;

    @Expose
    @SerializedName("deviceBrand")
    private String deviceBrand;

    @Expose
    @SerializedName("deviceManufacturer")
    private String deviceManufacturer;

    @Expose
    @SerializedName("deviceName")
    private String deviceName;

    @Expose
    @SerializedName("deviceProduct")
    private String deviceProduct;

    /**
     * The only long field; it is sent as 0 when never set, since a primitive cannot be null and
     * default Gson writes it.
     */
    @Expose
    @SerializedName("deviceTimestamp")
    private long deviceTimestamp;

    /**
     * deviceImei and devicePhoneNo are plain strings; when left null they are omitted from the
     * JSON body rather than sent as null.
     */
    @Expose
    @SerializedName("deviceImei")
    private String deviceImei;

    @Expose
    @SerializedName("devicePhoneNo")
    private String devicePhoneNo;

    @Expose
    @SerializedName("appVersion")
    private String appVersion;

    /**
     * userIp is only what the caller sets; nothing in this class works it out.
     */
    @Expose
    @SerializedName("userIp")
    private String userIp;

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public void setRegProvider(int regProvider) {
        this.regProvider = regProvider;
    }

    public void setEmailVerified(int emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobileVerified(int mobileVerified) {
        this.mobileVerified = mobileVerified;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public String getUserMiddleName() {
        return userMiddleName;
    }

    public void setUserMiddleName(String userMiddleName) {
        this.userMiddleName = userMiddleName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceProduct(String deviceProduct) {
        this.deviceProduct = deviceProduct;
    }

    public void setDeviceTimestamp(long deviceTimestamp) {
        this.deviceTimestamp = deviceTimestamp;
    }

    public void setDeviceImei(String deviceImei) {
        this.deviceImei = deviceImei;
    }

    public void setDevicePhoneNo(String devicePhoneNo) {
        this.devicePhoneNo = devicePhoneNo;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }
}
