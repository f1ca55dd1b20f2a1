/*
 * Holds one category's name, quizzes played and points earned, all as strings, which the
 * constructor sets together.
 */
package com.torrivia.torrivia.pojo;

public class QuizStatistics {
    String categoryName;
    String quizesPlayed;
    String pointsEarned;

    /**
     * The arguments are positional strings, so passing count and points swapped compiles but
     * stores each in the other's field.
     */
    public QuizStatistics(String categoryName, String quizesPlayed, String pointsEarned) {
        this.categoryName = categoryName;
        this.quizesPlayed = quizesPlayed;
        this.pointsEarned = pointsEarned;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getQuizesPlayed() {
        return quizesPlayed;
    }

    public void setQuizesPlayed(String quizesPlayed) {
        this.quizesPlayed = quizesPlayed;
    }

    public String getPointsEarned() {
        return pointsEarned;
    }

    public void setPointsEarned(String pointsEarned) {
        this.pointsEarned = pointsEarned;
    }
}
