/*
 * Holds one game question as Gson reads it from lower- and snake-case JSON keys: an id, the
 * question, four separate option fields and the text of the right answer. It travels as a Parcel
 * of one int followed by six strings, and writeToParcel and the Parcel constructor must keep that
 * order. Because answer is text rather than an index, it must equal one option's text exactly for
 * a comparison to match.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One question of a quiz game (DataGame's "question_data"): the four options and, in answer, the
 * text of the right one.
 */
public class QuizQuestion implements Parcelable {

    /**
     * Stays 0 when the key is missing, since Gson leaves a primitive field at its default.
     */
    @Expose
    @SerializedName("quiz_id")
    private int quiz_id;

    @Expose
    @SerializedName("question")
    private String question;

    /**
     * Each option is its own field, so there is always room for four; a missing key leaves that
     * option null.
     */
    @Expose
    @SerializedName("firstanswer")
    private String firstanswer;

    @Expose
    @SerializedName("secondanswer")
    private String secondanswer;

    @Expose
    @SerializedName("thirdanswer")
    private String thirdanswer;

    @Expose
    @SerializedName("fourthanswer")
    private String fourthanswer;

    /**
     * Holds text, not a position; a difference in case or whitespace from the option text makes
     * String.equals fail.
     */
    @Expose
    @SerializedName("answer")
    private String answer;

    public int getQuiz_id() {
        return quiz_id;
    }

    public String getQuestion() {
        return question;
    }

    public String getFirstanswer() {
        return firstanswer;
    }

    public String getSecondanswer() {
        return secondanswer;
    }

    public String getThirdanswer() {
        return thirdanswer;
    }

    public String getFourthanswer() {
        return fourthanswer;
    }

    public String getAnswer() {
        return answer;
    }

    public QuizQuestion() {
    }

    protected QuizQuestion(Parcel in) {
        // The int is read first because writeToParcel writes quiz_id first; the six strings follow
        // in field order.
        this.quiz_id = in.readInt();
        this.question = in.readString();
        this.firstanswer = in.readString();
        this.secondanswer = in.readString();
        this.thirdanswer = in.readString();
        this.fourthanswer = in.readString();
        this.answer = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.quiz_id);
        dest.writeString(this.question);
        dest.writeString(this.firstanswer);
        dest.writeString(this.secondanswer);
        dest.writeString(this.thirdanswer);
        dest.writeString(this.fourthanswer);
        dest.writeString(this.answer);
    }

    /**
     * Android uses this to rebuild a QuizQuestion, or an array of them, from a Parcel.
     */
    public static final Creator<QuizQuestion> CREATOR = new Creator<QuizQuestion>() {
        @Override
        public QuizQuestion createFromParcel(Parcel in) {
            return new QuizQuestion(in);
        }

        @Override
        public QuizQuestion[] newArray(int size) {
            return new QuizQuestion[size];
        }
    };
}
