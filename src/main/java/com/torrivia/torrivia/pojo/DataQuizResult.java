package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Quiz results response: an int user id plus the rows under the "results" key.
 */
public class DataQuizResult implements Parcelable {

    @Expose
    @SerializedName("uId")
    int uId;

    @Expose
    @SerializedName("results")
    ArrayList<QuizResultFields> results;

    /**
     * Reads exactly what writeToParcel writes, which is one int for uId followed by the results
     * list. Any field added to the parcel must be written and read at the same position.
     */
    @SuppressWarnings("unchecked")
    protected DataQuizResult(Parcel in) {
        uId = in.readInt();
        results = in.readArrayList(QuizResultFields.class.getClassLoader());
    }

    public static final Creator<DataQuizResult> CREATOR = new Creator<DataQuizResult>() {
        @Override
        public DataQuizResult createFromParcel(Parcel in) {
            return new DataQuizResult(in);
        }

        @Override
        public DataQuizResult[] newArray(int size) {
            return new DataQuizResult[size];
        }
    };

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public ArrayList<QuizResultFields> getResults() {
        return results;
    }

    public void setResults(ArrayList<QuizResultFields> results) {
        this.results = results;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uId);
        dest.writeList(results);
    }
}
