/*
 * Request body for submitting a quiz answer. It holds user, quiz and article ids, the answer as an
 * int, device and user type codes, a device token, the client IP and a session id. Gson writes
 * each @Expose field under its @SerializedName key. writeToParcel and the protected Parcel
 * constructor share one field order, so both must change together.
 */
package com.torrivia.torrivia.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqQuiz implements Parcelable {
    @Expose
    @SerializedName("uId")
    private int uId;

    @Expose
    @SerializedName("quizId")
    private int quizId;

    /**
     * The answer is sent as an int, not as an option string. Any int is accepted without a check.
     */
    @Expose
    @SerializedName("quizAnswer")
    private int quizAnswer;

    @Expose
    @SerializedName("deviceType")
    private int deviceType;

    @Expose
    @SerializedName("userType")
    private int userType;

    /**
     * This is the only String among the ints before articleId, so it breaks up the run of int
     * reads and writes.
     */
    @Expose
    @SerializedName("deviceToken")
    private String deviceToken;

    /**
     * This int comes after deviceToken in the Parcel layout, not with the other ints.
     */
    @Expose
    @SerializedName("articleId")
    private int articleId;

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

    @Expose
    @SerializedName("sessionId")
    private String sessionId;

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public int getQuizId() {
        return quizId;
    }

    public void setQuizId(int quizId) {
        this.quizId = quizId;
    }

    public int getQuizAnswer() {
        return quizAnswer;
    }

    public void setQuizAnswer(int quizAnswer) {
        this.quizAnswer = quizAnswer;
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

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    /**
     * The order is five ints, a string, an int, then two strings. If articleId were moved before
     * deviceToken here but not in the constructor, every read from that point on would take the
     * wrong kind of data.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uId);
        dest.writeInt(quizId);
        dest.writeInt(quizAnswer);
        dest.writeInt(deviceType);
        dest.writeInt(userType);
        dest.writeString(deviceToken);
        dest.writeInt(articleId);
        dest.writeString(userIp);
        dest.writeString(sessionId);

    }

    /**
     * Android finds this field by reflection under the name CREATOR.
     */
    public static final Parcelable.Creator<ReqQuiz> CREATOR = new Parcelable.Creator<ReqQuiz>() {
        @Override
        public ReqQuiz createFromParcel(Parcel in) {
            return new ReqQuiz(in);
        }

        @Override
        public ReqQuiz[] newArray(int size) {
            return new ReqQuiz[size];
        }
    };


    /**
     * An instance built this way sends 0 for every int and omits the null strings from the JSON by
     * default.
     */
    public ReqQuiz() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, matching both the type and the
     * position of each value.
     */
    protected ReqQuiz(Parcel in) {
        uId = in.readInt();
        quizId = in.readInt();
        quizAnswer = in.readInt();
        deviceType = in.readInt();
        userType = in.readInt();
        deviceToken = in.readString();
        articleId = in.readInt();
        userIp = in.readString();
        sessionId = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
