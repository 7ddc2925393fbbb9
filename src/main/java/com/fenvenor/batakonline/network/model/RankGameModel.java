package com.fenvenor.batakonline.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * Model which holds the information about user's rank for a specific game.
 */
public class RankGameModel implements Serializable{

    /**
     * Leaderboard entries split into yearly, monthly and daily periods.
     */
    private List<UserRankModel> year;

    private List<UserRankModel> month;

    private List<UserRankModel> day;

    public List<UserRankModel> getYear() {
        return year;
    }

    public List<UserRankModel> getMonth() {
        return month;
    }

    public List<UserRankModel> getDay() {
        return day;
    }
}
