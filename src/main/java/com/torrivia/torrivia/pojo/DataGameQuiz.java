/*
 * Holds the outcome of one quiz question between two players, filled by Gson: a user id, points,
 * the correct option and the option each player chose. It is parcelled as two ints followed by
 * three strings. The order is uId, points, correct_option, first_player_option,
 * second_player_option. The three options are all strings, so reordering them on only one side
 * swaps the players' choices without any error.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataGameQuiz implements Parcelable {
    @SerializedName("uId")
    @Expose
    int uId;
    @SerializedName("points")
    @Expose
    int points;
    @SerializedName("correct_option")
    @Expose
    String correct_option;
    /**
     * Kept as strings, so comparing a player's choice with correct_option needs equals rather than
     * ==.
     */
    @SerializedName("first_player_option")
    @Expose
    String first_player_option;
    @SerializedName("second_player_option")
    @Expose
    String second_player_option;

    /**
     * The only constructor is this protected one, so instances outside the package come from
     * CREATOR.createFromParcel, or from a library that builds objects without calling a
     * constructor.
     */
    protected DataGameQuiz(Parcel in) {
        uId = in.readInt();
        points = in.readInt();
        correct_option = in.readString();
        first_player_option = in.readString();
        second_player_option = in.readString();
    }

    public static final Creator<DataGameQuiz> CREATOR = new Creator<DataGameQuiz>() {
        @Override
        public DataGameQuiz createFromParcel(Parcel in) {
            return new DataGameQuiz(in);
        }

        @Override
        public DataGameQuiz[] newArray(int size) {
            return new DataGameQuiz[size];
        }
    };

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getCorrect_option() {
        return correct_option;
    }

    public void setCorrect_option(String correct_option) {
        this.correct_option = correct_option;
    }

    public String getFirst_player_option() {
        return first_player_option;
    }

    public void setFirst_player_option(String first_player_option) {
        this.first_player_option = first_player_option;
    }

    public String getSecond_player_option() {
        return second_player_option;
    }

    public void setSecond_player_option(String second_player_option) {
        this.second_player_option = second_player_option;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // With uId 3, points 20, correct "B", first "B" and second "C", the parcel holds 3, 20,
        // "B", "B", "C". The constructor assigns these back in that order, and a null option is
        // written and read as null.
        dest.writeInt(uId);
        dest.writeInt(points);
        dest.writeString(correct_option);
        dest.writeString(first_player_option);
        dest.writeString(second_player_option);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
