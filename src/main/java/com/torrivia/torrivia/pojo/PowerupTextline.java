/*
 * Holds four strings, a text line plus regular, powerup1 and powerup2 values, each set and read
 * through its own accessors.
 */
package com.torrivia.torrivia.pojo;

/**
 * There is no declared constructor and no Parcelable or Serializable interface, so fields stay
 * null until set.
 */
public class PowerupTextline {
    String text_line;
    String powerup2;
    String powerup1;
    String regular;

    public String getText_line() {
        return text_line;
    }

    public void setText_line(String text_line) {
        this.text_line = text_line;
    }

    public String getPowerup2() {
        return powerup2;
    }

    public void setPowerup2(String powerup2) {
        this.powerup2 = powerup2;
    }

    public String getPowerup1() {
        return powerup1;
    }

    public void setPowerup1(String powerup1) {
        this.powerup1 = powerup1;
    }

    public String getRegular() {
        return regular;
    }

    public void setRegular(String regular) {
        this.regular = regular;
    }
}
