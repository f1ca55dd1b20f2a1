/*
 * Holds an article's quiz as Gson reads it: the question, its options, the right option's position
 * and the attempts left. It travels as a Parcel in the order quizId, question, answers,
 * correctAns, attemptAvailable. The options are nested as Answer parcels, so a change to Answer's
 * parcel layout also changes this one.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The quiz of one article (Article's "quizData"). correctAns is the 1-based position of the right
 * option in answers, as text, e.g. "2".
 */
public class Quiz implements Parcelable {

    @Expose
    @SerializedName("quizId")
    private int quizId;

    @Expose
    @SerializedName("question")
    private String question;

    /**
     * Null when the JSON lacks the key; the typed-list write and read keep that null.
     */
    @Expose
    @SerializedName("answers")
    private ArrayList<Answer> answers;

    /**
     * To index answers, parse to int and subtract 1: "2" picks answers.get(1).
     */
    @Expose
    @SerializedName("correctAns")
    private String correctAns;

    /**
     * 0 once the user has no attempt left.
     */
    @Expose
    @SerializedName("attemptAvailable")
    private int attemptAvailable;

    public int getQuizId() {
        return quizId;
    }

    public String getQuestion() {
        return question;
    }

    public ArrayList<Answer> getAnswers() {
        return answers;
    }

    public String getCorrectAns() {
        return correctAns;
    }

    public int getAttemptAvailable() {
        return attemptAvailable;
    }

    public Quiz() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected Quiz(Parcel in) {
        this.quizId = in.readInt();
        this.question = in.readString();
        // Answer.CREATOR rebuilds each option in the order it was written.
        this.answers = in.createTypedArrayList(Answer.CREATOR);
        this.correctAns = in.readString();
        this.attemptAvailable = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.quizId);
        dest.writeString(this.question);
        // Writes a count followed by each Answer, or a null marker when answers is null.
        dest.writeTypedList(this.answers);
        dest.writeString(this.correctAns);
        dest.writeInt(this.attemptAvailable);
    }

    public static final Parcelable.Creator<Quiz> CREATOR = new Parcelable.Creator<Quiz>() {
        @Override
        public Quiz createFromParcel(Parcel source) {
            return new Quiz(source);
        }

        @Override
        public Quiz[] newArray(int size) {
            return new Quiz[size];
        }
    };
}
