/*
 * Adds the achievements list to BaseUserModel; the list is stored by reference, so the setter
 * shares the caller's list.
 */
package com.fenvenor.batakonline.network.model;

import java.util.List;

/**
 * The full user as the server sends it: the base user fields plus the user's achievements.
 */
public class UserModel extends BaseUserModel {

    private List<AchievementModel> achievements;

    /**
     * May be null when no list was set.
     */
    public List<AchievementModel> getAchievements() {
        return achievements;
    }

    public void setAchievements(List<AchievementModel> achievements) {
        this.achievements = achievements;
    }
}
