/*
 * Turns an XP total into a LevelModel. The level is found by stepping up through the level start
 * thresholds, and the percent is how far the XP lies between this level's start and the next.
 */
package com.fenvenor.batakonline.ui.game;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.network.model.LevelModel;

/**
 * Derives a user's level from XP. Level 0 starts at 0 XP, level 1 at 70 XP, and each next level
 * needs 50 XP more than the step before it (70, 120, 220, 370, 570 …), so level 16 starts at
 * 6070 XP, the XP needed to create a room. Levels stop at MAX_LEVEL, the last entry of the
 * game_level array (index = level).
 */
public class LevelManager {

    public static final int MAX_LEVEL = 50;

    public static LevelModel getUserLevelModel(int xp) {
        int level = 0;
        // Example: 150 XP passes 70 and 120 but not 220, so the level is 2. The loop stops at
        // MAX_LEVEL however large the XP is.
        while (level < MAX_LEVEL && xp >= getLevelStartXP(level + 1)) {
            level++;
        }

        int percent = 100;
        if (level < MAX_LEVEL) {
            int from = getLevelStartXP(level);
            // Continuing the example: (150 - 120) * 100 / (220 - 120) = 30. Negative XP stays at
            // level 0 and is clamped to 0 percent, and at MAX_LEVEL the bar stays full at 100.
            percent = Math.max(0, (xp - from) * 100 / (getLevelStartXP(level + 1) - from));
        }

        LevelModel model = new LevelModel();
        model.setLevel(level);
        model.setLevelPercent(percent);
        model.setLevelBadgeResourceId(R.drawable.bg_badge_gold);
        return model;
    }

    /**
     * The XP at which the level starts: 0 for level 0, then 70 + 25 * (level - 1) * level.
     */
    private static int getLevelStartXP(int level) {
        return level == 0 ? 0 : 70 + 25 * (level - 1) * level;
    }
}
