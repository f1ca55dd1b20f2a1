/*
 * Gson-serialised body of ApiClient.saveArticleActivity, built with setters only; no field can be
 * read back in Java.
 */
package com.torrivia.torrivia.pojo.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of saveArticleActivity: what the user did with an article. activityType is 1 like,
 * 2 bookmark, 3 share, 4 read aloud; activityStatus is 1 on and 0 off for like and bookmark.
 */
public class ReqArticleActivity {

    /**
     * The field is named uId, so its setter is setuId, and the JSON key is uId as well.
     */
    @Expose
    @SerializedName("uId")
    private int uId;

    @Expose
    @SerializedName("articleId")
    private int articleId;

    @Expose
    @SerializedName("deviceType")
    private int deviceType;

    @Expose
    @SerializedName("userType")
    private int userType;

    @Expose
    @SerializedName("deviceToken")
    private String deviceToken;

    /**
     * Strings left null, such as sessionId or userIp, are dropped from the body by the default
     * Gson rather than sent as null.
     */
    @Expose
    @SerializedName("sessionId")
    private String sessionId;

    @Expose
    @SerializedName("userIp")
    private String userIp;

    /**
     * Action code from the class comment, e.g. 3 for share; if never set it goes out as 0, which
     * is none of the four codes.
     */
    @Expose
    @SerializedName("activityType")
    private int activityType;

    /**
     * For like and bookmark, 1 turns the state on and 0 turns it off; because an unset int is 0,
     * skipping this setter sends off.
     */
    @Expose
    @SerializedName("activityStatus")
    private int activityStatus;

    public void setuId(int uId) {
        this.uId = uId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }
}
