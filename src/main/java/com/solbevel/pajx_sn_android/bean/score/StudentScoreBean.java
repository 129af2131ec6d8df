/*
 * Holds one parsed subject row with its score text and rank; a missing rank reads as Java's
 * default 0.
 */
package com.solbevel.pajx_sn_android.bean.score;

/**
 * One subject row of a student's report: the score as text and the class rank (1 = first).
 */
public class StudentScoreBean {

    private String subject;
    private String score;
    private int rank;

    public int getRank() {
        return rank;
    }

    public String getScore() {
        return score;
    }

    public String getSubject() {
        return subject;
    }
}
