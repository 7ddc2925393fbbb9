/*
 * Plain holder of one seat's turn and its running total; turn is a public field, while the total
 * goes through its getter and setter.
 */
package com.fenvenor.batakonline.ui.game;

/**
 * One seat's total points in the current game; turn is the seat's absolute turn.
 */
public class Score {

    public int turn;

    private int totalScore;

    public int getTurn() {
        return turn;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }
}
