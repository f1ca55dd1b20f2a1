/*
 * Holds statistics for one user: an id, an int player mode, a list of QuizStat_CategoryPoints, a
 * count of quizzes and a count of points. Gson reads them from JSON, and they are parceled as four
 * ints followed by the list. Writing and reading must keep that order.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResQuizStatFields implements Parcelable {

    @SerializedName("uId")
    @Expose
    int uId;

    /**
     * Parsed as an int here, whereas ReqQuizStats sends player_mode as a String.
     */
    @SerializedName("player_mode")
    @Expose
    int player_mode;

    @SerializedName("category_points")
    @Expose
    ArrayList<QuizStat_CategoryPoints> category_points;

    /**
     * The Java name is total_quiz_paid, but Gson reads the value from the key total_quiz_played;
     * the getter and setter keep the Java name.
     */
    @Expose
    @SerializedName("total_quiz_played")
    int total_quiz_paid;

    /**
     * Bound to total_xp_earned in JSON, while the field and its accessors are named
     * total_points_earned.
     */
    @Expose
    @SerializedName("total_xp_earned")
    int total_points_earned;


    public int getTotal_quiz_paid() {
        return total_quiz_paid;
    }

    public void setTotal_quiz_paid(int total_quiz_paid) {
        this.total_quiz_paid = total_quiz_paid;
    }

    public int getTotal_points_earned() {
        return total_points_earned;
    }

    public void setTotal_points_earned(int total_points_earned) {
        this.total_points_earned = total_points_earned;
    }


    /**
     * Reads four ints in the order uId, player_mode, total_quiz_paid, total_points_earned, then
     * the category_points list.
     */
    protected ResQuizStatFields(Parcel in) {
        uId = in.readInt();
        player_mode = in.readInt();
        total_quiz_paid = in.readInt();
        total_points_earned = in.readInt();
        // readArrayList rebuilds each element through readValue using the QuizStat_CategoryPoints
        // class loader, and it returns null if writeToParcel wrote a null list.
        category_points = in.readArrayList(QuizStat_CategoryPoints.class.getClassLoader());
    }

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public int getPlayer_mode() {
        return player_mode;
    }

    public void setPlayer_mode(int player_mode) {
        this.player_mode = player_mode;
    }

    public ArrayList<QuizStat_CategoryPoints> getCategory_points() {
        return category_points;
    }

    public void setCategory_points(ArrayList<QuizStat_CategoryPoints> category_points) {
        this.category_points = category_points;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uId);
        dest.writeInt(player_mode);
        dest.writeInt(total_quiz_paid);
        dest.writeInt(total_points_earned);
        // Unlike the typed lists in ResQuizShopArrays, writeList sends each element through
        // writeValue, which tags it with its type so that readArrayList can rebuild it.
        dest.writeList(category_points);
    }

    public static final Creator<ResQuizStatFields> CREATOR = new Creator<ResQuizStatFields>() {
        @Override
        public ResQuizStatFields createFromParcel(Parcel source) {
            return new ResQuizStatFields(source);
        }

        @Override
        public ResQuizStatFields[] newArray(int size) {
            return new ResQuizStatFields[size];
        }
    };
}
