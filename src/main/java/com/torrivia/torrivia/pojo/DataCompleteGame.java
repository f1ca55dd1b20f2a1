/*
 * Carries three integers from a finished quiz game response: the user id, the game id and the
 * total game XP. They are parcelled as three ints in the order uId, quiz_game_id, total_game_xp.
 * The parcel constructor must read in that same order. Because all three are ints, a mismatch
 * raises no error and only swaps the values.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataCompleteGame implements Parcelable {
    @SerializedName("uId")
    @Expose
    int uId;
    @SerializedName("quiz_game_id")
    @Expose
    int quiz_game_id;
    @SerializedName("total_game_xp")
    @Expose
    int total_game_xp;

    /**
     * This protected parcel constructor is the only constructor declared, so a new instance
     * outside the package comes through CREATOR.
     */
    protected DataCompleteGame(Parcel in) {
        uId = in.readInt();
        quiz_game_id = in.readInt();
        total_game_xp = in.readInt();
    }

    public static final Creator<DataCompleteGame> CREATOR = new Creator<DataCompleteGame>() {
        @Override
        public DataCompleteGame createFromParcel(Parcel in) {
            return new DataCompleteGame(in);
        }

        @Override
        public DataCompleteGame[] newArray(int size) {
            return new DataCompleteGame[size];
        }
    };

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

    public int getTotal_game_xp() {
        return total_game_xp;
    }

    public void setTotal_game_xp(int total_game_xp) {
        this.total_game_xp = total_game_xp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For uId 7, game 12 and XP 300, the parcel holds 7, 12 and 300 in that order, and the
        // constructor assigns them back one per field.
        dest.writeInt(uId);
        dest.writeInt(quiz_game_id);
        dest.writeInt(total_game_xp);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
