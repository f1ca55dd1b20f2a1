/*
 * Holds one answer submission in a quiz game: a user id, the game and quiz ids, the chosen option,
 * a correctness flag, two applied flags and the client IP. Gson writes each @Expose field into a
 * JSON body under the key given by its @SerializedName. writeToParcel and the Parcel constructor
 * let the same object pass between Android components. Those two methods share one fixed field
 * order, so any field that is added or moved must be changed in both.
 */
package com.torrivia.torrivia.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqGameQuiz implements Parcelable {
    /**
     * These fields have no access modifier, so other classes in this package can assign them
     * directly, not only through the setters. An int that is never set goes out as 0 in both the
     * JSON and the Parcel.
     */
    @Expose
    @SerializedName("uId")
    int uId;

    @Expose
    @SerializedName("quiz_game_id")
    int quiz_game_id;

    @Expose
    @SerializedName("quiz_id")
    int quiz_id;

    /**
     * This is a String, unlike the int ids. A null value is parcelled as a null marker and read
     * back as null, and Gson leaves null fields out of the JSON by default.
     */
    @Expose
    @SerializedName("response_option")
    String response_option;

    /**
     * This flag is an int, not a boolean. Whatever int is set is stored and sent without a range
     * check.
     */
    @Expose
    @SerializedName("correct_response_yn")
    int correct_response_yn;

    @Expose
    @SerializedName("is_knock_two_applied")
    int is_knock_two_applied;

    @Expose
    @SerializedName("is_double_trouble_applied")
    int is_double_trouble_applied;

    @Expose
    @SerializedName("userIp")
    private String userIp;

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them: three
     * ints, a string, three ints, then a string. Reading in a different order does not throw; it
     * moves values into the wrong fields. For example, reading quiz_id before quiz_game_id swaps
     * the two ids.
     */
    public ReqGameQuiz(Parcel in) {

        uId = in.readInt();
        quiz_game_id = in.readInt();
        quiz_id = in.readInt();
        response_option = in.readString();
        correct_response_yn = in.readInt();
        is_knock_two_applied=in.readInt();
        is_double_trouble_applied=in.readInt();
        userIp = in.readString();
    }

    /**
     * No-argument constructor for building a request by hand. It also lets Gson create the object
     * without Unsafe allocation.
     */
    public ReqGameQuiz() {
    }

    public  int getIs_double_trouble_applied() {
        return is_double_trouble_applied;
    }

    public  void setIs_double_trouble_applied(int is_double_trouble_applied) {
        this.is_double_trouble_applied = is_double_trouble_applied;
    }

    public int getIs_knock_two_applied() {
        return is_knock_two_applied;
    }

    public void setIs_knock_two_applied(int is_knock_two_applied) {
        this.is_knock_two_applied = is_knock_two_applied;
    }

    /**
     * Returns the same static CREATOR instance. Android finds CREATOR through the public static
     * field, not through this getter.
     */
    public static Parcelable.Creator<ReqGameQuiz> getCREATOR() {
        return CREATOR;
    }

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public int getQuiz_game_id() {
        return quiz_game_id;
    }

    public void setQuiz_game_id(int quiz_game_id) {
        this.quiz_game_id = quiz_game_id;
    }

    public int getQuiz_id() {
        return quiz_id;
    }

    public void setQuiz_id(int quiz_id) {
        this.quiz_id = quiz_id;
    }


    public String getResponse_option() {
        return response_option;
    }

    public void setResponse_option(String response_option) {
        this.response_option = response_option;
    }



    public int getCorrect_response_yn() {
        return correct_response_yn;
    }

    public void setCorrect_response_yn(int correct_response_yn) {
        this.correct_response_yn = correct_response_yn;
    }

    /**
     * Android's unparcelling looks this field up by reflection, so it must stay public, static,
     * final and named CREATOR.
     */
    public static final Parcelable.Creator<ReqGameQuiz> CREATOR = new Parcelable.Creator<ReqGameQuiz>() {
        @Override
        public ReqGameQuiz createFromParcel(Parcel in) {
            return new ReqGameQuiz(in);
        }

        @Override
        public ReqGameQuiz[] newArray(int size) {
            return new ReqGameQuiz[size];
        }
    };

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This write order is the wire format that the Parcel constructor reads back, so keep the
        // two lists aligned.
        dest.writeInt(uId);
        dest.writeInt(quiz_game_id);
        dest.writeInt(quiz_id);
        dest.writeString(response_option);
        dest.writeInt(correct_response_yn);
        dest.writeInt(is_knock_two_applied);
        dest.writeInt(is_double_trouble_applied);
        dest.writeString(userIp);
    }
}
