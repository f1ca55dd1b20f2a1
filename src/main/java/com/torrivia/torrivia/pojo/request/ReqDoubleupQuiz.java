/*
 * Request body for submitting an answer to a quiz. It carries the user, quiz id, chosen answer,
 * device type, user type, device token, related article id, client IP and session id. Gson writes
 * it as JSON using the annotated keys. writeToParcel and the protected constructor, reached
 * through CREATOR, move the nine fields through a Parcel in one shared order.
 */
package com.torrivia.torrivia.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqDoubleupQuiz implements Parcelable {

    @Expose
    @SerializedName("uId")
    private int uId;
    @Expose
    @SerializedName("quizId")
    private int quizId;
    /**
     * The answer travels as an int, so the JSON value is a number.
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
    @Expose
    @SerializedName("deviceToken")
    private String deviceToken;
    @Expose
    @SerializedName("articleId")
    private int articleId;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // deviceToken is a string placed between the userType and articleId ints. The constructor
        // must read a string at that sixth step and an int at the seventh, or articleId and the
        // later strings are misread.
        dest.writeInt(this.uId);
        dest.writeInt(this.quizId);
        dest.writeInt(this.quizAnswer);
        dest.writeInt(this.deviceType);
        dest.writeInt(this.userType);
        dest.writeString(this.deviceToken);
        dest.writeInt(this.articleId);
        dest.writeString(this.userIp);
        dest.writeString(this.sessionId);
    }

    /**
     * Used before calling the setters; unset ints stay 0 and strings stay null.
     */
    public ReqDoubleupQuiz() {
    }

    /**
     * Reads uId, quizId, quizAnswer, deviceType, userType, deviceToken, articleId, userIp,
     * sessionId, matching the write order.
     */
    protected ReqDoubleupQuiz(Parcel in) {
        this.uId = in.readInt();
        this.quizId = in.readInt();
        this.quizAnswer = in.readInt();
        this.deviceType = in.readInt();
        this.userType = in.readInt();
        this.deviceToken = in.readString();
        this.articleId = in.readInt();
        this.userIp = in.readString();
        this.sessionId = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR; createFromParcel delegates to the protected
     * constructor.
     */
    public static final Parcelable.Creator<ReqDoubleupQuiz> CREATOR = new Parcelable.Creator<ReqDoubleupQuiz>() {
        @Override
        public ReqDoubleupQuiz createFromParcel(Parcel source) {
            return new ReqDoubleupQuiz(source);
        }

        @Override
        public ReqDoubleupQuiz[] newArray(int size) {
            return new ReqDoubleupQuiz[size];
        }
    };
}
