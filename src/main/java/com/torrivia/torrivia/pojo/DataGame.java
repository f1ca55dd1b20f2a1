/*
 * Holds a quiz game id and its list of QuizQuestion items, and moves them through a Parcel as an
 * int followed by a typed list. Unlike its neighbours, it declares no Gson annotations and no
 * public no-argument constructor. The only constructor is the parcel one that CREATOR calls.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DataGame implements Parcelable {
    int quiz_game_id;
    ArrayList<QuizQuestion> question_data;

    public int getQuiz_game_id() {
        return quiz_game_id;
    }

    public void setQuiz_game_id(int quiz_game_id) {
        this.quiz_game_id = quiz_game_id;
    }

    public ArrayList<QuizQuestion> getQuestion_data() {
        return question_data;
    }

    public void setQuestion_data(ArrayList<QuizQuestion> question_data) {
        this.question_data = question_data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(quiz_game_id);
        // The list goes after the id, and each QuizQuestion is written by its own writeToParcel; a
        // null list is written as a length of -1.
        dest.writeTypedList(question_data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the id first and then the list, mirroring writeToParcel. A list written as null comes
     * back null, and each element is rebuilt with QuizQuestion.CREATOR.
     */
    protected DataGame(Parcel in) {
        quiz_game_id = in.readInt();
        question_data = in.createTypedArrayList(QuizQuestion.CREATOR);
    }

    public static final Creator<DataGame> CREATOR = new Creator<DataGame>() {
        @Override
        public DataGame createFromParcel(Parcel in) {
            return new DataGame(in);
        }

        @Override
        public DataGame[] newArray(int size) {
            return new DataGame[size];
        }
    };


}
