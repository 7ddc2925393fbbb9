/*
 * Holds a level number, a badge drawable resource id and a progress percent.
 * BaseUserModel.getLevel obtains one from LevelManager based on the summed XP.
 */
package com.fenvenor.batakonline.network.model;

import java.io.Serializable;

/**
 * Model which holds the information about user's level.
 */
public class LevelModel implements Serializable {

    private int level;

    private int levelBadgeResourceId;

    /**
     * No range is enforced; setLevelPercent stores any int as given.
     */
    private int levelPercent;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevelBadgeResourceId() {
        return levelBadgeResourceId;
    }

    public void setLevelBadgeResourceId(int levelBadgeResourceId) {
        this.levelBadgeResourceId = levelBadgeResourceId;
    }

    public int getLevelPercent() {
        return levelPercent;
    }

    public void setLevelPercent(int levelPercent) {
        this.levelPercent = levelPercent;
    }
}
