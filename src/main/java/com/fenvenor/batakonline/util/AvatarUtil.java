/*
 * Maps an avatar index to a drawable resource id from a fixed table of eleven images.
 */
package com.fenvenor.batakonline.util;

import com.fenvenor.batakonline.R;

public class AvatarUtil {
    private static final int[] avatarIds = {
            R.drawable.young_man,
            R.drawable.blonde_girl,
            R.drawable.brunette_girl,
            R.drawable.old_man,
            R.drawable.middle_aged_man,
            R.drawable.blonde_man,
            R.drawable.old_man2,
            R.drawable.latin_man,
            R.drawable.latin_woman,
            R.drawable.slant_eyed_man,
            R.drawable.slant_eyed_woman
    };

    public static int getAvatar(int index) {
        // An index of -1 or above 10 returns 0, meaning no resource; a negative index other than
        // -1 reaches the array access and throws ArrayIndexOutOfBoundsException.
        if (index == -1 || index > avatarIds.length - 1)
            return 0;

        return avatarIds[index];
    }

    public static int[] getAvatars() {
        // Returns the internal array itself, so a caller that changes its entries also changes
        // what getAvatar returns.
        return avatarIds;
    }
}
