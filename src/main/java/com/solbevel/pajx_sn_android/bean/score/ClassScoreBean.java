/*
 * Holds one parsed ranking row: the student, the score text and the rank. Because score stays a
 * String, no number parsing or rounding happens here.
 */
package com.solbevel.pajx_sn_android.bean.score;

/**
 * One student's place in the class ranking of an exam for one key (a subject or the total).
 * score is kept as the server's text; rank starts at 1.
 */
public class ClassScoreBean {

    private String stu_id;
    private String stu_name;
    private String score;
    /**
     * A missing rank reads as Java's default 0, which is below first place (1).
     */
    private int rank;

    public int getRank() {
        return rank;
    }

    public String getScore() {
        return score;
    }

    public String getStu_id() {
        return stu_id;
    }

    public String getStu_name() {
        return stu_name;
    }
}
