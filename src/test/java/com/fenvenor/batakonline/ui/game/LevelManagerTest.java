/*
 * Checks LevelManager's mapping from an XP total to a LevelModel: which level a total falls in,
 * how far through that level it is, and where the scale stops.
 */
package com.fenvenor.batakonline.ui.game;

import static org.junit.Assert.assertEquals;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.network.model.LevelModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Levels shown on every seat and list, and the room-creation limit (6070 XP) in ACRooms. */
@RunWith(RobolectricTestRunner.class)
public class LevelManagerTest {
    @Test
    public void levelStartsAtItsThreshold() {
        // Each pair brackets a threshold. One XP below it keeps the lower level and the threshold
        // itself gives the next, so 70 opens level 1 and 6070 opens level 16.
        assertEquals(0, LevelManager.getUserLevelModel(69).getLevel());
        assertEquals(1, LevelManager.getUserLevelModel(70).getLevel());
        assertEquals(15, LevelManager.getUserLevelModel(6069).getLevel());
        assertEquals(16, LevelManager.getUserLevelModel(6070).getLevel());
    }

    @Test
    public void percentIsProgressWithinTheLevel() {
        // 95 lies inside level 1, which starts at 70, so the percent measures progress through
        // that level's own span and not through the whole scale.
        assertEquals(50, LevelManager.getUserLevelModel(95).getLevelPercent());
    }

    /** DGCreateRoom offers game_level[0..level], so the top level must be its last entry. */
    @Test
    public void levelStopsAtLastGameLevel() {
        // Integer.MAX_VALUE is past every threshold, so the result must clamp to the last level
        // and report it as full.
        LevelModel top = LevelManager.getUserLevelModel(Integer.MAX_VALUE);
        int last = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.game_level).length - 1;
        assertEquals(last, top.getLevel());
        assertEquals(100, top.getLevelPercent());
    }
}
