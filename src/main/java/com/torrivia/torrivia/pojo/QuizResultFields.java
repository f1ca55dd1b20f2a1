/*
 * Pairs a category name with the points earned in it, both as strings, and is Java Serializable so
 * it can be passed whole in a Bundle or Intent.
 */
package com.torrivia.torrivia.pojo;

import java.io.Serializable;

public class QuizResultFields implements Serializable {
    String category_name;
    String points_earned;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getPoints_earned() {
        return points_earned;
    }

    public void setPoints_earned(String points_earned) {
        this.points_earned = points_earned;
    }
}
