/*
 * Holds per-category quiz counts and points as ints, alongside totals for quizzes played and XP
 * earned, with plain accessors. Being Serializable, it can be passed whole between components.
 */
package com.torrivia.torrivia.pojo;

import java.io.Serializable;

public class QuizStat_CategoryPoints implements Serializable {
    String category_name;
    /**
     * All counters are primitive ints, so unset values read as 0 rather than null.
     */
    int quiz_played;
    int points_earned;
    int total_quiz_played;
    int total_xp_earned;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public int getQuiz_played() {
        return quiz_played;
    }

    public void setQuiz_played(int quiz_played) {
        this.quiz_played = quiz_played;
    }

    public int getPoints_earned() {
        return points_earned;
    }

    public void setPoints_earned(int points_earned) {
        this.points_earned = points_earned;
    }

    public int getTotal_quiz_played() {
        return total_quiz_played;
    }

    public void setTotal_quiz_played(int total_quiz_played) {
        this.total_quiz_played = total_quiz_played;
    }

    public int getTotal_xp_earned() {
        return total_xp_earned;
    }

    public void setTotal_xp_earned(int total_xp_earned) {
        this.total_xp_earned = total_xp_earned;
    }
}
