/*
 * Achievement reply holding the achievement model and a flag, read through
 * isAchievementUnlockedNow, for whether it was unlocked now.
 */
package com.fenvenor.batakonline.network.response;

import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.model.AchievementModel;

public class AchievementResponse extends BaseResponse {

    private AchievementModel achievement;
    private boolean isAchievementUnlockedNow;

    public boolean isAchievementUnlockedNow() {
        return isAchievementUnlockedNow;
    }

    public AchievementModel getAchievement() {
        return achievement;
    }
}
