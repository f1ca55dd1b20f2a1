/*
 * Holds the user account values that Gson parses: the numeric uid, user type values, a server
 * timestamp, a referral code and flags, several popup status and point values, subscription flags,
 * power-up and double-up balances, and a session id. Most values are ints used as flags or counts.
 * severTimestamp is the only long, and referralCode and sessionId are the only strings. The parcel
 * layout follows writeToParcel's order rather than the order in which fields are declared, so the
 * Parcel constructor mirrors writeToParcel, not the field list.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataRegisterUser implements Parcelable {

    /**
     * doubleupBalance and the two power-up point fields are declared first but are written near
     * the end of the parcel, after isUserSubscribed.
     */
    @Expose
    @SerializedName("doubleupBalance")
    private int doubleupBalance;

    @Expose
    @SerializedName("referralPowerupPoints")
    private int referralPowerupPoints;

    @Expose
    @SerializedName("attendancePowerupPoints")
    private int attendancePowerupPoints;

    /**
     * Serialized under "uId" but accessed as getUid and setUid; the annotation value, not the
     * field name, is what must match the JSON.
     */
    @Expose
    @SerializedName("uId")
    private int uid;

    @Expose
    @SerializedName("userTypeRequired")
    private int userTypeRequired;

    @Expose
    @SerializedName("userType")
    private int userType;

    /**
     * A long, and the only value written with writeLong; the constructor must read it with
     * readLong in the fourth position, or every later value is misread.
     */
    @Expose
    @SerializedName("severTimestamp")
    private long severTimestamp;

    @Expose
    @SerializedName("referralCode")
    private String referralCode;

    @Expose
    @SerializedName("referralVerifyFlag")
    private int referralVerifyFlag;

    /**
     * The JSON key "isProfileUpdated" feeds a field and accessors named updateProfilePopupStatus,
     * so searching by key and searching by accessor lead to different names.
     */
    @Expose
    @SerializedName("isProfileUpdated")
    private int updateProfilePopupStatus;

    @Expose
    @SerializedName("attendancePopupStatus")
    private int attendancePopupStatus;

    @Expose
    @SerializedName("attendancePopupPoints")
    private int attendancePopupPoints;

    @Expose
    @SerializedName("referralPopupStatus")
    private int referralPopupStatus;

    @Expose
    @SerializedName("referralPopupPoints")
    private int referralPopupPoints;

    @Expose
    @SerializedName("lastWeekDisplayFlag")
    private int lastWeekDisplayFlag;

    @Expose
    @SerializedName("newUserReferralFlag")
    private int newUserReferralFlag;

    @Expose
    @SerializedName("isPowerupSubscribed")
    private int isPowerupSubscribed;

    @Expose
    @SerializedName("isUserSubscribed")
    private int isUserSubscribed;

    /**
     * The session id as received in the JSON; it is written last in the parcel, so it is also read
     * last.
     */
    @Expose
    @SerializedName("sessionId")
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getIsUserSubscribed() {
        return isUserSubscribed;
    }

    public void setIsUserSubscribed(int isUserSubscribed) {
        this.isUserSubscribed = isUserSubscribed;
    }

    public int getDoubleupBalance() {
        return doubleupBalance;
    }

    public void setDoubleupBalance(int doubleupBalance) {
        this.doubleupBalance = doubleupBalance;
    }

    public int getReferralPowerupPoints() {
        return referralPowerupPoints;
    }

    public void setReferralPowerupPoints(int referralPowerupPoints) {
        this.referralPowerupPoints = referralPowerupPoints;
    }

    public int getAttendancePowerupPoints() {
        return attendancePowerupPoints;
    }

    public void setAttendancePowerupPoints(int attendancePowerupPoints) {
        this.attendancePowerupPoints = attendancePowerupPoints;
    }

    /**
     * Returns the static CREATOR, the same object Android uses to unparcel this class.
     */
    public static Creator<DataRegisterUser> getCREATOR() {
        return CREATOR;
    }

    public int getIsPowerupSubscribed() {
        return isPowerupSubscribed;
    }

    public void setIsPowerupSubscribed(int isPowerupSubscribed) {
        this.isPowerupSubscribed = isPowerupSubscribed;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUserTypeRequired() {
        return userTypeRequired;
    }

    public void setUserTypeRequired(int userTypeRequired) {
        this.userTypeRequired = userTypeRequired;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public long getSeverTimestamp() {
        return severTimestamp;
    }

    public void setSeverTimestamp(long severTimestamp) {
        this.severTimestamp = severTimestamp;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public int getReferralVerifyFlag() {
        return referralVerifyFlag;
    }

    public void setReferralVerifyFlag(int referralVerifyFlag) {
        this.referralVerifyFlag = referralVerifyFlag;
    }

    public int getUpdateProfilePopupStatus() {
        return updateProfilePopupStatus;
    }

    public void setUpdateProfilePopupStatus(int updateProfilePopupStatus) {
        this.updateProfilePopupStatus = updateProfilePopupStatus;
    }

    public int getAttendancePopupStatus() {
        return attendancePopupStatus;
    }

    public void setAttendancePopupStatus(int attendancePopupStatus) {
        this.attendancePopupStatus = attendancePopupStatus;
    }

    public int getAttendancePopupPoints() {
        return attendancePopupPoints;
    }

    public void setAttendancePopupPoints(int attendancePopupPoints) {
        this.attendancePopupPoints = attendancePopupPoints;
    }

    public int getReferralPopupStatus() {
        return referralPopupStatus;
    }

    public void setReferralPopupStatus(int referralPopupStatus) {
        this.referralPopupStatus = referralPopupStatus;
    }

    public int getReferralPopupPoints() {
        return referralPopupPoints;
    }

    public void setReferralPopupPoints(int referralPopupPoints) {
        this.referralPopupPoints = referralPopupPoints;
    }

    public int getLastWeekDisplayFlag() {
        return lastWeekDisplayFlag;
    }

    public void setLastWeekDisplayFlag(int lastWeekDisplayFlag) {
        this.lastWeekDisplayFlag = lastWeekDisplayFlag;
    }

    public int getNewUserReferralFlag() {
        return newUserReferralFlag;
    }

    public void setNewUserReferralFlag(int newUserReferralFlag) {
        this.newUserReferralFlag = newUserReferralFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order written here is uid, userTypeRequired, userType, severTimestamp and referralCode,
     * then the int flags and popup values, then isPowerupSubscribed, isUserSubscribed,
     * doubleupBalance, referralPowerupPoints and attendancePowerupPoints, and finally sessionId.
     * The constructor must read the same types in this order. Adding a field means appending a
     * write here and a matching read there, in the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeInt(userTypeRequired);
        dest.writeInt(userType);
        dest.writeLong(severTimestamp);
        dest.writeString(referralCode);
        dest.writeInt(referralVerifyFlag);
        dest.writeInt(updateProfilePopupStatus);
        dest.writeInt(attendancePopupStatus);
        dest.writeInt(attendancePopupPoints);
        dest.writeInt(referralPopupStatus);
        dest.writeInt(referralPopupPoints);
        dest.writeInt(lastWeekDisplayFlag);
        dest.writeInt(newUserReferralFlag);
        dest.writeInt(isPowerupSubscribed);
        dest.writeInt(isUserSubscribed);
        dest.writeInt(doubleupBalance);
        dest.writeInt(referralPowerupPoints);
        dest.writeInt(attendancePowerupPoints);
        dest.writeString(sessionId);
    }

    /**
     * Leaves all ints and the timestamp at 0 and both strings null until Gson or the setters fill
     * them.
     */
    public DataRegisterUser() {
    }

    /**
     * Reads nineteen values in writeToParcel's order; for example, referralCode is read fifth,
     * right after the long timestamp, and sessionId is read last. A string that was null when
     * written comes back as null.
     */
    protected DataRegisterUser(Parcel in) {
        uid = in.readInt();
        userTypeRequired = in.readInt();
        userType = in.readInt();
        severTimestamp = in.readLong();
        referralCode = in.readString();
        referralVerifyFlag = in.readInt();
        updateProfilePopupStatus = in.readInt();
        attendancePopupStatus = in.readInt();
        attendancePopupPoints = in.readInt();
        referralPopupStatus = in.readInt();
        referralPopupPoints = in.readInt();
        lastWeekDisplayFlag = in.readInt();
        newUserReferralFlag = in.readInt();
        isPowerupSubscribed = in.readInt();
        isUserSubscribed = in.readInt();
        doubleupBalance = in.readInt();
        referralPowerupPoints = in.readInt();
        attendancePowerupPoints = in.readInt();
        sessionId = in.readString();
    }

    /**
     * Android uses this to rebuild DataRegisterUser objects and arrays from a Parcel, and it hands
     * each object to the Parcel constructor.
     */
    public static final Creator<DataRegisterUser> CREATOR = new Creator<DataRegisterUser>() {
        @Override
        public DataRegisterUser createFromParcel(Parcel source) {
            return new DataRegisterUser(source);
        }

        @Override
        public DataRegisterUser[] newArray(int size) {
            return new DataRegisterUser[size];
        }
    };
}
