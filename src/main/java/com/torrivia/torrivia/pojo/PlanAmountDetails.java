/*
 * Holds six strings, three texts and three multiplier values, which the constructor sets together
 * and which can be read or replaced one by one. Because it is Java Serializable, it can go into an
 * Intent extra or a Bundle as a whole.
 */
package com.torrivia.torrivia.pojo;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the JVM derives one from the class shape, so adding or
 * changing fields breaks the reading of streams written earlier.
 */
public class PlanAmountDetails implements Serializable {
    String text1;
    String text2;
    String text3;
    String multiplebyno;
    String multiplebyno1;
    String multiplebyno2;

    /**
     * All six parameters are strings, so passing them in the wrong order still compiles, and
     * callers must follow text1 to text3, then multiplebyno, multiplebyno1 and multiplebyno2.
     */
    public PlanAmountDetails(String text1, String text2, String text3, String multiplebyno, String multiplebyno1, String multiplebyno2) {
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.multiplebyno = multiplebyno;
        this.multiplebyno1 = multiplebyno1;
        this.multiplebyno2 = multiplebyno2;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getText3() {
        return text3;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public String getMultiplebyno() {
        return multiplebyno;
    }

    public void setMultiplebyno(String multiplebyno) {
        this.multiplebyno = multiplebyno;
    }

    public String getMultiplebyno1() {
        return multiplebyno1;
    }

    public void setMultiplebyno1(String multiplebyno1) {
        this.multiplebyno1 = multiplebyno1;
    }

    public String getMultiplebyno2() {
        return multiplebyno2;
    }

    public void setMultiplebyno2(String multiplebyno2) {
        this.multiplebyno2 = multiplebyno2;
    }
}
