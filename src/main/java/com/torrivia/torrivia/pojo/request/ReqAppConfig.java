/*
 * Carries the device, app-version and session details of one client as a single request body. Gson
 * turns it into JSON through the field annotations, and Android passes it between components as a
 * Parcelable. Callers fill it through the setters. writeToParcel and the Parcel constructor then
 * move all fifteen fields in one fixed order, and CREATOR rebuilds instances from that stream.
 */
package com.torrivia.torrivia.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqAppConfig implements Parcelable {

    @Expose
    @SerializedName("uId")
    private int uId;
    @Expose
    @SerializedName("appVersion")
    private String appVersion;
    /**
     * Moved with writeLong and readLong, which take eight bytes in the parcel; reading it with
     * readInt would misalign every field after it.
     */
    @Expose
    @SerializedName("deviceTimestamp")
    private long deviceTimestamp;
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
    @Expose
    @SerializedName("deviceImei")
    private String deviceImei;
    @Expose
    @SerializedName("devicePhoneNo")
    private String devicePhoneNo;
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

    /**
     * Returns the same shared instance held in the static CREATOR field, for callers that reach it
     * through a method.
     */
    public static Creator<ReqAppConfig> getCREATOR() {
        return CREATOR;
    }

    public String getSessionId(String sessionId) {
        return this.sessionId;
    }

    public void setsessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public long getDeviceTimestamp() {
        return deviceTimestamp;
    }

    public void setDeviceTimestamp(long deviceTimestamp) {
        this.deviceTimestamp = deviceTimestamp;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceProduct() {
        return deviceProduct;
    }

    public void setDeviceProduct(String deviceProduct) {
        this.deviceProduct = deviceProduct;
    }

    public String getDeviceImei() {
        return deviceImei;
    }

    public void setDeviceImei(String deviceImei) {
        this.deviceImei = deviceImei;
    }

    public String getDevicePhoneNo() {
        return devicePhoneNo;
    }

    public void setDevicePhoneNo(String devicePhoneNo) {
        this.devicePhoneNo = devicePhoneNo;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so the parcel holds no special objects
        // that need flagging.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores no field names or tags, only values in sequence. The Parcel constructor
        // must therefore read the same types in exactly this order, and a new field has to be
        // added at matching positions in both places.
        dest.writeInt(this.uId);
        // writeString accepts null and readString gives null back, so a string field left unset
        // arrives as null rather than empty.
        dest.writeString(this.appVersion);
        dest.writeLong(this.deviceTimestamp);
        dest.writeString(this.deviceToken);
        dest.writeString(this.androidId);
        dest.writeString(this.deviceSerial);
        dest.writeString(this.deviceModel);
        dest.writeString(this.deviceBrand);
        dest.writeString(this.deviceManufacturer);
        dest.writeString(this.deviceName);
        dest.writeString(this.deviceProduct);
        dest.writeString(this.deviceImei);
        dest.writeString(this.devicePhoneNo);
        dest.writeString(this.userIp);
        dest.writeString(this.sessionId);
    }

    /**
     * Used when building a request through the setters; Gson can also use it when decoding. Unset
     * ints stay 0 and strings stay null.
     */
    public ReqAppConfig() {
    }

    /**
     * Reads in the order writeToParcel wrote. For example, uId comes first as an int, then
     * appVersion as a string, then deviceTimestamp as a long, then the twelve strings ending with
     * sessionId.
     */
    protected ReqAppConfig(Parcel in) {
        this.uId = in.readInt();
        this.appVersion = in.readString();
        this.deviceTimestamp = in.readLong();
        this.deviceToken = in.readString();
        this.androidId = in.readString();
        this.deviceSerial = in.readString();
        this.deviceModel = in.readString();
        this.deviceBrand = in.readString();
        this.deviceManufacturer = in.readString();
        this.deviceName = in.readString();
        this.deviceProduct = in.readString();
        this.deviceImei = in.readString();
        this.devicePhoneNo = in.readString();
        this.userIp = in.readString();
        this.sessionId = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to unparcel the class.
     * createFromParcel hands the parcel to the protected constructor.
     */
    public static final Parcelable.Creator<ReqAppConfig> CREATOR = new Parcelable.Creator<ReqAppConfig>() {
        @Override
        public ReqAppConfig createFromParcel(Parcel source) {
            return new ReqAppConfig(source);
        }

        @Override
        public ReqAppConfig[] newArray(int size) {
            // Returns an array of the requested length with every slot null; the framework fills
            // it when reading typed arrays.
            return new ReqAppConfig[size];
        }
    };
}
